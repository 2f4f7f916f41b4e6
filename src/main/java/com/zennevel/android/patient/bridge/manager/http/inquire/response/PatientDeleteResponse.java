/*
 * Reply type for deleting a patient; it declares no fields.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

public class PatientDeleteResponse {
}
