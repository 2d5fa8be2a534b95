/*
 * The setters for imageUri and ID return this, so they chain, but setIsChecked returns void and
 * ends a chain. ID can be set but has no getter.
 */
package com.selretor.phonelive.entity.response;

import java.io.Serializable;

/**
 * A picture picked on the device; the setters chain.
 */
public class ImageBean implements Serializable {

    private String imageUri;
    private int ID;
    private boolean isChecked;

    public String getImageUri() {
        return imageUri;
    }

    public ImageBean setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public ImageBean setID(int ID) {
        this.ID = ID;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
