/*
 * Shows in-person service orders in a RecyclerView, one row per order, with the doctor, title,
 * hospital, price, patient, a time line and the address. setOrders replaces the rows and addOrders
 * appends to them, and both refresh the whole list. On each bind, every click listener is rebuilt
 * around that row's order. Pay, comment, detail and doctor taps open screens with the order's data
 * as Intent extras. Cancel and arrival first show a ConfirmDialog on the stored FragmentManager
 * and call InquireApi only on the positive button.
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

/**
 * Adapter for one tab of the in-person service order list. mServiceOrderStatus is fixed when the
 * adapter is built and is the same for every row. It decides which action buttons appear and which
 * time line is shown.
 */
public class ServiceOrderXianxiaAdapter extends RecyclerView.Adapter<ServiceOrderXianxiaAdapter.ServiceOrderViewHolder> {

    /**
     * Stays null until the first addOrders or setOrders call; getItemCount reads null as zero
     * rows.
     */
    private List<ServiceOrder> mOrders;
    /**
     * Used to inflate rows, read strings and start screens; every Intent gets
     * FLAG_ACTIVITY_NEW_TASK, so startActivity also works when this is not an Activity context.
     */
    private Context            mContext;
    private int mServiceOrderStatus;
    /**
     * FragmentManager on which the cancel and arrival confirm dialogs are shown.
     */
    private FragmentManager mFragmentMgr;

    public ServiceOrderXianxiaAdapter(Context context,int serviceOrderStatus,FragmentManager fragmentMgr) {
        this.mContext = context;
        mServiceOrderStatus = serviceOrderStatus;
        this.mFragmentMgr = fragmentMgr;
    }

    /**
     * Appends to the rows already held, so earlier orders stay in place; orders must not be null,
     * because addAll would throw.
     */
    public void addOrders(List<ServiceOrder> orders) {
        if (mOrders == null) {
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Empties the existing list instance and refills it, so the old rows are gone before the new
     * ones are shown.
     */
    public void setOrders(List<ServiceOrder> orders) {
        if (mOrders == null) {
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.clear();
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override public ServiceOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_order_xianxia,
                parent, false);
        return new ServiceOrderViewHolder(view);
    }

    @Override public void onBindViewHolder(ServiceOrderViewHolder holder, int position) {
        final ServiceOrder order = mOrders.get(position);
        // An empty avatar sets a null URI so that a recycled row does not keep the previous
        // doctor's picture.
        if (!TextUtils.isEmpty(order.avatar)) holder.avata.setImageURI(Uri.parse(order.avatar));
        else holder.avata.setImageURI(null);
        holder.name.setText(order.doctorName);
        holder.titleName.setText(order.titleName);
        holder.hospitalName.setText(order.hospitalName);
        holder.price.setText(
                String.format(mContext.getString(R.string.consult_time_price), order.goodsPrice));
        // appointmentInfo is dereferenced here and in the time and address lines, so every order
        // must carry one.
        holder.consulter.setText(
                String.format(mContext.getString(R.string.consult_patient_name), order.appointmentInfo.patientName));

        // The confirmed and finished tabs show the confirmed appointment time; the unpaid and
        // unconfirmed tabs show when the order was created.
        if(mServiceOrderStatus==FusionCode.ServiceOrderList.CONFIRMED||mServiceOrderStatus==FusionCode.ServiceOrderList.FINISHED){
            holder.createTime.setText(String.format(mContext.getString(R.string.order_appointment_confirm_time), order.appointmentInfo.confirmedTime));
        }else {
            holder.createTime.setText(String.format(mContext.getString(R.string.order_create_time), order.addTime));
        }
        holder.address.setText(String.format(mContext.getString(R.string.order_appointment_address), order.appointmentInfo.addressString));

        // The listeners capture the final order of this bind and are replaced on every rebind, so
        // a recycled row always acts on the order it currently shows.
        holder.doctorView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, DoctorDetailActivity.class);
                intent.putExtra("extra_data",order.toDoctorInfo());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.pay.setOnClickListener(new OnValidClickListener(){
            @Override public void onValidClick(View v) {
                Intent payIntent = new Intent(mContext, ServiceOrderPayActivity.class);
                payIntent.putExtra("extra_pay_sn", order.orderSn);
                payIntent.putExtra("extra_pay_doctor_name", order.doctorName);
                payIntent.putExtra("extra_Consult_Service_Type", FusionCode.ConsultService.TYPE_XIANXIA);
                // The same goodsPrice fills both price extras.
                payIntent.putExtra("extra_pay_price",order.goodsPrice);
                payIntent.putExtra("extra_pay_off_price",order.goodsPrice);
                payIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                payIntent.putExtra("extra_id",order.doctorId);
                mContext.startActivity(payIntent);
            }
        });

        holder.cancel.setOnClickListener(new OnValidClickListener(){
            @Override public void onValidClick(View v) {
                ConfirmDialog.create(mContext.getResources().getString(R.string.order_consult_cancel_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button sends the cancel request, tagged
                                // "CancelXianxiaOrder"; the negative button does nothing here.
                                if(which== DialogInterface.BUTTON_POSITIVE){
                                    InquireApi.cancelServiceOrder(order.orderSn,"CancelXianxiaOrder");
                                }
                            }
                        }).show(mFragmentMgr);
            }
        });

        holder.reach.setOnClickListener(new OnValidClickListener(){
            @Override public void onValidClick(View v) {
                ConfirmDialog.create(mContext.getResources().getString(R.string.order_appoint_reach_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // As with cancel, the arrival reminder is sent only when the user
                                // confirms.
                                if(which== DialogInterface.BUTTON_POSITIVE){
                                    InquireApi.sendAppointmentReminder(order.orderSn,"IAmHereReminder");
                                }
                            }
                        }).show(mFragmentMgr);
            }
        });


