package com.zennevel.android.patient.model;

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
     * This constructor leaves addressType at 0 and addressString at null.
     */
    public ServiceTypeItem(int type, String serviceName, float price) {
        this.serviceType = type;
        this.serviceName = serviceName;
        this.price = price;
    }

    /**
     * Maps the service type to a drawable. Types -4 to -1 and types 0 to 3 each have their own
     * icon, and any other value falls back to ic_depart_default.
     */
    public int getIconRes() {
        int icon;
        switch (serviceType) {
            case -4:
                icon = R.drawable.ic_more;
                break;
            case -3:
                icon = R.drawable.ic_doctor_doctor;
                break;
            case -2:
                icon = R.drawable.ic_doctor_consult;
                break;
            case -1:
                icon = R.drawable.ic_doctor_surgery;
                break;
            case 0:
                icon = R.drawable.ic_doctor_message;
                break;
            case 1:
                icon = R.drawable.ic_doctor_phone;
                break;
            case 2:
                icon = R.drawable.ic_doctor_add;
                break;
            case 3:
                icon = R.drawable.ic_doctor_clinic;
                break;
            default:
                icon = R.drawable.ic_depart_default;
                break;
        }
        return icon;
    }
}
