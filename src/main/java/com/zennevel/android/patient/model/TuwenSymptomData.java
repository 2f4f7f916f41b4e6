/*
 * Holds the symptom record that MessageData carries: illness name and details, patient name, sex,
 * age and an optional image list. Gson reads it from JSON and Android copies it as a Parcelable.
 * The image list goes into the Parcel as a count followed by that many strings.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文咨询的症状信息
 */
public class TuwenSymptomData implements Parcelable {

    @SerializedName("ill_name")
    public String illName;

    @SerializedName("ill_detials")
    public String illDetails;

    @SerializedName("patient_name")
    public String patientName;

    @SerializedName("sex")
    public int sex;

    @SerializedName("age")
    public int age;

    @SerializedName("symptom_image")
    public List<String> symptomImages; //图片是可选的

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.illName);
        dest.writeString(this.illDetails);
        dest.writeString(this.patientName);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        // Null and empty image lists both write 0, so the constructor cannot tell them apart and
        // returns an empty list for either.
        if (symptomImages == null || symptomImages.size() == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(symptomImages.size());
            for (String si : symptomImages) {
                dest.writeString(si);
            }
        }
    }

    /**
     * Reads three strings and two ints in writeToParcel's order, then the image count and that
     * many strings. Example: a count of 2 reads two more strings.
     */
    protected TuwenSymptomData(Parcel in) {
        this.illName = in.readString();
        this.illDetails = in.readString();
        this.patientName = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();

        int siCount = in.readInt();
        this.symptomImages = new ArrayList<>();
        for (int i = 0; i < siCount; i++) {
            this.symptomImages.add(in.readString());
        }

    }

    public static final Creator<TuwenSymptomData> CREATOR = new Creator<TuwenSymptomData>() {
        public TuwenSymptomData createFromParcel(Parcel source) {
            return new TuwenSymptomData(source);
        }

        public TuwenSymptomData[] newArray(int size) {
            return new TuwenSymptomData[size];
        }
    };
}
