/*
 * Extends PatientInfo with an address string and an address type. Gson reads both from JSON, and
 * the Parcel form appends them after the base fields.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 发起预约需要填写的患者信息
 */
public class PatientInfoForAppointment extends PatientInfo {

    @SerializedName("address_string")
    public String addressString;

    @SerializedName("address_type")
    public int addressType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because the Parcel constructor reads them through
        // super(in) before it reads the two added values.
        writeFields(dest);
        dest.writeString(this.addressString);
        dest.writeInt(this.addressType);
    }

    /**
     * This is the only constructor declared, so the class has no no-argument constructor.
     */
    protected PatientInfoForAppointment(Parcel in) {
        super(in);
        this.addressString = in.readString();
        this.addressType = in.readInt();
    }

    public static final Parcelable.Creator<PatientInfoForAppointment> CREATOR = new Parcelable.Creator<PatientInfoForAppointment>() {
        @Override
        public PatientInfoForAppointment createFromParcel(Parcel source) {
            return new PatientInfoForAppointment(source);
        }

        @Override
        public PatientInfoForAppointment[] newArray(int size) {
            return new PatientInfoForAppointment[size];
        }
    };
}
