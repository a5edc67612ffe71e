/*
 * Lists the app's own audio files and lets each row be played, turned to text, shared, cut,
 * renamed or deleted. Playback goes through one MediaPlayer held by the fragment, and the adapter
 * is told the playing row through updatePlayPosition, where -1 means none. To-text, share and cut
 * store the row in clickModel and a code in clickType, then call showVideoAd, and fragmentAdClose
 * dispatches on that pair. loadData keeps only system audio under App's audioPath and runs on
 * becoming visible, after a rename and after an import. EventBus messages set the permission flag
 * that loadData checks.
 */
package com.zalneren.box.jtwo.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaModel
import com.zalneren.box.jtwo.App
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.activity.CutterAudioActivity
import com.zalneren.box.jtwo.activity.PickerAudioActivity
import com.zalneren.box.jtwo.activity.ToTextActivity
import com.zalneren.box.jtwo.ad.AdFragment
import com.zalneren.box.jtwo.adapter.Main2Adapter
import com.zalneren.box.jtwo.entity.MessageEvent
import com.zalneren.box.jtwo.util.FileUtils
import com.zalneren.box.jtwo.util.ImageUtils
import com.zalneren.box.jtwo.util.MediaUtils

import kotlinx.android.synthetic.main.fragment_main2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class Main2Fragment : AdFragment(), Main2Adapter.Listener {
    override fun getLayoutId(): Int = R.layout.fragment_main2

    /**
     * The isRegistered check keeps a repeated init from registering twice; onDestroy unregisters.
     */
    override fun init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initKotlinWidget() {
        topBar.setTitle("文件")
        topBar.addRightTextButton("导入音频", R.id.top_bar_right_text).setOnClickListener {
            importAudio()
        }
        // The adapter starts empty; loadData fills it.
        adapter = Main2Adapter(arrayListOf()).setListener(this)
        recycler_main2.layoutManager =
            LinearLayoutManager(context)
        recycler_main2.adapter = adapter
        (recycler_main2.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private var adapter: Main2Adapter? = null
    /**
     * Shared by every row and released in onDestroy, after which it must not be used.
     */
    private val mMediaPlayer: MediaPlayer = MediaPlayer()
    private var clickModel: MediaModel? = null
    private var hasPermissions: Boolean = true
    private var isFirst = true
    /**
     * Values are 1 for to-text, 2 for share and 3 for cut, read by fragmentAdClose; -1 means
     * nothing chosen.
     */
    private var clickType = -1//点击的类别
    /**
     * playPosition is the row marked as playing and position the tapped row. Tapping the playing
     * row pauses it and clears the mark. Any other tap starts the new file: with row 2 playing,
     * tapping row 5 pauses, resets, loads row 5 and marks 5.
     */
    override fun onPlay(model: MediaModel, playPosition: Int, position: Int) {
        try {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                if (playPosition == position) {
                    adapter?.updatePlayPosition(-1)
                    return
                }
            }
            // reset drops any earlier source so setDataSource can be called again; prepare is
            // synchronous, so a bad path throws into the catch below.
            mMediaPlayer.reset()
            mMediaPlayer.setDataSource(model.path)
            mMediaPlayer.isLooping = false
            mMediaPlayer.prepare()
            // When the file ends, the mark is cleared so no row stays shown as playing.
            mMediaPlayer.setOnCompletionListener {
                adapter?.updatePlayPosition(-1)
            }
            mMediaPlayer.start()
            adapter?.updatePlayPosition(position)
        } catch (e: Exception) {
            Toast.makeText(context, "播放失败！", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onToText(model: MediaModel) {
        // durationV is compared as milliseconds: 180 * 1000 is three minutes, and anything longer
        // gets a notice and no ad.
        if (model.durationV > 180 * 1000) {
            QMUIDialog.MessageDialogBuilder(context)
                .setMessage("非常抱歉，暂时只支持3分钟以内的音频转文字！")
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            return
        }
        clickType = 1
        clickModel = model
        showVideoAd()
    }

    override fun onShare(model: MediaModel) {
        clickModel = model
        clickType = 2
        showVideoAd()
    }

    override fun onRename(model: MediaModel, position: Int) {
        val dlg = Dialog(mContext, R.style.CustomDialog)
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_rename, null)
        val etRename: EditText = view.findViewById(R.id.et_rename)
        val name = model.name
        // The name needs a dot: the hint is the part before the last one, so song.mp3 shows song.
        etRename.hint = name.substring(0, name.lastIndexOf("."))
        view.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener {
                dlg.dismiss()
            }
        view.findViewById<TextView>(R.id.tv_sure)
            .setOnClickListener {
                val newName = etRename.text.toString()
                // Empty input keeps the dialog open.
                if (newName.isEmpty()) {
                    Toast.makeText(context, "请输入文件名！", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                dlg.dismiss()
                //更新资源文件列表
                val newPath = model.path.substring(0, model.path.lastIndexOf("/") + 1) + newName +
                        model.name.substring(model.name.lastIndexOf("."))
                // newPath keeps the folder and the old extension, so /a/old.mp3 with input new
                // becomes /a/new.mp3. A null result means the rename failed and nothing else is
                // changed.
                val path = FileUtils.renameFile(model.path, newPath)
                if(path == null){
                    Toast.makeText(context, "重命名失败！", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                // The media entry is moved to the new path before the list is reloaded.
                MediaUtils.updateAudioName(context, model.path, newPath)
                loadData()
            }

        dlg.setContentView(view)
        dlg.show()
    }

    override fun onDelete(model: MediaModel) {
        QMUIDialog.MessageDialogBuilder(context)
            .setMessage("确定删除此文件？")
            .addAction("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                // Removes the media entry and the file, then drops the adapter's open row and
                // updates the empty view without reloading.
                MediaUtils.deleteAudio(context, model.path)
                FileUtils.delFile(model.path)
                adapter?.deleteOpenPosition()
                isEmpty()
            }
            .show()
    }

    override fun onCut(model: MediaModel) {
        clickType = 3
        clickModel = model
        showVideoAd()
    }

    /**
     * Runs on the main thread. Only events flagged for this screen change hasPermissions, and a
     * false value shows a toast. The sound-record flag opens row 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hasPermissions(msg: MessageEvent?) {
        msg ?: return
        if (msg.isRefreshMain2) {
            hasPermissions = msg.isHasPermissions
            if (!hasPermissions) {
                //没有权限
                Toast.makeText(context, "无法访问本地存储，文件获取失败！", Toast.LENGTH_SHORT).show()
            }
        }

        if (msg.isSoundRecordTurn) {
            adapter?.updateOpenPosition(0)
        }
    }

    /**
     * Does nothing while hasPermissions is false. The loading indicator is shown only on the first
     * load and hidden in the callback, which also replaces the adapter's data and updates the
     * empty view.
     */
    fun loadData() {
        if (!hasPermissions) {
            return
        }
        //只加载自己目录下的音频
        if (isFirst) {
            showLoading("")
        }
        MediaUtils.loadAudios(activity) { list -> //过滤
            val ownAudios = arrayListOf<MediaModel>()
            list.forEach {
                if (it.path.startsWith(App.getContext().audioPath)) {
                    ownAudios.add(it)
                }
            }
            if (isFirst) {
                hideLoading()
                isFirst = false
            }
            //更新adapter
            adapter?.setNewInstance(ownAudios)
            isEmpty()
        }
    }

    private fun isEmpty() {
        // Elvis binds tighter than >, so this is (compareTo or 8) > 0: a count of 3 gives 1 and
        // hides the empty view, a count of 0 gives 0 and shows it, and a null adapter gives 8 and
        // hides it.
        layout_empty.visibility =
            if (adapter?.itemCount?.compareTo(0) ?: 8 > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    // 必须在 Fragment 创建前注册
    private val importLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result carrying data whose model extra is a MediaModel leads to an
            // import.
            if (it.resultCode != Activity.RESULT_OK || it.data == null) {
                return@registerForActivityResult
            }
            val model = it.data!!.getSerializableExtra("model")
            if (model !is MediaModel) {
                return@registerForActivityResult
            }
            showLoading("")
            // The copy runs off the UI thread. The target is audioPath plus /import_, a timestamp
            // and the source's extension, so a.wav becomes import_<stamp>.wav. A media refresh is
            // requested, then the thread waits two seconds before returning to the UI thread.
            Thread {
                val audioPath: String =
                    App.getContext().audioPath + "/import_" + ImageUtils.getTimeStamp() + model.path.substring(
                        model.path.lastIndexOf(".")
                    )
                FileUtils.copyFile(model.path, audioPath)
                ImageUtils.refreshSystemMedia(App.getContext(), audioPath)
                Thread.sleep(2000)
                // A screen left during the wait has no activity, and nothing is reloaded.
                activity?.runOnUiThread {
                    hideLoading()
                    loadData()
                }
            }.start()
        }

    private fun importAudio() {
        val intent = Intent(context, PickerAudioActivity::class.java)
        // The picker gets flag 3, and its result comes back to importLauncher.
        intent.putExtra("flag", 3)
        importLauncher.launch(intent)
    }

    /**
     * Becoming visible reloads the list. Going hidden pauses and resets the player and clears the
     * mark, so the next tap goes through the full load path in onPlay.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            loadData()
        } else { //到其他页面也必须停止播放
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
                mMediaPlayer.reset()
                adapter?.updatePlayPosition(-1)
            }
        }
    }

    /**
     * The stored model goes out under the extra "model". Any other clickType, such as -1, does
     * nothing.
     */
    override fun fragmentAdClose() {
        when (clickType) {
            1 -> startActivity<ToTextActivity>(
                "model" to clickModel
            )//转文字
            2 -> FileUtils.shareFile(context, clickModel?.path) //分享文件
            3 -> startActivity<CutterAudioActivity>(
                "model" to clickModel
            )//剪辑音频
        }
    }

    /**
     * Same stop as when the fragment is hidden; reset drops the loaded source.
     */
    override fun onPause() {//必须停止播放
        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
            mMediaPlayer.reset()
            adapter?.updatePlayPosition(-1)
        }
        super.onPause()
    }

    /**
     * Unregisters from EventBus and frees the player for good.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mMediaPlayer.release()
    }
}
