/*
 * Thin wrappers over android.util.Log; the one-argument i uses the fixed tag "fanli", the others
 * take a tag.
 */
package com.jc0531.fanli.utils;

import android.util.Log;

public class L {
    private static final String TAG = "fanli";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
