/*
 * Gson maps the JSON keys avatar, name, content and time onto these four string fields.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * 评论数据
 */
public class CommentItem {

    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String name;
    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public String time;

}
