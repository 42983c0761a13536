/*
 * Holds the JSON keys add, lat and lon; the field and both accessors carry the same JsonProperty
 * name, so Jackson maps the key the same way when reading and writing. When a key is absent, add
 * stays null and the coordinates stay 0.0.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Location of an offer: address and coordinates.
 */
public class Where {

    @JsonProperty("add")
    private String add;

    /**
     * This is a primitive double, so a missing lat reads as 0.0, which cannot be told apart from a
     * real zero coordinate; lon behaves the same way.
     */
    @JsonProperty("lat")
    private double lat;

    @JsonProperty("lon")
    private double lon;

    /**
     * @return The add
     */
    @JsonProperty("add")
    public String getAdd() {
        return add;
    }

    /**
     * @param add The add
     */
    @JsonProperty("add")
    public void setAdd(String add) {
        this.add = add;
    }

    /**
     * @return The lat
     */
    @JsonProperty("lat")
    public double getLat() {
        return lat;
    }

    /**
     * @param lat The lat
     */
    @JsonProperty("lat")
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * @return The lon
     */
    @JsonProperty("lon")
    public double getLon() {
        return lon;
    }

    /**
     * @param lon The lon
     */
    @JsonProperty("lon")
    public void setLon(double lon) {
        this.lon = lon;
    }
}
