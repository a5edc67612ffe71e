package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for IdealRecorder: records 16-bit PCM with android.media.AudioRecord on a worker thread
 * into a WAV file at the given path, and reports to the StatusListener on the main thread.
 */
public class IdealRecorder {
    private static IdealRecorder sInstance;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mPath;
    private RecordConfig mConfig = new RecordConfig(1, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private int mMaxRecordTime = Integer.MAX_VALUE;
    private long mVolumeInterval = 200;
    private StatusListener mListener;
    private volatile boolean mRecording;

    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }

    public static void init(Context context) {
        getInstance();
    }

    public static synchronized IdealRecorder getInstance() {
        if (sInstance == null) sInstance = new IdealRecorder();
        return sInstance;
    }

    public void setRecordFilePath(String path) {
        mPath = path;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        mConfig = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(int maxMs) {
        mMaxRecordTime = maxMs;
        return this;
    }

    public IdealRecorder setVolumeInterval(long intervalMs) {
        mVolumeInterval = intervalMs;
        return this;
    }

    public void setStatusListener(StatusListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mRecording) return;
        mRecording = true;
        final String path = mPath;
        final RecordConfig config = mConfig;
        final StatusListener listener = mListener;
        new Thread(() -> record(path, config, listener)).start();
    }

    public void stop() {
        mRecording = false;
    }

    private void record(String path, RecordConfig config, StatusListener listener) {
        int channels = config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat), 2048);
        AudioRecord audioRecord = null;
        String error = null;
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            audioRecord = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig, config.audioFormat, bufferSize);
            audioRecord.startRecording();
            post(listener::onStartRecording);
            out.setLength(0);
            out.write(new byte[44]);
            short[] buffer = new short[bufferSize / 2];
            byte[] bytes = new byte[bufferSize];
            long start = SystemClock.uptimeMillis();
            long lastData = 0;
            while (mRecording && SystemClock.uptimeMillis() - start < mMaxRecordTime) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n < 0) throw new IOException("AudioRecord.read: " + n);
                for (int i = 0; i < n; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                }
                out.write(bytes, 0, 2 * n);
                long now = SystemClock.uptimeMillis();
                // Here the volume interval throttles onRecordData to at most one copied buffer per
                // interval, whereas in IdealRecorder the interval sets how often onVoiceVolume
                // reports a volume, and this stub never calls onVoiceVolume.
                if (n > 0 && now - lastData >= mVolumeInterval) {
                    lastData = now;
                    short[] copy = new short[n];
                    System.arraycopy(buffer, 0, copy, 0, n);
                    post(() -> listener.onRecordData(copy, n));
                }
            }
            writeWavHeader(out, config.sampleRate, channels);
        } catch (IOException | RuntimeException e) {
            error = String.valueOf(e.getMessage());
        } finally {
            mRecording = false;
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) audioRecord.stop();
                audioRecord.release();
            }
        }
        final String failure = error;
        post(() -> {
            listener.onStopRecording();
            if (failure == null) listener.onFileSaveSuccess(path);
            else listener.onFileSaveFailed(failure);
        });
    }

    private static void writeWavHeader(RandomAccessFile out, int sampleRate, int channels) throws IOException {
        long dataLength = out.length() - 44;
        out.seek(0);
        out.writeBytes("RIFF");
        writeInt(out, (int) (dataLength + 36));
        out.writeBytes("WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, channels);
        writeInt(out, sampleRate);
        writeInt(out, sampleRate * channels * 2);
        writeShort(out, channels * 2);
        writeShort(out, 16);
        out.writeBytes("data");
        writeInt(out, (int) dataLength);
    }

    private static void writeInt(RandomAccessFile out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private static void writeShort(RandomAccessFile out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }

    private void post(Runnable r) {
        if (r != null) mMain.post(r);
    }
}
