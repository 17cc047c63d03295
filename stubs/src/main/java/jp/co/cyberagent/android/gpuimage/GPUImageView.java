/*
 * Stand-in for GPUImage 1.x's GPUImageView. There is no GL renderer here: the view shows the
 * image it is given, keeps the filter it is given, and saveToPictures writes the image as a JPEG
 * to <external storage>/<folder>/<name>, then reports its Uri on the main thread.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GPUImageView extends ImageView {
    private Bitmap image;
    private GPUImageFilter filter;

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view scales the image to fit, which keeps its ratio already.
     */
    public void setRatio(float ratio) {
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void requestRender() {
        invalidate();
    }

    public void saveToPictures(String folderName, String fileName,
                               final OnPictureSavedListener listener) {
        if (image == null) {
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        final File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPictureSaved(Uri.fromFile(file));
            }
        });
    }
}
