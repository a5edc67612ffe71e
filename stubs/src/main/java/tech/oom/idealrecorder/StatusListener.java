package tech.oom.idealrecorder;

/**
 * Stand-in for IdealRecorder's StatusListener: recording events, delivered on the main thread.
 */
public interface StatusListener {
    default void onStartRecording() {
    }

    default void onRecordData(short[] data, int length) {
    }

    default void onStopRecording() {
    }

    default void onFileSaveSuccess(String fileUri) {
    }

    default void onFileSaveFailed(String error) {
    }
}
