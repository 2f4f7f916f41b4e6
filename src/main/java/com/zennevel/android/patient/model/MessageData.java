/*
 * Holds message data returned by the server: the two IM names, a symptom record id with its
 * TuwenSymptomData, and an avatar string.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的消息实体
 */
public class MessageData {
    @SerializedName("im_user_name")
    public String imUserName;
    @SerializedName("im_doctor_name")
    public String imDoctorName;
    @SerializedName("symptom_record_id")
    public long symptomRecordId;
    @SerializedName("symptom_record_data")
    public TuwenSymptomData symptomRecordData;
    @SerializedName("user_avatar")
    public String userAvatar;

    public int extraFlag;

    /**
     * 未读消息数, counted on the client from the IM conversation; not part of the JSON.
     */
    public transient int unreadCount;


    /**
     * Prints only the two IM names, labelled uimid and dimid, and the record id. It leaves out the
     * symptom data and the avatar.
     */
    @Override
    public String toString() {
        return "DataForMsg{" +
                "uimid='" + imUserName + '\'' +
                ", dimid='" + imDoctorName + '\'' +
                ", symptomRecordId=" + symptomRecordId +
                '}';
    }
}
