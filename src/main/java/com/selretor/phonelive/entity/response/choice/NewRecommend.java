/*
 * Pairs a section title with its video list; the list starts empty, and getItem returns that same
 * list, not a copy.
 */
package com.selretor.phonelive.entity.response.choice;

import com.selretor.phonelive.entity.response.VideoInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of videos.
 */
public class NewRecommend {
    private String title;
    private List<VideoInfo> item = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<VideoInfo> getItem() {
        return item;
    }
}
