/*
 * Holds one article's fields as plain strings, with a getter and a setter for each. Nothing is
 * checked or derived, so a field stays null until it is set, and each setter stores exactly what
 * it receives.
 */
package com.elterel.student.bean;

import java.io.Serializable;

/**
 * The article handed to ArticleDetailActivity as the "object" extra, so it must stay Serializable.
 * coverurl may be a comma-separated list of image URLs.
 */
public class ArticleObject implements Serializable {

    private String id;
    private String title;
    private String summary;
    private String url;
    private String cover;
    private String coverurl;
    private String belong;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the stored string whole; no splitting on commas happens here.
     */
    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }
}
