/*
 * Gson fills a consulter id with an ill name and ill details; the details come from the key
 * ill_detials.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * 症状信息，补充患者信息所用
 */
public class SymptomInfo {

    @SerializedName("consulter_id")
    public long consulterId;

    @SerializedName("ill_name")
    public String illName;

    @SerializedName("ill_detials")
    public String illDetails;

}
