package com.dornemex.ats.stub.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request that the dealer's server stand-in received: method, host, path, raw query,
 * parameters (query and form/multipart body together, decoded) and the body as text.
 */
public final class RecordedRequest {

    public final String method;
    public final String host;
    public final String path;
    public final String query;
    public final Map<String, String> params;
    public final String body;

    RecordedRequest(String method, String host, String path, String query,
                    Map<String, String> params, String body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
        this.body = body;
    }

    /** The decoded value of one parameter, or null when the request did not send it. */
    public String param(String name) {
        return params.get(name);
    }

    @Override
    public String toString() {
        return method + " https://" + host + path + " " + params;
    }
}
