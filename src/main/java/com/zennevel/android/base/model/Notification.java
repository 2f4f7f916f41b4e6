/*
 * One item of a notification list, holding its sent_time, title and content as raw strings.
 */
package com.zennevel.android.base.model;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("sent_time")
    public String sentTime;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

}
