/*
 * Jackson binding for an outlet's header: brname, address, desc, a nested Actions object and the
 * image keys from Imgix.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outlet header payload.
 */
public class OutletDetails extends Imgix {

    /**
     * The key brname maps to a field of the same name, as every field here does.
     */
    @JsonProperty("brname")
    private String brname;

    /**
     * Null when absent, like brname and desc.
     */
    @JsonProperty("address")
    private String address;

    /**
     * Kept as sent; no HTML handling happens here.
     */
    @JsonProperty("desc")
    private String desc;

    /**
     * actions is null when the key is absent.
     */
    @JsonProperty("actions")
    private Actions actions;

    /**
     * @return The brname
     */
    @JsonProperty("brname")
    public String getBrname() {
        // Returned as sent, with no default when absent.
        return brname;
    }

    /**
     * @param brname The brname
     */
    @JsonProperty("brname")
    public void setBrname(String brname) {
        this.brname = brname;
    }

    /**
     * @return The address
     */
    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The desc
     */
    @JsonProperty("desc")
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc The desc
     */
    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return The actions
     */
    @JsonProperty("actions")
    public Actions getActions() {
        // May return null, so callers reading like or share must check it first.
        return actions;
    }

    /**
     * @param actions The actions
     */
    @JsonProperty("actions")
    public void setActions(Actions actions) {
        // Stores the object as given, not a copy.
        this.actions = actions;
    }
}
