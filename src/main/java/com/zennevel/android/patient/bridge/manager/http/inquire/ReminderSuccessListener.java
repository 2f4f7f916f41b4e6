/*
 * Shared success listener for the appointment reminder call. onResponse casts the untyped reply to
 * OrderSubmitResponse, so the request must be parsed as that class, then passes it to
 * InquireApi.onAppointmentReminderResult.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderSubmitResponse;

final class ReminderSuccessListener implements Response.Listener {
    private static final ReminderSuccessListener INSTANCE = new ReminderSuccessListener();

    private ReminderSuccessListener() {
    }

    public static com.android.volley.Response.Listener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(Object response) {
        InquireApi.onAppointmentReminderResult((OrderSubmitResponse) response);
    }
}
