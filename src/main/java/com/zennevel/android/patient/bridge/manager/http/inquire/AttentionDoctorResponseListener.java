/*
 * Pairs the BooleanResponse from an attention doctor call with the AttentionDoctorRequest given at
 * creation, and passes both to InquireApi.onAttentionDoctorResult.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AttentionDoctorRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.BooleanResponse;

final class AttentionDoctorResponseListener implements Response.Listener<BooleanResponse> {

    /**
     * Kept per listener so the result handler gets the request object that was passed to create,
     * which is why instances are not shared.
     */
    private final AttentionDoctorRequest request;

    private AttentionDoctorResponseListener(AttentionDoctorRequest request) {
        this.request = request;
    }

    public static Response.Listener<BooleanResponse> create(AttentionDoctorRequest request) {
        return new AttentionDoctorResponseListener(request);
    }

    @Override
    public void onResponse(BooleanResponse response) {
        InquireApi.onAttentionDoctorResult(request, response);
    }
}
