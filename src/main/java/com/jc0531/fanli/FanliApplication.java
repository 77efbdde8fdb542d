/*
 * Runs once per process start. It keeps the application context in a static field for code that
 * has no context of its own. It then sends a settings POST with no token (setParams3) and no
 * loading dialog, and copies every returned setting into shared preferences.
 */
package com.jc0531.fanli;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.jc0531.fanli.network.NetAccess;
import com.jc0531.fanli.utils.SPUtils;

import java.util.HashMap;

public class FanliApplication extends Application implements NetAccess.NetAccessListener {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the request, so getContext is non-null for anything that runs after onCreate.
        context = getApplicationContext();
        //基础设置
        new NetAccess(this).setParams3(new HashMap<String, String>()).showDialog(false)
                .byPost("https://api.example/?mod=appapi&act=appset&ctrl=getset", this);
    }

    @Override
    public void onAccessComplete(boolean success, String object, VolleyError error, String flag) {
        //启动时不提示
        JSONObject json = success ? JSONObject.parseObject(object) : null;
        if (json != null && "1".equals(json.getString("success"))) {
            JSONObject data = json.getJSONObject("data");
            for (String key : data.keySet()) {
                // Each value goes through getString, so numbers are stored as text; e.g. data
                // {"a":1} saves key a as "1".
                SPUtils.setPrefString(this, key, data.getString(key));
            }
        }
    }
}
