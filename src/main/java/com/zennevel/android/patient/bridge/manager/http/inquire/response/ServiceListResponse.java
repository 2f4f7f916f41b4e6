/*
 * Page of service orders read from the service_list key. serviceType is transient, so Gson neither
 * reads nor writes it. The nested subclasses add no fields and exist only to give each order state
 * its own type.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.patient.model.ServiceOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceListResponse extends ServerAPI.ListParamsHolder {
    @SerializedName("service_list")
    public List<ServiceOrder> serviceList;

    /** The service type that the request asked for, set when the reply arrives; the reply lacks it. */
    public transient int serviceType;

    /**
     * These are inner, non-static classes, so creating one needs an enclosing ServiceListResponse
     * instance.
     */
    public class ServiceListPending extends ServiceListResponse {}

    public class ServiceListPaid extends ServiceListResponse {}

    public class ServiceListShipping extends ServiceListResponse {}

    public class ServiceListCompleted extends ServiceListResponse {}

    public class ServiceListCancelled extends ServiceListResponse {}

    public class ServiceListRefunded extends ServiceListResponse {}

    public class ServiceListClosed extends ServiceListResponse {}
}
