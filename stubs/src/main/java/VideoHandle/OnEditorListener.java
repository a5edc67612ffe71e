package VideoHandle;

/**
 * Stand-in for EpMedia's OnEditorListener: the outcome of an editing command.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
