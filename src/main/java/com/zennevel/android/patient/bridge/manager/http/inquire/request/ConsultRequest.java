/*
 * Request body for starting a consultation with a doctor. Besides the user, the doctor and the
 * service type, it holds three detail objects, one for each kind of consultation: text and image,
 * audio/video, and a doctor appointment. Gson writes each as nested JSON under its snake_case key.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.zennevel.android.patient.model.PatientInfoForPhone;
import com.zennevel.android.patient.model.RequirementForAppointment;
import com.zennevel.android.patient.model.SymptomInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Nothing in this class ties serviceType to which detail object is filled, so that choice is left
 * to whoever builds the request.
 */
public class ConsultRequest {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public String userId;

    /**
     * 医生ID
     */
    @SerializedName("doctor_user_id")
    public String doctorUserId;

    /**
     * 服务类型
     */
    @SerializedName("service_type")
    public int serviceType;

    /**
     * 图文问诊
     */
    @SerializedName("requirement_for_msg")
    public SymptomInfo requirementForMsg;

    /**
     * 视音频问诊
     */
    @SerializedName("patient_info_for_phone")
    public PatientInfoForPhone patientInfoForPhone;

    /**
     * 指定医生就诊预约
     */
    @SerializedName("requirement_for_appointment")
    public RequirementForAppointment requirementForAppointment;
}
