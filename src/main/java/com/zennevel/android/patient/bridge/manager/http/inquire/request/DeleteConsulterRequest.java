package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

/**
 * 删除就诊人请求对象
 */
public class DeleteConsulterRequest {

    /**
     * 用户id
     */
    public @SerializedName("user_id")
    String userId;
    /**
     * 就诊人id
     */
    public @SerializedName("consulter_id")
    long consulterId;


}
