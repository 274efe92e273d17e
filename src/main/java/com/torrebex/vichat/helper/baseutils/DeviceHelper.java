/*
 * Converts dp to pixels and reads the device's ANDROID_ID.
 */
package com.torrebex.vichat.helper.baseutils;

import android.provider.Settings;

import com.torrebex.vichat.MainApplication;

public class DeviceHelper {

    public static int dpToPx(int dp) {
        // For example, density 2.0 and 16 dp give 32 px, and density 1.5 and 3 dp give 4.5, which
        // rounds to 5.
        return Math.round(dp * ApplicationHelper.getResources().getDisplayMetrics().density);
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(MainApplication.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
