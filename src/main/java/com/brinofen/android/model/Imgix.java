/*
 * Jackson binding for the two image keys; Card, Offer and OutletDetails extend it, so each of
 * their objects reads these keys too.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Base of every entry that carries an image; PictUtil.getImgixUrl joins img_base and img_name
 * into the image URL, so img_base ends with a slash.
 */
public class Imgix {

    /**
     * Field names are camel case while the JSON keys use underscores, so the annotations carry the
     * mapping.
     */
    @JsonProperty("img_base")
    private String imgBase;

    /**
     * Null when the key is absent.
     */
    @JsonProperty("img_name")
    private String imgName;

    /**
     * @return The imgBase
     */
    @JsonProperty("img_base")
    public String getImgBase() {
        return imgBase;
    }

    /**
     * @param imgBase The img_base
     */
    @JsonProperty("img_base")
    public void setImgBase(String imgBase) {
        this.imgBase = imgBase;
    }

    /**
     * @return The imgName
     */
    @JsonProperty("img_name")
    public String getImgName() {
        return imgName;
    }

    /**
     * @param imgName The img_name
     */
    @JsonProperty("img_name")
    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
