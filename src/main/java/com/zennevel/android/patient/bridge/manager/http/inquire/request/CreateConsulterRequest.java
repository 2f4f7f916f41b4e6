package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

/**
 * 创建就诊人请求对象
 */
public class CreateConsulterRequest {

    /**
     * 用户ID
     */
    public @SerializedName("user_id")
    String userId;
    /**
     * 就诊人姓名
     */
    public @SerializedName("patient_name")
    String patientName;
    /**
     * 是否为默认就诊人
     */
    public @SerializedName("is_default")
    int isDefault;
    /**
     * 年龄
     */
    public @SerializedName("age")
    int age;
    /**
     * 性别
     */
    public @SerializedName("sex")
    int sex;
    /**
     * 电话
     */
    public @SerializedName("telephone")
    String telephone;
}
