/*
 * Gson fills one order: id and sn as strings, three int status codes, an add-time string, a double
 * amount and its goods.
 */
package com.zennevel.android.patient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一个订单的信息
 */
public class OrderInfo {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("order_sn")
    public String orderSn;

    @SerializedName("order_status")
    public int orderStatus;

    @SerializedName("pay_status")
    public int payStatus;

    @SerializedName("shipping_status")
    public int shippingStatus;

    @SerializedName("add_time")
    public String addTime;

    @SerializedName("order_amount")
    public double orderAmount;

    /**
     * Read from the key goodslist, which has no underscore, into a list of OrderGoods.
     */
    @SerializedName("goodslist")
    public List<OrderGoods> goodsList;

}
