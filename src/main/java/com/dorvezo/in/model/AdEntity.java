/*
 * Holds one ad's logo Bitmap, title, description and a list of image strings. All four fields are
 * public, and plain getters and setters also reach them.
 */
package com.dorvezo.in.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class AdEntity {
    public Bitmap adLogo;
    public String title;
    /**
     * Stored by reference: setImgList keeps the caller's own list, so later edits to that list
     * show up here. It stays null until set.
     */
    public ArrayList<String> imgList;
    public String description;

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public String getTitle() {
        return title;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
