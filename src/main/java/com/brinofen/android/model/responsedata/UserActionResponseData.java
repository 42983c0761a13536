/*
 * Holds the response key as plain text for the caller to show. It is null when the reply carries
 * no such key.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of user_action and manage_cards: a text to show.
 */
public class UserActionResponseData extends BaseResponse {

    @JsonProperty("response")
    private String response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public String getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(String response) {
        this.response = response;
    }
}
