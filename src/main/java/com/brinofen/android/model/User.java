/*
 * Jackson binding for four string keys with no logic beyond plain assignment; the same mapping
 * serves both reading JSON and writing it out.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app's user. Saved with DataManager under its simple class name, so every field has a
 * getter and a setter with the same key.
 */
public class User {

    /**
     * Null when absent, like every field here.
     */
    @JsonProperty("userid")
    private String userid;

    /**
     * The user's own referral code.
     */
    @JsonProperty("brinofen_code")
    private String brinofenCode;

    /**
     * email and phone are set from the device by SplashScreen before the user is saved.
     */
    @JsonProperty("email")
    private String email;

    /**
     * Like email: null until set from the key or by a setter.
     */
    @JsonProperty("phone")
    private String phone;

    /**
     * @return The userid
     */
    @JsonProperty("userid")
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid The userid
     */
    @JsonProperty("userid")
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return The brinofenCode
     */
    @JsonProperty("brinofen_code")
    public String getBrinofenCode() {
        // Maps to the key brinofen_code, not to the field's camel case name.
        return brinofenCode;
    }

    /**
     * @param brinofenCode The brinofen_code
     */
    @JsonProperty("brinofen_code")
    public void setBrinofenCode(String brinofenCode) {
        this.brinofenCode = brinofenCode;
    }

    /**
     * @return The email
     */
    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    /**
     * @param email The email
     */
    @JsonProperty("email")
    public void setEmail(String email) {
        // Plain assignment; no format check is made on the address.
        this.email = email;
    }

    /**
     * @return The phone
     */
    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone The phone
     */
    @JsonProperty("phone")
    public void setPhone(String phone) {
        // Plain assignment; the number is kept as text, so leading zeros and a plus sign survive.
        this.phone = phone;
    }
}
