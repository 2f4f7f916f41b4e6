/*
 * Binds CommentItem rows (avatar, name, text and time) into a RecyclerView. The list starts null
 * and is created by the first addData or setData. Both methods change that one held list and then
 * call notifyDataSetChanged, so every visible row is rebound. getItemCount reports 0 until then,
 * which keeps onBindViewHolder from running against a null list.
 */
package com.zennevel.android.patient.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

public class ConsultCommentAdapter extends RecyclerView.Adapter<ConsultCommentAdapter.CommentViewHolder>{

    private Context mContext;
    /**
     * Null until the first addData or setData. After that it is always the adapter's own list,
     * never the caller's.
     */
    private List<CommentItem> mComments;

    public ConsultCommentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends to the current rows. comments must not be null, since addAll rejects null.
     */
    public void addData(List<CommentItem> comments){
        if(mComments == null){
            mComments = new ArrayList<CommentItem>();
        }
        mComments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Replaces rows by copying into the held list, so later changes to comments don't show
     * here.
     */
    public void setData(List<CommentItem> comments){
        if(mComments == null){
            mComments = new ArrayList<CommentItem>();
        }
        mComments.clear();
        mComments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself. The
        // parent is still passed so the layout params from the XML are applied.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.p_item_consult_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        // position comes from RecyclerView within 0..getItemCount()-1, so it is only reached once
        // the list exists.
        final CommentItem commentItem = mComments.get(position);
        // An empty or null avatar clears the image, so a recycled row shows no other user's.
        if (!TextUtils.isEmpty(commentItem.avatar)) {
            holder.avata.setImageURI(Uri.parse(commentItem.avatar));
        } else {
            holder.avata.setImageURI(null);
        }
        holder.name.setText(commentItem.name);
        holder.content.setText(commentItem.content);
        // time is shown as stored, with no formatting here.
        holder.time.setText(commentItem.time);
    }

    @Override
    public int getItemCount() {
        return mComments == null ? 0 : mComments.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView avata;
        TextView name;
        TextView content;
        TextView time;

        public CommentViewHolder(View view) {
            super(view);
            avata =(SimpleDraweeView) view.findViewById(R.id.avata);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            time =(TextView) view.findViewById(R.id.comments_time);
        }

    }
}
