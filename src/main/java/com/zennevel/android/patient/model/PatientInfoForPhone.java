/*
 * Parcels exactly the PatientInfo fields under its own type and adds no fields.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约电话医生时需要填写的患者信息
 */
public class PatientInfoForPhone extends PatientInfo {
    public PatientInfoForPhone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the base format unchanged, so the Parcel constructor needs nothing beyond super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(dest);
    }

    protected PatientInfoForPhone(Parcel in) {
        super(in);
    }

    /**
     * Lets Android rebuild a PatientInfoForPhone instead of a plain PatientInfo.
     */
    public static final Parcelable.Creator<PatientInfoForPhone> CREATOR = new Parcelable.Creator<PatientInfoForPhone>() {
        @Override
        public PatientInfoForPhone createFromParcel(Parcel source) {
            return new PatientInfoForPhone(source);
        }

        @Override
        public PatientInfoForPhone[] newArray(int size) {
            return new PatientInfoForPhone[size];
        }
    };
}
