/*
 * Jackson binding for one drawer item's id, desc and screen keys, all read as strings.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One drawer item; screen names the screen it opens (Categories, Referral, Wallet, Refcode).
 */
public class NavigationMenuItem {

    /**
     * Null when absent, like desc and screen.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("desc")
    private String desc;

    /**
     * A plain string rather than an enum like SliderData's screen, so an unknown value still reads
     * in, and matching it falls to the code that reads getScreen.
     */
    @JsonProperty("screen")
    private String screen;

    /**
     * @return The id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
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
     * @return The screen
     */
    @JsonProperty("screen")
    public String getScreen() {
        return screen;
    }

    /**
     * @param screen The screen
     */
    @JsonProperty("screen")
    public void setScreen(String screen) {
        this.screen = screen;
    }
}
