/*
 * Sectioned-list entry: the boolean-and-string constructor makes a header row, and the other wraps
 * one VideoInfo item.
 */
package com.selretor.phonelive.entity.response;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<VideoInfo> {


    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(VideoInfo t) {
        super(t);
    }
}
