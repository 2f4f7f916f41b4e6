/*
 * Shows a fixed list of three service entries, each an icon and a name string resource. The
 * entries are built in the constructor and nothing else changes mServiceItems, so getItemCount
 * always returns 3. Every row tap opens DoctorDetailActivity with no extras, whichever entry was
 * tapped.
 */
package com.zennevel.android.patient.ui.adapter;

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
import com.zennevel.android.patient.model.ServiceEntry;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemAdapter.ServiceItemViewHolder> {

	public ServiceItemAdapter(Context ctx) {

		mContext = ctx;
		mServiceItems = new ArrayList<>();

		// Each ServiceEntry takes a FusionCode.Service id, a drawable resource and a string
		// resource, in that order; the order of adds is the order of rows.
		mServiceItems.add(new ServiceEntry(FusionCode.Service.ID_SHOUSHU, R.drawable.ic_doctor_surgery, R.string.p_service_more_shoushu));
		mServiceItems.add(new ServiceEntry(FusionCode.Service.ID_HUIZHEN, R.drawable.ic_doctor_consult, R.string.p_service_more_huizhen));
		mServiceItems.add(new ServiceEntry(FusionCode.Service.ID_JIATINGYISHENG, R.drawable.ic_doctor_doctor, R.string.p_service_more_jiatingyisheng));
	}

	private Context              mContext;
	private List<ServiceEntry> mServiceItems = null;

	@Override
	public ServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.p_item_service_more, parent, false);
		return new ServiceItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ServiceItemViewHolder holder, final int position) {
		final ServiceEntry serviceItem = mServiceItems.get(position);
		holder.icon.setImageResource(serviceItem.iconRes);
		// nameRes is a string resource id, so setText(int) resolves it rather than showing the
		// number.
		holder.name.setText(serviceItem.nameRes);
		holder.itemView.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				Intent i = new Intent(mContext, DoctorDetailActivity.class);
				// Needed because mContext may be any Context, and starting an activity from a
				// non-Activity context requires this flag.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mServiceItems == null ? 0 : mServiceItems.size();
	}

	public static class ServiceItemViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView  name;

		public ServiceItemViewHolder(View itemView) {
			super(itemView);

			icon = (ImageView) itemView.findViewById(R.id.icon);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}
}
