/*
 * A lazily created singleton with no state of its own; each call builds the body afresh from its
 * parameters. NetworkClient then reads the package-private url and body of the NetworkRequest it
 * returns.
 */
package com.brinofen.android.network;

import android.content.Context;

import com.brinofen.android.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Builds the request for one backend method: a form-encoded POST to the server address of the
 * server_url setting followed by the method name.
 */
public class NetworkRequestManager {

    private static NetworkRequestManager mInstance;

    protected NetworkRequestManager() {

    }

    /**
     * synchronized, so two threads calling it for the first time at once still share one instance.
     */
    public static synchronized NetworkRequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkRequestManager();
        }
        return mInstance;
    }

    /**
     * Parameters keep their order; those with a null value are left out.
     */
    public NetworkRequest generateNetworkRequest(String method, List<NetworkRequestParam> params, Context context) {
        StringBuilder body = new StringBuilder();
        for (NetworkRequestParam param : params) {
            if (param.getValue() == null) {
                continue;
            }
            // The separator goes before every pair except the first one written, so skipped nulls
            // leave no stray &. For example, a=1, b=null, c=x gives a=1&c=x.
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder uses form encoding: a space becomes +, and & and = become %26 and %3D, so
            // no value can split a pair.
            body.append(encode(param.getName())).append('=').append(encode(param.getValue()));
        }
        // The method name is appended to server_url as it is, with no separator added.
        return new NetworkRequest(context.getString(R.string.server_url) + method, body.toString());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so this branch is not expected to run; it turns
            // the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The address and the form-encoded body of one request.
     */
    public static class NetworkRequest {
        final String url;
        final String body;

        NetworkRequest(String url, String body) {
            this.url = url;
            this.body = body;
        }
    }
}
