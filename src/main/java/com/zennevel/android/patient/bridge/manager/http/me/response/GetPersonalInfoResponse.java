package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.google.gson.annotations.SerializedName;
import com.zennevel.android.patient.model.AddressInfo;
import com.zennevel.android.patient.model.PersonalInfo;

import java.util.ArrayList;

/**
 * Reply of getPersonalInfo: the profile and the user's addresses.
 */
public class GetPersonalInfoResponse extends PersonalInfo {

    @SerializedName("address_list")
    public ArrayList<AddressInfo> addressList;
}
