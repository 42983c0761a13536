/*
 * Carries name, won and date exactly as the JSON gives them. All three are plain strings, so won
 * and date keep the server's own text and format, and any key that is absent leaves null.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Past leaderboard winner.
 */
public class Winner {

    @JsonProperty("name")
    private String name;

    @JsonProperty("won")
    private String won;

    /**
     * Kept as text: nothing in this class parses the date or checks its format.
     */
    @JsonProperty("date")
    private String date;

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The won
     */
    @JsonProperty("won")
    public String getWon() {
        return won;
    }

    /**
     * @param won The won
     */
    @JsonProperty("won")
    public void setWon(String won) {
        this.won = won;
    }

    /**
     * @return The date
     */
    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }
}
