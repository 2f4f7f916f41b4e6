/*
 * Gson mapping of an IM account reply with the keys im_user_name and im_user_pwd; toString prints
 * both values under the labels username and password.
 */
package com.zennevel.android.base.bridge.manager.http.user.response;

import com.google.gson.annotations.SerializedName;

/**
 * IM账号
 *
 */
public class ImAccountResponse {

    @SerializedName("im_user_name")
    public String imUserName;

    @SerializedName("im_user_pwd")
    public String imUserPwd;

    @Override
    public String toString() {
        return "GetIMAccountResponse{" +
                "username='" + imUserName + '\'' +
                ", password='" + imUserPwd + '\'' +
                '}';
    }
}
