/*
 * Nests a goods_list and a doctor_list, each a full paged list reply of its own type.
 */
package com.zennevel.android.patient.bridge.manager.http.home;

import com.google.gson.annotations.SerializedName;

public class RecommendResponse {

    @SerializedName("goods_list")
    public GoodsListResponse goodsList;
    @SerializedName("doctor_list")
    public DoctorListResponse doctorList;

}
