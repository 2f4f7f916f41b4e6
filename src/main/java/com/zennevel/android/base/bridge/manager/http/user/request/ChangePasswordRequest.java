/*
 * Request body for a password change, which Gson writes with the keys user_id, old_password and
 * new_password.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {


    @SerializedName("user_id")
    public String userId;

    @SerializedName("old_password")
    public String oldPassword;

    @SerializedName("new_password")
    public String newPassword;
}
