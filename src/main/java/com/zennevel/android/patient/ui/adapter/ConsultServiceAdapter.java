/*
 * Lists the consultation services one doctor offers, each with an icon, a name and a per-time
 * price. Tapping a row checks the login state. A logged-in user triggers an InquireApi request for
 * an active service order, built from the doctor's userId, the current user's id and the row's
 * serviceType. A logged-out user is sent to the login screen. The doctor is fixed at construction,
 * so every row's request targets the same doctor.
 */
package com.zennevel.android.patient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ActiveServiceOrderRequest;
import com.zennevel.android.patient.logic.session.SessionManager;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.util.PrefUser;

import java.util.ArrayList;
import java.util.List;

public class ConsultServiceAdapter extends RecyclerView.Adapter<ConsultServiceAdapter.ServiceItemViewHolder> {

    private Context mContext;
    private List<ServiceTypeItem> mServiceItems = null;
    private DoctorInfo mDoctorInfo;

    public ConsultServiceAdapter(Activity context, DoctorInfo doctorInfo) {
        this.mContext = context;
        this.mDoctorInfo = doctorInfo;

        // Created eagerly, so getItemCount returns 0 rather than failing before setDatas is
        // called.
        mServiceItems = new ArrayList<ServiceTypeItem>();
    }

    /**
     * Copies the given items into the held list. serviceItems must not be null, since addAll
     * rejects null.
     */
    public void setDatas(List<ServiceTypeItem> serviceItems) {
        if (mServiceItems == null) {
            mServiceItems = new ArrayList<ServiceTypeItem>();
        }
        mServiceItems.clear();
        mServiceItems.addAll(serviceItems);
        notifyDataSetChanged();
    }

    @Override
    public ServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_consult_service, parent, false);
        return new ServiceItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServiceItemViewHolder holder, int position) {
        final ServiceTypeItem serviceItem = mServiceItems.get(position);

        holder.icon.setImageResource(serviceItem.getIconRes());
        holder.name.setText(serviceItem.serviceName);
        // price is the format argument of the unit_price_each_time string resource.
        holder.price.setText(mContext.getString(R.string.unit_price_each_time, serviceItem.price));
        // A new listener is set on each bind and replaces the one left by the row's previous item,
        // so a recycled view always acts on the item it now shows.
        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Login is checked when the row is tapped, not when it is bound, so logging in
                // after the list is shown takes effect without a rebind.
                if (PrefUser.isLoggedIn()) {
                    ActiveServiceOrderRequest request = new ActiveServiceOrderRequest();
                    request.doctorUserId = mDoctorInfo.userId;
                    request.userId = PatientLogicUtils.getUserId();
                    request.serviceType = serviceItem.serviceType;
                    // Any return value is ignored; nothing in this adapter reacts to the outcome.
                    InquireApi.getActiveServiceOrder(request, "jdoe");
                } else {
                    SessionManager.getInstance().goToLogin();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the eager list in the constructor sets mServiceItems, so this is normally its size;
        // 0 before setDatas.
        return mServiceItems == null ? 0 : mServiceItems.size();
    }

    public static class ServiceItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;

        public ServiceItemViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
