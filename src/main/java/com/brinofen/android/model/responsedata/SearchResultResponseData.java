/*
 * Jackson reads the response key into one SearchResult object, with BaseResponse as its parent.
 * getResponse stays null if the key is missing.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.SearchResult;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of search.
 */
public class SearchResultResponseData extends BaseResponse {

    @JsonProperty("response")
    private SearchResult response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public SearchResult getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(SearchResult response) {
        this.response = response;
    }
}
