package com.nordero.merchant.ui.carmanage.commit.entity;

import java.util.ArrayList;

/**
 * One group of photo slots: type 0 is the required group, type 1 the optional one. Sorting puts
 * the required group first.
 */
public class GroupCarBean implements Comparable<GroupCarBean> {
    private final int type;
    private ArrayList<CarImage> carImages;
    private CharSequence name;

    public GroupCarBean(int type) {
        this.type = type;
    }

    public ArrayList<CarImage> getCarImages() {
        return carImages;
    }

    public void setCarImages(ArrayList<CarImage> carImages) {
        this.carImages = carImages;
    }

    public CharSequence getName() {
        return name;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    @Override
    public int compareTo(GroupCarBean o) {
        return Integer.compare(type, o.type);
    }
}
