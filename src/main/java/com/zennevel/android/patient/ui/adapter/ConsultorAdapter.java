/*
 * Shows consulters (patient name, sex icon, age, default mark and phone) in a RecyclerView and
 * lets a screen add, remove and refresh them. setData adopts the caller's list directly. The
 * addData forms create a list if none is held and append to it. Each change that finds its target
 * ends in notifyDataSetChanged, which rebinds all rows.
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
import com.zennevel.android.patient.model.ConsulterInfo;
import com.zennevel.android.patient.ui.activity.MeContactsActivity;
import com.zennevel.android.patient.ui.activity.PatientInquireConsultorDetailActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsultorAdapter extends RecyclerView.Adapter<ConsultorAdapter.ConsultorViewHolder> {

    private Context mContext;
    private List<ConsulterInfo> mData;

    public ConsultorAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ConsulterInfo> datas) {
        // Keeps the caller's list itself, not a copy, so later addData and deleteData calls change
        // that list too. null is allowed and gives an empty view.
        this.mData = datas;
        notifyDataSetChanged();
    }

    public void addData(List<ConsulterInfo> datas) {
        if (mData == null) {
            mData = new ArrayList<ConsulterInfo>();
        }
        // A null batch is skipped, but the view is still notified.
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Wraps a single item in a list so it takes the same path as a batch add.
     */
    public void addData(ConsulterInfo data) {
        List<ConsulterInfo> list = new ArrayList<>();
        list.add(data);
        addData(list);
    }

    /**
     * Removes only the first row whose consulterId equals data's, compared with ==, and notifies
     * only then. With no list or no match, nothing happens.
     */
    public void deleteData(ConsulterInfo data) {
        if (mData != null) {
            Iterator<ConsulterInfo> iterator = mData.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().consulterId == data.consulterId) {
                    iterator.remove();
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * The held item is not replaced. A matching consulterId only triggers a full rebind, so the
     * row shows whatever the held object now contains. With no match, nothing is redrawn.
     */
    public void update(ConsulterInfo info) {
        if (mData != null) {
            Iterator<ConsulterInfo> iterator = mData.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().consulterId == info.consulterId) {
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public ConsultorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.p_item_consultor, parent, false);
        return new ConsultorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConsultorViewHolder holder, int position) {

        // A null entry skips binding entirely, so the recycled view keeps its earlier text and
        // listener.
        final ConsulterInfo consulterInfo = mData.get(position);
        if (consulterInfo != null) {
            holder.name.setText(consulterInfo.patientName);
            // sex is used as the drawable level, so what shows depends on how that image's
            // drawable maps levels.
            holder.sex.setImageLevel(consulterInfo.sex);
            // The number and the age_unit text are joined directly; age 30 gives "30" followed by
            // the unit string.
            holder.age.setText(consulterInfo.age + mContext.getString(R.string.age_unit));

            // The default mark is visible only when isDefault equals FusionCode.Common.DEFAULT.
            com.kuloud.android.util.ViewUtils.setVisible(holder.isDefault, consulterInfo.isDefault == FusionCode.Common.DEFAULT);
            holder.phone.setText(consulterInfo.telephone);
            holder.itemView.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    // mContext must be an Activity here, or the cast fails. The result comes back
                    // with request code MeContactsActivity.REQ_UPDATE.
                    Intent intent = new Intent(mContext, PatientInquireConsultorDetailActivity.class);
                    // The whole ConsulterInfo goes into the extra_data extra, which needs it to be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("extra_data", consulterInfo);
                    ((Activity) mContext).startActivityForResult(intent, MeContactsActivity.REQ_UPDATE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 while mData is null: before any setData or addData, or after setData(null).
        return mData == null ? 0 : mData.size();
    }


    public static class ConsultorViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView sex;
        TextView age;
        TextView isDefault;
        TextView phone;

        public ConsultorViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            sex = (ImageView) view.findViewById(R.id.sex);
            age = (TextView) view.findViewById(R.id.age);
            isDefault =(TextView) view.findViewById(R.id.is_default);
            phone = (TextView) view.findViewById(R.id.phone);
        }

    }
}
