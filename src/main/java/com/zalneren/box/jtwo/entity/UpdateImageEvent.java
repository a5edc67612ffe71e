package com.zalneren.box.jtwo.entity;

import java.util.List;

/**
 * EventBus message: pictures picked for the slot given by requestCode.
 */
public class UpdateImageEvent {
    private final List<String> paths;
    private final int requestCode;

    public UpdateImageEvent(List<String> paths, int requestCode) {
        this.paths = paths;
        this.requestCode = requestCode;
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
