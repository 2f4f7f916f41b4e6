/*
 * Shows the user's followed doctors as RecyclerView rows of avatar, alias, title and hospital.
 * Callers fill the shared list through addDoctorInfos or setDoctorInfos, each ending with
 * notifyDataSetChanged, and onBindViewHolder reads one DoctorInfo by position from it. Tapping a
 * row opens DoctorDetailActivity for that doctor's id, and tapping the unfollow view sends an
 * attention request through InquireApi; neither click changes the list itself.
 */
package com.zennevel.android.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AttentionDoctorRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeDoctorInfoAdapter extends RecyclerView.Adapter<MeDoctorInfoAdapter.DoctorInfoViewHolder> {

	public MeDoctorInfoAdapter(Context context) {

		mContext = context;
	}

	/**
	 * Used both to inflate rows and to start activities from the click handlers.
	 */
	private Context      mContext;
	/**
	 * Stays null until the first add or set call; getItemCount treats null as zero rows.
	 */
	private List<DoctorInfo> mDoctorInfos;

	/**
	 * Appends to the adapter's own list, which is created on first use. doctorInfos must not be
	 * null.
	 */
	public void addDoctorInfos(List<DoctorInfo> doctorInfos) {
		if (mDoctorInfos == null) {
			mDoctorInfos = new ArrayList<>();
		}
		mDoctorInfos.addAll(doctorInfos);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the contents but keeps the same list object. Elements are copied in, so later
	 * changes to doctorInfos are not seen until it is set again.
	 */
	public void setDoctorInfos(List<DoctorInfo> doctorInfos) {
		if (mDoctorInfos == null) {
			mDoctorInfos = new ArrayList<>();
		}
		mDoctorInfos.clear();
		mDoctorInfos.addAll(doctorInfos);
		notifyDataSetChanged();
	}

	@Override
	public DoctorInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false so RecyclerView adds the row itself while the parent's layout
		// params still apply.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_me_favor_doctor_info, parent, false);
		return new DoctorInfoViewHolder(view);
	}

	@Override
	public void onBindViewHolder(DoctorInfoViewHolder holder, final int position) {
		// Captured as final so both click listeners below act on the doctor bound now, not on
		// whatever a recycled holder showed before.
		final DoctorInfo doctorInfo = mDoctorInfos.get(position);
		// Without a URL the default drawable is set, so a recycled row shows no other doctor's.
		if (!TextUtils.isEmpty(doctorInfo.avatar)) {
			holder.avata.setImageURI(Uri.parse(doctorInfo.avatar));
		} else {
			holder.avata.setImageResource(R.drawable.ic_doctor_96);
		}
		holder.name.setText(PatientLogicUtils.parseDoctorAlias(doctorInfo.alias));
		holder.titleName.setText(doctorInfo.titleName);
		holder.hospitalName.setText(doctorInfo.hospitalName);
		holder.itemView.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				Intent i = new Intent(mContext, DoctorDetailActivity.class);
				i.putExtra("extra_id", doctorInfo.doctorId);
				// Needed because mContext may be a non-Activity context, and starting an activity
				// from such a context requires this flag.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		});

		holder.unfollow.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				// Only sends the request; the row stays in the list until the caller reloads it.
				AttentionDoctorRequest request = new AttentionDoctorRequest();
				request.attention = false;
				request.doctorId = doctorInfo.doctorId;
				InquireApi.attentionDoctor(request, "unset_attention_doctor");
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDoctorInfos == null ? 0 : mDoctorInfos.size();
	}

	/**
	 * Looks up the row views once per holder so binding only sets values.
	 */
	public static class DoctorInfoViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView avata;
		TextView         name;
		TextView         titleName;
		TextView         hospitalName;
		TextView         unfollow;

		public DoctorInfoViewHolder(View itemView) {
			super(itemView);

			// R.id.avata is cast to SimpleDraweeView, so the layout must declare that view type
			// there or the cast throws.
			avata = (SimpleDraweeView) itemView.findViewById(R.id.avata);
			name = (TextView) itemView.findViewById(R.id.name);
			titleName = (TextView) itemView.findViewById(R.id.title_name);
			hospitalName = (TextView) itemView.findViewById(R.id.hospital_name);
			unfollow = (TextView) itemView.findViewById(R.id.unfollow);
		}
	}
}
