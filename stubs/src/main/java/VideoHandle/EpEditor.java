package VideoHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for EpMedia's EpEditor: runs the ffmpeg command (split on spaces) with the machine's
 * ffmpeg on a worker thread; onSuccess when it exits with 0, else onFailure.
 */
public class EpEditor {

    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        new Thread(() -> {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
            for (String part : cmd.trim().split(" +")) command.add(part);
            try {
                Process process = new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "epeditor.log"))
                        .start();
                if (process.waitFor() == 0) {
                    listener.onProgress(1f);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (Exception e) {
                listener.onFailure();
            }
        }).start();
    }
}
