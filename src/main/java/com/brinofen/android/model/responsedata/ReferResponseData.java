/*
 * Uses a boxed Boolean, so a reply without the key leaves null. Unboxing that null, for example in
 * an if test, throws NullPointerException.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of refer_by: true when the code was accepted.
 */
public class ReferResponseData extends BaseResponse {

    @JsonProperty("response")
    private Boolean response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public Boolean getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(Boolean response) {
        this.response = response;
    }
}
