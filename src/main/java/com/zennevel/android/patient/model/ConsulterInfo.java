/*
 * Holds one consulter record from JSON (id, name, sex, age, telephone and default flag) and lets
 * Android copy it through a Parcel.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 患者信息实体
 */
public class ConsulterInfo implements Parcelable {

    @SerializedName("consulter_id")
    public long consulterId;

    @SerializedName("patient_name")
    public String patientName;

    @SerializedName("sex")
    public int sex;

    @SerializedName("age")
    public int age;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("is_default")
    public int isDefault;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes long, string, int, int, string, int. The Parcel constructor must read the same six
     * types in the same order, or every later field is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.consulterId);
        dest.writeString(this.patientName);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.telephone);
        dest.writeInt(this.isDefault);
    }

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public ConsulterInfo() {
    }

    protected ConsulterInfo(Parcel in) {
        this.consulterId = in.readLong();
        this.patientName = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.telephone = in.readString();
        this.isDefault = in.readInt();
    }

    /**
     * Android looks up this static field by name when it rebuilds ConsulterInfo objects and arrays
     * from a Parcel.
     */
    public static final Creator<ConsulterInfo> CREATOR = new Creator<ConsulterInfo>() {
        public ConsulterInfo createFromParcel(Parcel source) {
            return new ConsulterInfo(source);
        }

        public ConsulterInfo[] newArray(int size) {
            return new ConsulterInfo[size];
        }
    };
}
