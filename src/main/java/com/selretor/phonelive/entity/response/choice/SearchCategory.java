package com.selretor.phonelive.entity.response.choice;

/**
 * The "see all" row of a search section; flagVal is film, live or user.
 */
public class SearchCategory {
    private String title;
    private String flagVal;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlagVal() {
        return flagVal;
    }

    public void setFlagVal(String flagVal) {
        this.flagVal = flagVal;
    }
}
