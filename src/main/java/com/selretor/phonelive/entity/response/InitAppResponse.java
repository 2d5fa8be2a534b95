/*
 * Bundles the startup settings in one reply: FilmChannelResponse channel entries, hot keyword and
 * refresh caption strings, two unit names and a SoftUpdate version. None has a default or a
 * setter, so any part missing from the reply reads as null and callers need to check lists before
 * using them.
 */
package com.selretor.phonelive.entity.response;

import com.selretor.phonelive.entity.response.bean.SoftUpdate;
import java.util.List;

/**
 * The app's init config: channels, search keywords, refresh captions, currency names and the newest version.
 */
public class InitAppResponse {
    private List<FilmChannelResponse> tabDict;
    private List<String> hot_keywords;
    private List<String> refreshTxt;
    private String app_balance_unit;
    private String app_recharge_unit;
    private SoftUpdate version;

    public List<FilmChannelResponse> getTabDict() {
        return tabDict;
    }

    public List<String> getHot_keywords() {
        return hot_keywords;
    }

    public List<String> getRefreshTxt() {
        return refreshTxt;
    }

    public String getApp_balance_unit() {
        return app_balance_unit;
    }

    public String getApp_recharge_unit() {
        return app_recharge_unit;
    }

    public SoftUpdate getVersion() {
        return version;
    }
}
