/*
 * Request body for editing an existing consulter: consulterId picks the record, and the other
 * fields carry its new name, sex, age, telephone and default flag under snake_case keys.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.google.gson.annotations.SerializedName;

public class UpdateConsulterRequest {
    public @SerializedName("user_id")
    String userId;

    public @SerializedName("consulter_id")
    long consulterId;

    public @SerializedName("patient_name")
    String patientName;

    public @SerializedName("sex")
    int sex;

    public @SerializedName("age")
    int age;

    public @SerializedName("telephone")
    String telephone;

    public @SerializedName("is_default")
    int isDefault;
}
