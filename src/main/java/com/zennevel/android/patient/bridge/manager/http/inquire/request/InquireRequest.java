/*
 * Query for a user's service orders of one service type, with list parameters inherited from
 * ServerAPI.ListParamsHolder. The static factories preset the pay, order and shipping status
 * filters that pick out each group of orders, as lists of integer codes. The caller then fills in
 * userId and any paging before sending.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.request;

import com.zennevel.android.base.app.ServerAPI;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InquireRequest extends ServerAPI.ListParamsHolder {
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    public String userId;

    /**
     * 服务类型
     */
    @SerializedName("service_type")
    public int serviceType;

    /**
     * 支付状态
     */
    @SerializedName("pay_status")
    public List<Integer> payStatus;

    /**
     * 订单状态
     */
    @SerializedName("order_status")
    public List<Integer> orderStatus;

    /**
     * Left null unless the forShipping or forAll factory sets it.
     */
    @SerializedName("shipping_status")
    public List<Integer> shippingStatus;

    /**
     * Only forAll sets this to true; it has no SerializedName, so any JSON key it gets is the
     * field name itself.
     */
    public boolean all = false;

    /**
     * Pending filter: pay status 0 or 1 with order status 0; shippingStatus stays null.
     */
    public static InquireRequest forPending(int serviceType) {
        InquireRequest request = new InquireRequest();
        request.serviceType = serviceType;
        request.payStatus = new ArrayList<>();
        request.payStatus.add(0);
        request.payStatus.add(1);
        request.orderStatus = new ArrayList<>();
        request.orderStatus.add(0);

        return request;
    }

    /**
     * Paid filter: pay status 2 with order status 0; shippingStatus stays null.
     */
    public static InquireRequest forPaid(int serviceType) {
        InquireRequest request = new InquireRequest();
        request.serviceType = serviceType;
        request.payStatus = new ArrayList<>();
        request.payStatus.add(2);
        request.orderStatus = new ArrayList<>();
        request.orderStatus.add(0);


        return request;
    }

    /**
     * Shipping filter: pay status 2, order status 1 and shipping status 0. It is the only factory
     * that puts a code in shippingStatus.
     */
    public static InquireRequest forShipping(int serviceType) {
        InquireRequest request = new InquireRequest();
        request.serviceType = serviceType;
        request.payStatus = new ArrayList<>();
        request.payStatus.add(2);
        request.orderStatus = new ArrayList<>();
        request.orderStatus.add(1);
        request.shippingStatus = new ArrayList<>();
        request.shippingStatus.add(0);


        return request;
    }

    /**
     * Leaves all three status lists empty rather than null and marks the request with all = true
     * instead of listing any codes.
     */
    public static InquireRequest forAll(int serviceType) {
        InquireRequest request = new InquireRequest();
        request.serviceType = serviceType;
        request.payStatus = new ArrayList<>();
        request.orderStatus = new ArrayList<>();
        request.shippingStatus = new ArrayList<>();
        request.all = true;

        return request;
    }
}
