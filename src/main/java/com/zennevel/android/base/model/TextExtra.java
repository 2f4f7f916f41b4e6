/*
 * A Parcelable carrier of a business type, a title and a text, which Android can pack into a
 * Parcel and rebuild on the other side.
 */
package com.zennevel.android.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title and text handed to TextActivity or TextEditActivity under "extra_text_data"; bizType tells
 * TextEditActivity what the text is (1: the user's name).
 */
public class TextExtra implements Parcelable {
    public int bizType;
    public String title;
    public String content;

    public TextExtra() {
    }

    /**
     * Reads in the same order that writeToParcel writes: the int first, then title, then content.
     * Parcel keeps no field names, so reordering either side shifts every value.
     */
    protected TextExtra(Parcel in) {
        bizType = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bizType);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a TextExtra, or an array of them,
     * from a Parcel.
     */
    public static final Creator<TextExtra> CREATOR = new Creator<TextExtra>() {
        @Override
        public TextExtra createFromParcel(Parcel in) {
            return new TextExtra(in);
        }

        @Override
        public TextExtra[] newArray(int size) {
            return new TextExtra[size];
        }
    };
}
