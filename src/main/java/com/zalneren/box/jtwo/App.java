/*
 * Keeps the process-wide Application instance in a static field and a static main-thread Handler,
 * both set in onCreate. onCreate also starts the permission, swipe-back, HTTP, database, recorder
 * and image libraries before any activity runs. The other methods build storage paths and create
 * each folder before returning it. Cache folders sit under the external cache directory. Media
 * folders are named after the app_name string and sit under the public Pictures, Movies, Music and
 * Downloads directories. copyText puts plain text on the clipboard and shows a toast.
 */
package com.zalneren.box.jtwo;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.zalneren.box.jtwo.ad.AdConfig;
import com.zalneren.box.jtwo.util.FileUtils;
import com.zalneren.box.jtwo.util.RxHttpManager;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;

import org.litepal.LitePal;

import tech.oom.idealrecorder.IdealRecorder;

public class App extends Application {
    /**
     * Static fields start as null, so getContext returns null if called before onCreate has run.
     */
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library init calls below, so any code that reaches App.getContext()
        // during them gets this instance.
        context = this;
        handler = new Handler(context.getMainLooper());

        XXPermissions.setScopedStorage(true);

        // 侧滑返回
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        LitePal.initialize(this);
        IdealRecorder.init(this);
        MagicParams.context = this;

        // Pre-initialises UMConfigure with the key held in AdConfig and the channel read from the
        // channel string resource.
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so the secondary dex files are loaded before onCreate, and
        // before any class in them is used.
        MultiDex.install(this);
    }

    /**
     * 缓存路径
     */
    public String getCachePath() {
        // Every cache-based getter below builds on this string, e.g. with a cache dir of /x/cache,
        // getCacheImagePath gives /x/cache/image.
        return getExternalCacheDir().getAbsolutePath();
    }

    /**
     * 临时路径
     */
    public String getCacheTempPath() {
        // Resolves to the temp subfolder of the cache dir and creates it if it does not exist.
        File file = new File(getCachePath() + "/temp");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 数据库路径
     */
    public String getDatabasePath() {
        // Unlike its siblings, this only builds the string and creates no folder.
        return getCachePath() + "/databases";
    }

    /**
     * 图片临时路径
     */
    public String getCacheImagePath() {
        File file = new File(getCachePath() + "/image");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 图片路径
     */
    public String getImgPath() {
        // Builds the public Pictures directory plus a subfolder named after the app_name resource,
        // and lets FileUtils.createFolder make it before returning.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * 图片临时路径
     */
    public String getImgTempPath() {
        // Nests inside the getImgPath folder, giving Pictures/<app_name>/temp.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name) + "/temp";
        FileUtils.createFolder(path);
        return path;
    }
    /**
     * 扫描图片路径
     */
    public String getImgScanPath() {
        // Same layout as the temp folder, with the leaf named scan.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name) + "/scan";
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * 视频路径
     */
    public String getVideoPath() {
        // Follows the Pictures pattern, but under the public Movies directory.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }
    /**
     * 视频临时路径
     */
    public String getVideoTempPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name) + "/temp";
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * 音频路径
     */
    public String getAudioPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * 下载路径
     */
    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        FileUtils.createFolder(path);
        return path;
    }

    /**
     * Sets a plain-text clip labelled "text" as the primary clip, then confirms with a short
     * toast.
     */
    public void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", text);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this, "复制成功~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Bound to the main looper in onCreate, so runnables posted to it run on the UI thread; it is
     * null before that.
     */
    public static Handler handler;

    /**
     * Returns the File, not a path, for a fixed Themes folder under the external storage root;
     * unlike the media folders, it is not app-named.
     */
    public File getHuaweiThemeFile() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Theme cache folder next to temp and image under the cache path.
     */
    public File getCacheThemeFile() {
        File file = new File(getCachePath() + "/theme");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
        return file;
    }

}
