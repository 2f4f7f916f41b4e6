/*
 * Carries only the inherited PatientInfo fields and parcels them under its own type.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发起预约需要填写的患者信息
 */
public class RequirementForAppointment extends PatientInfo {


    public RequirementForAppointment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing after writeFields, which matches the constructor reading nothing after
     * super(in). A new field must be appended in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(dest);
    }

    protected RequirementForAppointment(Parcel in) {
        super(in);
    }

    /**
     * Android uses this field to rebuild this subtype from a Parcel.
     */
    public static final Parcelable.Creator<RequirementForAppointment> CREATOR = new Parcelable.Creator<RequirementForAppointment>() {
        @Override
        public RequirementForAppointment createFromParcel(Parcel source) {
            return new RequirementForAppointment(source);
        }

        @Override
        public RequirementForAppointment[] newArray(int size) {
            return new RequirementForAppointment[size];
        }
    };
}
