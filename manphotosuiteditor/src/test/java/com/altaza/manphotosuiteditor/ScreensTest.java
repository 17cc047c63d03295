/*
 * Robolectric tests that start the app's screens, drive them with clicks, touches and seek-bar
 * changes, and check the visible result. They cover the saved-photo album, the effect screen's
 * tabs, tiles, seek bar and empty-path alert, the editor's drag and pinch gestures, and picking an
 * extra suit. Every test shares the one application object as both context and session. The effect
 * tests start their screen through effect(), which first writes a picture for it to load.
 */
package com.altaza.manphotosuiteditor;

import static com.altaza.testsupport.TestSupport.count;
import static com.altaza.testsupport.TestSupport.field;
import static com.altaza.testsupport.TestSupport.fingers;
import static com.altaza.testsupport.TestSupport.tapItem;
import static com.altaza.testsupport.TestSupport.started;
import static com.altaza.testsupport.TestSupport.touch;
import static com.altaza.testsupport.TestSupport.view;
import static com.altaza.testsupport.TestSupport.waitFor;
import static com.altaza.testsupport.TestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;
import com.altaza.testsupport.TestSupport;

import java.io.File;
import java.nio.file.Files;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode runs the real Android graphics code, so written pictures decode and the
 * image matrix values read in the editor test are actually computed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The application object is cast to the app's ApplicationManager so the editor test can put
     * bitmaps into it before EditorActivity starts.
     */
    private final ApplicationManager session = (ApplicationManager) context;

    @Before
    public void prepare() throws Exception {
        TestSupport.prepare(Constant.SERVER_NAME);
    }

    /**
     * Writes a 300x400 green PNG into the cache folder and passes its path in the start intent.
     * setup() then takes the screen through create, start and resume, so the image is already
     * handed over when a test gets the activity.
     */
    private EffectActivity effect() throws Exception {
        File picture = writeImage(new File(context.getCacheDir(), "editor_photo.png"), 300, 400, Color.GREEN);
        return Robolectric.buildActivity(EffectActivity.class,
                new Intent().putExtra(Constant.KEY_IMAGE_PATH, picture.getPath())).setup().get();
    }

    @Test
    public void albumListsTheSavedPicturesInTwoColumnsReloadsOnResumeAndOpensThem() throws Exception {
        // The picture is written before the activity is set up, so the first load finds exactly
        // one file.
        File album = new File(Environment.getExternalStorageDirectory(), Constant.APP_PHOTO_ALBUM);
        File first = writeImage(new File(album, "1.jpg"), 40, 40, Color.RED);
        ActivityController<MyAlbemActivity> controller = Robolectric.buildActivity(MyAlbemActivity.class).setup();
        MyAlbemActivity albumActivity = controller.get();
        RecyclerView photos = albumActivity.findViewById(R.id.recyclerMyPhoto);
        assertEquals(2, ((GridLayoutManager) photos.getLayoutManager()).getSpanCount());
        assertEquals(1, photos.getAdapter().getItemCount());

        // The extra must be the file's Uri string, not the bare path.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(albumActivity).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(first).toString(), open.getStringExtra(Constant.KEY_IMAGE_PATH));

        // The second file shows up only after pause and resume, which makes the list reload its
        // count from 1 to 2.
        writeImage(new File(album, "2.jpg"), 40, 40, Color.BLUE);
        controller.pause().resume();
        assertEquals(2, count(albumActivity, R.id.recyclerMyPhoto));

        albumActivity.findViewById(R.id.img_more_app).performClick();
        assertEquals(AdsActivity.class.getName(), started(albumActivity));
        albumActivity.findViewById(R.id.ic_img_back).performClick();
        assertTrue(albumActivity.isFinishing());
    }

    @Test
    public void effectTabsShowTheirOwnPanel() throws Exception {
        EffectActivity effect = effect();
        int[] tabs = {R.id.btnButy, R.id.btnLomo, R.id.btnVibe, R.id.btnArt};
        int[] panels = {R.id.hs1, R.id.hs2, R.id.hs3, R.id.hs4};
        // The tabs are walked from last to first, so each click must also hide the panel the
        // previous click showed. For example, clicking tab index 2 after index 3 must turn hs3
        // VISIBLE and hs4 GONE.
        for (int tab = tabs.length - 1; tab >= 0; tab--) {
            effect.findViewById(tabs[tab]).performClick();
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(panel == tab ? View.VISIBLE : View.GONE, effect.findViewById(panels[panel]).getVisibility());
            }
        }
    }

    @Test
    public void eachEffectTileInstallsItsFilterHighlightsItselfAndShowsTheBarIfAdjustable() throws Exception {
        EffectActivity effect = effect();
        View previous = null;
        // Each EFFECT_TILES row holds an id suffix, the filter class the tile must install, and
        // whether the seek bar shows. The button id is "eb" plus the suffix and its border layout
        // id is "il" plus the suffix.
        for (Object[] tile : TestSupport.EFFECT_TILES) {
            view(effect, "eb" + tile[0]).performClick();
            View border = view(effect, "il" + tile[0]);
            assertEquals(tile[1], field(effect, "mFilter").getClass());
            assertEquals(R.drawable.layoutborder_click, shadowOf(border.getBackground()).getCreatedFromResId());
            // Only the tile clicked just before is checked for going back to the plain border. The
            // first pass has no previous tile.
            if (previous != null) {
                assertEquals(R.drawable.layoutborder, shadowOf(previous.getBackground()).getCreatedFromResId());
            }
            assertEquals((Boolean) tile[2] ? View.VISIBLE : View.GONE, effect.findViewById(R.id.seekChange).getVisibility());
            previous = border;
        }
    }

    @Test
    public void theSeekBarMapsOntoTheFiltersRange() throws Exception {
        EffectActivity effect = effect();
        effect.findViewById(R.id.eb11).performClick();
        SeekBar seek = effect.findViewById(R.id.seekChange);
        GPUImageFilter contrast = (GPUImageFilter) field(effect, "mFilter");

        // Tile eb11 installs a contrast filter whose private value is read back. The two checks
        // fit contrast = progress × 0.04: 100 gives 4.0 and 25 gives the neutral 1.0.
        seek.setProgress(100);
        assertEquals(4.0f, (Float) field(contrast, "contrast"), 0.001f);
        seek.setProgress(25);
        assertEquals(1.0f, (Float) field(contrast, "contrast"), 0.001f);
    }

    @Test
    public void anEmptyPathShowsTheAlertAndMoreAppsOpensTheAppsScreen() throws Exception {
        // An empty image path shows the alert with the _img_title title, and the screen stays
        // usable: more apps still starts AdsActivity.
        EffectActivity effect = Robolectric.buildActivity(EffectActivity.class,
                new Intent().putExtra(Constant.KEY_IMAGE_PATH, "")).setup().get();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(effect.getString(R.string._img_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        effect.findViewById(R.id.img_more_app).performClick();
        assertEquals(AdsActivity.class.getName(), started(effect));
    }

    @Test
    public void editorDragMovesAndPinchSizesThePhoto() {
        // Both bitmaps must be in the session before the editor is set up.
        session.setBitmapMainImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        session.setTemplateBitmap(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        EditorActivity editor = Robolectric.setupActivity(EditorActivity.class);
        ImageView photo = editor.findViewById(R.id.imgPhoto);
        float[] start = new float[9];
        // The matrix is read after setup, so the drag and pinch checks are relative to the
        // layout's initial placement.
        photo.getImageMatrix().getValues(start);

        // Dragging from (50,50) to (80,90) must shift the translation by exactly (30,40).
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 80, 90);
        touch(photo, MotionEvent.ACTION_UP, 80, 90);
        float[] moved = new float[9];
        photo.getImageMatrix().getValues(moved);
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 40, moved[Matrix.MTRANS_Y], 0.01f);

        fingers(photo, MotionEvent.ACTION_DOWN, 160, 100);
        // The pointer index 1 shifted into ACTION_POINTER_DOWN marks the second finger landing,
        // with the fingers 200 apart.
        fingers(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 100, 160, 300);
        fingers(photo, MotionEvent.ACTION_MOVE, 160, 50, 160, 350);
        fingers(photo, MotionEvent.ACTION_MOVE, 160, 0, 160, 400);
        float[] sized = new float[9];
        photo.getImageMatrix().getValues(sized);
        // The spacing grows to 300 and then to 400. The expected factor is 400/300, the last
        // spacing over the spacing at the first move, not over the 200 at pointer down.
        assertEquals(start[Matrix.MSCALE_X] * 400 / 300, sized[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void pickedMoreSuitsShowOnTheSuitScreen() throws Exception {
        // Puts an ads feed, read from TestSupport's feed folder for this package, into SharedPrefs
        // under "ads_jason". This happens before the suit screen starts, and the more-suit list
        // shows one entry for it.
        SharedPrefs.save(context, "ads_jason",
                new String(Files.readAllBytes(TestSupport.feedFile("ads/" + context.getPackageName()).toPath())));
        SuitTemplateActivity suit = Robolectric.setupActivity(SuitTemplateActivity.class);
        suit.findViewById(R.id.img_more_suit).performClick();
        // The more-suit button must start its screen for a result with MORE_SUIT_REQUEST.
        IntentForResult more = shadowOf(suit).getNextStartedActivityForResult();
        assertEquals(Constant.MORE_SUIT_REQUEST, more.requestCode);

        final MoreSuitActivity moreSuit = Robolectric.buildActivity(MoreSuitActivity.class, more.intent).setup().get();
        assertEquals(1, count(moreSuit, R.id.recyclerMoreSuit));
        // After the tap, the test waits for finishing with waitFor rather than checking it at
        // once, then expects RESULT_OK.
        tapItem((RecyclerView) moreSuit.findViewById(R.id.recyclerMoreSuit), 0);
        waitFor(moreSuit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(moreSuit).getResultCode());

        // Handing the result back to the suit screen must grow its list to 2 items.
        shadowOf(suit).receiveResult(more.intent, Activity.RESULT_OK, null);
        assertEquals(2, count(suit, R.id.recyclerSuit));
    }

}
