/*
 * Records microphone audio to a WAV file, sends the saved file's bytes to a cloud file recognizer,
 * and shows the returned text in an editable field that can be copied, saved or shared. Tapping
 * the record button first shows a video ad; when the ad closes, permissions are requested and
 * record() either starts a new recording or stops the running one. The recorder's status listener
 * drives the shared state: startRecord gates a once-per-second timer on the main handler, and a
 * successful save starts toText() unless isReset is set. Results come back asynchronously through
 * recognizeResult, which fills the text field or shows an error.
 */
package com.zalneren.box.jtwo.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.zalneren.box.jtwo.util.MediaUtils
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.ad.AdConfig
import com.zalneren.box.jtwo.entity.MyWorksModel
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MyPermissionsUtils
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType
import com.tencent.cloud.qcloudasrsdk.models.QCloudCommonParams
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener
import java.io.FileInputStream
import tech.oom.idealrecorder.IdealRecorder
import tech.oom.idealrecorder.IdealRecorder.RecordConfig
import tech.oom.idealrecorder.StatusListener

class LuyinActivity : AdActivity(), QCloudFileRecognizerListener {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ticks on whole seconds of uptime and reposts itself only while startRecord is true; once it
     * is false the next run clears startTime and stops, so a later recording starts counting from
     * zero again.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val uptime = SystemClock.uptimeMillis()
            // Rounds up to the next full second, e.g. uptime 12345 gives next 13000, so the
            // display changes on second boundaries rather than drifting.
            val next = uptime - uptime % 1000 + 1000
            if (startRecord) {
                handler.postAtTime(this, next)
                // Zero marks "no start yet", so the first tick of a recording records its own
                // uptime as the start.
                if (startTime == 0L) {
                    startTime = uptime
                }
                // Example: elapsed 3725000 ms gives time 3725, so s = 5, m = 2, h = 1 and the
                // label shows "01:02:05".
                val elapsed = uptime - startTime
                val time = elapsed / 1000
                val s = time % 60
                val m = time / 60 % 60
                val h = time / 60 / 60
                val duration = String.format("%02d:%02d:%02d", h, m, s)
                findViewById<TextView>(R.id.tv_sound_record_duration).setText(duration)
            } else {
                startTime = 0
            }
        }
    }
    /**
     * Set by onDestroy and cleared before each new recording; while true, a saved file is not sent
     * for recognition and incoming results do not touch the text field.
     */
    var isReset: Boolean = false

    //录音开始时间
    private var startTime = 0L

    //是否开始录音
    private var startRecord = false
    private lateinit var idealRecorder: IdealRecorder
    private lateinit var recordConfig: RecordConfig
    private var savePath: String? = null

    //0 未录音 1 录音失败 2 录音成功
    private var recordSuccess = 0
    /**
     * Starts true and is overwritten by the permission callback in getPermission, so record()
     * relies on the default until that request answers.
     */
    private var havePermission = true

    override fun getContentViewId(): Int {
        return R.layout.fragment_sound_record
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("语音转文字")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        idealRecorder = IdealRecorder.getInstance()
        // Mono 16-bit PCM at 22050 Hz from the microphone; the same config object is reused for
        // every recording.
        recordConfig = RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        getPermission()

        // Recording is reached only through the ad flow: adCloseCallBack runs after the ad and
        // calls record().
        findViewById<ImageView>(R.id.ib_sound_record).setOnClickListener {
            showVideoAd()
        }
        findViewById<QMUIAlphaTextView>(R.id.copy).setOnClickListener { fuzhiText() }
        findViewById<QMUIAlphaTextView>(R.id.save).setOnClickListener {
            val editText = findViewById<EditText>(R.id.ed_to_text)
            val text = editText.text.toString()
            if (text.isEmpty()) {
                Toast.makeText(mContext, "无内容可保存！", Toast.LENGTH_SHORT).show()
            } else {
                val myWorksModel = MyWorksModel()
                myWorksModel.setContent(text)
                // The model's own save() handles persistence; only the non-empty check happens
                // here.
                myWorksModel.save()
                Toast.makeText(mContext, "保存完成", Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.share).setOnClickListener {
            val editText = findViewById<EditText>(R.id.ed_to_text)
            val text = editText.text.toString()
            if (text.isEmpty()) {
                Toast.makeText(mContext, "无内容分享！", Toast.LENGTH_SHORT).show()
            } else {
                FileUtils.shareString(mContext, text)
            }
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting to the button queues the permission request on the main thread after the
        // ad-close callback has returned.
        findViewById<ImageView>(R.id.ib_sound_record).post {
            MyPermissionsUtils.requestPermissionsTurn(
                activity,
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        // Cleared before recording so the file saved by this session is passed on
                        // to toText().
                        isReset = false
                        record()
                    }
                },
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }
    }

    private fun fuzhiText() {
        val editText = findViewById<EditText>(R.id.ed_to_text)
        val text = editText.text
        // The safe call and == true treat a null Editable the same as an empty one.
        if (text?.isNotEmpty() == true) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", text))
            Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "没有可以复制的内容！", Toast.LENGTH_SHORT).show()
        }
    }

    private fun getPermission() {
        XXPermissions.with(this)
                    .permission(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String?>,
                            allGranted: Boolean
                        ) {
                            // Any permission left ungranted marks recording unusable; record()
                            // then shows a dialog instead of starting.
                            if (allGranted) {
                                havePermission = true
                            } else {
                                havePermission = false
                                Toast.makeText(activity, "获取权限失败，录音无法使用！", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    })
    }

    /**
     * Acts as a toggle: a second call while recording stops the recorder, and the stop result
     * arrives later through the status listener rather than here.
     */
    fun record() {
        if (!havePermission) {
            QMUIDialog.MessageDialogBuilder(activity).setMessage("您未授予相关权限，录音无法使用！")
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                        dialog!!.dismiss()
                    }
                }).show()
            return
        }
        if (startRecord) {//点击则停止录制
            idealRecorder.stop()
            return
        }
        // Each recording gets a new timestamped file under the app's audio directory, and savePath
        // keeps it for the save callbacks and for toText().
        savePath = App.getContext().audioPath + "/record_" + ImageUtils.getTimeStamp() + ".wav"
        idealRecorder.setRecordFilePath(savePath)
        idealRecorder
            .setRecordConfig(recordConfig)
            .setMaxRecordTime(Int.MAX_VALUE)
            .setVolumeInterval(200)
        idealRecorder.setStatusListener(getStatusListener())
        idealRecorder.start()
    }

    private fun getStatusListener(): StatusListener? {
        return object : StatusListener {
            /**
             * The timer starts only once the recorder reports it has begun, so the shown duration
             * lags the real recording slightly.
             */
            override fun onStartRecording() {
                startRecord = true
                //设置计时器开始计时,实质此时录音已经开始，这只是为了更新ui
                //开始计时
                handler.post(runnable)
                findViewById<ImageView>(R.id.ib_sound_record)
                    .setImageResource(R.mipmap.ic_sound_record_pause)
            }

            override fun onStopRecording() {
                //停止计时
                findViewById<ImageView>(R.id.ib_sound_record)
                    .setImageResource(R.mipmap.ic_sound_record_start)
                // Clearing the flag is what stops the timer: its next tick sees false and does not
                // repost.
                startRecord = false
            }

            override fun onFileSaveFailed(error: String?) {
                recordSuccess = 1//录音保存失败
                // Both the media entry and the file at savePath are removed so a failed recording
                // leaves nothing behind.
                MediaUtils.deleteAudio(activity, savePath)
                FileUtils.delFile(savePath)
                Toast.makeText(activity, "录音保存失败！", Toast.LENGTH_SHORT).show()
            }

            override fun onFileSaveSuccess(fileUri: String?) {
                recordSuccess = 2//录音保存成功
                // Registers the new WAV with system media before recognition starts.
                ImageUtils.refreshSystemMedia(activity, savePath)
                if (!isReset) {
                    toText()
                }
                Log.d("TAG", "onFileSaveSuccess: $savePath")
            }
        }
    }

    private fun sure() {
        if (recordSuccess != 1) {
            QMUIDialog.MessageDialogBuilder(activity).setMessage("录音未开始或结束！")
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                        dialog!!.dismiss()
                    }
                }).show()
        } else {
            QMUIDialog.MessageDialogBuilder(activity).setMessage("录音保存失败，无法进行确认操作！")
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                        dialog!!.dismiss()
                    }
                }).show()
        }
    }

    private fun toText() {
        // Recognition runs only when the ad app id is "1" or ads are disabled; otherwise a saved
        // recording is kept but no text is produced and no loading indicator appears.
        if (AdConfig.getAdAppId() == "1" || AdConfig.adDisable) {
            showLoading("")
            val qCloudRecognizer = QCloudFileRecognizer(
                "YOUR_APP_ID",
                "YOUR_SECRET_ID",
                "YOUR_SECRET_KEY"
            )
            qCloudRecognizer.callback = this
            // The whole file, WAV header included, is read into memory and sent as raw data; use
            // closes the stream after the read.
            val fin = FileInputStream(savePath)
            val data = ByteArray(fin.available())
            fin.use { it.read(data) }
            val defaultRequestParams: QCloudCommonParams = QCloudFileRecognitionParams.defaultRequestParams()
            (defaultRequestParams as QCloudFileRecognitionParams).data = data
            // Marks the request as carrying the bytes in data rather than a URL.
            defaultRequestParams.sourceType = QCloudSourceType.QCloudSourceTypeData
            defaultRequestParams.setFilterDirty(2)
            defaultRequestParams.setFilterModal(0)
            defaultRequestParams.setConvertNumMode(1)
            defaultRequestParams.setHotwordId("")
            // The recognizer answers asynchronously through recognizeResult, since this activity
            // was set as its callback.
            qCloudRecognizer.recognize(defaultRequestParams)
        }
    }

    override fun recognizeResult(
        recognizer: QCloudFileRecognizer?,
        requestId: Long,
        result: String?,
        status: Int,
        error: Exception?
    ) {
        println("recognizer=$recognizer")
        println("requestId=$requestId")
        println("result=$result")
        println("status=$status")
        println("exception=$error")

        // Status 2 fills the text and status 3 reports an error; any other status is logged and
        // otherwise ignored, leaving the loading indicator visible.
        if (status == 2) {
            if (!isReset) {
                hideLoading()
                val editText = findViewById<EditText>(R.id.ed_to_text)
                // Drops everything up to and including the first "]", e.g. "[0:0.000,0:2.000]
                // hello" becomes " hello" with its leading space; with no "]" indexOf gives -1, so
                // index is 0 and the whole result is kept.
                val index = result!!.indexOf("]") + 1
                val substring = result.substring(index)
                editText.setText(substring)
            }
        } else if (status == 3) {
            //错误状态
            hideLoading()
            showErrorTip(findViewById(R.id.topBar), "转文字失败了！")
        }
    }

    /**
     * Leaving the screen stops a recording that still runs, and its timer; isReset keeps that
     * file from recognition.
     */
    override fun onDestroy() {
        isReset = true
        if (startRecord) idealRecorder.stop()
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }
}
