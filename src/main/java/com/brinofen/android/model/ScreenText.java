/*
 * Jackson binding for a single "text" key; the field, getter and setter share that key, and a
 * missing key leaves text null.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One app text entry; the first one of AppText is the referral message.
 */
public class ScreenText {

    @JsonProperty("text")
    private String text;

    /**
     * @return The text
     */
    @JsonProperty("text")
    public String getText() {
        return text;
    }

    /**
     * @param text The text
     */
    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }
}
