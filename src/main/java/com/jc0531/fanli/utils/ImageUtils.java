/*
 * Loads images from URLs with Glide, either into an ImageView, into one with placeholder and error
 * drawables, or as a view's background.
 */
package com.jc0531.fanli.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageUtils {

    public static void setImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadImageViewLoding(Context context, String url, ImageView view, int placeholder, int error) {
        // placeholder shows while loading; error replaces it if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    /** the image becomes the view's background */
    public static void loadLayoutBg(Context context, String url, final View view) {
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // Runs when the load finishes, so the background changes some time after
                // loadLayoutBg has returned.
                view.setBackground(resource);
            }
        });
    }
}
