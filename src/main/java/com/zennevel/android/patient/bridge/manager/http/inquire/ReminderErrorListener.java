/*
 * Shared error listener for the appointment reminder call. Each failure goes to
 * InquireApi.onAppointmentReminderError, which posts an ErrorBean tagged with that endpoint.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ReminderErrorListener implements Response.ErrorListener {
    private static final ReminderErrorListener INSTANCE = new ReminderErrorListener();

    private ReminderErrorListener() {
    }

    public static com.android.volley.Response.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        InquireApi.onAppointmentReminderError(e);
    }
}
