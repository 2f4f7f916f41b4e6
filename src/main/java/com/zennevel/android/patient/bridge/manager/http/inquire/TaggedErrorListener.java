/*
 * Forwards Volley errors to InquireApi.onServiceOrderError together with the tag supplied to
 * create.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class TaggedErrorListener implements Response.ErrorListener {

    private final String tag;

    private TaggedErrorListener(String tag) {
        this.tag = tag;
    }

    /**
     * Creates a new instance on each call, because each listener carries its own tag.
     */
    public static Response.ErrorListener create(String tag) {
        return new TaggedErrorListener(tag);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onServiceOrderError(tag, error);
    }
}
