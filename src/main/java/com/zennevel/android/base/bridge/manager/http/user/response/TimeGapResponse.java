/*
 * Holds one integer that Gson parses from the time_gap key.
 */
package com.zennevel.android.base.bridge.manager.http.user.response;

import com.google.gson.annotations.SerializedName;

public class TimeGapResponse {

    @SerializedName("time_gap")
    public int timeGap;

}
