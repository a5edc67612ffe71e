/*
 * Formats millisecond counts as clock strings and reads text assets line by line. updateTime
 * floors to whole seconds and treats negatives as zero. calcTime parses both clock strings back to
 * milliseconds through toMs and formats the difference, so a reversed span yields 00:00.
 * getStringListFromAssets opens the asset through the App context and drops blank lines.
 */
package com.zalneren.box.jtwo.util;

import com.zalneren.box.jtwo.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Times as mm:ss (H:mm:ss from an hour), which ffmpeg also reads, and lines of an asset file.
 */
public class ThisUtils {

    public static String updateTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        if (seconds >= 3600) {
            // For 3725000 ms: 3725 s gives 1 h, then 62 % 60 = 2 min and 5 s, so 1:02:05. Minutes
            // wrap at 60 only in this branch; below an hour they are left whole.
            return String.format(Locale.CHINA, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The duration from start to end, both in the form updateTime gives.
     */
    public static String calcTime(String start, String end) {
        return updateTime(toMs(end) - toMs(start));
    }

    private static int toMs(String time) {
        int seconds = 0;
        // Each colon-separated part multiplies the running total by 60, so both H:mm:ss and mm:ss
        // parse. For example, 01:10 gives 1*60+10 = 70 s. A non-numeric part throws
        // NumberFormatException.
        for (String part : time.trim().split(":")) seconds = seconds * 60 + Integer.parseInt(part);
        return seconds * 1000;
    }

    public static ArrayList<String> getStringListFromAssets(String fileName) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.getContext().getAssets().open(fileName), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
        } catch (IOException e) {
            // A failed open or read is only printed, and the lines gathered so far are still
            // returned, possibly none.
            e.printStackTrace();
        }
        return lines;
    }
}
