/*
 * Describes a picture on the device by file path, content Uri and thumbnail Uri, with an optional
 * bitmap and a selection flag, and can be passed through a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order: path, uri, thumbnailUri, bitmap flag and data,
 * displayName, description.
 */
package com.zennevel.android.base.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：手机图片的信息
 *
 */
public class Image implements Parcelable {
    public String path; //手机 文件上的 路径
    public Uri uri;
    public Uri thumbnailUri;
    public Bitmap bitmap;
    public String displayName;
    public String description;
    /**
     * Not written to the parcel, so a copy read back always has selected set to false.
     */
    public boolean selected = false;

    public Image() {
    }

    public Image(Parcel source) {
        path = source.readString();
        uri = source.readParcelable(Uri.class.getClassLoader());
        thumbnailUri = source.readParcelable(Uri.class.getClassLoader());

        // The int flag, written as 1 or 0, tells whether bitmap data follows; a null bitmap costs
        // only that int.
        if (source.readInt() != 0) {
            bitmap = Bitmap.CREATOR.createFromParcel(source);
        } else {
            bitmap = null;
        }

        displayName = source.readString();
        description = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, 0);
        dest.writeParcelable(thumbnailUri, 0);

        if (bitmap != null) {
            dest.writeInt(1);
            bitmap.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }

        dest.writeString(displayName);
        dest.writeString(description);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

}
