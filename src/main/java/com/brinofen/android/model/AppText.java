/*
 * Jackson-bound holder for the JSON keys apptext, a list of ScreenText, and drawer, a list of
 * NavigationMenu blocks.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AppText {
    /**
     * Both lists start empty, so a response without the key leaves an empty list rather than null.
     * The setter can still store null if the JSON sends one.
     */
    @JsonProperty("apptext")
    private List<ScreenText> apptext = new ArrayList<ScreenText>();
    @JsonProperty("drawer")
    private List<NavigationMenu> drawer = new ArrayList<NavigationMenu>();

    /**
     * @return The apptext
     */
    @JsonProperty("apptext")
    public List<ScreenText> getApptext() {
        return apptext;
    }

    /**
     * @param apptext The apptext
     */
    @JsonProperty("apptext")
    public void setApptext(List<ScreenText> apptext) {
        this.apptext = apptext;
    }

    /**
     * @return The drawer
     */
    @JsonProperty("drawer")
    public List<NavigationMenu> getDrawer() {
        return drawer;
    }

    /**
     * @param drawer The drawer
     */
    @JsonProperty("drawer")
    public void setDrawer(List<NavigationMenu> drawer) {
        this.drawer = drawer;
    }

}
