/*
 * Lets the user pick one audio file from device storage and hand it on according to the "flag"
 * extra. init builds the top bar and a four-column grid, then asks for storage permission. Once
 * permission is granted, MediaUtils loads the audio list into the adapter and the empty view is
 * updated. The adapter calls onPlay for previews, which all go through one shared MediaPlayer that
 * is reset in onPause and released in onDestroy. sure reads the adapter's checkPosition to find
 * the chosen item.
 */
package com.zalneren.box.jtwo.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.quexin.pickmedialib.MediaModel
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.adapter.PickerAudioAdapter
import com.zalneren.box.jtwo.base.BaseActivity
import com.zalneren.box.jtwo.util.MediaUtils

import kotlinx.android.synthetic.main.activity_picker_audio.*

import org.jetbrains.anko.startActivity

class PickerAudioActivity : BaseActivity(), PickerAudioAdapter.Listener {

    override fun getContentViewId(): Int {
        return R.layout.activity_picker_audio
    }

    /**
     * One player serves every row; it lives as long as the activity and is released only in
     * onDestroy.
     */
    private val mMediaPlayer = MediaPlayer()
    private lateinit var adapter: PickerAudioAdapter
    /**
     * Decides what sure does with the picked item: 1 and 2 open another screen and 3 returns it as
     * a result; it stays 0 when the extra is absent.
     */
    private var flag = 0

    override fun init() {
        topBar.setTitle("选择音频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightImageButton(R.mipmap.ic_top_bar_sure, R.id.top_bar_right_image)
            .setOnClickListener { sure() }

        flag = intent.getIntExtra("flag", flag)
        adapter = PickerAudioAdapter(arrayListOf()).setListener(this)
        recycler_audio.layoutManager = GridLayoutManager(this, 4)
        recycler_audio.adapter = adapter
        (recycler_audio.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        getPermission()
    }

    private fun getPermission() {
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    // all is true only when every requested permission was granted; otherwise a
                    // toast is shown and the list stays empty.
                    if (all) {
                        showLoading("")
                        MediaUtils.loadAudios(this@PickerAudioActivity,
                            object : MediaUtils.LoadMediaCallback {
                                override fun callback(list: ArrayList<MediaModel>?) {
                                    if (flag != 3) {
                                        adapter.setNewInstance(list)
                                    } else {
                                        // Leave out audio files stored in the app's own audio folder
                                        val others = arrayListOf<MediaModel>()
                                        // For example, with flag 3, a file in the app's audio
                                        // folder is dropped and a file elsewhere on storage is
                                        // kept.
                                        for (model in list!!) {
                                            if (!model.path.startsWith(App.getContext().getAudioPath())) {
                                                others.add(model)
                                            }
                                        }
                                        adapter.setNewInstance(others)
                                    }
                                    // These run after the adapter has its new data, so the empty
                                    // view reflects the loaded count.
                                    hideLoading()
                                    isEmpty()
                                }
                            })
                    } else Toast.makeText(
                        this@PickerAudioActivity,
                        "无法访问本地存储！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    fun isEmpty() {
        layout_empty.visibility = if (adapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    private fun sure() {
        // -1 is the adapter's value for nothing selected.
        if (adapter.checkPosition == -1) {
            Toast.makeText(this, "请选择音频！", Toast.LENGTH_SHORT).show()
            return
        }
        val model = adapter.getItem(adapter.checkPosition)
        when (flag) {
            1 -> {
                startActivity<CutterAudioActivity>("model" to model)
                finish()
            }
            2 -> {
                startActivity<MixingActivity>("model" to model)
                finish()
            }
            3 -> {
                // For flag 3 the model goes back to the caller under the "model" key instead of
                // starting a new screen.
                val intent = Intent()
                intent.putExtra("model", model)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onPlay(model: MediaModel, playPosition: Int, position: Int) {
        try {
            // Tapping the row that is playing pauses it and clears the highlight; tapping another
            // row pauses the current one and falls through to play the new one.
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                if (playPosition == position) {
                    adapter.updatePlayPosition(-1)
                    return
                }
            }
            // reset returns the player to idle so that setDataSource may be called again; prepare
            // is synchronous and blocks until the file is ready.
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(model.path)
            mMediaPlayer.isLooping = false
            mMediaPlayer.prepare()
            // When playback ends, -1 clears the playing highlight.
            mMediaPlayer.setOnCompletionListener { adapter.updatePlayPosition(-1) }
            mMediaPlayer.start()
            adapter.updatePlayPosition(position)
        } catch (e: Exception) {
            // Any failure from setDataSource, prepare or start lands here, and the highlight keeps
            // its earlier value.
            Toast.makeText(this, "播放失败！", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // Leaving the screen stops the preview and resets the player, so the next onPlay starts
        // from idle.
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
            mMediaPlayer.reset()
            adapter.updatePlayPosition(-1)
        }
        super.onPause()
    }

    override fun onDestroy() {
        mMediaPlayer.release()
        super.onDestroy()
    }
}
