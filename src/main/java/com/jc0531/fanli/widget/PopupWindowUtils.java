/*
 * Wraps a given view in a focusable PopupWindow that closes on touches outside it or on clicks on
 * the view itself.
 */
package com.jc0531.fanli.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup showing view; a tap outside its items closes it.
 */
public class PopupWindowUtils extends PopupWindow {

    public PopupWindowUtils(Activity activity, View view) {
        super(activity);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside reach the window and dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Only clicks on the root view itself dismiss; a child that handles its own clicks keeps
        // them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
