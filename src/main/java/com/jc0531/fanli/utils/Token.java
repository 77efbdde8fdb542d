/*
 * Reads the login token that LoginActivity stores under "token"; any non-empty value counts as
 * logged in, and a missing one defaults to empty.
 */
package com.jc0531.fanli.utils;

import android.content.Context;

import com.jc0531.fanli.FanliApplication;

public class Token {

    public static String getToken(Context context) {
        return SPUtils.getPrefString(context, "token", "");
    }

    public static boolean isLogin() {
        return !getToken(FanliApplication.getContext()).equals("");
    }
}
