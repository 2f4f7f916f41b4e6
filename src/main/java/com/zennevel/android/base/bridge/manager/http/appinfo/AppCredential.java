/*
 * Gson model that binds the JSON key client_secret to the clientSecret string.
 */
package com.zennevel.android.base.bridge.manager.http.appinfo;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：app 信息
 */
public class AppCredential {

    @SerializedName("client_secret")
    public String clientSecret;

}
