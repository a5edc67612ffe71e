package com.zalneren.box.jtwo.util.baidu;

/**
 * Result of an OCR call, on the main thread.
 */
public interface Callback {
    void onSuccess(String result);

    void onFail(String msg);
}
