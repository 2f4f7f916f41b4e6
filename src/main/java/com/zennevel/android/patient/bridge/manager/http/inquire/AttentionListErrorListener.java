/*
 * Shared stateless error listener. getInstance always returns the one instance, and each Volley
 * failure goes to InquireApi.onGetAttentionDoctorListError, which posts an ErrorBean tagged with
 * that list's URL.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AttentionListErrorListener implements Response.ErrorListener {
    private static final AttentionListErrorListener INSTANCE = new AttentionListErrorListener();

    private AttentionListErrorListener() {
    }

    public static com.android.volley.Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        InquireApi.onGetAttentionDoctorListError(e);
    }
}
