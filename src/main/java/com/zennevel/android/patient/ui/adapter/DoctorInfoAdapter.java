/*
 * Shows a list of doctors, one row per DoctorInfo with avatar, display name, title and hospital,
 * and opens DoctorDetailActivity for the doctor whose row is tapped. Callers fill it with
 * addDoctorInfos or setDoctorInfos. Both methods create the backing list the first time they run
 * and then call notifyDataSetChanged, so getItemCount reports zero until one of them has run.
 * onCreateViewHolder inflates item_doctor_info, the holder looks up its four views once, and
 * onBindViewHolder copies one doctor's fields into them.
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

public class DoctorInfoAdapter extends RecyclerView.Adapter<DoctorInfoAdapter.DoctorInfoViewHolder> {

    private Context mContext;
    private List<DoctorInfo> mDoctorInfos;

    public DoctorInfoAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the rows already shown and keeps them. For example, 10 rows plus a page of 5
     * gives 15 rows and a full rebind. The argument must be non-null, because addAll reads it.
     */
    public void addDoctorInfos(List<DoctorInfo> doctorInfos) {
        if (mDoctorInfos == null) {
            mDoctorInfos = new ArrayList<>();
        }
        mDoctorInfos.addAll(doctorInfos);
        notifyDataSetChanged();
    }

    /**
     * Replaces every row. The same list object is reused and the caller's entries are copied into
     * it, so later changes to the caller's list do not reach the adapter.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_info, parent, false);
        return new DoctorInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorInfoViewHolder holder, int position) {
        // Each bind sets every view, so a recycled row keeps nothing from the doctor it showed
        // before. An empty avatar URL falls back to the bundled ic_doctor_96 drawable.
        final DoctorInfo doctorInfo = mDoctorInfos.get(position);

        if (!TextUtils.isEmpty(doctorInfo.avatar)) {
            holder.avata.setImageURI(Uri.parse(doctorInfo.avatar));
        } else {
            holder.avata.setImageResource(R.drawable.ic_doctor_96);
        }
        holder.name.setText(PatientLogicUtils.parseDoctorAlias(doctorInfo));
        holder.titleName.setText(doctorInfo.titleName);
        holder.hospitalName.setText(doctorInfo.hospitalName);

        // A new listener is set on each bind and captures this position's doctorInfo, so a tap
        // opens the doctor now shown in the row. FLAG_ACTIVITY_NEW_TASK lets startActivity work
        // even when mContext is not an Activity.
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
        // Zero until a setter has created the list.
        return mDoctorInfos == null ? 0 : mDoctorInfos.size();
    }

    /**
     * Caches the row's views, found once when the holder is created, so binding does no view
     * lookups.
     */
    public static class DoctorInfoViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avata;
        TextView name;
        TextView titleName;
        TextView hospitalName;

        public DoctorInfoViewHolder(View v) {
            super(v);
            avata = (SimpleDraweeView) v.findViewById(R.id.avata);
            name = (TextView) v.findViewById(R.id.name);
            titleName = (TextView) v.findViewById(R.id.title_name);
            hospitalName = (TextView) v.findViewById(R.id.hospital_name);
        }

    }
}
