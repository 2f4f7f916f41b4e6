/*
 * Delivers the DoctorListResponse from the attention doctor list request to
 * InquireApi.onGetAttentionDoctorListResult without touching it.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.DoctorListResponse;

final class AttentionDoctorListResponseListener implements Response.Listener<DoctorListResponse> {

    /**
     * A single instance is kept because the listener has no fields, and getInstance returns it to
     * every caller.
     */
    private static final AttentionDoctorListResponseListener INSTANCE = new AttentionDoctorListResponseListener();

    private AttentionDoctorListResponseListener() {
    }

    public static Response.Listener<DoctorListResponse> getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(DoctorListResponse response) {
        InquireApi.onGetAttentionDoctorListResult(response);
    }
}
