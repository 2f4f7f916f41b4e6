/*
 * Fieldless reply type: Gson maps any JSON object to an empty instance of it.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

public class DeleteAddressResponse {
}
