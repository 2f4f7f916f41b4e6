/*
 * Lists the goods of an order. Each OrderGoods row shows an image, name, formatted price,
 * attribute text and quantity. A tap opens WebViewActivity at the goods page URL built from the
 * item's id. addDatas appends and setDatas replaces; both create the list on first use and then
 * rebind everything. Rows come from item_goods, and each holder caches its five views.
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
import com.zennevel.android.patient.model.OrderGoods;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    private Context mContext;

    private List<OrderGoods> goodsList;

    public GoodsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Adds a further batch after the existing rows, for example 4 rows plus 3 gives 7. The
     * argument must be non-null.
     */
    public void addDatas(List<OrderGoods> goodses) {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        goodsList.addAll(goodses);
        notifyDataSetChanged();
    }

    /**
     * Clears the reused list, copies the new goods in, and rebinds all rows.
     */
    public void setDatas(List<OrderGoods> goodses) {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        goodsList.clear();
        goodsList.addAll(goodses);
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        final OrderGoods orderGoods = goodsList.get(position);
        // setImageURI(null) clears the image a recycled row may still show when this item has no
        // image URL.
        if (!TextUtils.isEmpty(orderGoods.goodsImg)) {
            holder.image.setImageURI(Uri.parse(orderGoods.goodsImg));
        } else {
            holder.image.setImageURI(null);
        }
        holder.title.setText(orderGoods.goodsName);
        // The pattern comes from a string resource and the field fills its placeholder, so each
        // resource's placeholder must fit the type of the field passed to it, or String.format
        // throws.
        holder.price.setText(String.format(mContext.getString(R.string.order_goods_price), orderGoods.goodsPrice));
        holder.spec.setText(orderGoods.goodsAttr);
        holder.num.setText(String.format(mContext.getString(R.string.order_goods_num_x),
                orderGoods.goodsNumber));

        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // %d requires goodsId to be an integral type, or String.format throws
                // IllegalFormatConversionException. The decimal text goes to
                // PatientServerAPI.parseGoodsUrl, and its result is passed to WebViewActivity as
                // ARG_URL.
                intent.putExtra("ARG_URL",
                        PatientServerAPI.parseGoodsUrl(String.format("%d", orderGoods.goodsId)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until addDatas or setDatas has created the list.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Holds the row's image, title, price, spec and quantity views, looked up once per holder.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView title;
        TextView price;
        TextView spec;
        TextView num;

        public GoodsViewHolder(View v) {
            super(v);
            image = (SimpleDraweeView) v.findViewById(R.id.goods_image);
            title = (TextView) v.findViewById(R.id.goods_title);
            price = (TextView) v.findViewById(R.id.goods_price);
            spec = (TextView) v.findViewById(R.id.goods_spec);
            num = (TextView) v.findViewById(R.id.goods_num);
        }

    }
}
