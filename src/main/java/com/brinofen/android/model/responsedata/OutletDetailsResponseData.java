/*
 * Maps the response key to one OutletDetails object on top of BaseResponse. With no default value,
 * getResponse returns null when the reply lacks the key.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.OutletDetails;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of outlet_details.
 */
public class OutletDetailsResponseData extends BaseResponse {

    @JsonProperty("response")
    private OutletDetails response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public OutletDetails getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(OutletDetails response) {
        this.response = response;
    }
}
