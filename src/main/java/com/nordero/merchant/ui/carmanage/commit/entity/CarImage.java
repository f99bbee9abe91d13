/*
 * Keeps the state of one car image in five private fields, each read and written only through its
 * own getter and setter, on top of whatever BaseEntity supplies; no method validates, converts or
 * combines values.
 */
package com.nordero.merchant.ui.carmanage.commit.entity;

import base.BaseEntity;

/**
 *      车辆图片bean
 **/
public class CarImage extends BaseEntity{
    private String imageUrl;
    /**
     * An int, so it reads 0 until setDefaultBitmap is called and cannot show an unset state.
     */
    private int defaultBitmap;
    private String imageName;
    /**
     * Starts false; the class only stores this flag, and nothing here reacts when it changes.
     */
    private boolean doSelect;
    private String pathName;
    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }
    public boolean isDoSelect() {
        return doSelect;
    }

    public void setDoSelect(boolean doSelect) {
        this.doSelect = doSelect;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getDefaultBitmap() {
        return defaultBitmap;
    }

    public void setDefaultBitmap(int defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
