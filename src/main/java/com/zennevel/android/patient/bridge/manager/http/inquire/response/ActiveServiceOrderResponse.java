/*
 * Reply model for the active service order. It adds no fields to ServiceOrder and only overrides
 * toString to print the order number, status codes, add time, service type and message data.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.zennevel.android.patient.model.ServiceOrder;

public class ActiveServiceOrderResponse extends ServiceOrder {
    @Override
    public String toString() {
        return "GetActiveServiceOrderResponse{" +
                "orderSn='" + orderSn + '\'' +
                ", orderStatus=" + orderStatus +
                ", payStatus=" + payStatus +
                ", shippingStatus=" + shippingStatus +
                ", addTime='" + addTime + '\'' +
                ", serviceType=" + serviceType +
                ", dataForMsg=" + msgData +
                '}';
    }
}
