/*
 * Holds the patient and disease details shared by the consultation forms. Gson reads it from JSON
 * and Android copies it as a Parcelable. writeFields and readFields hold the whole Parcel format,
 * so subclasses call writeFields first and then write their own fields. Their Parcel constructors
 * call super(in) before reading theirs. The picture list is written as a count followed by that
 * many strings.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础患者信息实体，含有其他几种咨询方式的基本信息
 */
public class PatientInfo implements Parcelable {

    @SerializedName("consulter_id")
    public long consulterId;

    @SerializedName("disease_name")
    public String diseaseName;

    @SerializedName("disease_description")
    public String diseaseDescription;

    @SerializedName("patient_name")
    public String patientName;

    @SerializedName("confirmed_time")
    public String confirmedTime;

    @SerializedName("user_avatar")
    public String userAvatar;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("sex")
    public int sex;

    @SerializedName("age")
    public int age;

    @SerializedName("prefer_day")
    public int preferDay;

    @SerializedName("prefer_time")
    public int preferTime;

    @SerializedName("pictures")
    public List<String> pictures;


    public PatientInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a long, six strings, four ints, and then the picture count and the picture strings.
     * readFields must mirror this order exactly.
     */
    protected void writeFields(Parcel dest) {
        dest.writeLong(this.consulterId);
        dest.writeString(this.diseaseName);
        dest.writeString(this.diseaseDescription);
        dest.writeString(this.patientName);
        dest.writeString(this.confirmedTime);
        dest.writeString(this.userAvatar);
        dest.writeString(this.telephone);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.preferDay);
        dest.writeInt(this.preferTime);

        // A null list and an empty list are both written as count 0, so after a round trip
        // pictures is an empty list and never null. Example: two pictures write 2 followed by both
        // strings.
        if (pictures == null || pictures.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(pictures.size());
            for (String p : pictures) {
                dest.writeString(p);
            }
        }
    }

    protected void readFields(Parcel in) {
        this.consulterId = in.readLong();
        this.diseaseName = in.readString();
        this.diseaseDescription = in.readString();
        this.patientName = in.readString();
        this.confirmedTime = in.readString();
        this.userAvatar = in.readString();
        this.telephone = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.preferDay = in.readInt();
        this.preferTime = in.readInt();

        // Reads the count that writeFields wrote, then exactly that many strings. A mismatch here
        // would shift every value a subclass reads after it.
        int pcount = in.readInt();
        pictures = new ArrayList<>();
        for (int i = 0; i < pcount; i++) {
            pictures.add(in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFields(dest);
    }

    protected PatientInfo(Parcel in) {
        readFields(in);
    }

    /**
     * Subclasses declare their own CREATOR, so Android rebuilds them as the subclass and not as
     * PatientInfo.
     */
    public static final Parcelable.Creator<PatientInfo> CREATOR = new Parcelable.Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel source) {
            return new PatientInfo(source);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

}
