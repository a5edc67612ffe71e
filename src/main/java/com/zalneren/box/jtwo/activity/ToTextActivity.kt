/*
 * Plays a chosen audio file while sending the whole file for speech recognition and shows the
 * returned text in an editable field that can be saved as a MyWorksModel. The activity is its own
 * recognizer callback, so load() starts the request and recognizeResult fills the text field when
 * it arrives. Playback state is shared through msec: the play button, the seek bar, the lifecycle
 * callbacks and the PlaybackHandler tick loop all read and write it. That tick loop only keeps
 * running while the player is playing.
 */
package com.zalneren.box.jtwo.activity

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.SeekBar
import android.widget.Toast

import com.quexin.pickmedialib.MediaModel
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.entity.MyWorksModel
import com.zalneren.box.jtwo.util.ThisUtils
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener

import kotlinx.android.synthetic.main.activity_to_text.*

import java.io.FileInputStream

class ToTextActivity : AdActivity(), QCloudFileRecognizerListener {

    /**
     * Set in init() from the "model" intent extra; initView() and load() read it, so they must run
     * only after that check passes.
     */
    private lateinit var mediaModel: MediaModel
    /**
     * Last known playback position in milliseconds; it is where playback resumes after a pause, a
     * drag, onResume or completion.
     */
    private var msec: Int = 0
    val mMediaPlayer = MediaPlayer()
    /**
     * While true, the tick loop keeps updating msec but stops moving the seek bar, so it does not
     * fight the user's thumb.
     */
    private var isScrollSeekBar = false

    override fun getContentViewId(): Int {
        return R.layout.activity_to_text
    }

    override fun init() {
        topBar.setTitle("转文字")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The save button finishes the screen whether or not anything was saved; empty text only
        // shows a toast.
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener {
            //保存
            val str = ed_to_text.text.toString()
            if (str.isEmpty()) {
                Toast.makeText(mContext, "无内容可保存！", Toast.LENGTH_SHORT).show()
            } else {
                val model = MyWorksModel()
                model.content = str
                model.save()
                Toast.makeText(mContext, "保存完成", Toast.LENGTH_SHORT).show()
            }
            finish()
        }
        val modelExtra = intent.getSerializableExtra("model")
        // Returning here skips initView() and load(), so the lateinit mediaModel is never read
        // when the extra is missing or of the wrong type.
        if (modelExtra !is MediaModel) {
            Toast.makeText(this, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mediaModel = modelExtra
        initView()
        load()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initView() {
        //音乐播放初始化
        mMediaPlayer.setDataSource(mediaModel.path)
        mMediaPlayer.isLooping = false
        mMediaPlayer.prepare()
        mMediaPlayer.setOnPreparedListener {
            tv_end_time.text = ThisUtils.updateTime(mMediaPlayer.duration)
            seek_bar_audio.max = mMediaPlayer.duration
        }
        mMediaPlayer.setOnCompletionListener {
            //播放完成
            ib_play.setImageResource(R.mipmap.ic_play)
            msec = 0
            seek_bar_audio.progress = msec
            mMediaPlayer.seekTo(msec)
        }
        // Pausing stores the current position in msec; starting seeks back to msec and calls
        // mHandler.start(), since the tick loop stops by itself whenever the player is not
        // playing.
        ib_play.setOnClickListener {
            if (mMediaPlayer.isPlaying) {
                msec = mMediaPlayer.currentPosition
                ib_play.setImageResource(R.mipmap.ic_play)
                mMediaPlayer.pause()
            } else {
                mMediaPlayer.seekTo(msec)
                ib_play.setImageResource(R.mipmap.ic_pause)
                mMediaPlayer.start()
                mHandler.start()
            }
        }
        seek_bar_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_start_time.text = ThisUtils.updateTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = true
            }

            // On release of the thumb the chosen progress becomes msec and the player jumps there.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isScrollSeekBar = false
                msec = seek_bar_audio.progress
                mMediaPlayer.seekTo(msec)
            }

        })

        ed_to_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tv_text_length.text = "${ed_to_text.length()}个字"
            }

        })
    }

    private fun load() {
        // The loading indicator stays up until recognizeResult gets status 2 or 3.
        showLoading("")
        val recognizer = QCloudFileRecognizer("YOUR_APP_ID", "YOUR_SECRET_ID", "YOUR_SECRET_KEY")
        recognizer.setCallback(this@ToTextActivity)
        // The whole file is read into memory and sent as raw data rather than as a path.
        val fileInputStream = FileInputStream(mediaModel.path)
        val data = ByteArray(fileInputStream.available())
        fileInputStream.use { it.read(data) }
        val params = (QCloudFileRecognitionParams.defaultRequestParams() as QCloudFileRecognitionParams).apply {
            this.data = data
            sourceType = QCloudSourceType.QCloudSourceTypeData
            filterDirty = 2
            filterModal = 0
            convertNumMode = 1
            hotwordId = ""
        }
        recognizer.recognize(params)
    }

    override fun onResume() {
        super.onResume()
        mMediaPlayer.seekTo(msec)
    }

    /**
     * The current position is saved before pausing, and the icon is reset because playback is not
     * restarted in onResume, which only seeks back to msec.
     */
    override fun onPause() {
        msec = mMediaPlayer.currentPosition
        ib_play.setImageResource(R.mipmap.ic_play)
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Pending ticks are dropped before release so handleMessage cannot query a released
        // player.
        mHandler.removeCallbacksAndMessages(null)
        mMediaPlayer.release()
        super.onDestroy()
    }


    /**
     * Each message updates msec and the seek bar, then posts TickRunnable 50 ms later, which sends
     * the next message, giving about 20 updates a second; the first message that finds the player
     * stopped ends the loop.
     */
    private inner class PlaybackHandler(looper: Looper) : Handler(looper) {
        private val runnable: Runnable = TickRunnable()

        private inner class TickRunnable : Runnable {
            override fun run() {
                start()
            }
        }

        fun start() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (!mMediaPlayer.isPlaying) {
                return
            }
            msec = mMediaPlayer.currentPosition
            if (!isScrollSeekBar) {
                seek_bar_audio.progress = msec
            }
            postDelayed(runnable, 50)
        }
    }

    /**
     * Bound to the main looper so handleMessage can touch the views directly.
     */
    private val mHandler: PlaybackHandler = PlaybackHandler(Looper.getMainLooper())

    override fun recognizeResult(recognizer: QCloudFileRecognizer?, requestId: Long, result: String?, status: Int, exception: Exception?) {
        println("recognizer=$recognizer")
        println("requestId=$requestId")
        println("result=$result")
        println("status=$status")
        println("exception=$exception")
        // Any other status changes nothing, and the loading indicator stays shown.
        when (status) {
            2 -> {
                //去掉结果开头到 ] 为止的部分
                hideLoading()
                // Keeps only the text after the first "]": "[a]hi" becomes "hi". With no "]",
                // indexOf gives -1, so the substring starts at 0 and the whole result is kept.
                ed_to_text.setText(result!!.substring(result.indexOf("]") + 1))
            }
            3 -> {
                hideLoading()
                showErrorTip(topBar, "转文字失败了！")
            }
        }
    }


}
