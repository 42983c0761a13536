/*
 * send does the blocking POST on a worker thread and returns a Runnable instead of calling the
 * listener itself. execute then posts that Runnable to a Handler bound to the main looper, so
 * exactly one listener method runs per request. The thread pool is static and shared by every
 * request; nothing else is kept between calls.
 */
package com.brinofen.android.network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests on background threads and reports each outcome to its listener on the main
 * thread, with the callId it was sent with. It may be called from any thread.
 */
public class NetworkClient {

    /**
     * A connect that hangs fails after 15 s and a read that hangs fails after 30 s. Each raises an
     * IOException and so ends in onCommunicationError.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * A cached pool reuses idle threads and starts a new one only when none is free. The threads
     * are daemons, so they never keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "NetworkClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(final int callId, final NetworkRequestManager.NetworkRequest request,
                               final NetworkResponseListener listener) {
        // The Handler is made on the caller's thread but bound to the main looper, so callers on
        // threads without a looper work too.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Runnable outcome = send(callId, request, listener);
                mainHandler.post(outcome);
            }
        });
    }

    /**
     * Runs the request and returns the listener call that reports its outcome.
     */
    private static Runnable send(final int callId, NetworkRequestManager.NetworkRequest request,
                                 final NetworkResponseListener listener) {
        final int status;
        final String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // NetworkRequestManager has already URL-encoded the body, so it is plain ASCII, and
            // UTF-8 matches the declared charset.
            out.write(request.body.getBytes("UTF-8"));
            out.close();
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            status = connection.getResponseCode();
            // For status 400 and above, getInputStream throws, so the error stream is read
            // instead. That stream may be null when the error reply has no body, and the body then
            // becomes empty.
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : readAll(in);
            connection.disconnect();
        } catch (final IOException e) {
            return new Runnable() {
                @Override
                public void run() {
                    listener.onCommunicationError(callId, e.toString());
                }
            };
        }
        // Only a 200 whose body parses as a JSON object counts as success. A 201, a 200 carrying a
        // JSON array, or an HTML error page all go to onProtocolError with the status and body.
        if (status != HttpURLConnection.HTTP_OK || !isJsonObject(body)) {
            return new Runnable() {
                @Override
                public void run() {
                    listener.onProtocolError(callId, "HTTP " + status + ": " + body);
                }
            };
        }
        return new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(callId, body);
            }
        };
    }

    /**
     * Parses the whole body only to test it and throws the result away, so listeners must parse it
     * again. An empty body fails the test.
     */
    private static boolean isJsonObject(String body) {
        try {
            new JSONObject(body);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Reads to the end in 8 KB chunks and decodes all the bytes at once, so a multi-byte character
     * split across two chunks still decodes correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
