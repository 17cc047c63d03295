/*
 * Runs a photo-effect screen that decodes an image from a file path passed in the launching intent
 * and previews it in a GPU-rendered view, where the user can try filters from the GPUImage library
 * grouped under four tabs. Every click goes through onClick. A filter cell either maps a
 * BeautyType through convertToFilter or builds a filter inline, then hands it to switchImgFilter
 * and highlights its own frame with changeBorder. switchImgFilter keeps the active filter and an
 * adjuster that the seek bar drives to re-tune it live. Save renders the filtered result into a
 * picture album, and onPictureSaved then opens the saved-photo screen with the new URI.
 */
package com.altaza.manphotosuiteditor;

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

import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.GPUImageFilterTools;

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
 * Registers itself both as the click listener for every effect cell, tab, save and more-apps view,
 * and as the callback the GPU view calls once saving finishes.
 */
public class EffectActivity extends ParentActivity implements View.OnClickListener, GPUImageView.OnPictureSavedListener {
    Button btnSave;
    /**
     * MAIN_BITMAP holds the decoded source image; it stays null if the intent carried no readable
     * file, and onPictureSaved later replaces it with the saved result.
     */
    Bitmap myBitmap, MAIN_BITMAP;
    LinearLayout borderLayout;
    SeekBar seekChange;
    RelativeLayout mainLayout;
    /**
     * lnrXY are the frames around the effect thumbnails ebXY. The first digit is the tab group, 1
     * to 4, and the rest is the position in that group, so eb310 sits inside lnr310.
     */
    LinearLayout lnr11, lnr12, lnr13, lnr14, lnr15, lnr16, lnr17, lnr18,
            lnr21, lnr22, lnr23, lnr24, lnr25, lnr26, lnr27, lnr28, lnr29, lnr210, lnr211,
            lnr31, lnr32, lnr33, lnr34, lnr35, lnr36, lnr37, lnr38, lnr39, lnr310, lnr311,
            lnr41;
    ImageView eb11, eb12, eb13, eb14, eb15, eb16, eb17, eb18,
            eb21, eb22, eb23, eb24, eb25, eb26, eb27, eb28, eb29, eb210, eb211,
            eb31, eb32, eb33, eb34, eb35, eb36, eb37, eb38, eb39, eb310, eb311,
            eb41;

    /**
     * Opens other listings through showMoreAPP, which is inherited from ParentActivity.
     */
    private ImageView img_more_app;
    /**
     * The filter currently set on mGPUImageView, or null before the first pick; switchImgFilter
     * compares its class to decide whether a pick changes anything.
     */
    private GPUImageFilter mFilter;
    /**
     * Built fresh for each new filter and read by the seek bar listener; null until the first
     * filter is chosen, so seek moves before that only trigger a re-render.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImageView mGPUImageView;

    /**
     * Tab headers; selecting one shows its scroll pane (hs1 to hs4) and gives it the accent
     * background.
     */
    private LinearLayout btnButy, btnLomo, btnVibe, btnArt;

    /**
     * Order matters: initBitmap must fill MAIN_BITMAP before initClickEvents reads it to size the
     * preview, and initUI must bind the views before initClickEvents attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_activity);
        displayAdmobBanner(EffectActivity.this);
        initBitmap();
        initUI();
        initClickEvents();
    }

    /**
     * Only binds view references; findViewById returns null for an id missing from
     * effect_activity, and that would surface later as a NullPointerException in initClickEvents.
     */
    @Override
    public void initUI() {
        mGPUImageView = (GPUImageView) findViewById(R.id.imgMain);
        btnSave = (Button) findViewById(R.id.btnSave);
        img_more_app = (ImageView) findViewById(R.id.img_more_app);
        // The seek bar starts visible as laid out; switchImgFilter hides it for filters the
        // adjuster cannot tune.
        seekChange = findViewById(R.id.seekChange);
        mainLayout = findViewById(R.id.mainLayout);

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

        lnr11 = findViewById(R.id.il11);
        lnr12 = findViewById(R.id.il12);
        lnr13 = findViewById(R.id.il13);
        lnr14 = findViewById(R.id.il14);
        lnr15 = findViewById(R.id.il15);
        lnr16 = findViewById(R.id.il16);
        lnr17 = findViewById(R.id.il17);
        lnr18 = findViewById(R.id.il18);

        lnr21 = findViewById(R.id.il21);
        lnr22 = findViewById(R.id.il22);
        lnr23 = findViewById(R.id.il23);
        lnr24 = findViewById(R.id.il24);
        lnr25 = findViewById(R.id.il25);
        lnr26 = findViewById(R.id.il26);
        lnr27 = findViewById(R.id.il27);
        lnr28 = findViewById(R.id.il28);
        lnr29 = findViewById(R.id.il29);
        lnr210 = findViewById(R.id.il210);
        lnr211 = findViewById(R.id.il211);

        lnr31 = findViewById(R.id.il31);
        lnr32 = findViewById(R.id.il32);
        lnr33 = findViewById(R.id.il33);
        lnr34 = findViewById(R.id.il34);
        lnr35 = findViewById(R.id.il35);
        lnr36 = findViewById(R.id.il36);
        lnr37 = findViewById(R.id.il37);
        lnr38 = findViewById(R.id.il38);
        lnr39 = findViewById(R.id.il39);
        lnr310 = findViewById(R.id.il310);
        lnr311 = findViewById(R.id.il311);

        lnr41 = findViewById(R.id.il41);

        btnButy = (LinearLayout) findViewById(R.id.btnButy);
        btnLomo = (LinearLayout) findViewById(R.id.btnLomo);
        btnVibe = (LinearLayout) findViewById(R.id.btnVibe);
        btnArt = (LinearLayout) findViewById(R.id.btnArt);

    }

