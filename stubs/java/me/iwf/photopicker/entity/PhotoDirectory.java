/*
 * Stand-in for PhotoPicker's PhotoDirectory (not served by any registry): a folder of photos.
 */
package me.iwf.photopicker.entity;

import java.util.ArrayList;
import java.util.List;

public class PhotoDirectory {
    private String name;
    private final List<String> photoPaths = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhotoPaths() {
        return photoPaths;
    }
}
