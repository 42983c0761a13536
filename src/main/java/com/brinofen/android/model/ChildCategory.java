/*
 * Jackson binding for a sub-category's id and name, both strings.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sub-category entry listed under a parent category.
 */
public class ChildCategory {

    /**
     * A string here, unlike Category's int catid, so ids from the two classes need converting
     * before comparing.
     */
    @JsonProperty("catid")
    private String catid;

    /**
     * Null when the key is absent.
     */
    @JsonProperty("catname")
    private String catname;

    /**
     * @return The catid
     */
    @JsonProperty("catid")
    public String getCatid() {
        return catid;
    }

    /**
     * @param catid The catid
     */
    @JsonProperty("catid")
    public void setCatid(String catid) {
        this.catid = catid;
    }

    /**
     * @return The catname
     */
    @JsonProperty("catname")
    public String getCatname() {
        return catname;
    }

    /**
     * @param catname The catname
     */
    @JsonProperty("catname")
    public void setCatname(String catname) {
        this.catname = catname;
    }
}
