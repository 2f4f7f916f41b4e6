/*
 * Reply with recharge rule text and a list of rank levels.
 */
package com.zennevel.android.patient.bridge.manager.http.me.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRankResponse {

	@SerializedName("recharge_rule")
	public String rechargeRule;

	@SerializedName("rank_list")
	public List<RankLevelItem> rankList;

	/**
	 * One rank level with its goods and service discounts, both plain ints from the server.
	 */
	public static class RankLevelItem {

		@SerializedName("rank_level")
		public int rankLevel;

		@SerializedName("goods_discount")
		public int goodsDiscount;

		@SerializedName("service_discount")
		public int serviceDiscount;
	}
}
