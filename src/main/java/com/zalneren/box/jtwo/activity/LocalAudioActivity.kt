/*
 * Lists the device's audio files once storage access is granted, and lets the user preview one or
 * choose one for transcription. The adapter reports row events through its Listener. onPlay drives
 * one shared MediaPlayer and tells the adapter which row is playing. onClick refuses long audio,
 * remembers the chosen item and shows a video ad. Only when the ad closes does adCloseCallBack
 * open ToTextActivity with that remembered item, so clickModel must be set before showVideoAd. The
 * player is reset when the screen pauses and released when it is destroyed.
 */
package com.zalneren.box.jtwo.activity

import android.media.MediaPlayer
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.ad.AdActivity
import com.zalneren.box.jtwo.adapter.LocalAudioAdapter
import com.zalneren.box.jtwo.util.MediaUtils
import kotlinx.android.synthetic.main.activity_local_audio.*
import org.jetbrains.anko.startActivity

class LocalAudioActivity : AdActivity(), LocalAudioAdapter.Listener {

    override fun getContentViewId(): Int {
        return R.layout.activity_local_audio
    }

    /**
     * Item picked in onClick and carried across the ad to adCloseCallBack; it is null until a row
     * is chosen.
     */
    private var clickModel: MediaModel? = null
    private lateinit var adapter: LocalAudioAdapter
    /**
     * One player serves every row, so starting a new preview replaces the previous one.
     */
    private val mMediaPlayer = MediaPlayer()

    override fun init() {
        topBar.setTitle("本地音频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        adapter = LocalAudioAdapter(ArrayList()).setListener(this)
        recycler_audio.layoutManager = LinearLayoutManager(this)
        recycler_audio.adapter = adapter
        (recycler_audio.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        getPermission()
        showSecondPageAd_TwoBanner(bannerView, bannerView2)
    }

    private fun getPermission() {
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Audio is loaded only when every requested permission is granted; a partial
                    // grant shows a toast and leaves the list and the empty view untouched.
                    if (all) {
                        showLoading("")
                        MediaUtils.loadAudios(
                            this@LocalAudioActivity,
                            object : MediaUtils.LoadMediaCallback {
                                override fun callback(list: ArrayList<MediaModel>) {
                                    hideLoading()
                                    adapter.setNewInstance(list)
                                    isEmpty()
                                }
                            })
                    } else {
                        Toast.makeText(this@LocalAudioActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                    }
                }

            })
    }

    internal fun isEmpty() {
        layout_empty.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun onClick(model: MediaModel) {
        // The limit 180000 matches the three minutes in the message when counted in milliseconds;
        // longer items get the dialog and are not stored.
        if (model.durationV > 180000) {
            QMUIDialog.MessageDialogBuilder(this)
                .setMessage("非常抱歉，暂时只支持3分钟以内的音频转文字！")
                .addAction("确定") { dialog, _ -> dialog.dismiss() }
                .show()
            return
        }
        clickModel = model
        showVideoAd()
    }

    /**
     * Tapping the row that is playing pauses it and clears the highlight with -1. Tapping another
     * row, or any row while nothing plays, restarts the player on that file. For example, with row
     * 2 playing, tapping row 2 stops it, while tapping row 5 switches to row 5.
     */
    override fun onPlay(model: MediaModel, playPosition: Int, position: Int) {
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                if (playPosition == position) {
                    adapter.updatePlayPosition(-1)
                    return
                }
            }
            // reset comes before setDataSource because the player may still hold the previous
            // file; prepare blocks until the file is ready.
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(model.path)
            mMediaPlayer.isLooping = false

            mMediaPlayer.prepare()
            // When playback ends the highlight is cleared, so the next tap on that row starts it
            // again.
            mMediaPlayer.setOnCompletionListener {
                adapter.updatePlayPosition(-1)
            }
            mMediaPlayer.start()
            adapter.updatePlayPosition(position)
        } catch (e: Exception) {
            // A file that cannot be opened or prepared ends here with a toast.
            Toast.makeText(this, "播放失败！", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // Pausing and resetting here means a preview never keeps playing in the background or
        // resumes when the screen returns.
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
            mMediaPlayer.reset()
            adapter.updatePlayPosition(-1)
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Frees the player's resources; the player must not be used after this.
        mMediaPlayer.release()
        super.onDestroy()
    }

    override fun adCloseCallBack() {
        // Runs after the video ad closes and passes the item stored by onClick to the
        // transcription screen.
        startActivity<ToTextActivity>("model" to clickModel)
    }

}
