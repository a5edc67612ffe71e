/*
 * Lets the user drag two handles along a track to pick a span of an audio file passed in the
 * intent, previews that span with a MediaPlayer, and writes it to a new file with an ffmpeg
 * command run through EpEditor. init loads the file and wires up the play button and the handles.
 * moveHandle keeps startTime and endTime, in milliseconds, in step with where the handles are and
 * shows both in the time labels. save reads those labels back as the cut's start and length. The
 * player is prepared in init, paused in onPause and released in onDestroy.
 */
package com.zalneren.box.jtwo.activity

import android.media.MediaPlayer
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaModel
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.base.BaseActivity
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MediaUtils
import com.zalneren.box.jtwo.util.ThisUtils

/**
 * Cuts the span between the two handles out of the "model" audio into a new file of the audio
 * folder.
 */
class CutterAudioActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_cutter_audio

    /**
     * Set only when the intent holds a MediaModel; onPause checks isInitialized because init can
     * return early without setting it.
     */
    private lateinit var mediaModel: MediaModel
    private val mediaPlayer = MediaPlayer()
    /**
     * Cut bounds in milliseconds; endTime starts at the full duration, so an untouched cut covers
     * the whole file.
     */
    private var startTime = 0
    private var endTime = 0

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("音频剪辑")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val model = intent.getSerializableExtra("model")
        if (model !is MediaModel) {
            Toast.makeText(this, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mediaModel = model
        topBar.addRightImageButton(R.mipmap.ic_top_bar_sure, R.id.top_bar_right_image).setOnClickListener { save() }

        // prepare() is synchronous, so the duration is already known on the next line.
        mediaPlayer.setDataSource(mediaModel.path)
        mediaPlayer.prepare()
        endTime = mediaPlayer.duration
        findViewById<TextView>(R.id.tv_end_time).text = ThisUtils.updateTime(endTime)
        mediaPlayer.setOnCompletionListener { findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play) }
        findViewById<ImageView>(R.id.ib_play).setOnClickListener {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play)
            } else {
                // Every start, including a resume after a pause, begins again at startTime.
                mediaPlayer.seekTo(startTime)
                mediaPlayer.start()
                findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_pause)
            }
        }
        val left = findViewById<ImageView>(R.id.iv_cutter_left)
        val right = findViewById<ImageView>(R.id.iv_cutter_right)
        // Returning true keeps the gesture's later MOVE events coming to this listener.
        left.setOnTouchListener { _, event -> moveHandle(left, event); true }
        right.setOnTouchListener { _, event -> moveHandle(right, event); true }
    }

    /**
     * Touch x at ACTION_DOWN, in the handle's own coordinates; because the handle moves with the
     * finger, event.x minus downX is the drag since the last frame.
     */
    private var downX = 0f

    /** Moves a handle between the track's ends without passing the other handle, then sets its time. */
    private fun moveHandle(handle: ImageView, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) downX = event.x
        if (event.action != MotionEvent.ACTION_MOVE) return
        val left = findViewById<ImageView>(R.id.iv_cutter_left)
        val right = findViewById<ImageView>(R.id.iv_cutter_right)
        // Widest x the right handle may take: the parent's width less the handle's own width, so
        // the handle's left edge marks the end of the file. This is zero or less before layout, a
        // case the next line skips.
        val track = (right.parent as RelativeLayout).width - right.width.toFloat()
        if (track <= 0) return
        // Each handle is clamped between an end of the parent and the edge of the other handle, so
        // the left handle never overlaps the right one.
        handle.x = if (handle === left) (left.x + event.x - downX).coerceIn(0f, right.x - left.width)
        else (right.x + event.x - downX).coerceIn(left.x + left.width, track)
        val span = findViewById<android.view.View>(R.id.v_cutter_audio_bg1)
        span.x = left.x + left.width / 2
        span.layoutParams = span.layoutParams.apply { width = (right.x - left.x).toInt() }
        // Positions map linearly to time: with a track of 800 px and a 60000 ms file, left.x 200
        // gives startTime 15000 and right.x 800 gives 60000.
        startTime = (left.x / track * mediaPlayer.duration).toInt()
        endTime = (right.x / track * mediaPlayer.duration).toInt()
        findViewById<TextView>(R.id.tv_start_time).text = ThisUtils.updateTime(startTime)
        findViewById<TextView>(R.id.tv_end_time).text = ThisUtils.updateTime(endTime)
    }

    private fun save() {
        // The cut uses the label texts rather than startTime and endTime, so the labels must hold
        // the text that updateTime produced.
        val start = findViewById<TextView>(R.id.tv_start_time).text.toString()
        val end = findViewById<TextView>(R.id.tv_end_time).text.toString()
        val span = ThisUtils.calcTime(start, end)
        // A span whose text equals zero time is refused, and so is a path with a space, which
        // would split the space-separated command.
        if (span == ThisUtils.updateTime(0) || mediaModel.path.contains(' ')) {
            Toast.makeText(this, "剪辑失败！", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading("")
        // Keeps the source's extension, dot included, so the output has the same container.
        val ext = mediaModel.path.substring(mediaModel.path.lastIndexOf("."))
        val outPath = "${App.getContext().audioPath}/audio_cut_${ImageUtils.getTimeStamp()}$ext"
        // -ss starts the cut at start, and -t sets its length to span.
        EpEditor.execCmd("-i ${mediaModel.path} -ss $start -t $span $outPath", 0, object : OnEditorListener {
            override fun onSuccess() {
                // The editor's callbacks may arrive off the main thread, so the UI work is posted
                // to it.
                runOnUiThread {
                    hideLoading()
                    ImageUtils.refreshSystemMedia(this@CutterAudioActivity, outPath)
                    Toast.makeText(this@CutterAudioActivity, "音频已保存~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    // Drops any media store row and any partial file for outPath.
                    MediaUtils.deleteAudio(this@CutterAudioActivity, outPath)
                    FileUtils.delFile(outPath)
                    Toast.makeText(this@CutterAudioActivity, "保存失败！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgress(progress: Float) {}
        })
    }

    override fun onPause() {
        if (::mediaModel.isInitialized && mediaPlayer.isPlaying) mediaPlayer.pause()
        super.onPause()
    }

    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }
}
