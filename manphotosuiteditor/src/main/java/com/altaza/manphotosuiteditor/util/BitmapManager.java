package com.altaza.manphotosuiteditor.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BitmapManager {

    private static final int MAX_SIZE = 1024;

    /**
     * Scales the bitmap down, keeping its ratio, so that neither side is over MAX_SIZE; a smaller
     * bitmap is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= MAX_SIZE && height <= MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_SIZE / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    /**
     * The matrix that draws the bitmap centred and as large as fits in width by height.
     */
    public static Matrix fitCenter(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        return matrix;
    }
}
