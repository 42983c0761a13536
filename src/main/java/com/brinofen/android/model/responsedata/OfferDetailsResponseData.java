/*
 * Maps the response key to one OfferDetails object through matching JsonProperty names on the
 * field and its accessors. The field is null until Jackson sets it.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.OfferDetails;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of offer_details.
 */
public class OfferDetailsResponseData extends BaseResponse {

    @JsonProperty("response")
    private OfferDetails response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public OfferDetails getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(OfferDetails response) {
        this.response = response;
    }
}
