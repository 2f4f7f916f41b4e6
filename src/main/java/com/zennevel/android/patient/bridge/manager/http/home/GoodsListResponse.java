/*
 * Holds a goods list reply for Gson. The JSON "list" array fills goods, and the other list fields
 * come from ServerAPI.ListParamsHolder.
 */
package com.zennevel.android.patient.bridge.manager.http.home;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.GoodsSummary;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsListResponse extends ServerAPI.ListParamsHolder {

    @SerializedName("list")
    public List<GoodsSummary> goods;

}
