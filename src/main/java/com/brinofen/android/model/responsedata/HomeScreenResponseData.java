/*
 * Jackson reads the response key into the nested static type HomeScreenData, whose slider list
 * holds SliderData and whose categories list holds Category. The outer class adds only this typed
 * response to BaseResponse. Callers reach both lists through getResponse, which is null if the
 * reply had no response key.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.Category;
import com.brinofen.android.model.SliderData;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of home_offers: the slides and the categories with their offers.
 */
public class HomeScreenResponseData extends BaseResponse {

    @JsonProperty("response")
    private HomeScreenData response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public HomeScreenData getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(HomeScreenData response) {
        this.response = response;
    }

    /**
     * The home payload; both lists start empty, so a missing key gives an empty list.
     */
    public static class HomeScreenData {

        /**
         * The getter returns this same list object, so a caller that edits the returned list edits
         * the payload itself.
         */
        @JsonProperty("slider")
        private List<SliderData> slider = new ArrayList<SliderData>();

        /**
         * If the JSON gives an explicit null here, Jackson still calls setCategories with it, and
         * the empty default is replaced by null.
         */
        @JsonProperty("categories")
        private List<Category> categories = new ArrayList<Category>();

        /**
         * @return The slider
         */
        @JsonProperty("slider")
        public List<SliderData> getSlider() {
            return slider;
        }

        /**
         * @param slider The slider
         */
        @JsonProperty("slider")
        public void setSlider(List<SliderData> slider) {
            this.slider = slider;
        }

        /**
         * @return The categories
         */
        @JsonProperty("categories")
        public List<Category> getCategories() {
            return categories;
        }

        /**
         * @param categories The categories
         */
        @JsonProperty("categories")
        public void setCategories(List<Category> categories) {
            this.categories = categories;
        }
    }
}
