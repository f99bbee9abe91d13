package com.nordero.merchant.ui.sortrecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the letter-grouped pickers: id, name, the company's manager phone (tell), the group
 * letter ("A"-"Z" or "#") and the next level's entries (series, cities, districts).
 */
public class SortModel {
    private String id = "";
    private String name = "";
    private String tell = "";
    private String letters = "#";
    private List<SortModel> childList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public List<SortModel> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<SortModel> childList) {
        this.childList = childList;
    }
}
