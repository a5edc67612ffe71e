/*
 * Lets the user trim an audio clip passed in the intent and mix it with a background track bundled
 * in the app's assets. `init` checks the extra and wires the top bar, `initView` prepares the
 * clip's player and the drag handles, and `loadData` fills the track list. Dragging a handle turns
 * its x position into `startTime` or `endTime` in milliseconds and updates the time labels.
 * Confirming goes through `getPermission`, then `copyMusic`, then `save`, which builds the editor
 * command from the label texts. Two players share the screen, `modelMediaPlayer` for the clip and
 * `mMediaPlayer` for track previews, and starting either one pauses the other.
 */
package com.zalneren.box.jtwo.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaModel
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.adapter.MusicAdapter
import com.zalneren.box.jtwo.base.BaseActivity
import com.zalneren.box.jtwo.util.AssetsUtils
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MediaUtils
import com.zalneren.box.jtwo.util.ThisUtils
import java.io.File

class MixingActivity : BaseActivity(), MusicAdapter.Listener {

    override fun getContentViewId(): Int {
        return R.layout.activity_mixing
    }

    /**
     * Built in `initView`. The confirm button reads `getUsePosition()` from it, and -1 there means
     * no background track has been chosen.
     */
    lateinit var adapter: MusicAdapter

    private lateinit var mediaModel: MediaModel

    /**
     * Starting x positions of the two handles, recorded once layout is done. They limit how far
     * the handles can travel, and `rightCutX` is also the divisor when a handle position is turned
     * into a time.
     */
    private var leftCutX = 0f
    private var rightCutX = 0f

    /**
     * Selected range in milliseconds of the clip. The handle listeners write these values, and
     * `mHandler` reads them to stop playback and rewind.
     */
    var startTime = 0
    var endTime = 0

    /**
     * Plays the clip being edited. It is separate from `mMediaPlayer`, which previews background
     * tracks.
     */
    val modelMediaPlayer = MediaPlayer()

