/*
 * Jackson binding for one offer: six string keys of its own plus the image keys inherited from
 * Imgix, so a list can show text and picture from one object.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Offer entry of a list; ids arrive as strings.
 */
public class Offer extends Imgix {

    /**
     * Shares its key with SliderData's offerid, so a slide's value can be compared with it
     * directly as strings.
     */
    @JsonProperty("offerid")
    private String offerid;

    /**
     * Id of the outlet the offer belongs to.
     */
    @JsonProperty("outletsid")
    private String outletsid;

    /**
     * A string here, while Category's catid is an int, so the two need converting before
     * comparison.
     */
    @JsonProperty("catid")
    private String catid;

    /**
     * Brand or outlet name shown with the offer.
     */
    @JsonProperty("name")
    private String name;

    /**
     * Null when absent, like every field here.
     */
    @JsonProperty("highlight")
    private String highlight;

    /**
     * expiry is kept as sent; no date handling happens here.
     */
    @JsonProperty("expiry")
    private String expiry;

    /**
     * @return The offerid
     */
    @JsonProperty("offerid")
    public String getOfferid() {
        // Returns the id text as sent, so a value like "007" keeps its leading zeros.
        return offerid;
    }

    /**
     * @param offerid The offerid
     */
    @JsonProperty("offerid")
    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    /**
     * @return The outletsid
     */
    @JsonProperty("outletsid")
    public String getOutletsid() {
        // The key is outletsid here but outletid in SliderData, so each class must keep its own
        // spelling.
        return outletsid;
    }

    /**
     * @param outletsid The outletsid
     */
    @JsonProperty("outletsid")
    public void setOutletsid(String outletsid) {
        this.outletsid = outletsid;
    }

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
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        // Returned as sent; no trimming or default is applied.
        return name;
    }

    /**
     * @param name The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The highlight
     */
    @JsonProperty("highlight")
    public String getHighlight() {
        return highlight;
    }

    /**
     * @param highlight The highlight
     */
    @JsonProperty("highlight")
    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    /**
     * @return The expiry
     */
    @JsonProperty("expiry")
    public String getExpiry() {
        return expiry;
    }

    /**
     * @param expiry The expiry
     */
    @JsonProperty("expiry")
    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }
}
