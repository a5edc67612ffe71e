package com.quexin.pickmedialib;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for pickmedialib's MediaModel: one picked or listed media file, with its path, name,
 * date, duration (text and milliseconds), size and MIME type.
 */
public class MediaModel implements Serializable {
    private final String path;
    private final String name;
    private final String time;
    private final String duration;
    private final long durationV;
    private final String size;
    private final String mimeType;

    public MediaModel(String path, String name, long dateMs, long durationMs, long sizeBytes, String mimeType) {
        this.path = path;
        this.name = name;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(dateMs));
        this.duration = String.format(Locale.CHINA, "%02d:%02d", durationMs / 60000, durationMs / 1000 % 60);
        this.durationV = durationMs;
        this.size = sizeBytes >= 1024 * 1024
                ? String.format(Locale.CHINA, "%.2fM", sizeBytes / 1024f / 1024f)
                : String.format(Locale.CHINA, "%.2fK", sizeBytes / 1024f);
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public String getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }
}
