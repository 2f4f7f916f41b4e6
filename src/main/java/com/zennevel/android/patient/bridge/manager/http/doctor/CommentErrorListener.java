/*
 * Stateless singleton Volley error listener for the doctor comment request; each failure is
 * forwarded unchanged to DoctorApi.handleCommentsError for posting on the event bus.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class CommentErrorListener implements Response.ErrorListener{
    private static final CommentErrorListener INSTANCE = new CommentErrorListener();

    private CommentErrorListener(){
    }

    public static Response.ErrorListener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DoctorApi.handleCommentsError(error);
    }
}
