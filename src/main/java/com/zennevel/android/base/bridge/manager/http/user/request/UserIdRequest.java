/*
 * Request body with one user_id string; by default Gson leaves the key out when the field is null.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.google.gson.annotations.SerializedName;

public class UserIdRequest {

    @SerializedName("user_id")
    public String userId;

}
