package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

public class ServiceOrder {
    @SerializedName("order_sn")
    public String orderSn;
    @SerializedName("order_status")
    public int orderStatus;
    @SerializedName("pay_status")
    public int payStatus;
    @SerializedName("shipping_status")
    public int shippingStatus;
    @SerializedName("data_for_msg")
    public MessageData msgData;
    @SerializedName("data_for_phone")
    public PatientInfoForPhone phoneInfo;
    @SerializedName("data_for_appointment")
    public PatientInfoForAppointment appointmentInfo;
    @SerializedName("service_type")
    public int serviceType;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("has_comment")
    public boolean hasComment;

    @SerializedName("doctor_id")
    public String doctorId;
    @SerializedName("doctor_name")
    public String doctorName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("hospital_name")
    public String hospitalName;
    @SerializedName("title_name")
    public String titleName;
    @SerializedName("goods_price")
    public double goodsPrice;

    /**
     * Builds a new DoctorInfo on each call and sets only five fields on it, so later edits to the
     * result don't touch this order. Note that doctorName goes into alias and doctorId goes into
     * userId.
     */
    public DoctorInfo toDoctorInfo() {
        DoctorInfo doctorInfo = new DoctorInfo();
        doctorInfo.alias = doctorName;
        doctorInfo.avatar = avatar;
        doctorInfo.hospitalName = hospitalName;
        doctorInfo.titleName = titleName;
        doctorInfo.userId = doctorId;
        return doctorInfo;
    }

    public ServiceOrderDetailsDisplayData toDisplayData() {
        return new ServiceOrderDetailsDisplayData(this);
    }
}
