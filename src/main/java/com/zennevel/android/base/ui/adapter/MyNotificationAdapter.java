/*
 * Binds Notification items to rows showing title, sent time and content, and each tap switches the
 * content between one ellipsized line and full text. setNotificationInfos replaces the rows and
 * addNotificationInfos appends to them, and both redraw everything with notifyDataSetChanged.
 * Because holders are recycled, expansion is kept in mExpanded keyed by item. onBindViewHolder
 * re-derives each holder's retracted flag from it before toggleExpand draws the row.
 */
package com.zennevel.android.base.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.zennevel.android.base.model.Notification;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyNotificationAdapter extends RecyclerView.Adapter<MyNotificationAdapter.NotificationViewHolder> {

    /**
     * Holds the four row views so binding does not repeat findViewById.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        TextView time;
        TextView expand;
        /**
         * Whether the views now show the retracted form; onBindViewHolder sets it from the
         * adapter's expanded notifications when a holder is reused.
         */
        boolean retracted = true;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notification_title);
            content = (TextView) itemView.findViewById(R.id.notification_content);
            time = (TextView) itemView.findViewById(R.id.notification_time);
            expand = (TextView) itemView.findViewById(R.id.notification_expand);
        }
    }

    private Context mContext;
    /**
     * Null until the first set or add call; getItemCount treats null as empty.
     */
    private List<Notification> mNotificationInfos;
    /** The notifications the user expanded; the expand state follows the item, not the holder. */
    private final Set<Notification> mExpanded = new HashSet<>();

    public MyNotificationAdapter(Context context) {
        mContext = context;
    }

    public void addNotificationInfos(List<Notification> infos) {
        if (mNotificationInfos == null) {
            mNotificationInfos = new ArrayList<>();
        }
        // Appends in order with no duplicate check, so an item sent twice appears twice.
        mNotificationInfos.addAll(infos);
        notifyDataSetChanged();
    }

    public void setNotificationInfos(List<Notification> infos) {
        if (mNotificationInfos == null) {
            mNotificationInfos = new ArrayList<>();
        }
        // Clearing before adding means an empty infos list leaves zero rows.
        mNotificationInfos.clear();
        mNotificationInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_notification_info, parent, false);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NotificationViewHolder holder, int position) {
        Notification info = mNotificationInfos.get(position);
        holder.title.setText(info.title);
        holder.time.setText(info.sentTime);
        holder.content.setText(info.content);
        // toggleExpand flips the state it finds, so this shows the row as the item's own state.
        holder.retracted = mExpanded.contains(info);
        // For an expanded item, retracted is set to true, so toggleExpand shows the full text and
        // leaves retracted false. For any other item, the reverse gives one ellipsized line and
        // retracted true.
        toggleExpand(holder);
        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View view) {
                // remove returns false when the item was not expanded, so this flips membership in
                // one step: expanded items are removed and others added. Membership relies on
                // Notification's equals and hashCode.
                if (!mExpanded.remove(info)) {
                    mExpanded.add(info);
                }
                toggleExpand(holder);
            }
        });
    }

    // Toggles the notification content between one ellipsized line and full text
    private void toggleExpand(NotificationViewHolder holder) {
        // A retracted row currently shows one line, so this branch expands it.
        if (holder.retracted) {
            holder.content.setSingleLine(false);
            holder.content.setEllipsize(null);
            holder.expand.setText(mContext.getString(R.string.my_notification_retract));
        } else {
            holder.content.setSingleLine(true);
            holder.content.setEllipsize(TextUtils.TruncateAt.END);
            holder.expand.setText(mContext.getString(R.string.my_notification_expand));
        }
        // Flipping last keeps the flag matching what the views now show.
        holder.retracted = !holder.retracted;
    }

    @Override
    public int getItemCount() {
        // Zero before any data has been set.
        return mNotificationInfos == null ? 0 : mNotificationInfos.size();
    }
}
