package com.selretor.phonelive.entity.response.choice;

/**
 * A section header of the home feed; flagVal names the section.
 */
public class Category {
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
