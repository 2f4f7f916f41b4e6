/*
 * A Parcelable that carries an order's doctor, service, consulter, date, address and two prices.
 * The Parcel constructor and writeToParcel handle all ten fields in one identical order.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单确认页面用的显示数据
 */
public class ServiceOrderConfirm implements Parcelable {
    /**
     * The doctor's user id, used for the price query.
     */
    public String doctorId;
    public int serviceType;
    public String consulterName;
    public String consulterPhone;
    public String serviceName;
    public String doctorName;
    public String inquireDate;
    public String address;
    public double price;
    public double offPrice;

    public ServiceOrderConfirm() {
    }

    /**
     * Must read in exactly the order that writeToParcel writes. Parcel has no field names, so a
     * new field has to be added at the same position on both sides.
     */
    protected ServiceOrderConfirm(Parcel in) {
        this.doctorId = in.readString();
        this.serviceType = in.readInt();
        this.consulterName = in.readString();
        this.consulterPhone = in.readString();
        this.serviceName = in.readString();
        this.doctorName = in.readString();
        this.inquireDate = in.readString();
        this.address = in.readString();
        this.price = in.readDouble();
        this.offPrice = in.readDouble();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctorId);
        dest.writeInt(this.serviceType);
        dest.writeString(this.consulterName);
        dest.writeString(this.consulterPhone);
        dest.writeString(this.serviceName);
        dest.writeString(this.doctorName);
        dest.writeString(this.inquireDate);
        dest.writeString(this.address);
        dest.writeDouble(this.price);
        dest.writeDouble(this.offPrice);
    }

    /**
     * The static CREATOR that Android's Parcel machinery requires to rebuild single instances and
     * arrays of this class.
     */
    public static final Creator<ServiceOrderConfirm> CREATOR = new Creator<ServiceOrderConfirm>() {
        public ServiceOrderConfirm createFromParcel(Parcel source) {
            return new ServiceOrderConfirm(source);
        }

        public ServiceOrderConfirm[] newArray(int size) {
            return new ServiceOrderConfirm[size];
        }
    };
}
