/*
 * Reply for a single consulter; it reuses every ConsulterInfo field and adds nothing.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.zennevel.android.patient.model.ConsulterInfo;

public class GetConsulterResponse extends ConsulterInfo {
}
