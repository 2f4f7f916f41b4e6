/*
 * A Volley POST request that sends a prebuilt byte body with a caller-chosen content type and
 * hands the raw NetworkResponse, unparsed, to its listener. Callers either pass a header map or
 * override getHeaders, as HttpRequestManager.uploadImage does.
 */
package com.zennevel.android.patient.bridge.manager.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class RawBodyRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> successListener;
    private final Response.ErrorListener errorListener;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String contentType;

    public RawBodyRequest(String url,
                          Map<String, String> headers,
                          String contentType,
                          byte[] body,
                          Response.Listener<NetworkResponse> successListener,
                          Response.ErrorListener errorListener) {
        // The method is fixed to POST; the error listener also goes to the base class.
        super(Method.POST, url, errorListener);
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.headers = headers;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With a null map, the base class headers are used, which in Volley are empty by default.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns the same array passed to the constructor, not a copy.
        return body;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<NetworkResponse> response;
        try {
            // Any status Volley treats as a response counts as success here; the only failure path
            // is an exception while deriving the cache entry from headers, reported as ParseError.
            response = Response.success(networkResponse,
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            response = Response.error(new ParseError(e));
        }
        return response;
    }

    @Override
    protected void deliverResponse(NetworkResponse networkResponse) {
        successListener.onResponse(networkResponse);
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        errorListener.onErrorResponse(volleyError);
    }
}
