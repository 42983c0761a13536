/*
 * Jackson binding for an object with string keys "like" and "share"; field, getter and setter
 * carry the same key, so reading and writing agree.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Like and share texts of an offer or outlet, shown as sent (they carry the counts).
 */
public class Actions {

    /**
     * Null when the key is absent, as is share.
     */
    @JsonProperty("like")
    private String like;

    @JsonProperty("share")
    private String share;

    /**
     * @return The like
     */
    @JsonProperty("like")
    public String getLike() {
        return like;
    }

    /**
     * @param like The like
     */
    @JsonProperty("like")
    public void setLike(String like) {
        this.like = like;
    }

    /**
     * @return The share
     */
    @JsonProperty("share")
    public String getShare() {
        return share;
    }

    /**
     * @param share The share
     */
    @JsonProperty("share")
    public void setShare(String share) {
        this.share = share;
    }
}
