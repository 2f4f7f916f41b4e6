/*
 * Shows service orders as rows that hold only the doctor's avatar, name, title and hospital;
 * tapping anywhere on a row opens that doctor's detail screen. Like the other order adapters,
 * setOrders replaces the list, addOrders appends to it, and both rebind every row. Rows are
 * inflated from the picture-and-text order layout.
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
import com.zennevel.android.patient.model.ServiceOrder;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderJiahaoAdapter extends RecyclerView.Adapter<ServiceOrderJiahaoAdapter.ServiceOrderViewHolder> {

    private Context mContext;
    private List<ServiceOrder> mOrders;

    public ServiceOrderJiahaoAdapter(Context context){
        mContext = context;
    }

    /**
     * Appends a batch and creates the list on first use; a null argument makes addAll throw.
     */
    public void addOrders(List<ServiceOrder> orders){
        if (mOrders == null){
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and copies the given orders in, so the adapter does not share the caller's
     * list.
     */
    public void setOrders(List<ServiceOrder> orders){
        if (mOrders == null){
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.clear();
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public ServiceOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_order_tuwen, parent, false);
        return new ServiceOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceOrderViewHolder holder, int position) {
        final ServiceOrder order = mOrders.get(position);
        // An empty or null avatar skips Uri.parse, and the image view is left as it was.
        if (!TextUtils.isEmpty(order.avatar)) {
            holder.avata.setImageURI(Uri.parse(order.avatar));
        }
        holder.name.setText(order.doctorName);
        holder.titleName.setText(order.titleName);
        holder.hospitalName.setText(order.hospitalName);
        // The listener goes on the whole row and captures this order, and it is replaced on every
        // bind so that recycled rows open the doctor they currently show.
        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext,DoctorDetailActivity.class);
                intent.putExtra("extra_data",order.toDoctorInfo());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until the list is first set or added to.
        return mOrders == null ? 0 : mOrders.size();
    }

    /**
     * Looks up the four views that the bind fills.
     */
    public static class ServiceOrderViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avata;
        TextView name;
        TextView titleName;
        TextView hospitalName;
        TextView price;
        TextView consulter;
        TextView createTime;
        TextView pay;
        TextView again;
        TextView cancel;
        TextView detail;
        TextView comment;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            avata = (SimpleDraweeView) itemView.findViewById(R.id.avata);
            name = (TextView) itemView.findViewById(R.id.name);
            titleName = (TextView) itemView.findViewById(R.id.title_name);
            hospitalName = (TextView) itemView.findViewById(R.id.hospital_name);
        }
    }
}
