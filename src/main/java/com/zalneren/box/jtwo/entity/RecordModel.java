/*
 * A LitePal row for a note, with its title, content, a picture and the day it belongs to. Being
 * Serializable, a note can go into an intent or bundle extra.
 */
package com.zalneren.box.jtwo.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A note of one day; date is "year-month-day" without padding.
 */
public class RecordModel extends LitePalSupport implements Serializable {
    /**
     * Assigned by LitePal on save; there is no setter.
     */
    private long id;
    private String title;
    private String content;
    private String img;
    private String date;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
