package com.jc0531.fanli.utils;

import java.nio.charset.StandardCharsets;

public class ChangToUtf8 {

    /** the text passed through UTF-8 (characters UTF-8 can't hold become '?') */
    public static String getUTF8XMLString(String xml) {
        return new String(xml.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
