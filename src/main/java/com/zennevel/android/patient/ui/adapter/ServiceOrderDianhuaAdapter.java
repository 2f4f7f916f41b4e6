/*
 * Shows phone-consultation service orders in a RecyclerView, one row per ServiceOrder, for a
 * single list status fixed at construction. Callers fill the list with setOrders, which replaces
 * it, or addOrders, which appends to it; either call rebinds every row. onBindViewHolder fills the
 * doctor, price, patient and time text and attaches click listeners that start activities or show
 * a cancel confirmation. It then hides every action view and shows only those the list status
 * allows; in the finished list the order's own status also decides. The FragmentManager is used
 * only to show that cancel dialog.
 */
package com.zennevel.android.patient.ui.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.model.ServiceOrder;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderAddComments;
import com.zennevel.android.patient.ui.activity.ServiceOrderDetailsActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderPayActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderDianhuaAdapter extends RecyclerView.Adapter<ServiceOrderDianhuaAdapter.ServiceOrderViewHolder> {

    private Context mContext;
    private List<ServiceOrder> mOrders;
    private FragmentManager mFragmentMgr;
    /**
     * Compared with the FusionCode.ServiceOrderList constants, it picks which time line is shown
     * and which action views appear. It is set once, so every row of this adapter follows the same
     * status.
     */
    private int mServiceOrderStatus;

    public ServiceOrderDianhuaAdapter(Context context, int status, FragmentManager mgr) {
        mContext = context;
        mServiceOrderStatus = status;
        mFragmentMgr = mgr;
    }

    /**
     * Appends a further batch and creates the backing list on first use. The whole list is
     * rebound, not just the new range. A null argument makes addAll throw.
     */
    public void addOrders(List<ServiceOrder> orders) {
        if (mOrders == null) {
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and copies in the given orders, so the adapter keeps its own list. Later
     * changes to the caller's list are not shown until one of these methods is called again.
     */
    public void setOrders(List<ServiceOrder> orders) {
        if (mOrders == null) {
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.clear();
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public ServiceOrderDianhuaAdapter.ServiceOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its layout params, but
        // RecyclerView still attaches the row itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_order_dianhua, parent, false);
        return new ServiceOrderDianhuaAdapter.ServiceOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceOrderDianhuaAdapter.ServiceOrderViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so mOrders is non-null
        // here.
        final ServiceOrder order = mOrders.get(position);
        // TextUtils.isEmpty also covers null, so an order without an avatar skips Uri.parse and
        // clears the image a recycled row may still show.
        if (!TextUtils.isEmpty(order.avatar)) {
            holder.avata.setImageURI(Uri.parse(order.avatar));
        } else {
            holder.avata.setImageURI(null);
        }
        holder.name.setText(order.doctorName);
        holder.titleName.setText(order.titleName);
        holder.hospitalName.setText(order.hospitalName);
        holder.price.setText(String.format(mContext.getString(R.string.consult_phone_time_price), order.goodsPrice));
        // order.phoneInfo is read without a null check, both here and for the confirmed time
        // below, so every bound order needs it.
        holder.consulter.setText(String.format(mContext.getString(R.string.consult_patient_name),order.phoneInfo.patientName));

        // Unpaid and unconfirmed orders show when they were created; every other list status shows
        // the phone confirmation time instead.
        if(mServiceOrderStatus==FusionCode.ServiceOrderList.UNPAY || mServiceOrderStatus==FusionCode.ServiceOrderList.UNCONFIRM){
            holder.createTime.setText(String.format(mContext.getString(R.string.order_create_time), order.addTime));
        }else
            holder.createTime.setText(String.format(mContext.getString(R.string.order_phone_confirm_time), order.phoneInfo.confirmedTime));

        // Listeners are set again on each bind, and every anonymous class captures the current
        // order, so a recycled row never acts on the order it showed before.
        holder.doctorView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                intent.putExtra("extra_data", order.toDoctorInfo());
                // This flag is required to start an activity from a Context that may not be an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.pay.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderPayActivity.class);
                intent.putExtra("extra_pay_sn", order.orderSn);
                intent.putExtra("extra_pay_doctor_name", order.doctorName);
                intent.putExtra("extra_Consult_Service_Type", FusionCode.ConsultService.TYPE_DIANHUA);
                intent.putExtra("extra_pay_price", order.goodsPrice);
                // The off price extra receives the same goodsPrice as the full price.
                intent.putExtra("extra_pay_off_price", order.goodsPrice);
                intent.putExtra("extra_id",order.doctorId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.cancel.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Only the positive button sends the cancel request; any other button just closes
                // the dialog. The row is not removed or refreshed here, and the list only changes
                // through setOrders or addOrders.
                ConfirmDialog.create(mContext.getResources().getString(R.string.order_consult_cancel_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                InquireApi.cancelServiceOrder(order.orderSn, "CancelPhoneOrder");
                                break;
                        }
                    }
                }).show(mFragmentMgr);
            }
        });

        holder.comment.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderAddComments.class);
                intent.putExtra("extra_pay_sn", order.orderSn);
                intent.putExtra("extra_data", order.toDoctorInfo());
                intent.putExtra("extra_Consult_Service_Type", FusionCode.ConsultService.TYPE_DIANHUA);
                intent.putExtra("extra_pay_price", order.goodsPrice);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.detail.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderDetailsActivity.class);
                intent.putExtra("extra_service_order_details", order.toDisplayData());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        //隐藏所有按钮
        holder.again.setVisibility(View.GONE);
        // Recycled holders keep the visibility their last order left them with, so every action
        // view is reset before the switch turns some back on. Without this, a pay button could
        // show on a finished order.
        holder.comment.setVisibility(View.GONE);
        holder.pay.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.cancelled.setVisibility(View.GONE);
        holder.hasComment.setVisibility(View.GONE);

        //添加对应按钮
        switch (mServiceOrderStatus) {
            // Unpaid shows pay and cancel, unconfirmed shows only cancel, and finished depends on
            // the order itself. Any other status leaves every action hidden, while the detail and
            // doctor views are never hidden.
            case FusionCode.ServiceOrderList.UNPAY:
                holder.pay.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            case FusionCode.ServiceOrderList.UNCONFIRM:
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            case FusionCode.ServiceOrderList.FINISHED:
                // A confirmed order shows either the commented label or the comment button, chosen
                // by hasComment. Cancelled and refunded orders reuse one label with different
                // text. Any other order status in the finished list shows no action.
                if (order.orderStatus == FusionCode.OrderStatus.CONFIRMED){//已完成
                    if(order.hasComment)
                        holder.hasComment.setVisibility(View.VISIBLE);
                    else
                        holder.comment.setVisibility(View.VISIBLE);
                }

                if(order.orderStatus == FusionCode.OrderStatus.CANCEL){//已取消
                    holder.cancelled.setVisibility(View.VISIBLE);
                    holder.cancelled.setText(R.string.order_cancelled);
                }

                if(order.orderStatus == FusionCode.OrderStatus.RETURNED){//已退款
                    holder.cancelled.setVisibility(View.VISIBLE);
                    holder.cancelled.setText(R.string.order_cancelled_returned);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until the first setOrders or addOrders call creates the list.
        return mOrders == null ? 0 : mOrders.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only sets text, images,
     * visibility and listeners.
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
        TextView cancelled;
        TextView detail;
        TextView comment;
        TextView hasComment;
        LinearLayout doctorView;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            avata = (SimpleDraweeView) itemView.findViewById(R.id.avata);
            name = (TextView) itemView.findViewById(R.id.name);
            titleName = (TextView) itemView.findViewById(R.id.title_name);
            hospitalName = (TextView) itemView.findViewById(R.id.hospital_name);
            pay = (TextView) itemView.findViewById(R.id.pay);
            again = (TextView) itemView.findViewById(R.id.appoint_again);
            comment = (TextView) itemView.findViewById(R.id.comment);
            hasComment = (TextView) itemView.findViewById(R.id.has_comment);
            cancel = (TextView) itemView.findViewById(R.id.cancel);
            cancelled = (TextView) itemView.findViewById(R.id.cancelled);
            detail = (TextView) itemView.findViewById(R.id.detail);
            price = (TextView) itemView.findViewById(R.id.consult_price);
            consulter = (TextView)itemView.findViewById(R.id.consulter);
            createTime = (TextView)itemView.findViewById(R.id.create_time);
            doctorView = (LinearLayout)itemView.findViewById(R.id.layout_doctor_info);
        }
    }
}