        holder.comment.setOnClickListener(new OnValidClickListener(){
            @Override public void onValidClick(View v) {
                // The comment screen receives the order number, the doctor info and the price.
                Intent commentIntent = new Intent(mContext, ServiceOrderAddComments.class);
                commentIntent.putExtra("extra_pay_sn", order.orderSn);
                commentIntent.putExtra("extra_data", order.toDoctorInfo());
                commentIntent.putExtra("extra_Consult_Service_Type", FusionCode.ConsultService.TYPE_XIANXIA);
                commentIntent.putExtra("extra_pay_price", order.goodsPrice);
                commentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(commentIntent);
            }
        });

        holder.detail.setOnClickListener(new OnValidClickListener(){
            @Override public void onValidClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderDetailsActivity.class);
                // The details screen gets the order converted by toDisplayData rather than the raw
                // order.
                intent.putExtra("extra_service_order_details",
                        order.toDisplayData());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // Every action view is hidden first because holders are recycled; without this, a row
        // bound earlier in another state could keep showing a pay or comment button. The again
        // view is never made visible in this method.
        holder. again.setVisibility(View.GONE);
        holder.comment.setVisibility(View.GONE);
        holder.pay.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.cancelled.setVisibility(View.GONE);
        holder.reach.setVisibility(View.GONE);
        holder.hasComment.setVisibility(View.GONE);
        // list status: 0 awaiting payment, 1 awaiting confirmation, 2 confirmed, 3 attended
        switch (mServiceOrderStatus){
            // Unpaid orders can be paid or cancelled.
            case FusionCode.ServiceOrderList.UNPAY:
                holder.pay.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            // Awaiting confirmation, the order can still be cancelled but not paid.
            case FusionCode.ServiceOrderList.UNCONFIRM:
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            // Confirmed orders offer only the arrival notice.
            case FusionCode.ServiceOrderList.CONFIRMED:
                holder.reach.setVisibility(View.VISIBLE);
                break;
            // In the finished tab, the buttons follow each order's own orderStatus rather than the
            // tab status.
            case FusionCode.ServiceOrderList.FINISHED:
                // order status: 1 finished, 2 cancelled, 4 returned
                if(order.orderStatus==FusionCode.OrderStatus.CONFIRMED){
                    // A finished order shows the has-comment label once it has been reviewed, and
                    // otherwise the comment button; for example, hasComment false shows comment.
                    if(order.hasComment){
                        holder.hasComment.setVisibility(View.VISIBLE);
                    }else {
                        holder.comment.setVisibility(View.VISIBLE);
                    }
                }
                // Statuses 2 and 4 share the cancelled label, each with its own wording.
                if(order.orderStatus==FusionCode.OrderStatus.CANCEL){
                    holder.cancelled.setVisibility(View.VISIBLE);
                    holder.cancelled.setText(R.string.order_cancelled);
                }
                if(order.orderStatus==FusionCode.OrderStatus.RETURNED){
                    holder.cancelled.setVisibility(View.VISIBLE);
                    holder.cancelled.setText(R.string.order_cancelled_returned);
                }
                break;
        }

    }

    /**
     * Zero before any data is set, so the list draws empty instead of failing on a null list.
     */
    @Override public int getItemCount() {
        return mOrders == null ? 0 : mOrders.size();
    }

    /**
     * Caches each row's views once per inflated layout, so binding does not call findViewById
     * again.
     */
    public static class ServiceOrderViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avata;
        TextView         name;
        TextView         titleName;
        TextView hospitalName;
        TextView address;
        TextView         price;
        TextView consulter;
        TextView         createTime;
        TextView         pay;
        TextView         again;
        TextView         comment;
        TextView         hasComment;
        TextView         cancel;
        TextView         cancelled;
        TextView         detail;
        TextView reach;
        LinearLayout     doctorView;

        public ServiceOrderViewHolder(View itemView) {
            super(itemView);
            avata = (SimpleDraweeView) itemView.findViewById(R.id.avata);
            name = (TextView) itemView.findViewById(R.id.name);
            titleName = (TextView) itemView.findViewById(R.id.title_name);
            hospitalName = (TextView) itemView.findViewById(R.id.hospital_name);
            address = (TextView) itemView.findViewById(R.id.appointment_address);
            price = (TextView) itemView.findViewById(R.id.consult_price);
            consulter = (TextView) itemView.findViewById(R.id.consulter);
            createTime = (TextView) itemView.findViewById(R.id.create_time);
            pay = (TextView) itemView.findViewById(R.id.pay);
            // The again view is only ever hidden by onBindViewHolder.
            again = (TextView) itemView.findViewById(R.id.appoint_again);
            comment = (TextView) itemView.findViewById(R.id.comment);
            hasComment = (TextView) itemView.findViewById(R.id.has_comment);
            cancel = (TextView) itemView.findViewById(R.id.cancel);
            cancelled = (TextView) itemView.findViewById(R.id.cancelled);
            detail = (TextView) itemView.findViewById(R.id.detail);
            reach = (TextView) itemView.findViewById(R.id.reach);
            doctorView = (LinearLayout) itemView.findViewById(R.id.layout_doctor_info);
        }
    }
}
