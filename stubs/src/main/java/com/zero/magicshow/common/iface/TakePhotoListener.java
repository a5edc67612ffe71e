package com.zero.magicshow.common.iface;

import android.graphics.Bitmap;

/**
 * Stand-in for MagicShow's TakePhotoListener: receives the picture taken, on the main thread.
 */
public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
