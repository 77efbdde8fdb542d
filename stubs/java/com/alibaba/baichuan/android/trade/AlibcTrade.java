// Stand-in for the Alibaba trade SDK, which cannot be had here.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public class AlibcTrade {

    /** Opens the page in the given WebView; no trade is ever reported to the callback. */
    public static void show(Activity activity, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                            AlibcPage page, AlibcShowParams showParams, Object taokeParams, Map<String, String> exParams,
                            AlibcTradeCallback callback) {
        webView.loadUrl(page.url);
    }
}
