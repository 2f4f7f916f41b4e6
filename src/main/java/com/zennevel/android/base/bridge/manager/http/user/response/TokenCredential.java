/*
 * Pair of user_id and token strings read from JSON; TokenSession has the same keys.
 */
package com.zennevel.android.base.bridge.manager.http.user.response;

import com.google.gson.annotations.SerializedName;

/**
 * 文件名：TokenCredential
 *
 */
public class TokenCredential {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("token")
    public String token;
}
