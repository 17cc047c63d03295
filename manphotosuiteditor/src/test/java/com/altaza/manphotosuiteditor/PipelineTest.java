/*
 * Runs one picture through the whole editing flow: the source dialog on the home screen, then
 * crop, erase, suit choice, the editor, effects and saving, and finally the saved photo screen and
 * its share intent. The bitmap travels between screens in the home screen's session, so each step
 * checks home.session once the child screen reports RESULT_OK. Each child screen is launched by
 * hand with the intent that home asked for, and its result is handed back to home with
 * receiveResult.
 */
package com.altaza.manphotosuiteditor;

import static com.altaza.testsupport.TestSupport.drag;
import static com.altaza.testsupport.TestSupport.tapItem;
import static com.altaza.testsupport.TestSupport.waitFor;
import static com.altaza.testsupport.TestSupport.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.util.Constant;
import com.altaza.manphotosuiteditor.util.SharedPrefs;
import com.altaza.testsupport.TestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipelineTest {

    /**
     * Kept so the camera test can recreate the same home screen.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void startHome() throws Exception {
        TestSupport.prepare(Constant.SERVER_NAME);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Setup waits until the templates feed is cached before any step runs.
        waitFor(() -> !SharedPrefs.getString(home, "template_json").isEmpty());
    }

    /**
     * Opens the source dialog with Start, taps the given button in it and returns the intent
     * started for a result.
     */
    private IntentForResult pick(int button) {
        home.findViewById(R.id.lnvStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Answers the given step with RESULT_OK and returns the next step that home starts, which
     * moves the flow from crop to erase to suit.
     */
    private IntentForResult next(IntentForResult done) {
        shadowOf(home).receiveResult(done.intent, Activity.RESULT_OK, null);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Runs a child screen through its full start-up with the intent that home built for it.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void galleryPictureGoesThroughEveryScreenToTheAlbum() throws Exception {
        // A 400 by 300 solid red file serves as the gallery pick.
        File photo = writeImage(new File(home.getCacheDir(), "photo.png"), 400, 300, Color.RED);
        IntentForResult gallery = pick(R.id.imgGallary);
        assertEquals(Constant.PICK_IMAGE_REQUEST, gallery.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());

        // The picked file Uri comes back as the result data; home loads it into the session and
        // starts the crop.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Constant.PICK_IMAGE_CROP, crop.requestCode);

        // Crop: a drag from the top left corner to (200, 150) keeps 200 by 150 pixels.
        CropActivity cropActivity = launch(CropActivity.class, crop.intent);
        Bitmap picked = home.session.getBitmapMainImage();
        // The crop view is the first child of frameImage; the drag gets the picked bitmap, and its
        // points are in that bitmap's pixels.
        drag(((FrameLayout) cropActivity.findViewById(R.id.frameImage)).getChildAt(0), picked, 0, 0, 200, 150);
        cropActivity.findViewById(R.id.img_ok).performClick();
        // Confirming sets RESULT_OK and replaces the session's main bitmap with the cut.
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        Bitmap cropped = home.session.getBitmapMainImage();
        assertEquals(200, cropped.getWidth());
        assertEquals(150, cropped.getHeight());

        // Erase: a stroke across the middle clears what it touches, and only that.
        IntentForResult erase = next(crop);
        assertEquals(Constant.PICK_IMAGE_ERASE, erase.requestCode);
        EraseActivity eraseActivity = launch(EraseActivity.class, erase.intent);
        // The stroke runs along y = 75 from x = 20 to x = 180 on the 200 by 150 cut.
        drag(((FrameLayout) eraseActivity.findViewById(R.id.frameImage)).getChildAt(0), cropped, 20, 75, 180, 75);
        eraseActivity.findViewById(R.id.img_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eraseActivity).getResultCode());
        Bitmap erased = home.session.getBitmapMainImage();
        // At (100, 75), on the stroke, alpha is 0; at (100, 5), 70 pixels above it, alpha stays
        // 255.
        assertEquals(0, Color.alpha(erased.getPixel(100, 75)));
        assertEquals(255, Color.alpha(erased.getPixel(100, 5)));
        // The cropped bitmap still has full alpha here, so erasing works on a copy and leaves the
        // earlier bitmap untouched.
        assertEquals(255, Color.alpha(cropped.getPixel(100, 75)));

        // Suit: a tap on the first suit of the templates feed downloads it into the session.
        IntentForResult suit = next(erase);
        assertEquals(Constant.PICK_IMAGE_FRAME, suit.requestCode);
        final SuitTemplateActivity suitActivity = launch(SuitTemplateActivity.class, suit.intent);
        RecyclerView suits = suitActivity.findViewById(R.id.recyclerSuit);
        // The three suits listed come from the templates feed.
        assertEquals(3, suits.getAdapter().getItemCount());
        tapItem(suits, 0);
        // The suit downloads after the tap, and the screen finishes when the download is done, so
        // the test polls.
        waitFor(suitActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(suitActivity).getResultCode());
        // The downloaded suit is 300 pixels wide.
        assertEquals(300, home.session.getTemplateBitmap().getWidth());
        // An overlay is kept apart from the suit.
        home.session.setTemplateOverlayBitmap(cropped);
        assertEquals(300, home.session.getTemplateBitmap().getWidth());
        assertEquals(cropped, home.session.getTemplateOverlayBitmap());

        // Editor: Next writes the composed picture and opens the effects with its path.
        shadowOf(home).receiveResult(suit.intent, Activity.RESULT_OK, null);
        // After the suit step, home starts the editor as a plain activity, not for a result.
        Intent editor = shadowOf(home).getNextStartedActivity();
        EditorActivity editorActivity = launch(EditorActivity.class, editor);
        editorActivity.findViewById(R.id.img_ok).performClick();
        Intent effect = shadowOf(editorActivity).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        // The composed picture is written to a file whose path is passed in the KEY_IMAGE_PATH
        // extra.
        Bitmap composed = BitmapFactory.decodeFile(effect.getStringExtra(Constant.KEY_IMAGE_PATH));
        View frame = editorActivity.findViewById(R.id.frameEditor);
        // Its size equals the editor frame's laid-out size, not the size of the suit or the photo.
        assertEquals(frame.getWidth(), composed.getWidth());
        assertEquals(frame.getHeight(), composed.getHeight());

        // Effects: Save writes the picture into the album folder and opens it.
        final EffectActivity effectActivity = launch(EffectActivity.class, effect);
        // The eb12 button is pressed before saving.
        effectActivity.findViewById(R.id.eb12).performClick();
        effectActivity.findViewById(R.id.btnSave).performClick();
        // Saving completes later, so the test polls until the next started activity is
        // SavedPhotoActivity.
        waitFor(() -> shadowOf(effectActivity).peekNextStartedActivity().getComponent().getClassName()
                .equals(SavedPhotoActivity.class.getName()));
        Intent saved = shadowOf(effectActivity).getNextStartedActivity();
        File[] album = new File(Environment.getExternalStorageDirectory(), Constant.APP_PHOTO_ALBUM).listFiles();
        // Exactly one file lands in the album folder on external storage.
        assertEquals(1, album.length);
        // The saved screen gets a file Uri string, while the effects screen got a plain path.
        assertEquals(Uri.fromFile(album[0]).toString(), saved.getStringExtra(Constant.KEY_IMAGE_PATH));
        // The width matches the composed picture, so saving does not rescale it.
        assertEquals(composed.getWidth(), BitmapFactory.decodeFile(album[0].getPath()).getWidth());

        // Saved photo: shows the picture and shares it through the FileProvider.
        SavedPhotoActivity savedActivity = launch(SavedPhotoActivity.class, saved);
        assertTrue(((ImageView) savedActivity.findViewById(R.id.imgSaved)).getDrawable() != null);
        savedActivity.findViewById(R.id.img_share).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the send intent.
        Intent share = shadowOf(savedActivity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The stream is a FileProvider content Uri under the provider's "external" root, followed
        // by the album folder and the file name.
        assertEquals("content://com.altaza.manphotosuiteditor.provider/external/" + Constant.APP_PHOTO_ALBUM + "/"
                + album[0].getName(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void cameraPictureGoesToCrop() throws Exception {
        IntentForResult camera = pick(R.id.imgCamera);
        // The camera is asked to write into temp.png through a content Uri from the same provider.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(Constant.CAMERA_REQUEST, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.altaza.manphotosuiteditor.provider/external/temp.png", output.toString());

        // The picture is written to the file that home prepares for the camera before the result
        // arrives.
        writeImage(home.createImageForCamera(), 640, 480, Color.BLUE);
        // The home screen may be recreated while the camera app is open.
        home = controller.recreate().get();
        // The result goes to the new instance, which still finds the captured picture, fills the
        // session bitmap and starts the crop.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(CropActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Robolectric's MediaStore gives a stand-in bitmap for the captured file.
        assertTrue(home.session.getBitmapMainImage() != null);
    }

}
