// Stand-in for the app's base library (com.jaydenxiao.common): time formatting.
package com.jaydenxiao.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Year to seconds with no separators, usable in file names. */
    public static final String dateFormatYMDHMS_f = "yyyyMMddHHmmss";

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
