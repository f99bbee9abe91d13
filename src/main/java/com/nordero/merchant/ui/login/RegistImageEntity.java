package com.nordero.merchant.ui.login;

import java.io.Serializable;

/**
 * One tile or row of the account screens: an identity photo tile (default image, picked path, label,
 * key) or a company row (name, id, manager phone, status, role). Travels in Intents and events.
 */
public class RegistImageEntity implements Serializable {
    private int defimage;
    private String imagePath = "";
    private String name = "";
    private String key = "";
    private String id = "";
    private String tell = "";
    private String status = "";
    private String view = "";

    public RegistImageEntity() {
    }

    public RegistImageEntity(int defimage, String imagePath, String name, String key) {
        this.defimage = defimage;
        this.imagePath = imagePath;
        this.name = name;
        this.key = key;
    }

    public int getDefimage() {
        return defimage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
