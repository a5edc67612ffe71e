/*
 * Opens the asset and hands it to FileUtils.copy, which writes it to destPath; an IOException from
 * either side gives false.
 */
package com.zalneren.box.jtwo.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a file out of the assets.
 */
public class AssetsUtils {

    public static boolean copyFile(Context context, String assetPath, String destPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return FileUtils.copy(in, destPath);
        } catch (IOException e) {
            return false;
        }
    }
}
