/*
 * Three helpers each load one Lato style from the assets fonts folder through
 * Typeface.createFromAsset, using the given context's AssetManager; the class holds no state.
 */
package com.torrebex.vichat.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

    public FontHelper() {
    }

    public static Typeface fontRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets()
                , "fonts/Lato-Regular.ttf");
    }

    public static Typeface fontItalic(Context context) {
        return Typeface.createFromAsset(context.getAssets()
                , "fonts/Lato-Italic.ttf");
    }

    public static Typeface fontBoldItalic(Context context) {
        return Typeface.createFromAsset(context.getAssets()
                , "fonts/Lato-BoldItalic.ttf");
    }
}
