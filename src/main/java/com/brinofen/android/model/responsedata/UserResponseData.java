/*
 * Maps the response key to one User object on top of BaseResponse. The field stays null until
 * Jackson fills it.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.User;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of register_user.
 */
public class UserResponseData extends BaseResponse {

    @JsonProperty("response")
    private User response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public User getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(User response) {
        this.response = response;
    }
}
