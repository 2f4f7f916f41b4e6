/*
 * Describes one service type entry: a name and a price from JSON, plus an address type and an
 * address string. It also maps the type code to a drawable resource for its icon.
 */
package com.zennevel.android.patient.model;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.patient.R;
import com.google.gson.annotations.SerializedName;

/**
 * 服务类型实体
 */
public class ServiceTypeItem {
    @SerializedName("service_type")
    public int serviceType;
    @SerializedName("service_name")
    public String serviceName;
    @SerializedName("price")
    public float price;

    @SerializedName("address_type")
    public int addressType;
    @SerializedName("address_string")
    public String addressString;

    /**
     * Sets only type, name and price. addressType stays 0 and addressString stays null.
     */
    public ServiceTypeItem(int type, String serviceName, float price) {
        this.serviceType = type;
        this.serviceName = serviceName;
        this.price = price;
    }

    /**
     * Returns an R.drawable id chosen by serviceType from four MORE_ and four TYPE_ constants of
     * FusionCode.ConsultService. Any other code falls back to ic_depart_default, so the result is
     * always set. Case labels must be distinct compile-time constants, so a new type needs a new
     * constant and its own case.
     */
    public int getIconRes() {
        int icon;
        switch (serviceType) {
            case FusionCode.ConsultService.MORE_OTHER:
                icon = R.drawable.ic_more;
                break;
            case FusionCode.ConsultService.MORE_HOME_DOCTOR:
                icon = R.drawable.ic_doctor_doctor;
                break;
            case FusionCode.ConsultService.MORE_CONSULT:
                icon = R.drawable.ic_doctor_consult;
                break;
            case FusionCode.ConsultService.MORE_SURGERY:
                icon = R.drawable.ic_doctor_surgery;
                break;
            case FusionCode.ConsultService.TYPE_TUWEN:
                icon = R.drawable.ic_doctor_message;
                break;
            case FusionCode.ConsultService.TYPE_DIANHUA:
                icon = R.drawable.ic_doctor_phone;
                break;
            case FusionCode.ConsultService.TYPE_JIAHAO:
                icon = R.drawable.ic_doctor_add;
                break;
            case FusionCode.ConsultService.TYPE_XIANXIA:
                icon = R.drawable.ic_doctor_clinic;
                break;
            default:
                icon = R.drawable.ic_depart_default;
                break;
        }
        return icon;
    }
}
