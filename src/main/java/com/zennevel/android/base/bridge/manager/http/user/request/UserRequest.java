/*
 * Same shape as UserIdRequest: one string under the user_id key.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.google.gson.annotations.SerializedName;

public class UserRequest {

    @SerializedName("user_id")
    public String userId;

}
