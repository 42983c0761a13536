/*
 * Jackson binds the response array to a list of Card objects. The field has no starting value, so
 * a reply without the key leaves getResponse null rather than an empty list.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.Card;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer of get_wallet and get_cards.
 */
public class CardResponseData extends BaseResponse {

    @JsonProperty("response")
    private List<Card> response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public List<Card> getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(List<Card> response) {
        this.response = response;
    }
}
