/*
 * Static file helpers built on java.io and the media store, whose failures come back as false or
 * null, or as a toast when sharing. copyFile and AssetsUtils share copy, which writes an input
 * stream to a path. shareFile finds the file's content URI by looking up its path in the media
 * store, so a file the scanner has not indexed cannot be shared.
 */
package com.zalneren.box.jtwo.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: folders, deleting, renaming, copying, reading, and sharing text or a file.
 */
public class FileUtils {

    public static boolean createFolder(String path) {
        File file = new File(path);
        // True when the folder already exists or was created along with its parents.
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean delFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void shareString(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static byte[] readFileByBytes(String path) {
        File file = new File(path);
        // The buffer is sized by the file's length at the start; a missing file fails when opened
        // and gives null.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full; an early end of stream gives null.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) return null;
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the new path, or null when the file is missing, the new name is taken or the rename
     * fails.
     */
    public static String renameFile(String oldPath, String newPath) {
        File from = new File(oldPath);
        File to = new File(newPath);
        // An existing target is never overwritten.
        if (!from.exists() || to.exists() || !from.renameTo(to)) return null;
        return newPath;
    }

    public static boolean copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dst);
        } catch (IOException e) {
            return false;
        }
    }

    static boolean copy(InputStream in, String dst) throws IOException {
        // Overwrites dst, returns true once the streams close, and passes any IOException on to
        // the caller.
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return true;
    }

    /**
     * Shares a file through its media store entry.
     */
    public static void shareFile(Context context, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        Uri uri = null;
        try (Cursor c = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{String.valueOf(path)}, null)) {
            // Appending the row's _ID to the files URI gives the content URI.
            if (c != null && c.moveToFirst()) uri = Uri.withAppendedPath(files, c.getString(0));
        }
        if (uri == null) {
            Toast.makeText(context, "分享失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
