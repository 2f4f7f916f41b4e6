/*
 * Reply model that holds a single success flag.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

public class BooleanResponse {
    public boolean success;
}
