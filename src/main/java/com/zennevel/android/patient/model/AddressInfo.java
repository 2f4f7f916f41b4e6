/*
 * Holds one delivery address that Gson fills from JSON and that Android can copy between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep one order of nine
 * values: a long id, seven strings with the int default flag placed just before the zipcode. A
 * field added to one of them must go at the same place in the other. getFullAddress builds only
 * the region part of the address and leaves out the street address and the zipcode.
 */
package com.zennevel.android.patient.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 地址信息对象
 */
public class AddressInfo implements Parcelable {

    @SerializedName("address_id")
    public long addressId;  //序列号
    @SerializedName("consignee")
    public String consignee; //收货人 名称
    @SerializedName("mobile")
    public String mobile; //联系电话 数字
    @SerializedName("province")
    public String province; //省
    @SerializedName("city_name")
    public String cityName; //市
    @SerializedName("district_name")
    public String districtName; //区
    @SerializedName("address")
    public String address; //详细地址
    @SerializedName("is_default")
    public int isDefault;  //是否默认地址
    @SerializedName("zipcode")
    public String zipcode; //邮编


    /**
     * Written out because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public AddressInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.addressId);
        dest.writeString(this.consignee);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
        dest.writeString(this.address);
        dest.writeInt(this.isDefault);
        dest.writeString(this.zipcode);
    }

    protected AddressInfo(Parcel in) {
        this.addressId = in.readLong();
        this.consignee = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
        this.address = in.readString();
        this.isDefault = in.readInt();
        this.zipcode = in.readString();
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    /**
     * Joins province, city and district with no separator. It skips any part that is empty or
     * equal to the part before it. With no province the result is empty, and without a city the
     * district is not used either. Example: province A, city A, district B gives AB.
     */
    public String getFullAddress() {
        StringBuffer addrBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(province)) {
            addrBuffer.append(province);
            if (!TextUtils.isEmpty(cityName)) {
                if (!cityName.equals(province)) {
                    addrBuffer.append(cityName);
                }
                if (!TextUtils.isEmpty(districtName) && !districtName.equals(cityName)) {
                    addrBuffer.append(districtName);
                }
            }
        }

        return addrBuffer.toString();
    }


}
