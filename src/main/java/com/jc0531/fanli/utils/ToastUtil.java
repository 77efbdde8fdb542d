/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.jc0531.fanli.utils;

import android.widget.Toast;

import com.jc0531.fanli.FanliApplication;

public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(FanliApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
