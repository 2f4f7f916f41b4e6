/*
 * Stateless singleton Volley success listener for the doctor comment request, handing the decoded
 * reply to DoctorApi.handleComments.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.CommentListBean;

final class CommentSuccessListener implements Response.Listener{

    private static final CommentSuccessListener INSTANCE = new CommentSuccessListener();

    private CommentSuccessListener(){
    }

    public static Response.Listener getInstance(){
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        // requestComments declares CommentListBean as the reply class; any other type would throw
        // ClassCastException here.
        DoctorApi.handleComments((CommentListBean) response);
    }
}
