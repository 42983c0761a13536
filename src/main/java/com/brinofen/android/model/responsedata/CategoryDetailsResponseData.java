/*
 * Wraps a single CategoryDetails object read from the response key. The getter and setter use the
 * field's JsonProperty name, so writing the object out again gives back the same key.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.CategoryDetails;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of category_details.
 */
public class CategoryDetailsResponseData extends BaseResponse {

    @JsonProperty("response")
    private CategoryDetails response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public CategoryDetails getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(CategoryDetails response) {
        this.response = response;
    }
}
