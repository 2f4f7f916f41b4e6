package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

/**
 * 获取就诊人列表
 */
public class GetConsulterListRequest  {

    /**
     * 用户ID
     */
    public @SerializedName("user_id")
    String userId;

}
