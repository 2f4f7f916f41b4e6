package com.zennevel.android.patient.bridge.manager.http.me.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennevel.android.patient.model.PersonalInfo;
import com.google.gson.annotations.SerializedName;

public class GetUserCenterHomepageResponse extends PersonalInfo implements Parcelable {

	@SerializedName("user_rank")
	public int userRank;

	@SerializedName("user_money")
	public float userMoney;

	@SerializedName("cart_count")
	public int cartCount;

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * The write order is the parcel format: the PersonalInfo fields, then userRank int, userMoney
	 * float, cartCount int. The Parcel constructor must read the same types in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.userRank);
		dest.writeFloat(this.userMoney);
		dest.writeInt(this.cartCount);
	}

	/**
	 * No-arg constructor for creating instances outside of parceling.
	 */
	public GetUserCenterHomepageResponse() {
	}

	protected GetUserCenterHomepageResponse(Parcel in) {
		super(in);
		this.userRank = in.readInt();
		this.userMoney = in.readFloat();
		this.cartCount = in.readInt();
	}

	public static final Parcelable.Creator<GetUserCenterHomepageResponse> CREATOR = new Parcelable.Creator<GetUserCenterHomepageResponse>() {
		@Override
		public GetUserCenterHomepageResponse createFromParcel(Parcel source) {
			return new GetUserCenterHomepageResponse(source);
		}

		@Override
		public GetUserCenterHomepageResponse[] newArray(int size) {
			return new GetUserCenterHomepageResponse[size];
		}
	};
}
