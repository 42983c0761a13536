/*
 * An immutable pair that NetworkRequestManager reads when it builds a body. Both fields are final
 * and set only in the constructor, so one parameter list can be reused for several requests.
 */
package com.brinofen.android.network;

/**
 * One named request parameter. A null value is left out of the request.
 */
public class NetworkRequestParam {

    private final String name;
    private final String value;

    public NetworkRequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
