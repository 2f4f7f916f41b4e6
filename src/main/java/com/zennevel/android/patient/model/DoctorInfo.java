/*
 * Holds one doctor's profile as Gson reads it from JSON and copies it across Android components as
 * a Parcelable. Both ids are strings here, and sex is the only int among the twelve fields.
 * writeToParcel fills a Parcel and the protected constructor reads it back through CREATOR, so the
 * two must stay in step.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 医生信息实体
 */
public class DoctorInfo implements Parcelable {


    @SerializedName("doctor_id")
    public String doctorId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("email")
    public String email;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("alias")
    public String alias;

    @SerializedName("sex")
    public int sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("brief_introduction")
    public String briefIntroduction;

    @SerializedName("hospital_name")
    public String hospitalName;

    @SerializedName("department_name")
    public String departmentName;

    @SerializedName("title_name")
    public String titleName;


    /**
     * Zero tells Android that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values are written, starting with doctorId, and the Parcel constructor reads the
        // same twelve in the same order. A new field has to go in at the same position in both.
        dest.writeString(this.doctorId);
        dest.writeString(this.userId);
        dest.writeString(this.email);
        dest.writeString(this.userName);
        dest.writeString(this.alias);
        // sex is written with writeInt, so readInt must meet it at the same sixth position in the
        // constructor.
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.avatar);
        dest.writeString(this.briefIntroduction);
        dest.writeString(this.hospitalName);
        dest.writeString(this.departmentName);
        dest.writeString(this.titleName);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this constructor
     * is written out for code that creates a DoctorInfo directly.
     */
    public DoctorInfo() {
    }

    /**
     * Each read returns the next value in the parcel, so this constructor depends only on the
     * order of values, not on their names.
     */
    protected DoctorInfo(Parcel in) {
        this.doctorId = in.readString();
        this.userId = in.readString();
        this.email = in.readString();
        this.userName = in.readString();
        this.alias = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.avatar = in.readString();
        this.briefIntroduction = in.readString();
        this.hospitalName = in.readString();
        this.departmentName = in.readString();
        this.titleName = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild DoctorInfo objects and arrays.
     */
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        public DoctorInfo createFromParcel(Parcel source) {
            return new DoctorInfo(source);
        }

        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
}
