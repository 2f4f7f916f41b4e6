/*
 * Request for a user's attention doctor list; order selects the sort type, and the list parameters
 * come from ServerAPI.ListParamsHolder, which this class extends.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

public class AttentionDoctorListRequest  extends ServerAPI.ListParamsHolder {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public String userId;

    /**
     * 排序类型
     */
    @SerializedName("order")
    public int order;
}
