/*
 * Request body that Gson serializes with the user id as user_id.
 */
package com.zennevel.android.base.bridge.manager.http.bean.request;

import com.google.gson.annotations.SerializedName;

public class ImAccountRequest {

    @SerializedName("user_id")
    public String userId;

}
