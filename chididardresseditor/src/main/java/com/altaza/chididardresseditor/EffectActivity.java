/*
 * Loads an image from a file path passed in the launching Intent and shows it in a GPU-rendered
 * view. The user picks one of many GPUImage filters from four tab rows of thumbnails and tunes it
 * with a slider. Saving writes the filtered picture to an album and then opens SavedPhotoActivity.
 * onCreate must run initBitmap, initUI and initClickEvents in that order, because the last one
 * reads both the decoded bitmap and the views. The current filter, its slider adjuster and the
 * highlighted thumbnail frame are shared fields that every click handler reads and replaces.
 */
package com.altaza.chididardresseditor;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.altaza.chididardresseditor.util.Constant;
import com.altaza.chididardresseditor.util.Constant.BeautyType;
import com.altaza.chididardresseditor.util.GPUImageFilterTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Acts as the click listener for every thumbnail, tab and button, and as the save callback passed
 * to GPUImageView.saveToPictures.
 */
public class EffectActivity extends ParentActivity implements View.OnClickListener, GPUImageView.OnPictureSavedListener {
    private GPUImageView mGPUImageView;
    /**
     * The filter now set on mGPUImageView, or null before the first pick; switchImgFilter compares
     * against its class to decide whether a tap needs a new filter.
     */
    private GPUImageFilter mFilter;
    /**
     * Built for mFilter in switchImgFilter and driven by the slider; it stays null until the first
     * filter is chosen, which the slider listener checks.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    Button btnSave;
    RelativeLayout mainLayout;
    SeekBar seekChange;
    /**
     * Decoded source image: set from the Intent path in initBitmap, replaced by the saved picture
     * in onPictureSaved, and null if loading failed.
     */
    Bitmap MAIN_BITMAP;
    Bitmap myBitmap;
    private ImageView img_more_app;

    /**
     * Thumbnail buttons: the digit after eb names the tab row, the rest its place in that row, and
     * onClick pairs each one with the lnr frame of the same suffix.
     */
    ImageView eb11, eb12, eb13, eb14, eb15, eb16, eb17, eb18, eb21, eb22, eb23, eb24, eb25, eb26, eb27, eb28, eb29, eb210, eb211;
    ImageView eb31, eb32, eb33, eb34, eb35, eb36, eb37, eb38, eb39, eb310, eb311, eb41;
    /**
     * Frames around the thumbnails; each is looked up under the matching il id and gets
     * highlighted by changeBorder when its thumbnail is tapped.
     */
    LinearLayout lnr11, lnr12, lnr13, lnr14, lnr15, lnr16, lnr17, lnr18, lnr21, lnr22, lnr23, lnr24, lnr25, lnr26, lnr27, lnr28, lnr29, lnr210, lnr211;
    LinearLayout lnr31, lnr32, lnr33, lnr34, lnr35, lnr36, lnr37, lnr38, lnr39, lnr310, lnr311, lnr41;

    /**
     * Tab buttons that each show one of the four thumbnail rows hs1 to hs4.
     */
    private LinearLayout btnButy, btnLomo, btnVibe, btnArt;
    /**
     * The frame highlighted right now, or null before any filter is picked; changeBorder resets it
     * before moving the highlight.
     */
    LinearLayout borderLayout;

