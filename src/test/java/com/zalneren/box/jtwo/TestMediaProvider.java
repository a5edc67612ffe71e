/*
 * Answers media-store queries with the .wav and .mp3 files found under the public Music folder and
 * its subfolders, walked again on every query. Each file becomes a row with a 1-based id in walk
 * order, its path, name, date in seconds, duration in milliseconds from ffprobe, size and MIME
 * type. TestSupport.grantAll registers it under the authority "media". Writes change nothing:
 * delete and update report 0 rows and insert gives null.
 */
package com.zalneren.box.jtwo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store as the tests need it: the audio files under the public Music folder,
 * found on each query as a media scan would, with their WAV or MP3 length.
 */
public class TestMediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    private static List<File> audioFiles() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), files);
        return files;
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        // listFiles gives null for a missing folder, so a missing Music folder yields an empty
        // cursor instead of an exception.
        if (list == null) return;
        for (File f : list) {
            // The extension match is case-sensitive, so a file named "A.MP3" is not listed.
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().endsWith(".wav") || f.getName().endsWith(".mp3")) out.add(f);
        }
    }

    private static long durationMs(File f) {
        try {
            // For example, 2.5 s from ffprobe becomes 2500; an ffprobe failure or unparsable
            // output gives 0 rather than failing the whole query.
            return Math.round(TestSupport.seconds(f) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, "duration", MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        // A null projection returns all seven columns; otherwise the rows follow the caller's
        // columns in the caller's order.
        MatrixCursor cursor = new MatrixCursor(projection == null ? columns : projection);
        int id = 0;
        for (File f : audioFiles()) {
            // The id is counted before the filter, so a file keeps the same id whether or not a
            // path is asked for.
            id++;
            // Only the first selection argument is used, compared with the full path; the
            // selection text itself is ignored.
            if (args != null && args.length > 0 && !args[0].equals(f.getPath())) continue;
            Object[] all = {id, f.getPath(), f.getName(), f.lastModified() / 1000, durationMs(f), f.length(),
                    f.getName().endsWith(".wav") ? "audio/x-wav" : "audio/mpeg"};
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Values are matched by column name, so a requested column that is not among the
                // seven stays null.
                for (int j = 0; j < columns.length; j++) if (columns[j].equals(cursor.getColumnName(i))) row[i] = all[j];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
