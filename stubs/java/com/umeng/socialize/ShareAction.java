// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** Hands text, title, link and image url to the system share sheet. */
public class ShareAction {
    private Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String title;
    private String url;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /**
     * Unlike Umeng, which shares straight to the set platform and calls onResult once that
     * succeeds, this stub opens the system chooser and calls onResult at once.
     */
    public void share() {
        StringBuilder body = new StringBuilder();
        for (String s : new String[]{text, url, image == null ? null : image.url}) {
            if (s != null) {
                body.append(body.length() > 0 ? "\n" : "").append(s);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(intent, title));
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
