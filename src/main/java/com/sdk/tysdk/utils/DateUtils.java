package com.sdk.tysdk.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The API server's times.
 */
public class DateUtils {

    /** A time as the API server writes it ("2030-01-31 23:59:59"); null if it is not one. */
    public static Date parse(String time) {
        try {
            // The format is lenient, so "2030-01-32 00:00:00" rolls into February instead of
            // failing. A null time throws NullPointerException, which is not caught. The time is
            // read in the device's time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            Log.w("TYYSDK", "not a time: " + time);
            return null;
        }
    }
}
