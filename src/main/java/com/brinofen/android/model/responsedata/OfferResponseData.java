/*
 * Jackson binds the response array to a list of Offer objects, keeping the server's order. Unlike
 * the lists in HomeScreenData, this one starts null, so a reply without the key leaves getResponse
 * null.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.Offer;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer of all_offers, similar_offers and other_offers_atoutlet; the message is the section
 * title.
 */
public class OfferResponseData extends BaseResponse {

    @JsonProperty("response")
    private List<Offer> response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public List<Offer> getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(List<Offer> response) {
        this.response = response;
    }
}
