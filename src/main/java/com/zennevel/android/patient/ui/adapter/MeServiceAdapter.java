/*
 * Shows consultation service types as rows of icon and name and, on tap, opens the activity for
 * that type. setDatas replaces the list and refreshes, and the row click switches on serviceType
 * to one of four private enter methods, each starting its own service activity from mContext.
 */
package com.zennevel.android.patient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.zennevel.android.patient.ui.activity.ServiceDianhuaActivity;
import com.zennevel.android.patient.ui.activity.ServiceJiahaoActivity;
import com.zennevel.android.patient.ui.activity.ServiceTuwenActivity;
import com.zennevel.android.patient.ui.activity.ServiceXianxiaActivity;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MeServiceAdapter extends RecyclerView.Adapter<MeServiceAdapter.ServiceItemViewHolder> {

	/**
	 * Takes an Activity, so startActivity in the enter methods works without
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public MeServiceAdapter(Activity ctx) {

		mContext = ctx;
		mServiceItems = new ArrayList<>();
	}

	private Context               mContext;
	/**
	 * Created in the constructor and reused by setDatas, which clears and refills the same list.
	 */
	private List<ServiceTypeItem> mServiceItems = null;

	public void setDatas(List<ServiceTypeItem> datas) {

		if (mServiceItems == null) {
			mServiceItems = new ArrayList<>();
		}

		mServiceItems.clear();
		// datas must not be null, or addAll throws.
		mServiceItems.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public ServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without attaching so RecyclerView can add the row itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_consult_service, parent, false);
		return new ServiceItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ServiceItemViewHolder holder, final int position) {
		final ServiceTypeItem serviceItem = mServiceItems.get(position);
		holder.icon.setImageResource(serviceItem.getIconRes());
		holder.name.setText(serviceItem.serviceName);
		// The price view is hidden on every bind, whatever the item.
		ViewUtils.setVisible(holder.price, false);

		holder.itemView.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				// A serviceType matching none of the four cases does nothing on tap.
				switch (serviceItem.serviceType) {
					case FusionCode.ConsultService.TYPE_TUWEN:
						enterTuWen(serviceItem);
						break;
					case FusionCode.ConsultService.TYPE_DIANHUA:
						enterDianhua(serviceItem);
						break;
					case FusionCode.ConsultService.TYPE_JIAHAO:
						enterJiahao(serviceItem);
						break;
					case FusionCode.ConsultService.TYPE_XIANXIA:
						enterXianxia(serviceItem);
						break;
				}
			}
		});
	}

	/**
	 * Each enter method starts its activity with no extras, so the target screen receives nothing
	 * about the tapped item.
	 */
	private void enterTuWen(ServiceTypeItem item) {
		Intent i = new Intent(mContext, ServiceTuwenActivity.class);
		mContext.startActivity(i);
	}

	private void enterDianhua(ServiceTypeItem item) {
		Intent i = new Intent(mContext, ServiceDianhuaActivity.class);
		mContext.startActivity(i);
	}

	private void enterXianxia(ServiceTypeItem item) {
		Intent i = new Intent(mContext, ServiceXianxiaActivity.class);
		mContext.startActivity(i);
	}

	private void enterJiahao(ServiceTypeItem item) {
		Intent i = new Intent(mContext, ServiceJiahaoActivity.class);
		mContext.startActivity(i);
	}

	@Override
	public int getItemCount() {
		return mServiceItems == null ? 0 : mServiceItems.size();
	}

	/**
	 * Holds the three row views, found once per inflated row.
	 */
	public static class ServiceItemViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView  name;
		TextView  price;

		public ServiceItemViewHolder(View itemView) {
			super(itemView);

			icon = (ImageView) itemView.findViewById(R.id.icon);
			name = (TextView) itemView.findViewById(R.id.name);
			price = (TextView) itemView.findViewById(R.id.price);
		}
	}
}
