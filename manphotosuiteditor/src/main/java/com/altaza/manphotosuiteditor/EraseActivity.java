/*
 * Erases parts of the session's main image by finger and hands the result back to the caller.
 * EraseView draws on a private copy of that image, so the session bitmap changes only when OK
 * stores the copy; back returns RESULT_CANCELED and leaves it as it was. Each touch point is
 * mapped from view space into bitmap space with the inverse of the same fit-center matrix onDraw
 * uses, so strokes land where they appear on screen.
 */
package com.altaza.manphotosuiteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaza.manphotosuiteditor.util.BitmapManager;

/**
 * Finger strokes over the session image make what they touch transparent; Done puts the result in
 * the session and returns RESULT_OK.
 */
public class EraseActivity extends ParentActivity {

    private ImageView icImgBack, imgOk;
    private EraseView eraseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erase_activity);
        initUI();
        initClickEvents();
    }

    @Override
    public void initUI() {
        icImgBack = (ImageView) findViewById(R.id.ic_img_back);
        imgOk = (ImageView) findViewById(R.id.img_ok);
        eraseView = new EraseView(this, session.getBitmapMainImage());
        ((FrameLayout) findViewById(R.id.frameImage)).addView(eraseView);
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
                session.setBitmapMainImage(eraseView.bitmap);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Draws on a copy of the image with a clearing brush of 40 screen pixels.
     */
    static class EraseView extends View {
        private static final float BRUSH_SIZE = 40;
        final Bitmap bitmap;
        private final Canvas bitmapCanvas;
        private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;

        EraseView(Context context, Bitmap image) {
            super(context);
            // The copy must be mutable to back a Canvas, and ARGB_8888 gives it an alpha channel
            // that the clearing brush can write transparency into.
            bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
            bitmapCanvas = new Canvas(bitmap);
            // CLEAR makes every pixel the stroke covers fully transparent instead of painting a
            // color.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, BitmapManager.fitCenter(bitmap, getWidth(), getHeight()), null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The matrix is rebuilt on each event from the current view size, so it always matches
            // the one onDraw last used.
            Matrix matrix = BitmapManager.fitCenter(bitmap, getWidth(), getHeight());
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            // Resetting the last point on ACTION_DOWN makes the first segment zero length, a round
            // dot, rather than a line from the previous stroke's end.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = point[0];
                lastY = point[1];
            }
            // mapRadius turns 40 screen pixels into bitmap pixels: if the fit matrix scales by
            // 0.5, the inverse gives a width of 80.
            erasePaint.setStrokeWidth(inverse.mapRadius(BRUSH_SIZE));
            bitmapCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
            lastX = point[0];
            lastY = point[1];
            invalidate();
            // Returning true claims the gesture, so the MOVE events that extend the stroke keep
            // arriving.
            return true;
        }
    }
}
