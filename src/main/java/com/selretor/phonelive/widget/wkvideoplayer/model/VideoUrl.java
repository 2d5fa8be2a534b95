package com.selretor.phonelive.widget.wkvideoplayer.model;

/**
 * An address of a film-room video; adUrl is the link of an advert.
 */
public class VideoUrl {
    private String formatName;
    private String formatUrl;
    private String adUrl;

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
