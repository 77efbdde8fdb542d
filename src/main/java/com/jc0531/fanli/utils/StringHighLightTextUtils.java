package com.jc0531.fanli.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringHighLightTextUtils {

    /** colours the first target in text, widened by start chars before it and end chars after it */
    public static SpannableString highlight(String text, String target, String color, int start, int end) {
        SpannableString span = new SpannableString(text);
        int i = text.indexOf(target);
        if (i >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i - start,
                    i + target.length() + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
