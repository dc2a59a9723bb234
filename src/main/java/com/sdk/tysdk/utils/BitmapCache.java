/*
 * Keeps downloaded images as PNG files in a "tysdk_images" folder under the app's cache directory,
 * one file per URL, named by the URL's MD5. AppUtils.getBitmap4UrlCon writes here, and
 * getBitmapFromLocal reads the image back, giving null on any miss.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Images in the app's cache folder, by URL.
 */
public class BitmapCache {

    public Bitmap getBitmapFromLocal(String url, Context context) {
        File file = file(url, context);
        // Null when the URL or context is null, the file is absent, or its contents cannot be
        // decoded.
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void saveBitmapToLocal(String url, Bitmap bitmap, Context context) {
        File file = file(url, context);
        if (file == null || bitmap == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try {
            // written whole under a name of its own, then renamed, so a reader never sees half a file
            File part = File.createTempFile(file.getName(), ".part", file.getParentFile());
            try (FileOutputStream out = new FileOutputStream(part)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // If the rename fails, the temporary file is removed and any earlier image under that
            // name stays.
            if (!part.renameTo(file)) {
                part.delete();
            }
        } catch (IOException e) {
            Log.w("TYYSDK", "image not cached: " + url, e);
        }
    }

    private static File file(String url, Context context) {
        if (url == null || context == null) {
            return null;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // BigInteger drops leading zeros, so a digest starting with byte 0x0f gives a name
            // shorter than 32 hex digits; names stay distinct because each digest maps to one
            // number.
            return new File(new File(context.getCacheDir(), "tysdk_images"), new BigInteger(1, md5).toString(16));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
