/*
 * Gson target for a recommendation reply that carries two lists, hot_doctors and hot_goods; Gson
 * leaves either list null when its key is absent.
 */
package com.zennevel.android.patient.bridge.manager.http.home;

import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.GoodsSummary;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotRecommend {

    @SerializedName("hot_doctors")
    public List<DoctorInfo> hotDoctors;
    @SerializedName("hot_goods")
    public List<GoodsSummary> hotGoods;
}
