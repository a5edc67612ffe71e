/*
 * A LitePal row for a stored item: the setters fill it, and LitePal stores each field as a column.
 * Counts, prices and dates are kept as text, so parsing and formatting are left to callers.
 */
package com.zalneren.box.jtwo.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One stored item of a category (type): its name, count, price and dates, and up to three
 * pictures.
 */
public class AccountModel extends LitePalSupport {
    /**
     * Filled in by LitePal when the row is saved; there is no setter.
     */
    private long id;
    /**
     * Category text the item is grouped under.
     */
    private String type;
    private String name;
    private String count;
    private String total;
    private String buyTime;
    private String passTime;
    private String expireTime;
    /**
     * Picture slots 1 to 3; a slot that is never set stays null.
     */
    private String img1;
    private String img2;
    private String img3;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }
}
