/*
 * Read-only log entry whose fields are filled by parsing; day and month are kept as separate texts
 * for display.
 */
package com.zalneren.box.jtwo.entity;

/**
 * A log entry shown by LogAdapter and Tab2Adapter.
 */
public class LogModel {
    private String img;
    private String title;
    private String day;
    private String month;
    private String content;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getContent() {
        return content;
    }
}
