package com.zennevel.android.base.bridge.manager.http.model;

import com.google.gson.annotations.SerializedName;

/**

 * 客户端信息
 *
 */
public class ClientInfo {

    //  客户端标识
    @SerializedName("client_code")
    public String clientCode;

    //  硬件标识
    @SerializedName("hardware_id")
    public String hardwareId;

}
