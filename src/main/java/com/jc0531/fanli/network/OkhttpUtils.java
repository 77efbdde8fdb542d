/*
 * Sends one form-encoded POST per instance through an OkHttp client shared by all instances.
 * setParams2 must be called before byPost, whose loop reads the params. The outcome is posted to
 * the main thread before the listener sees it, and the flag argument is always null.
 */
package com.jc0531.fanli.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jc0531.fanli.utils.Token;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp form POST; the result reaches the listener on the main thread.
 */
public class OkhttpUtils {
    private static OkHttpClient client = new OkHttpClient();
    private Context context;
    private Map<String, String> params;

    public OkhttpUtils(Context context) {
        this.context = context;
    }

    /** adds the saved token */
    public OkhttpUtils setParams2(Map<String, String> map) {
        map.put("token", Token.getToken(context));
        params = map;
        return this;
    }

    public void byPost(String url, final OkhttpListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, false, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // success is true only for an HTTP 2xx status; the body is read either way and
                // passed along.
                deliver(listener, response.isSuccessful(), response.body().string(), null);
            }
        });
    }

    private void deliver(final OkhttpListener listener, final boolean success, final String object, final IOException error) {
        // OkHttp runs callbacks on its own worker threads, so the result is re-posted to the main
        // looper before listeners touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAccessComplete(success, object, error, null);
            }
        });
    }

    public interface OkhttpListener {
        void onAccessComplete(boolean success, String object, IOException error, String flag);
    }
}
