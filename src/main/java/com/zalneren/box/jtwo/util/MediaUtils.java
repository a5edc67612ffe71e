/*
 * Reads and changes the media store's audio rows, matching them by their DATA path. loadAudios
 * builds MediaModel entries on a worker thread and hands them to the callback on the main thread.
 * deleteAudio and updateAudioName change only the rows, not the files.
 */
package com.zalneren.box.jtwo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's audio files, as the media store lists them.
 */
public class MediaUtils {

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    /**
     * Lists the audio files, newest first, off the main thread; the callback runs on it.
     */
    public static void loadAudios(Context context, LoadMediaCallback callback) {
        // The application context is kept so the worker thread does not hold on to the caller.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE};
            try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    // Rows without a path, or whose file is gone, are skipped.
                    if (c.getString(0) == null || !new File(c.getString(0)).exists()) continue;
                    // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds, e.g.
                    // 1700000000 becomes 1700000000000.
                    list.add(new MediaModel(c.getString(0), c.getString(1), c.getLong(2) * 1000, c.getLong(3), c.getLong(4), c.getString(5)));
                }
            }
            // Posted even when the query returns no cursor, in which case the callback gets an
            // empty list.
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(list));
        }).start();
    }

    public static void deleteAudio(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + "=?", new String[]{String.valueOf(path)});
    }

    public static void updateAudioName(Context context, String oldPath, String newPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, newPath);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(newPath).getName());
        // The row found by oldPath gets the new path, and the new file name as its display name.
        context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Media.DATA + "=?", new String[]{oldPath});
    }
}
