/*
 * Formats a Unix timestamp given in seconds as a calendar date.
 */
package com.jc0531.fanli.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetStrTime {

    /** unix seconds -> yyyy-MM-dd */
    public static String getStrTimeYMD(String time) {
        // Times 1000 gives milliseconds, e.g. "1500000000" becomes 1500000000000; the date uses
        // the default time zone, and non-numeric input throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time) * 1000));
    }
}
