package com.torrebex.vichat.helper;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's one Picasso, the same the lists load through; its downloads keep the platform's
 * certificate and host name checks.
 */
public class PicassoTrustAll {

    public static Picasso getInstance(Context context) {
        return Picasso.with(context);
    }
}
