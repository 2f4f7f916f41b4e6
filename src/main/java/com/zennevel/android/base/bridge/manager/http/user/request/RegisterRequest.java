/*
 * Registration body written as user_account, password, user_type and verify_code; userType is a
 * primitive int, so Gson sends 0 when it is never set.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.google.gson.annotations.SerializedName;

/**
 * 文件名：RegisterRequest
 * 描述：注册的Request
 *
 */
public class RegisterRequest {

    @SerializedName("user_account")
    public String userAccount;

    @SerializedName("password")
    public String password;

    @SerializedName("user_type")
    public int userType;

    @SerializedName("verify_code")
    public String verifyCode;
}
