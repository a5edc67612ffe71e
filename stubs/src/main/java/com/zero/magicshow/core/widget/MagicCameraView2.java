package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceView;

import com.zero.magicshow.common.iface.TakePhotoListener;

/**
 * Stand-in for MagicShow's camera view (a camera is a device, not rebuilt): a SurfaceView whose
 * engine switches the flash and the camera, focuses, and hands the listener a Bitmap of the
 * preview area, which shows no camera image here.
 */
public class MagicCameraView2 extends SurfaceView {
    private final CameraEngine2 mEngine = new CameraEngine2();
    private TakePhotoListener mListener;
    private float mRatio = 4f / 3f;
    private boolean mFrontCamera;

    public MagicCameraView2(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        mListener = listener;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        mEngine.flashOn = false;
    }

    public CameraEngine2 getCameraEngine2() {
        return mEngine;
    }

    /** What the focus callback runs once focusing is done. */
    public interface FocusCallback {
        void onFocus();
    }

    public class CameraEngine2 {
        boolean flashOn;

        /** The front camera has no flash. */
        public boolean switchFlash(boolean on) {
            flashOn = on && !mFrontCamera;
            return flashOn;
        }

        public void takePicture() {
            int width = Math.max(getWidth(), 1);
            int height = Math.max(getHeight(), Math.round(width * mRatio));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(mFrontCamera ? Color.DKGRAY : Color.GRAY);
            post(() -> {
                if (mListener != null) mListener.onTakePhoto(bitmap);
            });
        }

        public void clickFocus(float x, float y, FocusCallback callback) {
            postDelayed(callback::onFocus, 300);
        }
    }
}
