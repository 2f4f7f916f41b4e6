/*
 * Feeds a grid of doctors and shows each DoctorInfo's avatar, display name and title. A tap on a
 * cell opens DoctorDetailActivity with that DoctorInfo as extra_data. setDoctorInfos is the only
 * way to fill it: it replaces the contents and triggers a full rebind. IndexConsultAdapter builds
 * one of these for each department row it shows.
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
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class DoctorItemAdapter extends RecyclerView.Adapter<DoctorItemAdapter.DoctorItemViewHolder> {

    private Context mContext;
    private List<DoctorInfo> mDoctorInfos;

    public DoctorItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Creates the list on first use, then clears it and copies the new entries in, so the adapter
     * never holds the caller's list. The argument must be non-null.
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
    public DoctorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_item, parent, false);
        return new DoctorItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorItemViewHolder holder, int position) {
        final DoctorInfo doctorInfo = mDoctorInfos.get(position);
        // Without a URL the default drawable is set, so a recycled row shows no other doctor's.
        if (!TextUtils.isEmpty(doctorInfo.avatar)) {
            holder.avata.setImageURI(Uri.parse(doctorInfo.avatar));
        } else {
            holder.avata.setImageResource(R.drawable.ic_doctor_96);
        }
        // Name and title are set on every bind, so recycled cells are always overwritten.
        holder.name.setText(PatientLogicUtils.parseDoctorAlias(doctorInfo));
        holder.titleName.setText(doctorInfo.titleName);

        // The listener captures this bind's doctorInfo. The new-task flag allows the start from a
        // context that is not an Activity.
        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View view) {
                Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                intent.putExtra("extra_data", doctorInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before the first setDoctorInfos call.
        return mDoctorInfos == null ? 0 : mDoctorInfos.size();
    }

    /**
     * Holds the three cell views, looked up once per holder.
     */
    public static class DoctorItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avata;
        TextView name;
        TextView titleName;

        public DoctorItemViewHolder(View v) {
            super(v);
            avata = (SimpleDraweeView) v.findViewById(R.id.avata);
            name = (TextView) v.findViewById(R.id.name);
            titleName = (TextView) v.findViewById(R.id.title_name);
        }

    }
}
