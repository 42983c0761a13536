/*
 * Jackson binding for the two result lists, each entry read with the Offer or Outlet mapping.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Search payload: matching offers and outlets; a list left out by stype is empty.
 */
public class SearchResult {

    /**
     * Both lists start empty, so an absent key leaves an empty list; a JSON null replaces it with
     * null.
     */
    @JsonProperty("offers")
    private List<Offer> offers = new ArrayList<Offer>();

    @JsonProperty("outlets")
    private List<Outlet> outlets = new ArrayList<Outlet>();

    /**
     * @return The offers
     */
    @JsonProperty("offers")
    public List<Offer> getOffers() {
        return offers;
    }

    /**
     * @param offers The offers
     */
    @JsonProperty("offers")
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    /**
     * @return The outlets
     */
    @JsonProperty("outlets")
    public List<Outlet> getOutlets() {
        // Returns the held list itself, not a copy.
        return outlets;
    }

    /**
     * @param outlets The outlets
     */
    @JsonProperty("outlets")
    public void setOutlets(List<Outlet> outlets) {
        // A null argument makes getOutlets return null.
        this.outlets = outlets;
    }
}
