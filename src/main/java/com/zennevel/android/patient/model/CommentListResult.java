/*
 * Extends ServerAPI.ListParamsHolder with the CommentItem list that Gson reads from the JSON key
 * comments.
 */
package com.zennevel.android.patient.model;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论列表数据
 */
public class CommentListResult extends ServerAPI.ListParamsHolder {
    @SerializedName("comments")
    public List<CommentItem> comments;
}
