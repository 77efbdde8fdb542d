/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on, titled "详情" until the
 * page reports a non-empty title of its own. ActivityJump.toWebActivity is one caller that
 * supplies the extra.
 */
package com.jc0531.fanli.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jc0531.fanli.R;
import com.jc0531.fanli.dao.BaseActivity;
import com.jc0531.fanli.network.MQuery;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private MQuery mq;
    private WebView webView;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initData() {
        mq = new MQuery(this);
        mq.id(R.id.back).clicked(this);
        mq.id(R.id.tv_title).text("详情");
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped so the current title stays.
                if (!TextUtils.isEmpty(title)) {
                    mq.id(R.id.tv_title).text(title);
                }
            }
        });
    }

    @Override
    public void initView() {
        // webView is created in initData, so initData must run before this.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
