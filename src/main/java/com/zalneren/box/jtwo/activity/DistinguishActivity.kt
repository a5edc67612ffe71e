/*
 * Shows a work's detail screen: either an image whose text is extracted by OCR, or text passed in
 * by the caller, inside an editable box whose contents can be copied or shared. init reads the
 * intent and fills the views. For an image it also calls distinguish, which reads and
 * Base64-encodes the file on a worker thread and then starts the OCR call on the UI thread. The
 * OCR result lands in the same box that the copy and share buttons read. canVerticalScroll decides
 * whether the box should keep touch events away from its scrolling parent.
 */
package com.zalneren.box.jtwo.activity

import android.view.MotionEvent
import android.widget.Toast
import com.bumptech.glide.Glide
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.ad.AdConfig
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.baidu.Base64Util
import com.zalneren.box.jtwo.util.baidu.Callback
import com.zalneren.box.jtwo.util.baidu.OcrUtils
import kotlinx.android.synthetic.main.activity_distinguish.*
import kotlin.concurrent.thread

class DistinguishActivity : AdActivity() {

    /**
     * Image file to recognise; it is set only when the intent type is 1 and stays null otherwise.
     */
    private var path: String? = null
    /**
     * Text handed in by the caller; it stays null for type 1, so the box starts empty until OCR
     * fills it.
     */
    private var content: String? = null

    override fun init() {
        topBar.setTitle("作品详情")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // Type 1 means an image path is supplied; any other value, including the default 0 when
        // the extra is absent, means ready-made text is supplied.
        val type = intent.getIntExtra("type", 0)
        if (type == 1) {
            path = intent.getStringExtra("PicturePath")
            if (path.isNullOrEmpty()) {
                finish()
                return
            }
        } else {
            content = intent.getStringExtra("content")
            // When the text is empty, init stops after the toast without closing the screen, so
            // the ads, the image and the copy and share handlers are not set up.
            if (content.isNullOrEmpty()) {
                Toast.makeText(this, "未识别到内容！", Toast.LENGTH_SHORT).show()
                return
            }
        }
        et_distinguish.setText(content)
        showSecondPageAd_TwoBanner(bannerView, bannerView2)

        Glide.with(this).load(path).into(iv_distinguish)

        // OCR runs only in the image case; in the text case path is null and the box keeps the
        // text it was given.
        path?.let {
            distinguish(it)
        }
        // Returning false leaves the event to the edit box itself. While the box can scroll, the
        // parent is told not to intercept touches until the finger lifts.
        et_distinguish.setOnTouchListener { _, event ->
            if (canVerticalScroll()) {
                //如果是scrollView嵌套了editText， 又要scrollView能够滚动；要加上这一句
                et_distinguish.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    et_distinguish.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
        qib_distinguish_copy.setOnClickListener {
            val content = et_distinguish.text.toString()
            if (content.isEmpty()) {
                showNormalTip(topBar, "无内容可复制")
            } else {
                App.getContext().copyText(content)
            }
        }
        qib_distinguish_share.setOnClickListener {
            val content = et_distinguish.text.toString()
            if (content.isEmpty()) {
                showNormalTip(topBar, "无内容可分享")
            } else {
                FileUtils.shareString(this, content)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_distinguish
    }

    /**
     * Compares the height of the laid-out text with the visible height inside the compound
     * padding. For example, text of 1200 px in 800 px of visible space gives a difference of 400,
     * so scrollY 0 returns true. Text of 600 px gives -200, and 0 is neither above 0 nor below
     * -201, so the result is false.
     */
    private fun canVerticalScroll(): Boolean {
        //滚动的距离
        val scrollY = et_distinguish.scrollY
        //editText内容高度
        val scrollRange = et_distinguish.layout.height
        //editText可见高度
        val scrollExtent =
            et_distinguish.height - et_distinguish.compoundPaddingTop - et_distinguish.compoundPaddingBottom
        //editText内容高度超过可见高度量
        val scrollDifference = scrollRange - scrollExtent
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1
    }

    private fun distinguish(path: String) {
        // Extraction goes ahead only when the ad app id is "1" or ads are disabled; otherwise it
        // returns before any loading indicator is shown.
        if ("1" != AdConfig.getAdAppId() && !AdConfig.adDisable) {
            return
        }
        showLoading("正在提取...")
        // File reading and Base64 encoding run off the main thread; views are touched only inside
        // runOnUiThread.
        thread {
            val bytes = FileUtils.readFileByBytes(path)
            if (bytes == null) {
                runOnUiThread { showErrorTip(topBar, "文件错误") }
                return@thread
            }
            val imgStr = Base64Util.encode(bytes)
            runOnUiThread {
                // Both callbacks hide the loading indicator shown before the thread started; an
                // empty result keeps whatever text the box already had.
                OcrUtils.accurateBasic(this, imgStr, object : Callback {
                    override fun onSuccess(result: String) {
                        hideLoading()
                        if (result.isEmpty()) {
                            showNormalTip(topBar, "未识别到内容")
                        } else {
                            et_distinguish.setText(result)
                        }
                    }

                    override fun onFail(msg: String) {
                        hideLoading()
                        showErrorTip(topBar, msg)
                    }
                })
            }
        }
    }

}
