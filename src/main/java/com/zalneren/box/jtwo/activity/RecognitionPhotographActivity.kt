/*
 * Camera capture screen: once camera and storage permissions are granted, a camera view is built
 * inside fl_camera and kept in mCameraView2, which stays null until then. A shutter press disables
 * the button and asks the engine for a picture. The listener saves the bitmap as a JPG on a worker
 * thread, then re-enables the shutter and opens DistinguishActivity with type 1 and the saved
 * path. Importing from the gallery hands a picked picture to the same screen in the same way.
 */
package com.zalneren.box.jtwo.activity

import android.content.Intent
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSnapHelper
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MyPermissionsUtils
import com.zero.magicshow.common.iface.TakePhotoListener
import com.zero.magicshow.core.widget.MagicCameraView2
import kotlinx.android.synthetic.main.activity_recognition_photograph.*
import kotlin.concurrent.thread

/**
 *<p> 图片拍摄
 */
class RecognitionPhotographActivity : AdActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_recognition_photograph
    }

    override fun init() {
        qib_flash.setOnClickListener {
            // switchFlash's return value becomes the selected state; with no camera view yet, the
            // state falls back to false, so the icon shows off.
            qib_flash.isSelected = mCameraView2?.cameraEngine2?.switchFlash(!qib_flash.isSelected) ?: false
            if (qib_flash.isSelected) {
                qib_flash.setImageResource(R.mipmap.ic_photograph_flash)
            } else {
                qib_flash.setImageResource(R.mipmap.ic_photograph_flash_f)
            }
        }

        qib_switch.setOnClickListener {
            // The flash indicator is forced off here without calling switchFlash.
            qib_flash.isSelected = false
            qib_flash.setImageResource(R.mipmap.ic_photograph_flash_f)
            mCameraView2?.switchCamera()
        }

        qib_photograph.setOnClickListener {
            // Only the take-photo listener sets this back to clickable, which blocks repeated
            // captures while a save is running.
            qib_photograph.isClickable = false
            mCameraView2?.cameraEngine2?.takePicture()
        }

        qtv_exit.setOnClickListener {
            finish()
        }

        val pickerMedia = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                val intent = Intent(activity, DistinguishActivity::class.java)
                intent.putExtra("type", 1)
                // Only the first picked item's path is passed on.
                intent.putExtra("PicturePath", result.resultData[0].path)
                startActivity(intent)
            }
        }
        qtv_import.setOnClickListener {
            pickerMedia.launch(PickerMediaParameter()
                    .picture())
        }

        LinearSnapHelper().attachToRecyclerView(recycler_photograph)

        showSecondPageAd_TwoBanner(bannerView, bannerView2)

        // The camera is built only when both permissions are held; turnSystemPermissionBack
        // repeats the check on return from the system permission screen.
        MyPermissionsUtils.requestPermissionsTurn(this, MyPermissionsUtils.HavePermissionListener {
            initCamera()
        }, Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
    }

    private var mCameraView2: MagicCameraView2? = null

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Permission.CAMERA,
                        Permission.MANAGE_EXTERNAL_STORAGE)) {
            initCamera()
        }
    }

    private fun initCamera() {
        fl_camera.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mCameraView2?.let {
                    camera_focus_view.setTouchFoucusRect(event.x, event.y)
                    mCameraView2?.cameraEngine2?.clickFocus(event.x, event.y) {
                        camera_focus_view.disDrawTouchFocusRect()
                    }
                }
            }
            // Returning false leaves the touch unconsumed; the focus rectangle is drawn on touch
            // and cleared from clickFocus's callback.
            false
        }
        fl_camera.post {
            // Clearing first stops a second camera view being stacked when initCamera runs again
            // from turnSystemPermissionBack.
            fl_camera.removeAllViews()
            mCameraView2 = MagicCameraView2(mContext)
            mCameraView2?.setZOrderOnTop(false)
            // 1.3333334f is 4/3 as a float.
            mCameraView2?.setRatio(1.3333334f)
            mCameraView2?.setTakePhotoListener(TakePhotoListener { bitmap ->
                qib_flash.isSelected = false
                qib_flash.setImageResource(R.mipmap.ic_photograph_flash_f)
                // The JPG is written off the UI thread; view changes and navigation go back
                // through runOnUiThread.
                thread {
                    val picturePath = ImageUtils.saveBitmapJPG(mContext, bitmap)
                    runOnUiThread {
                        qib_photograph.isClickable = true
                        val intent = Intent(activity, DistinguishActivity::class.java)
                        intent.putExtra("type", 1)
                        intent.putExtra("PicturePath", picturePath)
                        startActivity(intent)
                    }
                }
            })
            fl_camera.addView(mCameraView2)
        }
    }

}
