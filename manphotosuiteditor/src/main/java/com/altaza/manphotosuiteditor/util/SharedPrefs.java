package com.altaza.manphotosuiteditor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and reads the cached feeds; a key that was never saved reads as "".
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
