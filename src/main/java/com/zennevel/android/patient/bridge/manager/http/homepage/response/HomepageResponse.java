package com.zennevel.android.patient.bridge.manager.http.homepage.response;

import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.GoodsSummary;
import com.zennevel.android.patient.model.IdNameItem;
import com.zennevel.android.patient.model.MessageElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parsed homepage payload that HomeApi posts on the event bus: banner items, a doctor list,
 * departments as id-name items and goods summaries, each list read by Gson from its snake_case
 * key.
 */
public class HomepageResponse {
    @SerializedName("banner_items")
    public List<MessageElement> bannerItems;
    @SerializedName("doctor_list")
    public List<DoctorInfo> doctorList;
    @SerializedName("department_list")
    public List<IdNameItem> departmentList;
    @SerializedName("goods_list")
    public List<GoodsSummary> goodsList;
}
