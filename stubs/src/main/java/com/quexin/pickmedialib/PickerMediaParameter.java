package com.quexin.pickmedialib;

/**
 * Stand-in for pickmedialib's PickerMediaParameter: what to pick, how many, and the request code
 * that the result echoes back.
 */
public class PickerMediaParameter {
    String mimeType = "*/*";
    int requestCode;
    int max = 1;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }
}
