package com.zalneren.box.jtwo.entity;

/**
 * An article with a picture and two titles, shown by Tab4Adapter.
 */
public class ArticleModel {
    public String img;
    public String title;
    public String title2;
}
