/*
 * Lists the user's saved delivery addresses with consignee, phone and address. The default address
 * is marked with a visible prefix and a checked box. A tap opens MeAddressEditActivity for that
 * address and expects a result. setAddressInfos replaces the rows and treats null as an empty
 * list. The edit screen is started by casting mContext to Activity, so the adapter must be built
 * with an Activity context.
 */
package com.zennevel.android.patient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.AddressInfo;
import com.zennevel.android.patient.ui.activity.MeAddressEditActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeAddressInfoAdapter extends RecyclerView.Adapter<MeAddressInfoAdapter
        .AddressInfoViewHolder> {

    /**
     * Request code for the edit screen. The hosting Activity receives it back in its
     * onActivityResult callback.
     */
    private static final int REQ_MODIFY = 1989;
    private Context mContext;
    private List<AddressInfo> mAddressInfos;

    public MeAddressInfoAdapter(Context context) {
        mContext = context;
    }

    /**
     * Creates the list on first use and then clears it. A null argument leaves the list empty, so
     * a null result shows no rows.
     */
    public void setAddressInfos(List<AddressInfo> infos) {
        if (mAddressInfos == null) {
            mAddressInfos = new ArrayList<>();
        }
        mAddressInfos.clear();
        if (infos != null) mAddressInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public AddressInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_me_address_info, parent,
                false);
        return new AddressInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AddressInfoViewHolder holder, int position) {
        final AddressInfo addressInfo = mAddressInfos.get(position);
        holder.name.setText(addressInfo.consignee);
        holder.phone.setText(addressInfo.mobile);
        // An address counts as default only when isDefault equals FusionCode.Common.DEFAULT. Both
        // the prefix visibility and the checkbox follow this flag and are set on every bind, so
        // recycled rows are reset.
        boolean isDefault = (addressInfo.isDefault == FusionCode.Common.DEFAULT);
        com.kuloud.android.util.ViewUtils.setVisible(holder.defaultPrefix, isDefault);
        holder.address.setText(addressInfo.address);
        holder.checkbox.setChecked(isDefault);

        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View view) {
                // The intent carries the tapped address as extra_data. The cast below throws
                // ClassCastException unless mContext is an Activity, and the result comes back to
                // that Activity under REQ_MODIFY.
                Intent intent = new Intent(mContext, MeAddressEditActivity.class);
                intent.putExtra("extra_data", addressInfo);
                ((Activity) mContext).startActivityForResult(intent,REQ_MODIFY);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setAddressInfos has created the list.
        return (mAddressInfos == null ? 0 : mAddressInfos.size());
    }

    /**
     * Holds the row's name, phone, default prefix, address and checkbox views, looked up once per
     * holder.
     */
    public static class AddressInfoViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView phone;
        TextView defaultPrefix;
        TextView address;
        CheckBox checkbox;

        public AddressInfoViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            phone = (TextView) v.findViewById(R.id.phone);
            defaultPrefix = (TextView) v.findViewById(R.id.default_prefix);
            address = (TextView) v.findViewById(R.id.address);
            checkbox = (CheckBox) v.findViewById(R.id.checkbox);
        }

    }
}
