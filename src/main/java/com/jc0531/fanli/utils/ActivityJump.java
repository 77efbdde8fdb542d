/*
 * Opens WebActivity with the given url under the "url" extra, which WebActivity.initView loads.
 */
package com.jc0531.fanli.utils;

import android.content.Context;
import android.content.Intent;

import com.jc0531.fanli.ui.WebActivity;

public class ActivityJump {

    public static void toWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
