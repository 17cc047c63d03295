/*
 * Lets the user pick a rectangle of the session's main image and keeps only that part. initUI
 * builds a CropView around the session bitmap, so that image must be set before this screen
 * starts. CropView holds the rectangle in bitmap pixels. onDraw maps it to the screen through the
 * matrix from BitmapManager.fitCenter, and onTouchEvent maps touches back through that matrix's
 * inverse, so drawing and touch agree on where the image is.
 */
package com.altaza.manphotosuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.util.BitmapManager;

/**
 * Crops the session image to the rectangle the user drags over it; Done puts the cropped image in
 * the session and returns RESULT_OK.
 */
public class CropActivity extends ParentActivity {

    private ImageView icImgBack, imgOk;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        initUI();
        initClickEvents();
    }

    @Override
    public void initUI() {
        icImgBack = (ImageView) findViewById(R.id.ic_img_back);
        imgOk = (ImageView) findViewById(R.id.img_ok);
        cropView = new CropView(this, session.getBitmapMainImage());
        ((FrameLayout) findViewById(R.id.frameImage)).addView(cropView);
    }

    @Override
    public void initClickEvents() {
        icImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        imgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session image is replaced before finish, so the caller sees the cropped
                // image when it gets RESULT_OK.
                session.setBitmapMainImage(cropView.getCroppedBitmap());
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Shows the image with the crop rectangle, which starts as the whole image; a drag spans a new
     * rectangle from where it starts to where it is.
     */
    static class CropView extends View {
        private final Bitmap bitmap;
        private final RectF cropRect;
        private final Paint framePaint = new Paint();
        private float startX, startY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            // Held in bitmap pixels, so an 800 by 600 image starts at 0, 0, 800, 600 whatever the
            // view's size.
            cropRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            framePaint.setColor(Color.YELLOW);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Rebuilt on every draw from the current view size, so the frame follows the image if
            // the view is resized.
            Matrix matrix = BitmapManager.fitCenter(bitmap, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, matrix, null);
            RectF frame = new RectF();
            matrix.mapRect(frame, cropRect);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Matrix inverse = new Matrix();
            // If the matrix cannot be inverted, invert returns false and the inverse stays the
            // identity, so touches are taken as bitmap coordinates unchanged.
            BitmapManager.fitCenter(bitmap, getWidth(), getHeight()).invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            // Clamping keeps the rectangle inside the bitmap, so createBitmap later gets valid
            // bounds; a touch left of the image counts as x 0.
            float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
            float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = x;
                startY = y;
            } else {
                // Min and max order the corners, so a drag from 300, 200 to 100, 50 gives 100, 50,
                // 300, 200 instead of a negative width.
                cropRect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                invalidate();
            }
            // Returning true claims the gesture, so the move and up events that follow come to
            // this view.
            return true;
        }

        /**
         * A rectangle less than a pixel wide or high crops nothing away.
         */
        Bitmap getCroppedBitmap() {
            Rect crop = new Rect();
            // Each edge rounds to the nearest whole pixel, so 10.4 to 20.6 becomes 10 to 21.
            cropRect.round(crop);
            if (crop.width() < 1 || crop.height() < 1) {
                // A tap without a drag spans an empty rectangle, so Done then keeps the whole
                // image.
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
    }
}
