/*
 * Gson model for paging with the keys offset, limit and count, which the constructor fills in that
 * order.
 */
package com.zennevel.android.base.model;

import com.google.gson.annotations.SerializedName;

public class Paging {
    @SerializedName("offset")
    public int offset;

    @SerializedName("limit")
    public int limit;

    @SerializedName("count")
    public int count;

    public Paging(int offset, int limit, int count) {
        this.offset = offset;
        this.limit = limit;
        this.count = count;
    }
}
