/*
 * Writes info lines to Logcat under one fixed tag.
 */
package com.torrebex.vichat.helper.baseutils;

import android.util.Log;

public class LoggerHelper {

    public static void info(String message) {
        Log.i("Vichat", message);
    }
}