    /**
     * Besides wiring the listeners, this loads the decoded image into the GPU view and sets up the
     * seek bar, so it must run after both initBitmap and initUI.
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

        try {
            // With no bitmap the view gets no image and the seek bar keeps its layout-defined
            // maximum.
            if (MAIN_BITMAP != null) {
                // The aspect ratio is computed in float so the view can size itself to the photo;
                // for example, a 1200 by 800 image gives 1200 / 800 = 1.5. Integer division would
                // truncate that to 1.
                float ratio = (float) MAIN_BITMAP.getWidth() / (float) MAIN_BITMAP.getHeight();
                mGPUImageView.setRatio(ratio);
                mGPUImageView.setImage(MAIN_BITMAP);
                // The range 0 to 100 is the scale FilterAdjuster.adjust expects, and the adjuster
                // maps it onto each filter's own parameter range.
                seekChange.setMax(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        seekChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Fires for programmatic changes as well as user drags. Progress is not reset when the
            // filter changes, so a newly picked filter keeps its constructor value until the bar
            // moves again.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mFilterAdjuster != null) {
                    mFilterAdjuster.adjust(progress);
                }
                // Re-rendering is requested even when no adjuster exists yet, which simply redraws
                // the current image.
                mGPUImageView.requestRender();
            }
        });
    }

    /**
     * Reads the image path from the intent extras under Constant.KEY_IMAGE_PATH; when the intent
     * has no extras at all, nothing is loaded and no alert is shown.
     */
    public void initBitmap() {
        Bundle bData = getIntent().getExtras();
        if (bData != null) {
            // An empty path or a missing file shows an alert; a missing file leaves MAIN_BITMAP
            // null and the screen opens without an image.
            if (!bData.getString(Constant.KEY_IMAGE_PATH).equals("")) {
                String imgpath = bData.getString(Constant.KEY_IMAGE_PATH);
                File imgFile = new File(imgpath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 asks for four bytes per pixel with full alpha, so the GPU view
                // receives full-precision color. As an example, a 4000 by 3000 photo then takes
                // about 48 MB of memory.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The stream is closed by try-with-resources whether decoding succeeds or not.
                // decodeStream returns null, rather than throwing, for bytes it cannot decode, in
                // which case MAIN_BITMAP stays null without an alert.
                try (FileInputStream in = new FileInputStream(imgFile)) {
                    MAIN_BITMAP = BitmapFactory.decodeStream(in, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                    appUtility.createAlertDialog(getString(R.string._img_title), getString(R.string._img_title_message), getString(R.string._btn_ok));
                }
            } else {

                appUtility.createAlertDialog(getString(R.string._img_title), getString(R.string._img_title_message), getString(R.string._btn_ok));
            }
        }
    }

    /**
     * Maps a BeautyType to a filter with fixed starting values and passes it to switchImgFilter. A
     * type with no case here leaves the current filter unchanged.
     */
    private void convertToFilter(GPUImageView iv, Constant.BeautyType filterType) {
        switch (filterType) {
            case CONTRAST:
                // The value 2.0 is the contrast multiplier, where 1.0 leaves the image unchanged,
                // so this case opens at twice the normal contrast.
                switchImgFilter(iv, new GPUImageContrastFilter(2.0f));
                break;
            case SEPIA:
                switchImgFilter(iv, new GPUImageSepiaFilter());
                break;
            case POSTERIZE:
                switchImgFilter(iv, new GPUImagePosterizeFilter());
                break;
            case GAMMA:
                switchImgFilter(iv, new GPUImageGammaFilter(2.0f));
                break;
            case BRIGHTNESS:
                // Brightness is added to each color channel, where 0.0 is neutral, so 0.5 lifts
                // every channel by half the full range.
                switchImgFilter(iv, new GPUImageBrightnessFilter(0.5f));
                break;
            case SATURATION:
                // A saturation of 1.0 is neutral, so this case starts with an unchanged image, and
                // only the seek bar makes a visible change.
                switchImgFilter(iv, new GPUImageSaturationFilter(1.0f));
                break;
            case HIGHLIGHT_SHADOW:
                // The arguments are the shadows and highlights amounts. The values 0.0 and 1.0
                // leave both ranges unchanged, so any visible change comes from the seek bar.
                switchImgFilter(iv, new GPUImageHighlightShadowFilter(0.0f, 1.0f));
                break;
            case MONOCHROME:
                // The first argument is the intensity, where 1.0 is full, and the array is the
                // tint color as red, green, blue and alpha in the 0 to 1 range.
                switchImgFilter(iv, new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            case HUE:
                switchImgFilter(iv, new GPUImageHueFilter(90.0f));
                break;

            case RGB:
                // The red, green and blue multipliers are all 1.0, so the image starts unchanged
                // until adjusted.
                switchImgFilter(iv, new GPUImageRGBFilter(1.0f, 1.0f, 1.0f));
                break;
            case EXPOSURE:
                switchImgFilter(iv, new GPUImageExposureFilter(0.0f));
                break;

            case WHITE_BALANCE:
                // The arguments are the color temperature in kelvin and the tint, where 0 means no
                // tint shift.
                switchImgFilter(iv, new GPUImageWhiteBalanceFilter(5000.0f, 0.0f));
                break;

            case TOON:
                switchImgFilter(iv, new GPUImageToonFilter());
                break;
            case HAZE:
                switchImgFilter(iv, new GPUImageHazeFilter());
                break;
            case WEAK_PIXEL_INCLUSION:
                switchImgFilter(iv, new GPUImageWeakPixelInclusionFilter());
                break;

            case COLOR_BALANCE:
                switchImgFilter(iv, new GPUImageColorBalanceFilter());
                break;


            case LEVELS_FILTER_MIN:
                // A levels filter has no constructor arguments, so its input range is set
                // afterwards with setMin, using the same three values for every color channel.
                GPUImageLevelsFilter filter = new GPUImageLevelsFilter();
                filter.setMin(0.0f, 3.0f, 1.0f);
                switchImgFilter(iv, filter);
                break;

            case BILATERAL_BLUR:
                switchImgFilter(iv, new GPUImageBilateralFilter());
                break;

            // The vignette center is given in normalized texture coordinates, so (0.5, 0.5) is the
            // middle of the image. The color is black, and darkening starts at distance 0.3 and
            // becomes full at 0.75 from the center.
            case VIGNETTE:
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                switchImgFilter(iv, new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
                break;

        }
    }

    /**
     * setBackground, which this handler calls, exists only from API 16 (Jelly Bean) on, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {

        // Filter cells in groups 1 and 2 go through convertToFilter, while groups 3 and 4 build
        // their filters inline. Every filter cell then calls changeBorder with its own frame.
        switch (view.getId()) {

            case R.id.img_more_app:
                showMoreAPP();
                break;
            case R.id.eb11:
                convertToFilter(mGPUImageView, Constant.BeautyType.CONTRAST);
                changeBorder(lnr11);
                break;
            case R.id.eb12:
                convertToFilter(mGPUImageView, Constant.BeautyType.SEPIA);
                changeBorder(lnr12);
                break;
            case R.id.eb13:
                convertToFilter(mGPUImageView, Constant.BeautyType.POSTERIZE);
                changeBorder(lnr13);
                break;
            case R.id.eb14:
                convertToFilter(mGPUImageView, Constant.BeautyType.GAMMA);
                changeBorder(lnr14);
                break;
            case R.id.eb15:
                convertToFilter(mGPUImageView, Constant.BeautyType.BRIGHTNESS);
                changeBorder(lnr15);
                break;
            case R.id.eb16:
                convertToFilter(mGPUImageView, Constant.BeautyType.SATURATION);
                changeBorder(lnr16);
                break;
            case R.id.eb17:
                convertToFilter(mGPUImageView, Constant.BeautyType.HIGHLIGHT_SHADOW);
                changeBorder(lnr17);
                break;
            case R.id.eb18:
                convertToFilter(mGPUImageView, Constant.BeautyType.MONOCHROME);
                changeBorder(lnr18);
                break;


            case R.id.eb21:
                convertToFilter(mGPUImageView, Constant.BeautyType.HUE);
                changeBorder(lnr21);
                break;
            case R.id.eb22:
                convertToFilter(mGPUImageView, Constant.BeautyType.RGB);
                changeBorder(lnr22);
                break;
            case R.id.eb23:
                convertToFilter(mGPUImageView, Constant.BeautyType.EXPOSURE);
                changeBorder(lnr23);
                break;
            case R.id.eb24:
                convertToFilter(mGPUImageView, Constant.BeautyType.WHITE_BALANCE);
                changeBorder(lnr24);
                break;

            case R.id.eb25:
                convertToFilter(mGPUImageView, Constant.BeautyType.TOON);
                changeBorder(lnr25);
                break;
            case R.id.eb26:
                convertToFilter(mGPUImageView, Constant.BeautyType.HAZE);
                changeBorder(lnr26);
                break;
            case R.id.eb27:
                convertToFilter(mGPUImageView, Constant.BeautyType.WEAK_PIXEL_INCLUSION);
                changeBorder(lnr27);
                break;

            case R.id.eb28:
                convertToFilter(mGPUImageView, Constant.BeautyType.COLOR_BALANCE);
                changeBorder(lnr28);
                break;
            case R.id.eb29:
                convertToFilter(mGPUImageView, Constant.BeautyType.LEVELS_FILTER_MIN);
                changeBorder(lnr29);
                break;
            case R.id.eb210:
                convertToFilter(mGPUImageView, Constant.BeautyType.BILATERAL_BLUR);
                changeBorder(lnr210);
                break;
            case R.id.eb211:
                convertToFilter(mGPUImageView, Constant.BeautyType.VIGNETTE);
                changeBorder(lnr211);
                break;

            // Effect 3
            case R.id.eb31:
                // Inline filters are created on each click, but switchImgFilter ignores the new
                // instance if a filter of the same class is already active.
                switchImgFilter(mGPUImageView, new GPUImagePixelationFilter());
                changeBorder(lnr31);
                break;
            case R.id.eb310:
                switchImgFilter(mGPUImageView, new GPUImageGlassSphereFilter());
                changeBorder(lnr310);
                break;
            case R.id.eb311:
                switchImgFilter(mGPUImageView, new GPUImageBulgeDistortionFilter());
                changeBorder(lnr311);
                break;

            case R.id.eb32:
                GPUImageSharpenFilter sFilter = new GPUImageSharpenFilter();
                // A sharpness of 2.0 is set after construction because the no-argument constructor
                // starts from its own default.
                sFilter.setSharpness(2.0f);
                switchImgFilter(mGPUImageView, sFilter);
                changeBorder(lnr32);
                break;
            case R.id.eb33:
                switchImgFilter(mGPUImageView, new GPUImageSobelEdgeDetection());
                changeBorder(lnr33);
                break;
            case R.id.eb34:
                GPUImage3x3ConvolutionFilter gF = new GPUImage3x3ConvolutionFilter();
                // This is a horizontal Sobel kernel: the left column weighs -1, -2, -1 and the
                // right column +1, +2, +1. A flat area of value v sums to (-1-2-1+1+2+1)·v = 0, so
                // only left-to-right brightness changes show up.
                float[] mBuffer = new float[]{
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f
                };
                // Because this filter shares its class with no other cell, it still replaces any
                // previous filter, but a second tap on eb34 is ignored by switchImgFilter.
                gF.setConvolutionKernel(mBuffer);
                switchImgFilter(mGPUImageView, gF);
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


            // Effect 4
            case R.id.eb41:
                switchImgFilter(mGPUImageView, new GPUImageCrosshatchFilter());
                changeBorder(lnr41);
                break;


            // Each tab branch shows its own pane, hides the other three, gives the tapped tab the
            // accent drawable and clears the other tabs back to transparent.
            case R.id.btnButy:
                findViewById(R.id.hs1).setVisibility(View.VISIBLE);
                findViewById(R.id.hs2).setVisibility(View.GONE);
                findViewById(R.id.hs3).setVisibility(View.GONE);
                findViewById(R.id.hs4).setVisibility(View.GONE);

                btnButy.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                // In the #AARRGGBB format, an alpha of 00 makes the background fully transparent.
                btnLomo.setBackgroundColor(Color.parseColor("#00000000"));
                btnVibe.setBackgroundColor(Color.parseColor("#00000000"));
                btnArt.setBackgroundColor(Color.parseColor("#00000000"));
                break;

            case R.id.btnLomo:
                findViewById(R.id.hs2).setVisibility(View.VISIBLE);
                findViewById(R.id.hs1).setVisibility(View.GONE);
                findViewById(R.id.hs3).setVisibility(View.GONE);
                findViewById(R.id.hs4).setVisibility(View.GONE);

                btnLomo.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                btnButy.setBackgroundColor(Color.parseColor("#00000000"));
                btnVibe.setBackgroundColor(Color.parseColor("#00000000"));
                btnArt.setBackgroundColor(Color.parseColor("#00000000"));
                break;

            case R.id.btnVibe:
                findViewById(R.id.hs3).setVisibility(View.VISIBLE);
                findViewById(R.id.hs1).setVisibility(View.GONE);
                findViewById(R.id.hs2).setVisibility(View.GONE);
                findViewById(R.id.hs4).setVisibility(View.GONE);

                btnVibe.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                btnLomo.setBackgroundColor(Color.parseColor("#00000000"));
                btnButy.setBackgroundColor(Color.parseColor("#00000000"));
                btnArt.setBackgroundColor(Color.parseColor("#00000000"));

                break;

            case R.id.btnArt:
                findViewById(R.id.hs4).setVisibility(View.VISIBLE);
                findViewById(R.id.hs1).setVisibility(View.GONE);
                findViewById(R.id.hs2).setVisibility(View.GONE);
                findViewById(R.id.hs3).setVisibility(View.GONE);

                btnArt.setBackground(getResources().getDrawable(R.drawable.color_accent_backeground));
                btnLomo.setBackgroundColor(Color.parseColor("#00000000"));
                btnVibe.setBackgroundColor(Color.parseColor("#00000000"));
                btnButy.setBackgroundColor(Color.parseColor("#00000000"));
                break;

            case R.id.btnSave:
                // The file name is the current epoch time in milliseconds followed by .jpg. Saving
                // runs asynchronously, and the result is delivered to onPictureSaved because this
                // activity is passed as the listener.
                String fileName = System.currentTimeMillis() + ".jpg";
                // saveToPictures stores the image as rendered with the active filter, not the
                // original MAIN_BITMAP.
                mGPUImageView.saveToPictures(Constant.APP_PHOTO_ALBUM, fileName, this);
                break;
        }

    }

    /**
     * Keeps exactly one highlighted frame: the previous frame, if any, is reset to the plain
     * border before the new one receives the clicked border.
     */
    @TargetApi(16)
    private void changeBorder(LinearLayout borderLay) {
        // On the very first selection there is no previous frame to reset, so only the new frame
        // is highlighted.
        if (this.borderLayout != null) {
            this.borderLayout.setBackground(getResources().getDrawable(R.drawable.layoutborder));
            this.borderLayout = borderLay;
            this.borderLayout.setBackground(getResources().getDrawable(R.drawable.layoutborder_click));
        } else {
            this.borderLayout = borderLay;
            this.borderLayout.setBackground(getResources().getDrawable(R.drawable.layoutborder_click));
        }

    }


    /**
     * A replacement happens when no filter is set yet, or when the new filter is of a different
     * class. Picking, for example, CONTRAST twice keeps the first instance and any seek-bar
     * tuning. Switching from CONTRAST to SEPIA installs the sepia filter and a new adjuster.
     */
    private void switchImgFilter(GPUImageView iv, GPUImageFilter filter) {

        // A null filter never replaces an existing one, and same-class filters are treated as
        // equal even if they were built with different parameters.
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(
                filter.getClass()))) {
            mFilter = filter;
            iv.setFilter(mFilter);
            // The adjuster is rebuilt together with the filter so that seek bar moves always tune
            // the filter that is actually shown.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            // The seek bar is shown only when the adjuster knows a parameter for this filter
            // class, and hidden otherwise.
            findViewById(R.id.seekChange).setVisibility(
                    mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloads the saved picture into MAIN_BITMAP and opens the saved-photo screen with its URI
     * string; if reading it fails an alert is shown and no screen is opened.
     */
    @Override
    public void onPictureSaved(Uri uri) {
        try {
            // getBitmap decodes the full saved image on the main thread and throws IOException if
            // the URI cannot be opened, which leads to the alert below.
            MAIN_BITMAP = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            Intent intent = new Intent(EffectActivity.this, SavedPhotoActivity.class);
            // The extra uses the same key that initBitmap reads as a file path, but here it
            // carries the content URI string returned by the save.
            intent.putExtra(Constant.KEY_IMAGE_PATH, uri.toString());
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            appUtility.createAlertDialog(getString(R.string._img_title), getString(R.string._img_title_message), getString(R.string._btn_ok));
        }

    }
}
