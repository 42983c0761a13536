/*
 * Jackson-bound outlet record that extends Imgix. It carries an id, name, offer count and image
 * URL from the JSON keys outlet_id, outlet_name, offerscount and image_url. Accessors only copy
 * values.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Outlet extends Imgix {

    @JsonProperty("outlet_id")
    private String outletId;

    @JsonProperty("outlet_name")
    private String outletName;

    /**
     * Kept as the raw JSON string, so a caller wanting a number must parse it and handle null or
     * non-numeric text.
     */
    @JsonProperty("offerscount")
    private String offerscount;

    /**
     * The Java name differs from the JSON key, so the annotation, not the field name, decides the
     * mapping.
     */
    @JsonProperty("image_url")
    private String imageUrl;

    /**
     * @return The outletId
     */
    @JsonProperty("outlet_id")
    public String getOutletId() {
        return outletId;
    }

    /**
     * @param outletId The outlet_id
     */
    @JsonProperty("outlet_id")
    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    /**
     * @return The outletName
     */
    @JsonProperty("outlet_name")
    public String getOutletName() {
        return outletName;
    }

    /**
     * @param outletName The outlet_name
     */
    @JsonProperty("outlet_name")
    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    /**
     * @return The offerscount
     */
    @JsonProperty("offerscount")
    public String getOfferscount() {
        return offerscount;
    }

    /**
     * @param offerscount The offerscount
     */
    @JsonProperty("offerscount")
    public void setOfferscount(String offerscount) {
        this.offerscount = offerscount;
    }

    /**
     * @return The imageUrl
     */
    @JsonProperty("image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl The image_url
     */
    @JsonProperty("image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
