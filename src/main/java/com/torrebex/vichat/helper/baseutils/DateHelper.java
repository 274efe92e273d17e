/*
 * Formats dates. now writes zero-padded, fixed-width timestamps, so sorting them as text matches
 * sorting them by time.
 */
package com.torrebex.vichat.helper.baseutils;

import com.torrebex.vichat.helper.DateFormaterHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * The current time in the form every stored timestamp has: "yyyy-MM-dd HH:mm:ss".
     */
    public static String now() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String formatedDateHour(String date) {
        return DateFormaterHelper.formateddate4(date);
    }

    public static String formatedDateDay(String date) {
        return DateFormaterHelper.formateddate5(date);
    }
}
