/*
 * Shows goods summaries both as RecyclerView rows and as single stand-alone views. getGoodInfoView
 * inflates the same item_goods_info layout and fills it through the static bindViewHolder, so the
 * view it returns has no click handler. The adapter path adds a handler that opens WebViewActivity
 * at the goods page for the item's id. addDatas appends rows and setDatas replaces them; each
 * creates the backing list on first use and calls notifyDataSetChanged.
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
import com.zennevel.android.patient.app.PatientServerAPI;
import com.zennevel.android.patient.model.GoodsSummary;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.GoodsInfoViewHolder> {

    private Context mContext;
    private List<GoodsSummary> mGoodsInfos;

    public GoodsInfoAdapter(Context context) {
        mContext = context;
    }

    /**
     * Builds one filled view outside any list. Inflating with a null root drops the layout's root
     * layout params, so the container the caller adds it to decides its size. The holder is used
     * only to bind and is then discarded, and no click listener is attached.
     */
    public static View getGoodInfoView(Context context, GoodsSummary goodsSummary) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_goods_info, null);
        GoodsInfoViewHolder goodsInfoViewHolder = new GoodsInfoViewHolder(v);
        bindViewHolder(goodsInfoViewHolder, goodsSummary);
        return goodsInfoViewHolder.itemView;
    }

    /**
     * Appends to the current rows. For example, 6 existing rows plus 2 gives 8. The argument must
     * be non-null.
     */
    public void addDatas(List<GoodsSummary> goodsInfos) {
        if (mGoodsInfos == null) {
            mGoodsInfos = new ArrayList<>();
        }
        mGoodsInfos.addAll(goodsInfos);
        notifyDataSetChanged();
    }

    /**
     * Clears the reused list and copies the given summaries in, so the adapter never keeps the
     * caller's list.
     */
    public void setDatas(List<GoodsSummary> goodsInfos) {
        if (mGoodsInfos == null) {
            mGoodsInfos = new ArrayList<>();
        }
        mGoodsInfos.clear();
        mGoodsInfos.addAll(goodsInfos);
        notifyDataSetChanged();
    }

    @Override
    public GoodsInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_info, parent, false);
        return new GoodsInfoViewHolder(view);
    }

    /**
     * Shared by getGoodInfoView and onBindViewHolder. It sets only the image, title and summary,
     * and leaves click handling to the caller. An empty goodsThumb clears the image.
     */
    public static void bindViewHolder(GoodsInfoViewHolder holder, GoodsSummary goodsSummary) {
        if (!TextUtils.isEmpty(goodsSummary.goodsThumb)) {
            holder.image.setImageURI(Uri.parse(goodsSummary.goodsThumb));
        } else {
            holder.image.setImageURI(null);
        }
        holder.title.setText(goodsSummary.goodsName);
        holder.summary.setText(goodsSummary.goodsBrief);
    }

    @Override
    public void onBindViewHolder(GoodsInfoViewHolder holder, int position) {
        // The shared static binder fills the image, title and summary. Only this list path adds
        // click handling.
        final GoodsSummary goodsSummary = mGoodsInfos.get(position);
        bindViewHolder(holder, goodsSummary);

        // The listener captures this position's summary. Its goodsId is turned into decimal text
        // by %d, which must be given an integral value, and then into the ARG_URL extra by
        // parseGoodsUrl. The new-task flag lets the start work from a context that is not an
        // Activity.
        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("ARG_URL",
                        PatientServerAPI.parseGoodsUrl(String.format("%d", goodsSummary.goodsId)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until a setter has created the list.
        return mGoodsInfos == null ? 0 : mGoodsInfos.size();
    }

    /**
     * Holds the image, title and summary views. It is used both by the adapter and by
     * getGoodInfoView.
     */
    public static class GoodsInfoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView title;
        TextView summary;

        public GoodsInfoViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            summary = (TextView) v.findViewById(R.id.summary);
        }

    }
}
