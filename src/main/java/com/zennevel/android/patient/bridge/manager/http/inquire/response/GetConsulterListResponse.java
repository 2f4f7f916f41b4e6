/*
 * Extends ArrayList of ConsulterInfo directly, so Gson reads the reply as a bare JSON array.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.zennevel.android.patient.model.ConsulterInfo;

import java.util.ArrayList;

public class GetConsulterListResponse extends ArrayList<ConsulterInfo> {
}
