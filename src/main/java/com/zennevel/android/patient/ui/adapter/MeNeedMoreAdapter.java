/*
 * Shows service types as a single-choice list with a checkbox per row. mSelectedService holds the
 * chosen position; a tap on a row or its checkbox stores that position and calls
 * notifyDataSetChanged so every row rebinds and only the matching one stays checked.
 * getSelectedServiceName reads the chosen item back for the caller.
 */
package com.zennevel.android.patient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeNeedMoreAdapter extends RecyclerView.Adapter<MeNeedMoreAdapter.NeedMoreServiceViewHolder> {

	public MeNeedMoreAdapter(Activity ctx) {

		mContext = ctx;
		mServiceItems = new ArrayList<>();
	}

	private Context               mContext;
	/**
	 * Starts at 0, so the first row is checked before any tap.
	 */
	private int mSelectedService;
	private List<ServiceTypeItem> mServiceItems = null;

	public String getSelectedServiceName() {
		// Throws IndexOutOfBoundsException while the list is empty, since get is then called with
		// index 0.
		return mServiceItems.get(mSelectedService).serviceName;
	}

	public void setDatas(List<ServiceTypeItem> datas) {

		if (mServiceItems == null) {
			mServiceItems = new ArrayList<>();
		}

		mServiceItems.clear();
		if (datas != null) {
			mServiceItems.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public NeedMoreServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_need_more_service, parent, false);
		return new NeedMoreServiceViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final NeedMoreServiceViewHolder holder, final int position) {
		final ServiceTypeItem serviceItem = mServiceItems.get(position);
		holder.icon.setImageResource(serviceItem.getIconRes());
		holder.name.setText(serviceItem.serviceName);

		holder.itemView.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {

				// position is the one captured at bind time; the rebind triggered below refreshes
				// it along with the checked states.
				mSelectedService = position;
				holder.checkBox.setChecked(true);
				notifyDataSetChanged();
			}
		});

		holder.checkBox.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				mSelectedService = position;
				holder.checkBox.setChecked(true);
				notifyDataSetChanged();
			}
		});
		// Set on every bind so recycled checkboxes drop a stale check; for example, after choosing
		// row 2, rows 0 and 1 get false and row 2 gets true.
		holder.checkBox.setChecked(mSelectedService == position);
	}

	@Override
	public int getItemCount() {
		return mServiceItems == null ? 0 : mServiceItems.size();
	}

	public static class NeedMoreServiceViewHolder extends RecyclerView.ViewHolder {
		CheckBox  checkBox;
		ImageView icon;
		TextView  name;

		public NeedMoreServiceViewHolder(View itemView) {
			super(itemView);

			checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
			icon = (ImageView) itemView.findViewById(R.id.icon);
			name = (TextView) itemView.findViewById(R.id.name);
		}
	}
}
