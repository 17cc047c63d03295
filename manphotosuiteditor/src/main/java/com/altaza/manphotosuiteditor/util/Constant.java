/*
 * Shared constants: the feed and image addresses built from one server base, the request codes of
 * the picture flow, keys for extras and the album folder, and the kinds of beauty effect.
 */
package com.altaza.manphotosuiteditor.util;

/**
 * Web service addresses, request codes and keys shared by the screens. The server address is a
 * setting: the system property "server.name" overrides the default.
 */
public class Constant {

    public static final String SERVER_NAME = System.getProperty("server.name", "http://localhost:8765/");
    /**
     * Each address is the base with a folder name appended, so an overriding base must end in a
     * slash.
     */
    public static final String ADS_URL = SERVER_NAME + "ads/";
    public static final String ADS_IMAGE_URL = SERVER_NAME + "images/";
    public static final String STICKER_URL = SERVER_NAME + "templates/";
    public static final String SUIT_IMAGE_URL = SERVER_NAME + "suits/";

    public static final String APPID = "102";
    public static final String APP_PHOTO_ALBUM = "ManPhotoSuitEditor";
    public static final String KEY_IMAGE_PATH = "image_path";

    /**
     * The values must stay distinct so the result of each started screen can be told apart; the
     * flow runs from gallery or camera to crop, then erase, then the suit frame, as PipelineTest
     * follows it.
     */
    public static final int PICK_IMAGE_REQUEST = 1;
    public static final int CAMERA_REQUEST = 2;
    public static final int PICK_IMAGE_CROP = 3;
    public static final int PICK_IMAGE_ERASE = 4;
    public static final int PICK_IMAGE_FRAME = 5;
    public static final int MORE_SUIT_REQUEST = 6;

    public enum BeautyType {
        CONTRAST, SEPIA, POSTERIZE, GAMMA, BRIGHTNESS, SATURATION, HIGHLIGHT_SHADOW, MONOCHROME,
        HUE, RGB, EXPOSURE, WHITE_BALANCE, TOON, HAZE, WEAK_PIXEL_INCLUSION, COLOR_BALANCE,
        LEVELS_FILTER_MIN, BILATERAL_BLUR, VIGNETTE
    }
}
