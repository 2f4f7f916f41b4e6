/*
 * Login body with the keys user_account, password and client_type; client_type goes out as 0
 * unless the caller sets another value.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.google.gson.annotations.SerializedName;

/**
 * 文件名：LoginRequest
 * 描述：登录请求
 */
public class LoginRequest {

    @SerializedName("user_account")
    public String userAccount;

    @SerializedName("password")
    public String password;

    @SerializedName("client_type")
    public int clientType = 0;

}
