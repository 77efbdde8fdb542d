/*
 * Reads and writes strings in one private preferences file named "fanli", shared by every caller.
 */
package com.jc0531.fanli.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("fanli", Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later read
        // already sees the value.
        sp(context).edit().putString(key, value).apply();
    }
}
