package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the Tencent ASR SDK's file recognizer (a cloud service): the audio bytes are
 * converted with the machine's ffmpeg to 16 kHz mono WAV and recognised by its pocketsphinx, on a
 * worker thread. The listener gets, on the main thread, status 2 with "[0:0.000,0:seconds]text",
 * or status 3 with the exception.
 */
public class QCloudFileRecognizer {
    private static long sRequestId;
    private QCloudFileRecognizerListener callback;

    /**
     * The app id and both keys are ignored here, unlike the Tencent SDK, which needs them to call
     * its cloud service.
     */
    public QCloudFileRecognizer(String appId, String secretId, String secretKey) {
    }

    public QCloudFileRecognizerListener getCallback() {
        return callback;
    }

    public void setCallback(QCloudFileRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(QCloudFileRecognitionParams params) {
        long requestId = ++sRequestId;
        Handler main = new Handler(Looper.getMainLooper());
        QCloudFileRecognizerListener listener = callback;
        new Thread(() -> {
            try {
                // Only the bytes are read, so a URL source type and the filter, number and hotword
                // options have no effect here, unlike the Tencent SDK.
                String result = recognize(params.getData());
                main.post(() -> listener.recognizeResult(this, requestId, result, 2, null));
            } catch (Exception e) {
                main.post(() -> listener.recognizeResult(this, requestId, null, 3, e));
            }
        }).start();
    }

    private static String recognize(byte[] data) throws IOException, InterruptedException {
        File in = File.createTempFile("asr", ".audio");
        File wav = File.createTempFile("asr", ".wav");
        try {
            try (FileOutputStream out = new FileOutputStream(in)) {
                out.write(data);
            }
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-i", in.getPath(),
                    "-ar", "16000", "-ac", "1", "-f", "wav", wav.getPath()).redirectErrorStream(true).start();
            ffmpeg.getInputStream().readAllBytes();
            if (ffmpeg.waitFor() != 0) throw new IOException("audio could not be decoded");
            Process sphinx = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(), "-logfn", "/dev/null").start();
            StringBuilder text = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(sphinx.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) text.append(text.length() > 0 ? " " : "").append(line.trim());
                }
            }
            if (sphinx.waitFor() != 0) throw new IOException("recognition failed");
            double seconds = (wav.length() - 44) / 32000.0;
            return String.format(Locale.US, "[0:0.000,0:%.3f]%s", seconds, text);
        } finally {
            in.delete();
            wav.delete();
        }
    }
}
