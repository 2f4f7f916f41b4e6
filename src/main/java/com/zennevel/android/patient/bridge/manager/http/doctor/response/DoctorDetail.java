/*
 * Parsed doctor detail: counters for consults, comments and fans, an attention flag held as an
 * int, the basic doctor info, the offered services and an embedded comment list, each filled by
 * Gson from its snake_case key.
 */
package com.zennevel.android.patient.bridge.manager.http.doctor.response;

import com.zennevel.android.patient.model.CommentListResult;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoctorDetail {
    @SerializedName("detail_introduction")
    public String detailIntroduction;
    @SerializedName("consults")
    public int consults;
    @SerializedName("comments")
    public int comments;
    @SerializedName("fans")
    public int fans;
    @SerializedName("is_attention")
    public int isAttention;
    @SerializedName("basic_info")
    public DoctorInfo basicInfo;
    @SerializedName("services")
    public List<ServiceTypeItem> services;
    /**
     * The nested comment list uses the same CommentListResult type that CommentListBean extends,
     * so both parse the same JSON shape.
     */
    @SerializedName("comments_list")
    public CommentListResult commentsList;
}
