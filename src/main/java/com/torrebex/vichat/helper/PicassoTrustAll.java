package com.torrebex.vichat.helper;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app; its downloads keep the platform's certificate and host name checks.
 */
public class PicassoTrustAll {

    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context).build();
        }
        return instance;
    }
}
