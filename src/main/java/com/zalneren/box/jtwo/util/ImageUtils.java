package com.zalneren.box.jtwo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.zalneren.box.jtwo.App;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names, media scanning, and saving pictures.
 */
public class ImageUtils {

    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Saves the bitmap as a JPEG under the app's picture folder and returns its path, or null.
     */
    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        String path = App.getContext().getImgPath() + "/IMG_" + getTimeStamp() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        refreshSystemMedia(context, path);
        return path;
    }
}
