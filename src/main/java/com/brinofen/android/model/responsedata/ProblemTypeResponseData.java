/*
 * Binds the response array to plain strings, one per problem type, in the server's order. The
 * field has no default, so getResponse is null when the key is absent.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Answer of feedback_options: the problem types.
 */
public class ProblemTypeResponseData extends BaseResponse {

    @JsonProperty("response")
    private List<String> response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public List<String> getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(List<String> response) {
        this.response = response;
    }
}
