package com.zero.magicshow.common.utils;

import android.content.Context;

/**
 * Stand-in for MagicShow's MagicParams: the application context that the camera uses.
 */
public class MagicParams {
    public static Context context;
}
