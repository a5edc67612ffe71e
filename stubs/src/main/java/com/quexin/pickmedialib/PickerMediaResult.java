package com.quexin.pickmedialib;

import java.util.List;

/**
 * Stand-in for pickmedialib's picker result: whether something was picked, the picked items, and
 * the request code of the parameter that asked for them.
 */
public class PickerMediaResult {
    private final int requestCode;
    private final List<MediaModel> resultData;

    public PickerMediaResult(int requestCode, List<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
