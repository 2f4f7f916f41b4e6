/*
 * Shows picture-and-text consultation orders, one row per ServiceOrder, for a single list status
 * fixed at construction. Callers replace the list with setOrders or append to it with addOrders,
 * and each call rebinds every row. Binding fills the doctor, price, patient and creation time,
 * shows an unread-message badge, and attaches listeners that start activities, confirm a cancel or
 * open an IM chat. Afterwards every action view is hidden, and only those allowed by the list
 * status and, in the finished list, by the order's own status are shown again. A chat click first
 * logs in through IMManager, and the chat opens only from the success callback.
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

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.model.ServiceOrder;
import com.zennevel.android.patient.ui.activity.DoctorDetailActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderAddComments;
import com.zennevel.android.patient.ui.activity.ServiceOrderDetailsActivity;
import com.zennevel.android.patient.ui.activity.ServiceOrderPayActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderTuwenAdapter extends RecyclerView.Adapter<ServiceOrderTuwenAdapter.ServiceOrderViewHolder> {

    private Context mContext;
    private List<ServiceOrder> mOrders;
    /**
     * Compared with the FusionCode.TuwenServiceOrderList constants to decide which action views
     * each row gets.
     */
    private int mServiceOrderStatus;
    /**
     * Used only to show the cancel confirmation dialog.
     */
    private FragmentManager mFragmentMgr;

    public ServiceOrderTuwenAdapter(Context context, int status, FragmentManager mgr){
        mContext = context;
        mServiceOrderStatus = status;
        mFragmentMgr = mgr;
    }

    /**
     * Appends a batch, creating the list on first use, then rebinds every row; a null argument
     * makes addAll throw.
     */
    public void addOrders(List<ServiceOrder> orders){
        if (mOrders == null){
            mOrders = new ArrayList<ServiceOrder>();
        }
        mOrders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Clears the list and copies the given orders in, so later edits to the caller's list stay
     * hidden until the next call.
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

    /**
     * The IM login callback binds the rows again rather than this holder, which may show another
     * order by the time the login ends.
     */
    @Override
    public void onBindViewHolder(final ServiceOrderViewHolder holder, int position) {
        final ServiceOrder order = mOrders.get(position);
        if (!TextUtils.isEmpty(order.avatar)) {
            holder.avata.setImageURI(Uri.parse(order.avatar));
        } else {
            holder.avata.setImageURI(null);
        }
        // order.msgData is read here without a null check, so every bound order needs it. A count
        // of 3 shows "3". Zero clears the text and hides the badge, so a recycled row cannot keep
        // an old count.
        if (order.msgData.unreadCount != 0) {
            holder.unreadCount.setText(String.format("%d", order.msgData.unreadCount));
            holder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCount.setText("");
            holder.unreadCount.setVisibility(View.GONE);
        }
        holder.name.setText(order.doctorName);
        holder.titleName.setText(order.titleName);
        holder.hospitalName.setText(order.hospitalName);
        holder.price.setText(String.format(mContext.getString(R.string.consult_time_price), order.goodsPrice));
        // msgData.symptomRecordData must also be non-null for the patient name.
        holder.consulter.setText(String.format(mContext.getString(R.string.consult_patient_name),order.msgData.symptomRecordData.patientName));
        // Unlike the phone list, this list always shows the creation time, whatever the status.
        holder.createTime.setText(String.format(mContext.getString(R.string.order_create_time), order.addTime));

        // Every listener is reattached on each bind and captures the current order, so recycled
        // rows act on the order they now show.
        holder.doctorView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext,DoctorDetailActivity.class);
                intent.putExtra("extra_data",order.toDoctorInfo());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The NEW_TASK flag lets startActivity work when mContext is not an Activity.
                mContext.startActivity(intent);
            }
        });

        holder.pay.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderPayActivity.class);
                intent.putExtra("extra_pay_sn",order.orderSn);
                intent.putExtra("extra_pay_doctor_name", order.doctorName);
                intent.putExtra("extra_Consult_Service_Type", FusionCode.ConsultService.TYPE_TUWEN);
                intent.putExtra("extra_pay_price", order.goodsPrice);
                intent.putExtra("extra_pay_off_price", order.goodsPrice);
                intent.putExtra("extra_id",order.doctorId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        holder.cancel.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Only the positive button sends the cancel request. The list is not updated here,
                // so the row stays until the caller supplies new orders.
                ConfirmDialog.create(mContext.getResources().getString(R.string.order_consult_cancel_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                InquireApi.cancelServiceOrder(order.orderSn, "CancelTuwenOrder");
                                break;
                        }
                    }
                }).show(mFragmentMgr);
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

        // A click does nothing when there is no msgData or no IM name for the doctor, because the
        // chat cannot be opened without that name.
        holder.goConsulting.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                if (order.msgData == null || TextUtils.isEmpty(order.msgData.imDoctorName)) {
                    return;
                }

                // Logs in on every click; clearing the count and opening the chat both wait for
                // the success callback.
                IMManager.getInstance().login(new IWxCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        // The count is cleared on the model and the rows are bound again, so the
                        // badge goes from this order's row wherever the list has scrolled.
                        order.msgData.unreadCount = 0;
                        notifyDataSetChanged();
                        // The chat opens after the rebind is requested, with the doctor's IM name
                        // and the whole order.
                        IMManager.getInstance().openChat(mContext, order.msgData.imDoctorName, order);
                    }

                    // A failed login is only logged. The badge keeps its count and no chat opens.
                    @Override
                    public void onError(int code, String message) {
                        // 错误码code：错误信息message
                        Logger.debug("onError", message);

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        });

        holder.comment.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, ServiceOrderAddComments.class);
                intent.putExtra("extra_pay_sn", order.orderSn);
                intent.putExtra("extra_data", order.toDoctorInfo());
                intent.putExtra("extra_Consult_Service_Type", FusionCode.ConsultService.TYPE_TUWEN);
                intent.putExtra("extra_pay_price", order.goodsPrice);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        //隐藏所有按钮
        holder.again.setVisibility(View.GONE);
        // Holders are recycled, so every action view, including the consult button, is hidden
        // first and the switch then only turns views on.
        holder.comment.setVisibility(View.GONE);
        holder.pay.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.cancelled.setVisibility(View.GONE);
        holder.hasComment.setVisibility(View.GONE);
        holder.goConsulting.setVisibility(View.GONE);

        //添加对应按钮
        switch (mServiceOrderStatus) {
            // Unpaid shows pay and cancel, and processing shows only the consult button. Finished
            // depends on the order status, and any other list status leaves all actions hidden.
            case FusionCode.TuwenServiceOrderList.UNPAY:
                holder.pay.setVisibility(View.VISIBLE);
                holder.cancel.setVisibility(View.VISIBLE);
                break;
            case FusionCode.TuwenServiceOrderList.PROCESSING:
                holder.goConsulting.setVisibility(View.VISIBLE);
                break;
            case FusionCode.TuwenServiceOrderList.FINISHED:
                // A confirmed order shows the commented label or the comment button, chosen by
                // hasComment.
                if (order.orderStatus == FusionCode.OrderStatus.CONFIRMED){//已完成
                    if(order.hasComment)
                        holder.hasComment.setVisibility(View.VISIBLE);
                    else
                        holder.comment.setVisibility(View.VISIBLE);
                    // Shipped or received confirmed orders get the consult button again with new
                    // text. It keeps the same listener, so a tap still logs in and opens the chat.
                    if (order.shippingStatus == FusionCode.ShippingStatus.SHIPPED || order.shippingStatus == FusionCode.ShippingStatus.RECEIVED) {
                        holder.goConsulting.setVisibility(View.VISIBLE);
                        holder.goConsulting.setText(R.string.order_inquire_consult_details);
                    }
                }

                // Cancelled and refunded orders share one label with different text.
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
        // Zero until setOrders or addOrders creates the list.
        return mOrders == null ? 0 : mOrders.size();
    }

    /**
     * Holds every child view the bind touches, looked up once per inflated row, including the
     * unread badge and the consult button.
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
        TextView goConsulting;
        TextView cancel;
        TextView cancelled;
        TextView detail;
        TextView comment;
        TextView hasComment;
        TextView unreadCount;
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
            goConsulting = (TextView) itemView.findViewById(R.id.go_consulting);
            cancel = (TextView) itemView.findViewById(R.id.cancel);
            cancelled = (TextView) itemView.findViewById(R.id.cancelled);
            detail = (TextView) itemView.findViewById(R.id.detail);
            price = (TextView) itemView.findViewById(R.id.consult_price);
            consulter = (TextView)itemView.findViewById(R.id.consulter);
            createTime = (TextView)itemView.findViewById(R.id.create_time);
            doctorView = (LinearLayout)itemView.findViewById(R.id.layout_doctor_info);
            unreadCount = (TextView)itemView.findViewById(R.id.unread_count);
        }
    }
}
