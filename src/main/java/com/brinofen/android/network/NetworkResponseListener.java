package com.brinofen.android.network;

/**
 * Receives the outcome of one request sent with NetworkClient, always on the main thread. callId is
 * the id the caller passed to execute, so one listener can tell its requests apart.
 */
public interface NetworkResponseListener {

    /**
     * The server answered with a JSON object, passed as it came.
     */
    void onSuccess(int callId, String response);

    /**
     * The server answered, but not with a JSON object (an HTTP error or another body).
     */
    void onProtocolError(int callId, String msg);

    /**
     * The server could not be reached, or did not answer in time.
     */
    void onCommunicationError(int callId, String msg);
}
