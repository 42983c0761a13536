/*
 * Jackson binding that adds a card's id and name to the img_base and img_name keys inherited from
 * Imgix, so one object feeds both text and image.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Bank card entry of the wallet and of the card search.
 */
public class Card extends Imgix {

    /**
     * Read as a string, like the other entries' ids; only Category's catid is a number.
     */
    @JsonProperty("cardid")
    private String cardid;

    @JsonProperty("cardname")
    private String cardname;

    /**
     * @return The cardid
     */
    @JsonProperty("cardid")
    public String getCardid() {
        return cardid;
    }

    /**
     * @param cardid The cardid
     */
    @JsonProperty("cardid")
    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    /**
     * @return The cardname
     */
    @JsonProperty("cardname")
    public String getCardname() {
        return cardname;
    }

    /**
     * @param cardname The cardname
     */
    @JsonProperty("cardname")
    public void setCardname(String cardname) {
        this.cardname = cardname;
    }
}
