/*
 * Turns a ServiceOrder into the values a details screen shows and carries them between Android
 * components as a Parcelable. The ServiceOrder constructor copies the common order fields. It then
 * takes title, subtitle, patient name and pictures from whichever nested record matches the
 * service type. writeToParcel and the Parcel constructor share one order: twelve values, then a
 * picture count and the pictures. Rebuilding from a Parcel goes through CREATOR.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennevel.android.base.app.FusionCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面用的显示数据
 */
public class ServiceOrderDetailsDisplayData implements Parcelable {
    public String orderSn;
    public int orderStatus;
    public int payStatus;
    public int serviceStatus;
    public String createTime;
    public String doctorName;
    public double amount;
    public int displayType;
    public String patientName;
    public String telephone;
    public String title;
    public String subtitle;
    public List<String> pictures;

    /**
     * serviceStatus receives the order's shippingStatus, and displayType its serviceType.
     */
    public ServiceOrderDetailsDisplayData(ServiceOrder order) {
        // The common fields are copied before the switch, so they are set even when the service
        // type matches no case.
        orderSn = order.orderSn;
        orderStatus = order.orderStatus;
        payStatus = order.payStatus;
        serviceStatus = order.shippingStatus;
        createTime = order.addTime;
        doctorName = order.doctorName;
        // The displayed amount is the order's goodsPrice, which is parcelled as a double.
        amount = order.goodsPrice;
        displayType = order.serviceType;
        // Only display types 0, 1 and 3 fill title, subtitle, patientName and pictures, and any other
        // value leaves them null. Type 0 needs msgData and its symptomRecordData to be non-null,
        // type 1 needs phoneInfo, and type 3 needs appointmentInfo, or a NullPointerException is
        // thrown.
        switch (displayType) {
            // Takes all four values from the symptom record inside msgData. telephone stays null
            // for this type.
            case FusionCode.ConsultService.TYPE_TUWEN:
                title = order.msgData.symptomRecordData.illName;
                subtitle = order.msgData.symptomRecordData.illDetails;
                patientName = order.msgData.symptomRecordData.patientName;
                // pictures refers to the same list object as the source record, so a change to
                // either shows in both until a parcel round trip makes a new list.
                pictures = order.msgData.symptomRecordData.symptomImages;
                break;
            case FusionCode.ConsultService.TYPE_DIANHUA:
                title = order.phoneInfo.diseaseName;
                subtitle = order.phoneInfo.diseaseDescription;
                patientName = order.phoneInfo.patientName;
                // Only type 1 sets telephone.
                telephone = order.phoneInfo.telephone;
                pictures = order.phoneInfo.pictures;
                break;
            // Reads from appointmentInfo and, like the first case, leaves telephone null.
            case FusionCode.ConsultService.TYPE_XIANXIA:
                title = order.appointmentInfo.diseaseName;
                subtitle = order.appointmentInfo.diseaseDescription;
                patientName = order.appointmentInfo.patientName;
                pictures = order.appointmentInfo.pictures;
                break;
            // Unmatched types leave title, subtitle, patientName, telephone and pictures null.
            // Parcelling still works: null strings are written and read back as null, and null
            // pictures become count 0.
            default:
                break;
        }
    }


    protected ServiceOrderDetailsDisplayData(Parcel in) {
        this.orderSn = in.readString();
        this.orderStatus = in.readInt();
        this.payStatus = in.readInt();
        this.serviceStatus = in.readInt();
        this.createTime = in.readString();
        this.doctorName = in.readString();
        this.amount = in.readDouble();
        this.displayType = in.readInt();
        this.patientName = in.readString();
        this.telephone = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        // Always builds a new list, so a null or empty source list arrives as an empty list.
        // Example: three pictures were written as 3 followed by three strings, and this loop reads
        // exactly three.
        int imageCount = in.readInt();
        this.pictures = new ArrayList<>();
        for (int i = 0; i < imageCount; i++) {
            this.pictures.add(in.readString());
        }
    }

    public static final Creator<ServiceOrderDetailsDisplayData> CREATOR = new Creator<ServiceOrderDetailsDisplayData>() {
        public ServiceOrderDetailsDisplayData createFromParcel(Parcel source) {
            return new ServiceOrderDetailsDisplayData(source);
        }

        public ServiceOrderDetailsDisplayData[] newArray(int size) {
            return new ServiceOrderDetailsDisplayData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderSn);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.serviceStatus);
        dest.writeString(this.createTime);
        dest.writeString(this.doctorName);
        dest.writeDouble(this.amount);
        dest.writeInt(this.displayType);
        dest.writeString(this.patientName);
        dest.writeString(this.telephone);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // Null and empty lists both write count 0, which matches the loop in the Parcel
        // constructor.
        if (pictures == null || pictures.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(pictures.size());
            for (String p : pictures) {
                dest.writeString(p);
            }
        }
    }
}
