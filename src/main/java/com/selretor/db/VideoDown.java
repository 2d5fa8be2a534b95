/*
 * Holds one VIDEO_DOWN row as plain fields with getters and setters, which VideoDownDao reads and
 * writes column by column.
 */
package com.selretor.db;

/**
 * A downloaded video: where its file lies and how far it was watched (progress, in ms).
 * isSelect is the row's selection in the downloads list.
 */
public class VideoDown {

    /**
     * Row key. It is null until the entity is inserted, after which VideoDownDao sets it to the
     * new row id.
     */
    private Long id;
    private String video_id;
    private String title;
    private String cover_url;
    /**
     * duration and film_size are kept as text, exactly as given; nothing here parses them.
     */
    private String duration;
    private String film_size;
    private String videopath;
    /**
     * Primitive, so a new object starts at 0, matching the NOT NULL PROGRESS column.
     */
    private long progress;
    /**
     * Stored as 1 or 0 in IS_SELECT; any non-zero value reads back as true.
     */
    private boolean isSelect;

    public VideoDown() {
    }

    /**
     * Parameters follow the table's column order, from _id through IS_SELECT.
     */
    public VideoDown(Long id, String video_id, String title, String cover_url, String duration, String film_size,
                     String videopath, long progress, boolean isSelect) {
        this.id = id;
        this.video_id = video_id;
        this.title = title;
        this.cover_url = cover_url;
        this.duration = duration;
        this.film_size = film_size;
        this.videopath = videopath;
        this.progress = progress;
        this.isSelect = isSelect;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getFilm_size() {
        return film_size;
    }

    public String getVideopath() {
        return videopath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * Named getIsSelect, not isSelect; VideoDownDao calls it by this name.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilm_size(String film_size) {
        this.film_size = film_size;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