    // Polls playback and stops it once the selected end time is reached
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        // While the clip plays and is still before `endTime`, this reposts `runnable` 50 ms later.
        // That runnable calls `start`, which sends a message back here, so playback is checked
        // about every 50 ms. Otherwise it pauses, rewinds to `startTime` so the next play begins
        // at the selection, and restores the play icon.
        override fun handleMessage(msg: Message) {
            if (modelMediaPlayer.isPlaying && modelMediaPlayer.currentPosition < this@MixingActivity.endTime) {
                postDelayed(runnable, 50)
            } else {
                if (modelMediaPlayer.isPlaying) {
                    modelMediaPlayer.pause()
                }
                modelMediaPlayer.seekTo(this@MixingActivity.startTime)
                findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play)
            }
        }

        // `start` begins the polling loop. The play button calls it right after
        // `modelMediaPlayer.start()`.
        var runnable = Runnable { start() }
        fun start() {
            sendEmptyMessage(0)
        }
    }

    /**
     * If the `model` extra is not a `MediaModel`, this finishes and returns before `mediaModel` is
     * assigned. In that case `initView` and `loadData` never run.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("音频添加背景乐")
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftBackImageButton()
            .setOnClickListener { finish() }

        val mediaModelTemp = intent.getSerializableExtra("model")
        if (mediaModelTemp !is MediaModel) {
            Toast.makeText(this, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as? SwipeBackLayout)
            ?.setEnableSwipeBack(false)

        // The confirm button needs a background track to be selected. With one chosen it continues
        // through `getPermission`, `copyMusic` and `save`.
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(
            R.mipmap.ic_top_bar_sure,
            R.id.top_bar_right_image
        ).setOnClickListener {
            if (adapter.getUsePosition() == -1) {
                showNormalTip(findViewById<QMUITopBarLayout>(R.id.topBar), "未使用背景音乐！")
            } else {
                getPermission()
            }
        }

        // Assigned before `initView`, because `initView` reads `mediaModel.path` right away.
        mediaModel = mediaModelTemp

        initView()
        loadData()
    }

    private fun initView() {

        // `prepare()` is synchronous, so the clip's duration is available once it returns. The
        // handle listeners depend on that duration.
        modelMediaPlayer.setDataSource(mediaModel.path)
        modelMediaPlayer.isLooping = false
        modelMediaPlayer.prepare()
        modelMediaPlayer.setOnPreparedListener {
            findViewById<TextView>(R.id.tv_end_time).text =
                ThisUtils.updateTime(modelMediaPlayer.duration)
            endTime = modelMediaPlayer.duration
        }
        modelMediaPlayer.setOnCompletionListener {
            findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play)
        }

        // Posted so it runs after layout, when view widths are known. The waveform and both
        // backgrounds are inset by half a handle width so they line up with the handle centres.
        // For example, a 40 px handle gives 20 px margins.
        findViewById<ImageView>(R.id.iv_cutter_left).post {
            val ivCutterLeft = findViewById<ImageView>(R.id.iv_cutter_left)
            val ivCutterRight = findViewById<ImageView>(R.id.iv_cutter_right)
            val ivCutterAudio = findViewById<ImageView>(R.id.iv_cutter_audio)
            val vCutterAudioBg = findViewById<View>(R.id.v_cutter_audio_bg)
            val vCutterAudioBg1 = findViewById<View>(R.id.v_cutter_audio_bg1)

            val layoutParamsAudio = ivCutterAudio.layoutParams as RelativeLayout.LayoutParams
            layoutParamsAudio.marginStart = ivCutterLeft.width / 2
            layoutParamsAudio.marginEnd = ivCutterLeft.width / 2
            ivCutterAudio.layoutParams = layoutParamsAudio

            val layoutParams = vCutterAudioBg.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = ivCutterAudio.height
            layoutParams.marginStart = ivCutterLeft.width / 2
            layoutParams.marginEnd = ivCutterLeft.width / 2
            vCutterAudioBg.layoutParams = layoutParams

            val layoutParams1 = vCutterAudioBg1.layoutParams as RelativeLayout.LayoutParams
            layoutParams1.height = ivCutterAudio.height
            layoutParams1.marginStart = -ivCutterLeft.width / 2
            layoutParams1.marginEnd = ivCutterLeft.width / 2
            vCutterAudioBg1.layoutParams = layoutParams1

            // These starting positions become the fixed travel limits for both handles.
            leftCutX = ivCutterLeft.x
            rightCutX = ivCutterRight.x
        }

        // `event.x` is relative to the handle itself, and the handle moves with the finger. So on
        // each move, `x - leftDownX` is the finger's drag since the last position.
        var leftDownX = 0f
        findViewById<ImageView>(R.id.iv_cutter_left).setOnTouchListener { _, event ->
            val x = event.x
            if (event.action == MotionEvent.ACTION_DOWN) {
                leftDownX = event.x
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val offset: Float = x - leftDownX
                val ivCutterLeft = findViewById<ImageView>(R.id.iv_cutter_left)
                val ivCutterRight = findViewById<ImageView>(R.id.iv_cutter_right)

                // Clamps the left handle. It may not go left of its start, and it may not overlap
                // the right handle, so it stops at `right.x - left.width`.
                if (ivCutterLeft.x + offset < leftCutX) {
                    ivCutterLeft.x = leftCutX
                } else if (ivCutterLeft.x + offset > ivCutterRight.x - ivCutterLeft.width) {
                    ivCutterLeft.x = ivCutterRight.x - ivCutterLeft.width
                } else {
                    ivCutterLeft.x += offset
                }

                // `v_cutter_audio_bg1` is the highlighted selection. It starts at the left
                // handle's centre and is as wide as the gap between the two handles.
                val vCutterAudioBg1 = findViewById<View>(R.id.v_cutter_audio_bg1)
                vCutterAudioBg1.x = ivCutterLeft.x + ivCutterLeft.width / 2
                val layoutParams = vCutterAudioBg1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = (ivCutterRight.x - ivCutterLeft.x).toInt()
                vCutterAudioBg1.layoutParams = layoutParams

                // Maps the position linearly onto the clip. For example, with `rightCutX` 800,
                // `left.x` 200 and a duration of 60000 ms, the result is 200 / 800 × 60000 = 15000
                // ms.
                startTime = if (ivCutterLeft.x == 0f) {
                    0
                } else {
                    (ivCutterLeft.x / rightCutX * modelMediaPlayer.duration).toInt()
                }
                findViewById<TextView>(R.id.tv_start_time).text = ThisUtils.updateTime(startTime)
                // Seeks immediately, so the next press of play starts at the new start point.
                modelMediaPlayer.seekTo(startTime)
            }
            true
        }
        var rightDownX = 0f
        findViewById<ImageView>(R.id.iv_cutter_right).setOnTouchListener { _, event ->
            val x = event.x
            if (event.action == MotionEvent.ACTION_DOWN) {
                rightDownX = event.x
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val offset: Float = x - rightDownX
                val ivCutterRight = findViewById<ImageView>(R.id.iv_cutter_right)
                val ivCutterLeft = findViewById<ImageView>(R.id.iv_cutter_left)

                // Clamps the right handle. It may not go past its start, and it may not go closer
                // than one handle width to the left handle.
                if (ivCutterRight.x + offset > rightCutX) {
                    ivCutterRight.x = rightCutX
                } else if (ivCutterRight.x + offset < ivCutterLeft.x + ivCutterLeft.width) {
                    ivCutterRight.x = ivCutterLeft.x + ivCutterLeft.width
                } else {
                    ivCutterRight.x += offset
                }

                val vCutterAudioBg1 = findViewById<View>(R.id.v_cutter_audio_bg1)
                val layoutParams = vCutterAudioBg1.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = (ivCutterRight.x - ivCutterLeft.x).toInt()
                vCutterAudioBg1.layoutParams = layoutParams

                // The right handle's distance from its start sets how much is cut from the end.
                // For example, with `rightCutX` 800, `right.x` 600 and a duration of 60000 ms, the
                // cut is 200 / 800 × 60000 = 15000 ms, so `endTime` is 45000 ms.
                endTime = if (ivCutterRight.x == rightCutX) {
                    modelMediaPlayer.duration
                } else {
                    modelMediaPlayer.duration - ((rightCutX - ivCutterRight.x) / rightCutX * modelMediaPlayer.duration).toInt()
                }
                findViewById<TextView>(R.id.tv_end_time).text = ThisUtils.updateTime(endTime)
            }
            true
        }

        // Stops any track preview first and clears its row highlight, then toggles the clip.
        // Starting the clip also starts the `mHandler` polling that stops it at `endTime`.
        findViewById<ImageView>(R.id.ib_play).setOnClickListener {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                adapter.updatePlayPosition(-1)
            }
            if (modelMediaPlayer.isPlaying) {
                findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play)
                modelMediaPlayer.pause()
            } else {
                findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_pause)
                modelMediaPlayer.start()
                mHandler.start()
            }
        }
        // The adapter starts empty and `loadData` fills it later. Its listener is this activity's
        // `onPlay`.
        adapter =
            MusicAdapter(arrayListOf())
                .setListener(this)
        findViewById<RecyclerView>(R.id.recycler_audio_bg).apply {
            layoutManager = LinearLayoutManager(this@MixingActivity)
            adapter = this@MixingActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Lists the file names in the assets `music` folder on a background thread. It hands the list
     * to the adapter on the UI thread and hides the loading view there.
     */
    private fun loadData() {
        showLoading("")
        val list = ArrayList<String>()
        Thread(object : Runnable {
            override fun run() {
                try {
                    val musics = assets.list(musicFolderName)!!
                    for (music in musics) {
                        list.add(music)
                    }
                    runOnUiThread {
                        hideLoading()
                        adapter.setNewInstance(list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**
     * Previews background tracks straight from the assets. It is reset and loaded again for each
     * track.
     */
    private val mMediaPlayer = MediaPlayer()
    val musicFolderName = "music"
    /**
     * `playPosition` is the row that is currently playing and `position` is the row that was
     * tapped. Tapping the playing row stops it. Tapping another row while one plays switches to
     * the new track. When nothing plays, the tapped track is loaded and started. For example, with
     * row 2 playing, tapping 2 stops it, while tapping 5 starts row 5.
     */
    override fun onPlay(item: String, playPosition: Int, position: Int) {
        if (modelMediaPlayer.isPlaying) {
            modelMediaPlayer.pause()
            findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play)
        }
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                if (playPosition == position) {
                    adapter.updatePlayPosition(-1)
                } else {
                    mMediaPlayer.reset()
                    // An asset is a slice of the package file, so the player needs the descriptor
                    // together with its start offset and length.
                    val descriptor = assets.openFd("$musicFolderName/$item")
                    mMediaPlayer.setDataSource(
                        descriptor.fileDescriptor,
                        descriptor.startOffset,
                        descriptor.length
                    )
                    descriptor.close()
                    mMediaPlayer.isLooping = false
                    mMediaPlayer.prepare()
                    // When a preview finishes, the row highlight is cleared.
                    mMediaPlayer.setOnCompletionListener {
                        adapter.updatePlayPosition(-1)
                    }
                    mMediaPlayer.start()
                    adapter.updatePlayPosition(position)
                }
            } else {
                mMediaPlayer.reset()
                val descriptor = assets.openFd("$musicFolderName/$item")
                mMediaPlayer.setDataSource(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    descriptor.length
                )
                descriptor.close()
                mMediaPlayer.isLooping = false
                mMediaPlayer.prepare()
                mMediaPlayer.setOnCompletionListener {
                    adapter.updatePlayPosition(-1)
                }
                mMediaPlayer.start()
                adapter.updatePlayPosition(position)
            }
        } catch (e: Exception) {
            Toast.makeText(this, "播放失败！", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Only continues to `copyMusic` when every requested permission was granted. Otherwise it
     * shows a storage toast.
     */
    private fun getPermission() {
        XXPermissions.with(this)
            .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        copyMusic()
                    } else {
                        Toast.makeText(this@MixingActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * Runs off the UI thread. It copies the chosen asset into the cache folder under its own file
     * name, and reuses that file if it already exists. If the copy fails, the partial file is
     * deleted. `save` is called back on the UI thread because it reads the time labels.
     */
    private fun copyMusic() {
        showLoading("")
        Thread(object : Runnable {
            override fun run() {
                val assetFilePath =
                    musicFolderName + "/" + adapter.getItem(adapter.getUsePosition())
                val cachePath =
                    App.getContext().getCachePath() + "/" + adapter.getItem(adapter.getUsePosition())
                if (File(cachePath).exists()) {
                    runOnUiThread { save(cachePath) }
                } else {
                    if (AssetsUtils.copyFile(this@MixingActivity, assetFilePath, cachePath)) {
                        runOnUiThread { save(cachePath) }
                    } else {
                        FileUtils.delFile(cachePath)
                        runOnUiThread {
                            hideLoading()
                            Toast.makeText(this@MixingActivity, "保存失败！", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }).start()
    }

    /**
     * Writes to a new, time-stamped mp3 file in the app's audio folder. Loading stays visible
     * until the editor reports a result.
     */
    fun save(musicPath: String) {
        val outFilePath =
            "${App.getContext().getAudioPath()}/audio_mix_${ImageUtils.getTimeStamp()}.mp3"

        val inputPath: String
        val bgPath: String
        // If either path cannot be converted into a command argument, this hides loading, shows a
        // toast and stops without running the editor.
        try {
            inputPath = toArgumentPath(mediaModel.path)
            bgPath = toArgumentPath(musicPath)
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            Toast.makeText(this@MixingActivity, "保存失败！", Toast.LENGTH_SHORT).show()
            return
        }

        // The voice's -ss/-t pair sits before its -i, so it trims only that input; the second pair
        // follows the last -i and so limits the output. -ss is the start label's text and each -t
        // the span's length, end label less start label. amerge joins the two inputs, -ac 2 gives
        // stereo, and libmp3lame encodes at VBR quality 4.
        val start = findViewById<TextView>(R.id.tv_start_time).text.toString()
        val span = ThisUtils.calcTime(start, findViewById<TextView>(R.id.tv_end_time).text.toString())
        EpEditor.execCmd(
            "-ss " +
                    start +
                    " -t " +
                    span +
                    " -i " +
                    inputPath +
                    " -i " +
                    bgPath +
                    " -ss 00:00:00 -t " +
                    span +
                    " -filter_complex amerge -ac 2 -c:a libmp3lame -q:a 4 $outFilePath"
            , 0, object : OnEditorListener {
                // The callbacks use `runOnUiThread` before touching views or finishing the
                // activity.
                override fun onSuccess() {
                    runOnUiThread {
                        hideLoading()

                        ImageUtils.refreshSystemMedia(this@MixingActivity, outFilePath)
                        Toast.makeText(this@MixingActivity, "音频已保存~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                // A failed run removes the output file from the media library and from disk.
                override fun onFailure() {
                    runOnUiThread {
                        hideLoading()

                        MediaUtils.deleteAudio(this@MixingActivity, outFilePath)
                        FileUtils.delFile(outFilePath)
                        Toast.makeText(this@MixingActivity, "保存失败！", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onProgress(progress: Float) {}
            })
    }

    // The editor splits its command on spaces, so a path containing whitespace
    // is passed as a copy in the cache folder under a generated name.
    private fun toArgumentPath(path: String): String {
        // Paths without whitespace are passed through unchanged. Otherwise the file is copied into
        // the cache folder under a nanoTime name. The extension is kept only if it is non-empty
        // and has no whitespace. For example, `My Voice.m4a` becomes `mix_input_<n>.m4a`, and the
        // copy overwrites any existing file with that name.
        if (path.none { it.isWhitespace() }) {
            return path
        }
        val source = File(path)
        val ext = source.extension
            .takeIf { e -> e.isNotEmpty() && e.none { it.isWhitespace() } }
            ?.let { ".$it" } ?: ""
        val target = File(App.getContext().getCachePath(), "mix_input_${System.nanoTime()}$ext")
        source.copyTo(target, true)
        return target.absolutePath
    }

    /**
     * Clip position saved in `onPause` and restored in `onResume`.
     */
    private var msec = 0
    override fun onResume() {
        super.onResume()
        modelMediaPlayer.seekTo(msec)
    }

    /**
     * Pauses both players. The preview player is also reset, so the next `onPlay` takes its
     * not-playing branch and loads the track again.
     */
    override fun onPause() {
        msec = modelMediaPlayer.currentPosition
        findViewById<ImageView>(R.id.ib_play).setImageResource(R.mipmap.ic_play)
        if (modelMediaPlayer.isPlaying) {
            modelMediaPlayer.pause()
        }

        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
            mMediaPlayer.reset()
            adapter.updatePlayPosition(-1)
        }
        super.onPause()
    }

    /**
     * Pending polls are removed before the players are released, so `handleMessage` cannot run
     * against a released player.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        modelMediaPlayer.release()
        mMediaPlayer.release()
        super.onDestroy()
    }
}