    /**
     * Sets the layout, shows the banner, then loads data and wires views in the order the later
     * steps depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_activity);

        // admob banner ad
        displayAdmobBanner(this);

        // Runs before initClickEvents so MAIN_BITMAP is ready when the image view receives it;
        // initUI must also come first since initClickEvents uses the looked-up views.
        initBitmap();
        initUI();
        initClickEvents();
    }

    /**
     * Looks up every view once and keeps the references in fields, so later handlers never call
     * findViewById for these ids.
     */
    @Override
    public void initUI() {

        mGPUImageView = (GPUImageView) findViewById(R.id.imgMain);
        btnSave = (Button) findViewById(R.id.btnSave);
        img_more_app = (ImageView) findViewById(R.id.img_more_app);
        seekChange = (SeekBar) findViewById(R.id.seekChange);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

        eb11 = (ImageView) findViewById(R.id.eb11);
        eb12 = (ImageView) findViewById(R.id.eb12);
        eb13 = (ImageView) findViewById(R.id.eb13);
        eb14 = (ImageView) findViewById(R.id.eb14);
        eb15 = (ImageView) findViewById(R.id.eb15);
        eb16 = (ImageView) findViewById(R.id.eb16);
        eb17 = (ImageView) findViewById(R.id.eb17);
        eb18 = (ImageView) findViewById(R.id.eb18);
        eb21 = (ImageView) findViewById(R.id.eb21);
        eb22 = (ImageView) findViewById(R.id.eb22);
        eb23 = (ImageView) findViewById(R.id.eb23);
        eb24 = (ImageView) findViewById(R.id.eb24);
        eb25 = (ImageView) findViewById(R.id.eb25);
        eb26 = (ImageView) findViewById(R.id.eb26);
        eb27 = (ImageView) findViewById(R.id.eb27);
        eb28 = (ImageView) findViewById(R.id.eb28);
        eb29 = (ImageView) findViewById(R.id.eb29);
        eb210 = (ImageView) findViewById(R.id.eb210);
        eb211 = (ImageView) findViewById(R.id.eb211);

        eb31 = (ImageView) findViewById(R.id.eb31);
        eb32 = (ImageView) findViewById(R.id.eb32);
        eb33 = (ImageView) findViewById(R.id.eb33);
        eb34 = (ImageView) findViewById(R.id.eb34);
        eb35 = (ImageView) findViewById(R.id.eb35);
        eb36 = (ImageView) findViewById(R.id.eb36);
        eb37 = (ImageView) findViewById(R.id.eb37);
        eb38 = (ImageView) findViewById(R.id.eb38);
        eb39 = (ImageView) findViewById(R.id.eb39);
        eb310 = (ImageView) findViewById(R.id.eb310);
        eb311 = (ImageView) findViewById(R.id.eb311);
        eb41 = (ImageView) findViewById(R.id.eb41);

        // The frames come from il ids while the fields are named lnr, so a new frame needs both
        // names kept in step.
        lnr11 = (LinearLayout) findViewById(R.id.il11);
        lnr12 = (LinearLayout) findViewById(R.id.il12);
        lnr13 = (LinearLayout) findViewById(R.id.il13);
        lnr14 = (LinearLayout) findViewById(R.id.il14);
        lnr15 = (LinearLayout) findViewById(R.id.il15);
        lnr16 = (LinearLayout) findViewById(R.id.il16);
        lnr17 = (LinearLayout) findViewById(R.id.il17);
        lnr18 = (LinearLayout) findViewById(R.id.il18);

        lnr21 = (LinearLayout) findViewById(R.id.il21);
        lnr22 = (LinearLayout) findViewById(R.id.il22);
        lnr23 = (LinearLayout) findViewById(R.id.il23);
        lnr24 = (LinearLayout) findViewById(R.id.il24);
        lnr25 = (LinearLayout) findViewById(R.id.il25);
        lnr26 = (LinearLayout) findViewById(R.id.il26);
        lnr27 = (LinearLayout) findViewById(R.id.il27);
        lnr28 = (LinearLayout) findViewById(R.id.il28);
        lnr29 = (LinearLayout) findViewById(R.id.il29);
        lnr210 = (LinearLayout) findViewById(R.id.il210);
        lnr211 = (LinearLayout) findViewById(R.id.il211);

        lnr31 = (LinearLayout) findViewById(R.id.il31);
        lnr32 = (LinearLayout) findViewById(R.id.il32);
        lnr33 = (LinearLayout) findViewById(R.id.il33);
        lnr34 = (LinearLayout) findViewById(R.id.il34);
        lnr35 = (LinearLayout) findViewById(R.id.il35);
        lnr36 = (LinearLayout) findViewById(R.id.il36);
        lnr37 = (LinearLayout) findViewById(R.id.il37);
        lnr38 = (LinearLayout) findViewById(R.id.il38);
        lnr39 = (LinearLayout) findViewById(R.id.il39);
        lnr310 = (LinearLayout) findViewById(R.id.il310);
        lnr311 = (LinearLayout) findViewById(R.id.il311);
        lnr41 = (LinearLayout) findViewById(R.id.il41);

        // The four tab buttons; onClick switches which hs row is visible based on these ids.
        btnButy = (LinearLayout) findViewById(R.id.btnButy);
        btnLomo = (LinearLayout) findViewById(R.id.btnLomo);
        btnVibe = (LinearLayout) findViewById(R.id.btnVibe);
        btnArt = (LinearLayout) findViewById(R.id.btnArt);
    }

