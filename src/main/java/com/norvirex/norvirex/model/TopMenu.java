package com.norvirex.norvirex.model;

/**
 * One entry of the home screen's top icon bar.
 */
public class TopMenu {
    private String name;
    private int resImageId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResImageId() {
        return resImageId;
    }

    public void setResImageId(int resImageId) {
        this.resImageId = resImageId;
    }
}
