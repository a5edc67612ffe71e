/*
 * Shows a video given by the "videoPath" intent extra, plays and pauses it, and converts its audio
 * track into an MP3 or WAV file. init checks the path before initView wires the play controls and
 * the confirm button, which calls save. msec is shared by onPause, onResume and the completion
 * listener, so the player goes back to the last position, using 100 instead of 0. save builds an
 * FFmpeg-style argument string for EpEditor and handles its callbacks on the UI thread.
 */
package com.zalneren.box.jtwo.activity

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.view.View
import android.widget.Toast
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MediaUtils
import kotlinx.android.synthetic.main.activity_video_to_audio.*
import java.util.Locale

/**
 * 视频转音频~
 */
class VideoToAudioActivity : AdActivity() {

    override fun getContentViewId() = R.layout.activity_video_to_audio

    /**
     * Playback position in milliseconds that onResume seeks to. It starts at 100, and both onPause
     * and the completion listener set it back to 100 rather than 0.
     */
    private var msec = 100

    override fun init() {
        topBar.setTitle("视频转音频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val videoPath = intent.getStringExtra("videoPath")
        // A missing or empty path closes the screen, and the return stops initView from binding
        // views to a path that does not exist.
        if (videoPath == null || videoPath.isEmpty()) {
            Toast.makeText(this, "视频地址有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        initView(videoPath)
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun initView(videoPath: String) {
        topBar.addRightImageButton(R.mipmap.ic_top_bar_sure, R.id.top_bar_right_image)
            .setOnClickListener {
                save(videoPath)
            }

        // The name is the text between the last slash and the last dot, so "/sdcard/a/clip.mp4"
        // gives "clip".
        val videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf("."))
        tv_video_to_audio1.text = videoName
        // The extension is what follows the last dot, in uppercase, so "mp4" is shown as "MP4".
        val videoType = videoPath.substring(videoPath.lastIndexOf(".") + 1).toUpperCase(Locale.CHINA)
        tv_video_to_audio2.text = "格式：$videoType"

        video_view.setVideoPath(videoPath)
        // When playback ends, the play button shows again and the video rests at 100 ms, the same
        // reset value that onPause uses.
        video_view.setOnCompletionListener {
            ib_play.visibility = View.VISIBLE
            msec = 100
            video_view.seekTo(msec)
        }

        // Tapping the video switches between playing and paused, and the play button is visible
        // only while the video is paused.
        video_view.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                ib_play.visibility = View.VISIBLE
            } else {
                video_view.start()
                ib_play.visibility = View.GONE
            }
        }

        ib_play.setOnClickListener {
            video_view.start()
            ib_play.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        video_view.seekTo(msec)
    }

    override fun onPause() {
        // Saves the position for onResume, and a position of 0 is stored as 100.
        msec = video_view.currentPosition
        if (msec == 0) {
            msec = 100
        }
        println("msec=$msec")
        // Playback is paused and the play button is shown, so after resuming the user has to start
        // the video again.
        if (video_view.isPlaying) {
            video_view.pause()
            ib_play.visibility = View.VISIBLE
        }
        super.onPause()
    }

    private fun save(videoPath: String) {
        //命令按空格拆分参数，路径中含空格时无法作为单个参数传入
        if (videoPath.contains(' ')) {
            Toast.makeText(this, "转换失败！", Toast.LENGTH_SHORT).show()
            return
        }
        showLoading("")

        val audioPath: String
        //输入命令语句
        val command: String
        // The output file goes in the app's audio directory with a timestamped name. For MP3, -vn
        // drops the video stream. For WAV, the audio is resampled to 16000 Hz.
        if (rb_video_to_audio_mp3.isChecked) {
            audioPath = App.getContext().getAudioPath() + "/audio_" + ImageUtils.getTimeStamp() + ".mp3"
            //转MP3。
            command = "-i $videoPath -vn -acodec mp3 $audioPath"
        } else {
            audioPath = App.getContext().getAudioPath() + "/audio_" + ImageUtils.getTimeStamp() + ".wav"
            //转wav。
            command = "-i $videoPath -f wav -ar 16000 $audioPath"
        }


        // The callbacks switch to the UI thread before touching the loading dialog or views. On
        // success the new file is added to the media library and the screen closes. On failure any
        // partial output is removed from the media store and the disk, and the screen stays open.
        EpEditor.execCmd(command, 0, object : OnEditorListener {
            override fun onSuccess() {
                runOnUiThread {
                    hideLoading()
                    //刷新到系统媒体库
                    ImageUtils.refreshSystemMedia(this@VideoToAudioActivity, audioPath)
                    Toast.makeText(this@VideoToAudioActivity, "转换成功~", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    //失败了，删除输出文件
                    MediaUtils.deleteAudio(this@VideoToAudioActivity, audioPath)
                    FileUtils.delFile(audioPath)
                    Toast.makeText(this@VideoToAudioActivity, "转换失败！", Toast.LENGTH_SHORT).show()
                }
            }

            // Progress is ignored, so the loading dialog stays until success or failure.
            override fun onProgress(progress: Float) {

            }
        })


    }

}
