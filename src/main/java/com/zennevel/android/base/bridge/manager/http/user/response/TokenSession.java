/*
 * Holds user_id and token strings bound by Gson, with the same keys as TokenCredential.
 */
package com.zennevel.android.base.bridge.manager.http.user.response;

import com.google.gson.annotations.SerializedName;

public class TokenSession {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("token")
    public String token;
}
