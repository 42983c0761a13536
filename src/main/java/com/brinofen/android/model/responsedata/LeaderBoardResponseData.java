/*
 * Maps the response key to one LeaderBoard object on top of BaseResponse. The field has no
 * default, so a reply without that key leaves getResponse null.
 */
package com.brinofen.android.model.responsedata;

import com.brinofen.android.model.BaseResponse;
import com.brinofen.android.model.LeaderBoard;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of get_leaderboard.
 */
public class LeaderBoardResponseData extends BaseResponse {

    @JsonProperty("response")
    private LeaderBoard response;

    /**
     * @return The response
     */
    @JsonProperty("response")
    public LeaderBoard getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    @JsonProperty("response")
    public void setResponse(LeaderBoard response) {
        this.response = response;
    }
}
