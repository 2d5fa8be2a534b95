/*
 * Splits a search reply into three section beans of the same shape, a list plus a more_status int,
 * that differ only in element type: VideoInfo, HotLiveListBean and FansResponse. No field has a
 * default or a setter, so a section or list that is never filled reads as null.
 */
package com.selretor.phonelive.entity.response;

import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import java.util.List;

/**
 * Search results: videos, live rooms and users, each with whether there are more.
 */
public class AllSearchResponse {
    private FilmBean film;
    private LiveBean live;
    private UserBean user;

    public FilmBean getFilm() {
        return film;
    }

    public LiveBean getLive() {
        return live;
    }

    public UserBean getUser() {
        return user;
    }

    public static class FilmBean {
        private int more_status;
        private List<VideoInfo> list;

        public int getMore_status() {
            return more_status;
        }

        public List<VideoInfo> getList() {
            return list;
        }
    }

    public static class LiveBean {
        private int more_status;
        private List<HotLiveListBean> list;

        public int getMore_status() {
            return more_status;
        }

        public List<HotLiveListBean> getList() {
            return list;
        }
    }

    public static class UserBean {
        private int more_status;
        private List<FansResponse> list;

        public int getMore_status() {
            return more_status;
        }

        public List<FansResponse> getList() {
            return list;
        }
    }
}
