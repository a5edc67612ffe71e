/*
 * Records microphone audio to a WAV file and lets the user confirm the result. init sets up the
 * top bar, the recorder and the permission request. The record button either starts a new take,
 * discarding the previous file, or stops the running one. The status listener turns startRecord on
 * and off, which drives the once-a-second duration timer. It also feeds thinned samples to the
 * wave view and sets recordSuccess when saving ends. The confirm button posts the event and
 * finishes only once recordSuccess is 2.
 */
package com.zalneren.box.jtwo.activity

import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.entity.MessageEvent
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MediaUtils
import com.zalneren.box.jtwo.view.WaveView
import org.greenrobot.eventbus.EventBus
import tech.oom.idealrecorder.IdealRecorder
import tech.oom.idealrecorder.StatusListener

class SoundRecordActivity : AdActivity() {

    //保存路径
    private var savePath: String? = null
    //保存结果：0 未保存，1 保存失败，2 保存成功
    private var recordSuccess = 0
    //是否开始记录
    private var startRecord = false
    //记录开始
    private var startTime: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself for the next whole second of uptime while startRecord is true, so the
     * display ticks on second boundaries rather than drifting.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            // Rounds up to the next multiple of 1000 ms; for example, now = 12345 gives next =
            // 13000, and now = 13000 gives 14000.
            val next = now + (1000 - now % 1000)
            if (startRecord) {
                handler.postAtTime(this, next)
                // The first tick after a start captures the start time, so the display begins at
                // 00:00:00.
                if (startTime == 0L) {
                    startTime = now
                }
                val total = (now - startTime) / 1000
                val hour = total / 3600
                val minute = total % 3600 / 60
                // For example, total = 3725 s gives hour 1, minute 2 and second 5, shown as
                // "01:02:05".
                val second = total % 3600 % 60
                val recordDuration: TextView = findViewById(R.id.tv_sound_record_duration)
                recordDuration.text = String.format("%02d:%02d:%02d", hour, minute, second)
            } else {
                // Once recording has stopped, this tick does not post itself again and clears
                // startTime, so the next take counts from zero.
                startTime = 0
            }
        }
    }

    //录音配置
    private lateinit var recordConfig: IdealRecorder.RecordConfig
    //录音执行
    private lateinit var idealRecorder: IdealRecorder
    //是否有录音权限
    private var havePermission = true

    override fun getContentViewId(): Int {
        return R.layout.activity_sound_record
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("录音")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.ic_top_bar_sure, R.id.top_bar_right_image).setOnClickListener { sure() }
        idealRecorder = IdealRecorder.getInstance()
        // Records from the microphone as 22050 Hz mono 16-bit PCM, and the config is reused for
        // every take.
        recordConfig = IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        getPermission()
        val soundRecordIb: QMUIAlphaImageButton = findViewById(R.id.ib_sound_record)
        soundRecordIb.setOnClickListener { record() }
    }

    private fun getPermission() {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // allGranted is false when only some of the two requested permissions were
                    // granted, and recording is then blocked as well.
                    if (allGranted) havePermission = true
                    else {
                        havePermission = false
                        Toast.makeText(this@SoundRecordActivity, "获取权限失败，录音无法使用！", Toast.LENGTH_SHORT).show()
                    }
                }

                // With every permission denied, onGranted is not called at all.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    havePermission = false
                }
            })
    }

    private fun record() {
        // havePermission starts true, so recording is allowed until the permission callbacks
        // report a denial.
        if (!havePermission) {
            QMUIDialog.MessageDialogBuilder(this).setMessage("您未授予相关权限，录音无法使用！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }.show()
            return
        }
        // A tap during recording only stops it; the UI and the flag are reset later in
        // onStopRecording, not here.
        if (startRecord) {
            idealRecorder.stop()
            return
        }
        // Starting a new take removes the previous file from the media store and from disk, so
        // only the latest recording is kept.
        if (savePath.isNullOrEmpty().not()) {
            MediaUtils.deleteAudio(this, savePath)
            FileUtils.delFile(savePath)
        }
        // The new recording is not saved yet, so confirm waits for its own result.
        recordSuccess = 0
        savePath = App.getContext().audioPath + "/record_" + ImageUtils.getTimeStamp() + ".wav"
        idealRecorder.setRecordFilePath(savePath)
        // Int.MAX_VALUE makes the time limit effectively unbounded, so a take normally ends
        // through stop() from the button or onDestroy.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Int.MAX_VALUE).setVolumeInterval(200)
        idealRecorder.setStatusListener(getStatusListener())
        idealRecorder.start()
    }

    private fun getStatusListener(): StatusListener {
        return object : StatusListener {
            override fun onStartRecording() {
                startRecord = true
                // Runs the first tick at once; later ticks are scheduled by the runnable itself.
                handler.post(runnable)
                val recordIb: QMUIAlphaImageButton = findViewById(R.id.ib_sound_record)
                recordIb.setImageResource(R.mipmap.ic_sound_record_pause)
                val recordTv: TextView = findViewById(R.id.tv_sound_record)
                recordTv.text = "停止录音"
            }

            override fun onStopRecording() {
                // Clearing the flag is what ends the timer loop at its next tick.
                startRecord = false
                val recordIb: QMUIAlphaImageButton = findViewById(R.id.ib_sound_record)
                recordIb.setImageResource(R.mipmap.ic_sound_record_start)
                val recordTv: TextView = findViewById(R.id.tv_sound_record)
                recordTv.text = "重新录音"
            }

            override fun onRecordData(data: ShortArray, length: Int) {
                var i = 0
                // Takes every 60th sample to keep the wave view light; for example, length 1024
                // passes indices 0, 60, …, 1020, which is 18 samples.
                while (i < length) {
                    val waveView: WaveView = findViewById(R.id.wave_view)
                    waveView.addData(data[i])
                    i += 60
                }
            }

            /**
             * The failed file is deleted, but savePath still points to it until the next take
             * replaces it.
             */
            override fun onFileSaveFailed(error: String?) {
                recordSuccess = 1
                MediaUtils.deleteAudio(this@SoundRecordActivity, savePath)
                FileUtils.delFile(savePath)
                Toast.makeText(this@SoundRecordActivity, "录音保存失败！", Toast.LENGTH_SHORT).show()
            }

            override fun onFileSaveSuccess(fileUri: String?) {
                recordSuccess = 2
                ImageUtils.refreshSystemMedia(this@SoundRecordActivity, savePath)
                Toast.makeText(this@SoundRecordActivity, "录音已保存！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun sure() {
        // Value 0 covers no take yet, and also a take that is still running or whose save result
        // has not arrived.
        when (recordSuccess) {
            1 -> QMUIDialog.MessageDialogBuilder(this).setMessage("录音保存失败，无法进行确认操作！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }.show()
            2 -> {
                EventBus.getDefault().post(MessageEvent.soundRecordTurnEvent())
                setResult(RESULT_OK)
                finish()
            }
            else -> QMUIDialog.MessageDialogBuilder(this).setMessage("录音未开始或结束！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }.show()
        }
    }

    /**
     * Leaving the screen stops a recording that still runs, and its timer.
     */
    override fun onDestroy() {
        if (startRecord) idealRecorder.stop()
        // Drops any pending tick so the timer does not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }
}
