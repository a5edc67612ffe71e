package com.zalneren.box.jtwo.util.baidu;

import android.util.Base64;

/**
 * Base64 of a picture for the OCR API.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
