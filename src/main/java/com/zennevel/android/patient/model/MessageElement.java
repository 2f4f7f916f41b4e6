/*
 * Gson reads an int type and a string-to-string attrs map from each element's JSON.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 用于解析接收到的消息
 */
public class MessageElement {
    @SerializedName("type")
    public int type;
    @SerializedName("attrs")
    public Map<String, String> attrs;
}
