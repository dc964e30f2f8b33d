/*
 * Decodes Base64 text into a Bitmap, and saves a Bitmap as a PNG on external storage before
 * registering it with the media store and the scanner.
 */
package com.minofen.mylibrary.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Returns null when the decoded bytes are not an image that BitmapFactory can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the picture as name.png under Constant.IMGPATH on external storage and adds it to the
     * gallery. Returns the file, or null when it could not be written.
     */
    public static File saveBitmap(Bitmap bitmap, String name, Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), Constant.IMGPATH);
        File file = new File(dir, name + ".png");
        // The directory is created before the stream opens, because FileOutputStream fails when
        // the parent folder is missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns here, before the gallery insert and the scan broadcast.
            return null;
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
