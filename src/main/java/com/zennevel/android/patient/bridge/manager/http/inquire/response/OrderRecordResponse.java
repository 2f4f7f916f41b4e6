/*
 * Reply that holds an order number plus long IDs for the symptom, audio/video and appointment
 * records. These are the three kinds of detail a ConsultRequest can carry.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.google.gson.annotations.SerializedName;

public class OrderRecordResponse {
    /**
     * 订单编号
     */
    @SerializedName("order_sn")
    public String orderSn;

    /**
     * 症状记录ID
     */
    @SerializedName("symptom_record_id")
    public long symptomRecordId;

    /**
     * 视音频记录ID
     */
    @SerializedName("phone_record_id")
    public long phoneRecordId;

    /**
     * 就诊预约记录ID
     */
    @SerializedName("appointment_record_id")
    public long appointmentRecordId;
}
