package com.zalneren.box.jtwo.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved text (recognised speech or an edited result).
 */
public class MyWorksModel extends LitePalSupport {
    private long id;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
