/*
 * Forwards Volley errors to InquireApi.onAttentionDoctorError together with the tag supplied to
 * create, so the tag reaches InquireApi along with each error.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AttentionDoctorErrorListener implements Response.ErrorListener {

    private final String tag;

    private AttentionDoctorErrorListener(String tag) {
        this.tag = tag;
    }

    /**
     * Builds a new listener on each call because each one carries its own tag, unlike the
     * shared-instance listeners.
     */
    public static Response.ErrorListener create(String tag) {
        return new AttentionDoctorErrorListener(tag);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onAttentionDoctorError(tag, error);
    }
}
