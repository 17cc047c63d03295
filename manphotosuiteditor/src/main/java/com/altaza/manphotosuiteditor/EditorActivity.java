/*
 * Places the session's main image over the session's template bitmap and exports what the frame
 * shows. initUI sets both images and a pinch detector. The photo's touch listener feeds that
 * detector and pans on one-finger moves, and both edit the single photoMatrix shown by imgPhoto.
 * savePhoto then draws the whole frame, template and placed photo together, into one bitmap and
 * passes its file path on.
 */
package com.altaza.manphotosuiteditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The suit with the photo over it: a drag moves the photo and a pinch sizes it. Next writes the
 * composed picture to a file and opens EffectActivity with its path.
 */
public class EditorActivity extends ParentActivity {

    private ImageView icImgBack, imgOk, imgSuit, imgPhoto;
    private FrameLayout frameEditor;
    /**
     * Shared by pinch and drag, so each step builds on the position and size left by the one
     * before.
     */
    private final Matrix photoMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Updated on every event, the down event included, so the first move's shift is measured from
     * where the finger landed.
     */
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        initUI();
        initClickEvents();
    }

    @Override
    public void initUI() {
        icImgBack = (ImageView) findViewById(R.id.ic_img_back);
        imgOk = (ImageView) findViewById(R.id.img_ok);
        imgSuit = (ImageView) findViewById(R.id.imgSuit);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        frameEditor = (FrameLayout) findViewById(R.id.frameEditor);
        imgSuit.setImageBitmap(session.getTemplateBitmap());
        imgPhoto.setImageBitmap(session.getBitmapMainImage());
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers still: a factor
                // of 1.1 at 100, 100 grows the photo by a tenth around that point.
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imgPhoto.setImageMatrix(photoMatrix);
                return true;
            }
        });
    }

    @Override
    public void initClickEvents() {
        icImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        imgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
        imgPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The photo starts fitted to the frame; from the first touch on it keeps its own
                // matrix.
                if (imgPhoto.getScaleType() != ImageView.ScaleType.MATRIX) {
                    // Copying the fitted matrix first keeps the photo from jumping when the scale
                    // type changes.
                    photoMatrix.set(imgPhoto.getImageMatrix());
                    imgPhoto.setScaleType(ImageView.ScaleType.MATRIX);
                }
                scaleDetector.onTouchEvent(event);
                // Pans only with one finger and outside a pinch: a move from 50, 80 to 60, 70
                // shifts the photo by 10 and -10.
                if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE
                        && !scaleDetector.isInProgress()) {
                    photoMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imgPhoto.setImageMatrix(photoMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
        });
    }

    private void savePhoto() {
        // The bitmap matches the frame's on-screen size, so the output has the screen's
        // resolution, not the photo's.
        Bitmap picture = Bitmap.createBitmap(frameEditor.getWidth(), frameEditor.getHeight(), Bitmap.Config.ARGB_8888);
        frameEditor.draw(new Canvas(picture));
        // Always the same name in the cache directory, so each save overwrites the previous file.
        File file = new File(getCacheDir(), "editor_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error nothing is opened and the user stays on this screen.
            return;
        }
        Intent intent = new Intent(this, EffectActivity.class);
        intent.putExtra(Constant.KEY_IMAGE_PATH, file.getAbsolutePath());
        // This screen is not finished, so going back from EffectActivity returns here with the
        // photo as it was placed.
        startActivity(intent);
    }
}
