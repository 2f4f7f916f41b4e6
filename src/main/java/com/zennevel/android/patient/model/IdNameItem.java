/*
 * Gson maps the JSON key id onto itemId and the key name onto name.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

/**
 * id name item
 */
public class IdNameItem {

    @SerializedName("id")
    public int itemId;
    @SerializedName("name")
    public String name;
}
