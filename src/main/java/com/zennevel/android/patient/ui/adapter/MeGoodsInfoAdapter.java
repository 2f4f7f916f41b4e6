/*
 * Lists the user's goods orders, each row showing the order time, order number, total item count
 * with amount, and a nested list of its goods. addDatas and setDatas fill the shared list, taking
 * null as no items, and onBindViewHolder reads one OrderInfo by position. Each row's buttons open
 * a web page for the order, ask for confirmation before cancelling through InquireApi, or open
 * GoodsOrderPayActivity, and which status and action views are visible is chosen from the order,
 * pay and shipping status on every bind.
 */
package com.zennevel.android.patient.ui.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientServerAPI;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.model.OrderGoods;
import com.zennevel.android.patient.model.OrderInfo;
import com.zennevel.android.patient.ui.activity.GoodsOrderPayActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MeGoodsInfoAdapter extends RecyclerView.Adapter<MeGoodsInfoAdapter.GoodsOrderInfoViewHolder> {

	public MeGoodsInfoAdapter(Context context, FragmentManager mgr) {
		mContext = context;
		mFragmentMgr = mgr;
	}

	private Context         mContext;
	/**
	 * Needed to show the cancel ConfirmDialog.
	 */
	private FragmentManager mFragmentMgr;
	private List<OrderInfo> mGoodsInfos;

	public void addDatas(List<OrderInfo> datas) {
		if(mGoodsInfos == null) {
			mGoodsInfos = new ArrayList<>();
		}
		if(datas != null) {
			mGoodsInfos.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public void setDatas(List<OrderInfo> datas) {
		if(mGoodsInfos == null) {
			mGoodsInfos = new ArrayList<>();
		}
		mGoodsInfos.clear();

		if(datas != null) {
			mGoodsInfos.addAll(datas);
		}

		notifyDataSetChanged();
	}

	@Override
	public GoodsOrderInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order_info, parent, false);
		return new GoodsOrderInfoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GoodsOrderInfoViewHolder holder, final int position) {
		final OrderInfo orderInfo = mGoodsInfos.get(position);

		holder.createTime.setText(orderInfo.addTime);
		// Total units across the order, not the number of distinct goods: two goods with
		// goodsNumber 2 and 3 give 5. goodsList must be non-null or the loop throws.
		int itemCount = 0;

		for(OrderGoods goods : orderInfo.goodsList) {
			itemCount += goods.goodsNumber;
		}

		holder.sn.setText(String.format(mContext.getString(R.string.order_sn), orderInfo.orderSn));
		// Fills the order_amount format with the unit count first and orderAmount second.
		holder.amount.setText(String.format(mContext.getString(R.string.order_amount), itemCount, orderInfo.orderAmount));

		// Each holder owns one nested GoodsAdapter, so rebinding replaces its goods instead of
		// building a new list.
		holder.adapter.setDatas(orderInfo.goodsList);

		holder.details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, WebViewActivity.class);
				// The login path goes through ServerAPI.parseApi, while the order's own page from
				// PatientServerAPI.parseGoodsOrderUrl travels as the redirect extra, with
				// ARG_URL_NEED_AUTH set.
				String url = "mobile/index.php?m=default&c=Flow&a=login_and_redirect";

				i.putExtra("ARG_URL", ServerAPI.parseApi(url));
				i.putExtra("ARG_URL_REDIRECT_URL", PatientServerAPI.parseGoodsOrderUrl(orderInfo.orderId));
				i.putExtra("ARG_URL_NEED_AUTH", true);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);

			}
		});

		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ConfirmDialog dialog = ConfirmDialog.create(mContext.getResources().getString(R.string.order_consult_cancel_confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the positive button cancels; any other button sends
								// nothing.
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										// The order is identified by orderSn here, as for payment,
										// not by orderId.
										InquireApi.cancelServiceOrder(orderInfo.orderSn, "CancelGoodsOrder");
										break;
								}
							}
						});
				dialog.show(mFragmentMgr);
			}
		});

		holder.pay.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, GoodsOrderPayActivity.class);
				i.putExtra("extra_pay_sn", orderInfo.orderSn);
				// setFlags replaces any existing flags, which are none on a fresh Intent, so this
				// acts like addFlags.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);

			}
		});

		// All five state views are hidden first because holders are recycled; without this a row
		// could keep the pay or cancel buttons of an order shown earlier.
		holder.cancel.setVisibility(View.GONE);
		holder.cancelled.setVisibility(View.GONE);
		holder.pay.setVisibility(View.GONE);
		holder.paid.setVisibility(View.GONE);
		holder.returned.setVisibility(View.GONE);

		// CANCEL shows cancelled, RETURNED shows returned, UNCONFIRMED shows pay and cancel while
		// payStatus is UNPAY or PAYING and paid otherwise, and CONFIRMED with PAID shows paid only
		// while shipping is UNFILLED or READY. Any other combination, for example CONFIRMED with
		// UNPAY, leaves all five hidden.
		if(orderInfo.orderStatus == FusionCode.OrderStatus.CANCEL) {
			holder.cancelled.setVisibility(View.VISIBLE);
		} else if(orderInfo.orderStatus == FusionCode.OrderStatus.RETURNED) {
			holder.returned.setVisibility(View.VISIBLE);
		} else if(orderInfo.orderStatus == FusionCode.OrderStatus.UNCONFIRMED) {
			if(orderInfo.payStatus == FusionCode.PayStatus.UNPAY || orderInfo.payStatus == FusionCode.PayStatus.PAYING) {
				holder.pay.setVisibility(View.VISIBLE);
				holder.cancel.setVisibility(View.VISIBLE);
			} else {
				holder.paid.setVisibility(View.VISIBLE);
			}
		} else if(orderInfo.orderStatus == FusionCode.OrderStatus.CONFIRMED && orderInfo.payStatus == FusionCode.PayStatus.PAID) {
			if(orderInfo.shippingStatus == FusionCode.ShippingStatus.UNFILLED || orderInfo.shippingStatus == FusionCode.ShippingStatus.READY) {
				holder.paid.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mGoodsInfos == null ? 0 : mGoodsInfos.size();
	}

	public static class GoodsOrderInfoViewHolder extends RecyclerView.ViewHolder {
		TextView createTime;
		TextView sn;
		GoodsAdapter adapter;
		TextView   amount;
		TextView   details;
		TextView   cancel;
		TextView   cancelled;
		TextView   pay;
		TextView   paid;
		TextView returned;

		public GoodsOrderInfoViewHolder(View itemView) {
			super(itemView);

			Context ctx = itemView.getContext();

			createTime = (TextView) itemView.findViewById(R.id.order_add_time);
			sn = (TextView) itemView.findViewById(R.id.order_sn);

			// The nested list and its adapter are set up once per holder, not per bind.
			RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.recycler_view_goods);
			RecyclerView.LayoutManager manager = new WrappableLinearLayoutManager(ctx);
			adapter = new GoodsAdapter(ctx);
			rv.setLayoutManager(manager);
			rv.addItemDecoration(
					new DividerItemDecoration(ctx.getResources().getColor(R.color.common_divide), 1, 1));
			rv.setAdapter(adapter);

			amount = (TextView) itemView.findViewById(R.id.total_amount);
			details = (TextView) itemView.findViewById(R.id.order_detail);
			cancel = (TextView) itemView.findViewById(R.id.order_cancel);
			cancelled = (TextView) itemView.findViewById(R.id.order_cancelled);
			pay = (TextView) itemView.findViewById(R.id.order_pay);
			paid = (TextView) itemView.findViewById(R.id.order_paid);
			returned = (TextView) itemView.findViewById(R.id.order_returned);
		}
	}
}
