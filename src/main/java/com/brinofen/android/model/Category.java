/*
 * Jackson binding for one category row with its offer list; each Offer entry is read with Offer's
 * own mapping, image keys included.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen category row: its display name and its offers.
 */
public class Category {

    /**
     * catid is a number, unlike the string ids of the other entries.
     */
    @JsonProperty("catid")
    private int catid;

    @JsonProperty("catdisp")
    private String catdisp;

    /**
     * offers starts empty, so a missing key gives an empty list; a JSON null sets null.
     */
    @JsonProperty("offers")
    private List<Offer> offers = new ArrayList<Offer>();

    /**
     * @return The catid
     */
    @JsonProperty("catid")
    public int getCatid() {
        return catid;
    }

    /**
     * @param catid The catid
     */
    @JsonProperty("catid")
    public void setCatid(int catid) {
        // An int, so it cannot be matched to the string catid of Offer or ChildCategory without
        // conversion.
        this.catid = catid;
    }

    /**
     * @return The catdisp
     */
    @JsonProperty("catdisp")
    public String getCatdisp() {
        return catdisp;
    }

    /**
     * @param catdisp The catdisp
     */
    @JsonProperty("catdisp")
    public void setCatdisp(String catdisp) {
        this.catdisp = catdisp;
    }

    /**
     * @return The offers
     */
    @JsonProperty("offers")
    public List<Offer> getOffers() {
        // Returns the held list itself, not a copy, so a caller that changes it changes this
        // category.
        return offers;
    }

    /**
     * @param offers The offers
     */
    @JsonProperty("offers")
    public void setOffers(List<Offer> offers) {
        // Stores the given list as is; passing null makes getOffers return null.
        this.offers = offers;
    }
}
