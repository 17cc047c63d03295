/*
 * Plain holder for one promoted app, with every value kept as a parsed string; the adapters read
 * the name, logo, link, size, downloads and rating through the getters.
 */
package com.altaza.manphotosuiteditor.model;

/**
 * One promoted app of the ads feed.
 */
public class AdsModel {
    /**
     * Only written: no getter is given for the id.
     */
    private String app_id;
    private String app_name;
    private String android_link;
    private String app_logo;
    /**
     * Size, downloads and rating are kept as text and shown unchanged, so a size of "4.2" shows as
     * "4.2 MB" in a trading row.
     */
    private String app_size;
    private String download;
    private String rating;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getAndroid_link() {
        return android_link;
    }

    public void setAndroid_link(String android_link) {
        this.android_link = android_link;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_size() {
        return app_size;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
