/*
 * Adds no fields, so it serializes to just the inherited list parameters.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.request;

import com.zennevel.android.base.app.ServerAPI;

public class DoctorRequestBase extends ServerAPI.ListParamsHolder {
}
