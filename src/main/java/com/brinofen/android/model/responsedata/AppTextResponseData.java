/*
 * Adds one typed response to BaseResponse: Jackson reads the object under the response key into an
 * AppText. If the reply has no such key, getResponse returns null.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.AppText;
import com.brinofen.android.model.BaseResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of app_init.
 */
public class AppTextResponseData extends BaseResponse {

    @JsonProperty("response")
    private AppText response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public AppText getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(AppText response) {
        this.response = response;
    }
}
