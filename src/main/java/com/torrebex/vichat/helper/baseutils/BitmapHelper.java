package com.torrebex.vichat.helper.baseutils;

import android.graphics.Bitmap;

import com.torrebex.vichat.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

    /**
     * Writes the bitmap as a JPEG file in the app's cache folder and returns that file.
     */
    public static File saveBitmap(Bitmap bitmap) throws IOException {
        File file = new File(MainApplication.get().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
