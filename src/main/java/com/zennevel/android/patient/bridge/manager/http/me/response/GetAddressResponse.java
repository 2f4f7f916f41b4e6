/*
 * List of AddressInfo used as a reply type, read from a JSON array body.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.zennevel.android.patient.model.AddressInfo;

import java.util.ArrayList;

public class GetAddressResponse extends ArrayList<AddressInfo> {

}
