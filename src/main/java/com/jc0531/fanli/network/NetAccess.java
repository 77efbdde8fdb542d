/*
 * Sends one form-encoded POST per instance through a Volley queue shared by all instances. Callers
 * chain setters for parameters, a flag and the loading dialog, then call byPost last. The reply is
 * decoded as UTF-8 and handed to the listener together with the flag, so one listener can serve
 * several requests.
 */
package com.jc0531.fanli.network;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jc0531.fanli.R;
import com.jc0531.fanli.utils.Token;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley form POST; the reply or the error reaches the listener on the main thread.
 */
public class NetAccess {
    /**
     * Created lazily on the first byPost from the application context, so the queue outlives any
     * single activity.
     */
    private static RequestQueue queue;
    private Context context;
    private Map<String, String> params;
    private String flag;
    /**
     * Defaults to true, so a dialog is built unless showDialog(false) is called; showing it needs
     * a context that can show windows, such as an activity.
     */
    private boolean showDialog = true;

    public NetAccess(Context context) {
        this.context = context;
    }

    /** adds the saved token */
    public NetAccess setParams2(Map<String, String> map) {
        // The caller's own map gains the token entry.
        map.put("token", Token.getToken(context));
        params = map;
        return this;
    }

    public NetAccess setParams3(Map<String, String> map) {
        params = map;
        return this;
    }

    /**
     * Behaves like setParams3: the map is sent without a token, so callers add one themselves when
     * needed.
     */
    public NetAccess setParams4(Map<String, String> map) {
        return setParams3(map);
    }

    public NetAccess setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public NetAccess showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public void byPost(String url, final NetAccessListener listener) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        final Dialog dialog = showDialog ? new Dialog(context, R.style.LoadingProgressBar) : null;
        if (dialog != null) {
            dialog.setContentView(R.layout.loading);
            dialog.show();
        }
        queue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before the listener runs, on both paths, so it is gone even
                // if the listener throws.
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAccessComplete(true, response, null, flag);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                listener.onAccessComplete(false, null, error, flag);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            //回复按 UTF-8 解码
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Volley's default StringRequest takes the charset from the response headers and
                // falls back to ISO-8859-1; fixing UTF-8 here keeps Chinese text readable whatever
                // the headers say.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        });
    }

    public interface NetAccessListener {
        void onAccessComplete(boolean success, String object, VolleyError error, String flag);
    }
}
