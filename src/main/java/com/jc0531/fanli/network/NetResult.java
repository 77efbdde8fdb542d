/*
 * Gives callers a single check per reply and shows a toast whenever it returns false.
 */
package com.jc0531.fanli.network;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;

import java.io.IOException;

/**
 * true when the request went through and the reply's "success" is "1"; otherwise toasts why.
 */
public class NetResult {

    public static boolean isSuccess(Context context, boolean success, String object, VolleyError error) {
        if (!success) {
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        // e.g. {"success":"0","msg":"..."} toasts msg and returns false; a missing success key
        // also counts as failure.
        JSONObject json = JSONObject.parseObject(object);
        if ("1".equals(json.getString("success"))) {
            return true;
        }
        Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean isSuccess3(Context context, boolean success, String object, IOException error) {
        // isSuccess never reads the error, so passing null loses nothing; only the success flag
        // and the reply decide.
        return isSuccess(context, success, object, null);
    }
}
