/*
 * Gives code without a context the application's resources.
 */
package com.torrebex.vichat.helper.baseutils;

import android.content.res.Resources;

import com.torrebex.vichat.MainApplication;

public class ApplicationHelper {

    public static Resources getResources() {
        return MainApplication.get().getResources();
    }
}
