package com.zalneren.box.jtwo.entity;

/**
 * One history entry of the history API.
 */
public class DSAHistoryModel {
    private String title;
    private String content;
    private String des;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }
}
