/*
 * Jackson-bound drawer block used by AppText: a block_title string and its list of
 * NavigationMenuItem entries.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenu {

    @JsonProperty("block_title")
    private String blockTitle;
    /**
     * Empty by default, so a block without item yields no entries instead of null.
     */
    @JsonProperty("item")
    private List<NavigationMenuItem> item = new ArrayList<NavigationMenuItem>();

    /**
     * @return The blockTitle
     */
    @JsonProperty("block_title")
    public String getBlockTitle() {
        return blockTitle;
    }

    /**
     * @param blockTitle The block_title
     */
    @JsonProperty("block_title")
    public void setBlockTitle(String blockTitle) {
        this.blockTitle = blockTitle;
    }

    /**
     * @return The item
     */
    @JsonProperty("item")
    public List<NavigationMenuItem> getItem() {
        return item;
    }

    /**
     * @param item The item
     */
    @JsonProperty("item")
    public void setItem(List<NavigationMenuItem> item) {
        this.item = item;
    }

}