    /**
     * Registers this activity for all taps, hands the decoded bitmap to the GPU view, and routes
     * slider changes to the active filter's adjuster.
     */
    @Override
    public void initClickEvents() {

        eb11.setOnClickListener(this);
        eb12.setOnClickListener(this);
        eb13.setOnClickListener(this);
        eb14.setOnClickListener(this);
        eb15.setOnClickListener(this);
        eb16.setOnClickListener(this);
        eb17.setOnClickListener(this);
        eb18.setOnClickListener(this);
        eb21.setOnClickListener(this);
        eb22.setOnClickListener(this);
        eb23.setOnClickListener(this);
        eb24.setOnClickListener(this);
        eb25.setOnClickListener(this);
        eb26.setOnClickListener(this);
        eb27.setOnClickListener(this);
        eb28.setOnClickListener(this);
        eb29.setOnClickListener(this);
        eb210.setOnClickListener(this);
        eb211.setOnClickListener(this);

        eb31.setOnClickListener(this);
        eb32.setOnClickListener(this);
        eb33.setOnClickListener(this);
        eb34.setOnClickListener(this);
        eb35.setOnClickListener(this);
        eb36.setOnClickListener(this);
        eb37.setOnClickListener(this);
        eb38.setOnClickListener(this);
        eb39.setOnClickListener(this);
        eb310.setOnClickListener(this);
        eb311.setOnClickListener(this);
        eb41.setOnClickListener(this);

        btnButy.setOnClickListener(this);
        btnLomo.setOnClickListener(this);
        btnVibe.setOnClickListener(this);
        btnArt.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        img_more_app.setOnClickListener(this);
        // Runs only when a bitmap was decoded; without one the GPU view gets no image and the
        // slider keeps its default maximum.
        try {
            if (MAIN_BITMAP != null) {
                // The float cast avoids integer division: a 1200 by 800 bitmap gives 1.5, where
                // int division would give 1 and distort the view.
                float ratio = (float) MAIN_BITMAP.getWidth() / MAIN_BITMAP.getHeight();
                mGPUImageView.setRatio(ratio);
                mGPUImageView.setImage(MAIN_BITMAP);
                // The slider runs 0 to 100, the range FilterAdjuster.adjust receives as progress.
                seekChange.setMax(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        seekChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Before any filter is picked there is no adjuster, so moving the slider only
                // re-renders the plain image.
                if (mFilterAdjuster != null)
                    mFilterAdjuster.adjust(progress);
                // A changed filter parameter shows only once the view renders again, so a redraw
                // is requested on every slider change.
                mGPUImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Reads the image path from the Intent extras and decodes it into MAIN_BITMAP, showing an
     * alert when the path is empty or reading fails.
     */
    public void initBitmap() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all no alert appears and MAIN_BITMAP stays null.
        if (extras != null) {
            if (!extras.getString(Constant.KEY_IMAGE_PATH).equals("")) {
                String path = extras.getString(Constant.KEY_IMAGE_PATH);
                File file = new File(path);
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // Asks the decoder for 32-bit ARGB pixels.
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                try (FileInputStream in = new FileInputStream(file)) {
                    // A missing file shows the same alert, and MAIN_BITMAP stays null.
                    MAIN_BITMAP = BitmapFactory.decodeStream(in, null, bmOptions);
                } catch (IOException e) {
                    e.printStackTrace();
                    appUtility.createAlertDialog(getString(R.string._img_title), getString(R.string._img_title_message),
                            getString(R.string._btn_ok));
                }

            } else {
                // An empty path shows the same alert as a failed read.
                appUtility.createAlertDialog(getString(R.string._img_title), getString(R.string._img_title_message),
                        getString(R.string._btn_ok));
            }
        }
    }

    /**
     * Maps a BeautyType to a new GPUImage filter with fixed starting values and hands it to
     * switchImgFilter. The slider is not applied here, so each filter starts from these
     * constructor values. A BeautyType with no case leaves the current filter unchanged.
     */
    private void convertToFilter(GPUImageView mGPUImageView, BeautyType bt) {
        switch (bt) {
            case CONTRAST:
                switchImgFilter(mGPUImageView, new GPUImageContrastFilter(2.0f));
                break;
            case SEPIA:
                switchImgFilter(mGPUImageView, new GPUImageSepiaFilter());
                break;
            case POSTERIZE:
                switchImgFilter(mGPUImageView, new GPUImagePosterizeFilter());
                break;
            case GAMMA:
                switchImgFilter(mGPUImageView, new GPUImageGammaFilter(2.0f));
                break;
            case BRIGHTNESS:
                switchImgFilter(mGPUImageView, new GPUImageBrightnessFilter(.5f));
                break;
            case SATURATION:
                // With saturation 1.0, like the RGB multipliers of 1.0 and exposure 0.0 below, the
                // image renders unchanged until the slider moves the value.
                switchImgFilter(mGPUImageView, new GPUImageSaturationFilter(1.0f));
                break;
            case HIGHLIGHT_SHADOW:
                switchImgFilter(mGPUImageView, new GPUImageHighlightShadowFilter(0.0f, 1.0f));
                break;
            case MONOCHROME:
                switchImgFilter(mGPUImageView, new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            case HUE:
                switchImgFilter(mGPUImageView, new GPUImageHueFilter(90.0f));
                break;
            case RGB:
                switchImgFilter(mGPUImageView, new GPUImageRGBFilter(1.0f, 1.0f, 1.0f));
                break;
            case EXPOSURE:
                switchImgFilter(mGPUImageView, new GPUImageExposureFilter(0.0f));
                break;
            case WHITE_BALANCE:
                switchImgFilter(mGPUImageView, new GPUImageWhiteBalanceFilter(5000.0f, 0.0f));
                break;
            case TOON:
                switchImgFilter(mGPUImageView, new GPUImageToonFilter());
                break;
            case HAZE:
                switchImgFilter(mGPUImageView, new GPUImageHazeFilter());
                break;
            case WEAK_PIXEL_INCLUSION:
                switchImgFilter(mGPUImageView, new GPUImageWeakPixelInclusionFilter());
                break;
            case COLOR_BALANCE:
                switchImgFilter(mGPUImageView, new GPUImageColorBalanceFilter());
                break;
            case LEVELS_FILTER_MIN:
                // The levels range is set on the object before it goes to switchImgFilter, since
                // only this configured instance reaches the view.
                GPUImageLevelsFilter gpuImageLevelsFilter = new GPUImageLevelsFilter();
                gpuImageLevelsFilter.setMin(0.0f, 3.0f, 1.0f);
                switchImgFilter(mGPUImageView, gpuImageLevelsFilter);
                break;
            case BILATERAL_BLUR:
                switchImgFilter(mGPUImageView, new GPUImageBilateralFilter());
                break;
            case VIGNETTE:
                // The center 0.5, 0.5 lies in the middle of the image in the 0 to 1 texture space
                // the vignette uses.
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                // Vignette color black, fading from 0.3 to 0.75 of the distance from the center.
                switchImgFilter(mGPUImageView, new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
                break;
        }
    }

    /**
     * Required because the tab branches call View.setBackground, which exists from API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        // Sorts taps by view id into saving, the more-apps action, tab switching, and filter picks
        // that also move the highlight frame.
        switch (view.getId()) {
            case R.id.btnSave:
                // The current time in milliseconds serves as a unique-looking file name for each
                // save.
                String fileName = System.currentTimeMillis() + ".jpg";
                // Saving happens in the background; the result arrives in onPictureSaved because
                // this activity is passed as the listener.
                mGPUImageView.saveToPictures(Constant.APP_PHOTO_ALBUM, fileName, this);
                break;
            case R.id.img_more_app:
                showMoreAPP();
                break;
            // Each tab branch shows only its own hs row, gives its button the accent background
            // and makes the other three transparent, so exactly one row and one tab look active.
            case R.id.btnButy:
                findViewById(R.id.hs3).setVisibility(View.GONE);
                findViewById(R.id.hs2).setVisibility(View.GONE);
                findViewById(R.id.hs1).setVisibility(View.VISIBLE);
                findViewById(R.id.hs4).setVisibility(View.GONE);

                btnButy.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                // "#00000000" has alpha 0, so the button turns fully transparent and the layout
                // behind it shows through.
                btnLomo.setBackgroundColor(Color.parseColor("#00000000"));
                btnVibe.setBackgroundColor(Color.parseColor("#00000000"));
                btnArt.setBackgroundColor(Color.parseColor("#00000000"));

                break;
            case R.id.btnLomo:
                findViewById(R.id.hs4).setVisibility(View.GONE);
                findViewById(R.id.hs3).setVisibility(View.GONE);
                findViewById(R.id.hs2).setVisibility(View.VISIBLE);
                findViewById(R.id.hs1).setVisibility(View.GONE);

                btnLomo.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                btnButy.setBackgroundColor(Color.parseColor("#00000000"));
                btnVibe.setBackgroundColor(Color.parseColor("#00000000"));
                btnArt.setBackgroundColor(Color.parseColor("#00000000"));

                break;
            case R.id.btnVibe:
                findViewById(R.id.hs4).setVisibility(View.GONE);
                findViewById(R.id.hs3).setVisibility(View.VISIBLE);
                findViewById(R.id.hs2).setVisibility(View.GONE);
                findViewById(R.id.hs1).setVisibility(View.GONE);

                btnVibe.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                btnLomo.setBackgroundColor(Color.parseColor("#00000000"));
                btnButy.setBackgroundColor(Color.parseColor("#00000000"));
                btnArt.setBackgroundColor(Color.parseColor("#00000000"));

                break;
            case R.id.btnArt:
                findViewById(R.id.hs4).setVisibility(View.VISIBLE);
                findViewById(R.id.hs3).setVisibility(View.GONE);
                findViewById(R.id.hs2).setVisibility(View.GONE);
                findViewById(R.id.hs1).setVisibility(View.GONE);

                btnArt.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                btnLomo.setBackgroundColor(Color.parseColor("#00000000"));
                btnVibe.setBackgroundColor(Color.parseColor("#00000000"));
                btnButy.setBackgroundColor(Color.parseColor("#00000000"));

                break;

            // Rows 1 and 2 build their filters through convertToFilter from a BeautyType, then
            // highlight the matching frame.
            case R.id.eb11:
                convertToFilter(mGPUImageView, BeautyType.CONTRAST);
                changeBorder(lnr11);
                break;
            case R.id.eb12:
                convertToFilter(mGPUImageView, BeautyType.SEPIA);
                changeBorder(lnr12);
                break;
            case R.id.eb13:
                convertToFilter(mGPUImageView, BeautyType.POSTERIZE);
                changeBorder(lnr13);
                break;
            case R.id.eb14:
                convertToFilter(mGPUImageView, BeautyType.GAMMA);
                changeBorder(lnr14);
                break;
            case R.id.eb15:
                convertToFilter(mGPUImageView, BeautyType.BRIGHTNESS);
                changeBorder(lnr15);
                break;
            case R.id.eb16:
                convertToFilter(mGPUImageView, BeautyType.SATURATION);
                changeBorder(lnr16);
                break;
            case R.id.eb17:
                convertToFilter(mGPUImageView, BeautyType.HIGHLIGHT_SHADOW);
                changeBorder(lnr17);
                break;
            case R.id.eb18:
                convertToFilter(mGPUImageView, BeautyType.MONOCHROME);
                changeBorder(lnr18);
                break;
            case R.id.eb21:
                convertToFilter(mGPUImageView, BeautyType.HUE);
                changeBorder(lnr21);
                break;
            case R.id.eb22:
                convertToFilter(mGPUImageView, BeautyType.RGB);
                changeBorder(lnr22);
                break;
            case R.id.eb23:
                convertToFilter(mGPUImageView, BeautyType.EXPOSURE);
                changeBorder(lnr23);
                break;
            case R.id.eb24:
                convertToFilter(mGPUImageView, BeautyType.WHITE_BALANCE);
                changeBorder(lnr24);
                break;
            case R.id.eb25:
                convertToFilter(mGPUImageView, BeautyType.TOON);
                changeBorder(lnr25);
                break;
            case R.id.eb26:
                convertToFilter(mGPUImageView, BeautyType.HAZE);
                changeBorder(lnr26);
                break;
            case R.id.eb27:
                convertToFilter(mGPUImageView, BeautyType.WEAK_PIXEL_INCLUSION);
                changeBorder(lnr27);
                break;
            case R.id.eb28:
                convertToFilter(mGPUImageView, BeautyType.COLOR_BALANCE);
                changeBorder(lnr28);
                break;
            case R.id.eb29:
                convertToFilter(mGPUImageView, BeautyType.LEVELS_FILTER_MIN);
                changeBorder(lnr29);
                break;
            case R.id.eb210:
                convertToFilter(mGPUImageView, BeautyType.BILATERAL_BLUR);
                changeBorder(lnr210);
                break;
            case R.id.eb211:
                convertToFilter(mGPUImageView, BeautyType.VIGNETTE);
                changeBorder(lnr211);
                break;

            // Rows 3 and 4 create their filters here and pass them straight to switchImgFilter
            // instead of going through convertToFilter.
            case R.id.eb31:
                switchImgFilter(mGPUImageView, new GPUImagePixelationFilter());
                changeBorder(lnr31);
                break;
            case R.id.eb32:
                // Sharpness is set before switching, because switchImgFilter keeps the old filter
                // if the same class is already active.
                GPUImageSharpenFilter gpuImageSharpenFilter = new GPUImageSharpenFilter();
                gpuImageSharpenFilter.setSharpness(2.0f);
                switchImgFilter(mGPUImageView, gpuImageSharpenFilter);
                changeBorder(lnr32);
                break;
            case R.id.eb33:
                switchImgFilter(mGPUImageView, new GPUImageSobelEdgeDetection());
                changeBorder(lnr33);
                break;
            case R.id.eb34:
                GPUImage3x3ConvolutionFilter gpuImage3x3ConvolutionFilter = new GPUImage3x3ConvolutionFilter();
                // The kernel is the horizontal Sobel operator: each row is -1, 0, 1 weighted 1, 2,
                // 1. Its nine weights sum to 0, so a flat area gives 0, while a left-to-right rise
                // in brightness gives a positive result.
                float[] filter34 = new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f};
                gpuImage3x3ConvolutionFilter.setConvolutionKernel(filter34);
                switchImgFilter(mGPUImageView, gpuImage3x3ConvolutionFilter);
                changeBorder(lnr34);
                break;
            case R.id.eb35:
                switchImgFilter(mGPUImageView, new GPUImageEmbossFilter());
                changeBorder(lnr35);
                break;
            case R.id.eb36:
                switchImgFilter(mGPUImageView, new GPUImageSwirlFilter());
                changeBorder(lnr36);
                break;
            case R.id.eb37:
                switchImgFilter(mGPUImageView, new GPUImageSphereRefractionFilter());
                changeBorder(lnr37);
                break;
            case R.id.eb38:
                switchImgFilter(mGPUImageView, new GPUImageNonMaximumSuppressionFilter());
                changeBorder(lnr38);
                break;
            case R.id.eb39:
                switchImgFilter(mGPUImageView, new GPUImageLaplacianFilter());
                changeBorder(lnr39);
                break;
            case R.id.eb310:
                switchImgFilter(mGPUImageView, new GPUImageGlassSphereFilter());
                changeBorder(lnr310);
                break;
            case R.id.eb311:
                switchImgFilter(mGPUImageView, new GPUImageBulgeDistortionFilter());
                changeBorder(lnr311);
                break;
            case R.id.eb41:
                switchImgFilter(mGPUImageView, new GPUImageCrosshatchFilter());
                changeBorder(lnr41);
                break;

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void changeBorder(LinearLayout borderLayout) {
        // The parameter shadows the field, so this refers to the frame highlighted so far.
        if (this.borderLayout != null) {
            this.borderLayout.setBackground(getResources().getDrawable(R.drawable.layoutborder));
            this.borderLayout = borderLayout;
            this.borderLayout.setBackground(getResources().getDrawable(R.drawable.layoutborder_click));
        } else {
            // On the first pick there is no earlier frame to reset, so only the new one is
            // highlighted.
            this.borderLayout = borderLayout;
            this.borderLayout.setBackground(getResources().getDrawable(R.drawable.layoutborder_click));
        }
    }

    /**
     * Installs a filter and builds a new slider adjuster for it, but only when the view has no
     * filter yet or the new filter is a different class. Tapping the same effect again keeps the
     * current filter and its slider setting, and drops the new instance.
     */
    private void switchImgFilter(GPUImageView mGPUImageView, GPUImageFilter filter) {
        // A null filter never replaces an existing one; with no filter set yet, it is passed on to
        // the view as is.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            // The new adjuster is not called right away, so the filter shows its constructor
            // values even if the slider sits somewhere else.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            // The slider is shown only for filters the adjuster can tune and is hidden for the
            // rest.
            findViewById(R.id.seekChange).setVisibility(
                    mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPictureSaved(Uri uri) {
        try {
            // On success MAIN_BITMAP now holds the saved, filtered picture rather than the
            // original file.
            MAIN_BITMAP = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            Intent i = new Intent(this, SavedPhotoActivity.class);
            // Here the extra holds the content URI string of the saved picture, while initBitmap
            // reads the same key as a file path.
            i.putExtra(Constant.KEY_IMAGE_PATH, uri.toString());
            startActivity(i);
        } catch (IOException e) {
            e.printStackTrace();
            appUtility.createAlertDialog(getString(R.string._img_title), getString(R.string._img_title_message),
                    getString(R.string._btn_ok));
        }
    }

}
