// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI API = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return API;
    }

    /** the system share sheet returns nothing to handle */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
