/*
 * Jackson binding for the two keys every answer shares; subclasses inherit these mapped fields and
 * add their own.
 */
package com.brinofen.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of every backend answer: success flag and message; the typed response is added by each
 * *ResponseData subclass.
 */
public class BaseResponse {

    /**
     * Primitive, so an absent key, and with Jackson's default settings a JSON null too, reads as
     * false.
     */
    @JsonProperty("success")
    private boolean success;

    @JsonProperty("message")
    private String message;

    /**
     * @return The success
     */
    @JsonProperty("success")
    public boolean getSuccess() {
        return success;
    }

    /**
     * @param success The success
     */
    @JsonProperty("success")
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * @return The message
     */
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }
}
