/*
 * Holds the user's own profile from JSON: user id, alias, int sex, avatar, birthday and mobile
 * phone. Android copies it between components as a Parcelable, and toString gives a readable form
 * of all six fields.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 个人信息
 */
public class PersonalInfo implements Parcelable {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("alias")
    public String alias;
    @SerializedName("sex")
    public int sex;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("mobile_phone")
    public String mobilePhone;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is string, string, int, string, string, string. The Parcel constructor reads the
     * same six values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.alias);
        dest.writeInt(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        dest.writeString(this.mobilePhone);
    }

    /**
     * Written out because the Parcel constructor would otherwise remove the implicit no-argument
     * constructor.
     */
    public PersonalInfo() {
    }

    protected PersonalInfo(Parcel in) {
        this.userId = in.readString();
        this.alias = in.readString();
        this.sex = in.readInt();
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.mobilePhone = in.readString();
    }

    public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    /**
     * Labels userId as uid and mobilePhone as phone. A null field prints as null inside its
     * quotes. Example: alias null and sex 1 show alias='null', sex=1.
     */
    @Override
    public String toString() {
        return "PersonalInfo{" +
                "uid='" + userId + '\'' +
                ", alias='" + alias + '\'' +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                ", phone='" + mobilePhone + '\'' +
                '}';
    }
}
