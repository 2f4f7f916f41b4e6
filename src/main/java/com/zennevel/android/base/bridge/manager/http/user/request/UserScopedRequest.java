/*
 * Adds a user_id key to the fields it inherits from ServerAPI.ListParamsHolder.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

/**
 * 文件名：UserScopedRequest
 *
 */
public class UserScopedRequest extends ServerAPI.ListParamsHolder {

    @SerializedName("user_id")
    public String userId;
}
