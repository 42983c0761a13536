/*
 * Jackson binding for one slide: the screen key becomes a SCREEN_TYPE constant, and the id and
 * term keys stay strings for whichever screen the constant names.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One home slide: its image URL and the screen a tap opens, with the ids (strings, as the screens
 * read them from intent extras) or the search term that screen needs.
 */
public class SliderData {

    /**
     * Screens a slide can open; the JSON value is the constant's name.
     */
    public enum SCREEN_TYPE {
        /**
         * Constants are matched by name, so renaming one changes which JSON value it accepts.
         */
        OFFERS,
        OUTLETS,
        CATEGORIES,
        REFERRAL,
        SEARCH
    }

    /**
     * image is a full URL, used as sent.
     */
    @JsonProperty("image")
    private String image;

    /**
     * screen is null when the key is absent: such a slide opens nothing.
     */
    @JsonProperty("screen")
    private SCREEN_TYPE screenType;

    /**
     * Null when its key is absent, as are outletid, catid and term.
     */
    @JsonProperty("offerid")
    private String offerid;

    /**
     * The key is outletid here, while Offer spells its outlet key outletsid.
     */
    @JsonProperty("outletid")
    private String outletid;

    /**
     * A string, while Category's catid is an int, so comparing the two needs a conversion.
     */
    @JsonProperty("catid")
    private String catid;

    @JsonProperty("term")
    private String term;

    /**
     * @return The image
     */
    @JsonProperty("image")
    public String getImage() {
        // Returned as sent; unlike Imgix entries, no base is joined to it.
        return image;
    }

    /**
     * @param image The image
     */
    @JsonProperty("image")
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The screenType
     */
    @JsonProperty("screen")
    public SCREEN_TYPE getScreenType() {
        // Returns null when the screen key was absent; switching on a null enum throws
        // NullPointerException, so check it first.
        return screenType;
    }

    /**
     * @param screenType The screen
     */
    @JsonProperty("screen")
    public void setScreenType(SCREEN_TYPE screenType) {
        // Stores the constant as given; the JSON key stays "screen", not the field's name.
        this.screenType = screenType;
    }

    /**
     * @return The offerid
     */
    @JsonProperty("offerid")
    public String getOfferid() {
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
     * @return The outletid
     */
    @JsonProperty("outletid")
    public String getOutletid() {
        return outletid;
    }

    /**
     * @param outletid The outletid
     */
    @JsonProperty("outletid")
    public void setOutletid(String outletid) {
        this.outletid = outletid;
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
     * @return The term
     */
    @JsonProperty("term")
    public String getTerm() {
        // Null unless the slide's JSON carries term.
        return term;
    }

    /**
     * @param term The term
     */
    @JsonProperty("term")
    public void setTerm(String term) {
        this.term = term;
    }
}
