package com.sdk.tysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Seconds since 1970, as text, to its day: 1600000000 is 2020-09-13. */
    public static String getTimes(String seconds) {
        // The day is taken in the device's time zone; the locale fixes only the digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The multiply is done in long, so there is no overflow. Text that is not a number throws
        // NumberFormatException.
        return format.format(new Date(Long.parseLong(seconds) * 1000));
    }
}
