/*
 * Profile-change request body. Each factory returns a subclass that carries one changed field
 * beside the shared user_id, and none of them sets userId, so callers fill it.
 */
package com.zennevel.android.patient.bridge.manager.http.me.request;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

@SuppressLint("ParcelCreator")
public class ProfileUpdateRequest {

	@SerializedName("user_id")
	public String userId;

	/**
	 * Private, so only the nested subclasses below can extend it and outside code must use the
	 * factories.
	 */
	private ProfileUpdateRequest() {
	}

	/* factory methods */

	public static ProfileUpdateRequest ofAlias(String alias) {
		return new ProfileAliasRequest(alias);
	}

	/**
	 * Sex goes as a plain int that the factory passes through unchecked.
	 */
	public static ProfileUpdateRequest ofSex(int sex) {
		return new ProfileSexRequest(sex);
	}

	/**
	 * Birthday is sent as the caller's string, with no format check here.
	 */
	public static ProfileUpdateRequest ofBirthday(String birthday) {
		return new ProfileBirthdayRequest(birthday);
	}

	/* update alias */

	public static class ProfileAliasRequest extends ProfileUpdateRequest {

		public ProfileAliasRequest(String alias) {
			this.alias = alias;
		}

		@SerializedName("alias")
		public String alias;

	}

	/* update sex */

	public static class ProfileSexRequest extends ProfileUpdateRequest {

		public ProfileSexRequest(int sex) {
			this.sex = sex;
		}

		@SerializedName("sex")
		public int sex;
	}

	/* update birthday */

	public static class ProfileBirthdayRequest extends ProfileUpdateRequest {

		public ProfileBirthdayRequest(String birthday) {
			this.birthday = birthday;
		}

		@SerializedName("birthday")
		public String birthday;
	}
}
