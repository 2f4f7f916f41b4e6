/*
 * Request body carrying a single string under the mobile key.
 */
package com.zennevel.android.base.bridge.manager.http.user.request;

import com.google.gson.annotations.SerializedName;

public class MobileRequest {

    @SerializedName("mobile")
    public String mobile;

}
