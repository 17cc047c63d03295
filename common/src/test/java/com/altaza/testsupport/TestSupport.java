package com.altaza.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.altaza.stubs.FeedServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import jp.co.cyberagent.android.gpuimage.*;

/** Helpers shared by both apps' tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Connects WIFI, mounts external storage, forgets the FileProvider roots of earlier tests
     * (Robolectric gives each test new folders) and starts the feed server stand-in.
     */
    public static void prepare(String serverName) throws Exception {
        connect(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        startFeedServer(serverName);
    }

    /** WIFI connected or, offline, no network connected. */
    public static void connect(boolean online) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean connected = online && type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo network = ShadowNetworkInfo.newInstance(null, type, 0, true,
                    connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(network, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            connectivity.setNetworkInfo(type, network);
            if (type == ConnectivityManager.TYPE_WIFI) {
                connectivity.setActiveNetworkInfo(connected ? network : null);
            }
        }
    }

    /**
     * Starts the feed server on the port of the app's server address, once a run, on a copy of
     * the sample data that tests may change. The copy's folder is kept in a system property, which
     * every Robolectric sandbox of the run sees.
     */
    private static void startFeedServer(String serverName) throws Exception {
        if (System.getProperty("feed.served") != null) {
            return;
        }
        Path served = Files.createTempDirectory("feed");
        Path data = Paths.get(System.getProperty("feed.dir"));
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, served.resolve(data.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        FeedServer.start(served.toFile(), URI.create(serverName).getPort());
        System.setProperty("feed.served", served.toString());
    }

    /** A file that the feed server serves, such as "ads/" + package. */
    public static File feedFile(String path) {
        return new File(System.getProperty("feed.served"), path);
    }

    /** Writes a PNG of one colour. */
    public static File writeImage(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper while background work (requests, image loads) finishes. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static Object field(Object object, String name) throws Exception {
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /** A finger down and up on the item at the position, as a tap. */
    public static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        touch(list, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag over a view that shows the bitmap fitted and centred, in the bitmap's pixels. */
    public static void drag(View view, Bitmap bitmap, float fromX, float fromY, float toX, float toY) {
        float[] points = {fromX, fromY, toX, toY};
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        fit.mapPoints(points);
        touch(view, MotionEvent.ACTION_DOWN, points[0], points[1]);
        touch(view, MotionEvent.ACTION_MOVE, points[2], points[3]);
        touch(view, MotionEvent.ACTION_UP, points[2], points[3]);
    }

    /** A touch event of several fingers, at x, y pairs. */
    public static void fingers(View view, int action, float... coordinates) {
        int count = coordinates.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = coordinates[2 * i];
            coords[i].y = coordinates[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The items of the list with the id, 0 without an adapter. */
    public static int count(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The class name of the screen the activity started last. */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Each effect tile (ids "eb" and "il" with this suffix), its filter, and if it is adjustable. */
    public static final Object[][] EFFECT_TILES = {
            {"11", GPUImageContrastFilter.class, true}, {"12", GPUImageSepiaFilter.class, false},
            {"13", GPUImagePosterizeFilter.class, false}, {"14", GPUImageGammaFilter.class, true},
            {"15", GPUImageBrightnessFilter.class, true}, {"16", GPUImageSaturationFilter.class, true},
            {"17", GPUImageHighlightShadowFilter.class, true}, {"18", GPUImageMonochromeFilter.class, true},
            {"21", GPUImageHueFilter.class, true}, {"22", GPUImageRGBFilter.class, true},
            {"23", GPUImageExposureFilter.class, true}, {"24", GPUImageWhiteBalanceFilter.class, true},
            {"25", GPUImageToonFilter.class, false}, {"26", GPUImageHazeFilter.class, false},
            {"27", GPUImageWeakPixelInclusionFilter.class, false}, {"28", GPUImageColorBalanceFilter.class, false},
            {"29", GPUImageLevelsFilter.class, true}, {"210", GPUImageBilateralFilter.class, false},
            {"211", GPUImageVignetteFilter.class, true}, {"31", GPUImagePixelationFilter.class, false},
            {"32", GPUImageSharpenFilter.class, true}, {"33", GPUImageSobelEdgeDetection.class, false},
            {"34", GPUImage3x3ConvolutionFilter.class, false}, {"35", GPUImageEmbossFilter.class, false},
            {"36", GPUImageSwirlFilter.class, false}, {"37", GPUImageSphereRefractionFilter.class, false},
            {"38", GPUImageNonMaximumSuppressionFilter.class, false}, {"39", GPUImageLaplacianFilter.class, false},
            {"310", GPUImageGlassSphereFilter.class, false}, {"311", GPUImageBulgeDistortionFilter.class, false},
            {"41", GPUImageCrosshatchFilter.class, false}};

    public static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
