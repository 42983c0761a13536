/*
 * Jackson binding for the leaderboard: four text keys and a list of Winner entries, each read with
 * Winner's own mapping.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaderboard payload; user and leader are the referral counts as text.
 */
public class LeaderBoard {

    /**
     * Null when its key is absent, like user, leader and screen_text.
     */
    @JsonProperty("title")
    private String title;

    /**
     * Kept as strings, so any comparison of user against leader has to parse them first; as text,
     * "10" sorts before "9".
     */
    @JsonProperty("user")
    private String user;

    @JsonProperty("leader")
    private String leader;

    /**
     * The field screenText maps to the key screen_text through the annotation.
     */
    @JsonProperty("screen_text")
    private String screenText;

    /**
     * winners starts empty, so a missing key gives an empty list; a JSON null sets null.
     */
    @JsonProperty("winners")
    private List<Winner> winners = new ArrayList<Winner>();

    /**
     * @return The title
     */
    @JsonProperty("title")
    public String getTitle() {
        // Returned as sent, with no trimming or default applied.
        return title;
    }

    /**
     * @param title The title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The user
     */
    @JsonProperty("user")
    public String getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    @JsonProperty("user")
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return The leader
     */
    @JsonProperty("leader")
    public String getLeader() {
        return leader;
    }

    /**
     * @param leader The leader
     */
    @JsonProperty("leader")
    public void setLeader(String leader) {
        this.leader = leader;
    }

    /**
     * @return The screenText
     */
    @JsonProperty("screen_text")
    public String getScreenText() {
        return screenText;
    }

    /**
     * @param screenText The screen_text
     */
    @JsonProperty("screen_text")
    public void setScreenText(String screenText) {
        this.screenText = screenText;
    }

    /**
     * @return The winners
     */
    @JsonProperty("winners")
    public List<Winner> getWinners() {
        // Returns the held list itself, not a copy; changes by a caller show here.
        return winners;
    }

    /**
     * @param winners The winners
     */
    @JsonProperty("winners")
    public void setWinners(List<Winner> winners) {
        // Stores the list as given; null makes getWinners return null.
        this.winners = winners;
    }
}
