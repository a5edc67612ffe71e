package com.zalneren.box.jtwo.entity;

/**
 * A picture with a title, shown by Tab3Adapter.
 */
public class TabModel {
    public String img;
    public String title;
}
