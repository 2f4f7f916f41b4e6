/*
 * Search request body: list parameters from ServerAPI.ListParamsHolder plus the search text,
 * serialized as "keywords".
 */
package com.zennevel.android.patient.bridge.manager.http.search.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

public class SearchRequest extends ServerAPI.ListParamsHolder {
    @SerializedName("keywords")
    public String keywords;
}
