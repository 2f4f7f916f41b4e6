/*
 * Renders one page of a banner carousel. createView must run first, because it inflates the page
 * and keeps the image view that bindBanner fills. onBindView casts the data to a MessageElement
 * and loads its "img" attribute. A click on a club-type banner posts an IntHolder with the VIP
 * view id over the event bus.
 */
package com.zennevel.android.patient.ui.banner;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.common.model.IntHolder;
import com.zennevel.android.patient.model.MessageElement;
import com.kuloud.android.listener.OnValidClickListener;

public class BannerGoodsHolder implements Holder {

    /**
     * Set in createView; binding before createView would dereference null.
     */
    SimpleDraweeView imageView;
    MessageElement   bannerItem;

    @Override
    public void onBindView(Context context, int position, Object data) {
        bindBanner(context, position, (MessageElement) data);
    }

    @Override
    public View createView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.banner_goods, parent, false);
        imageView = (SimpleDraweeView) v.findViewById(R.id.image);
        return v;
    }

    public void bindBanner(Context context, final int index, final MessageElement bannerItem) {
        // attrs must contain an "img" entry for the image to load.
        Uri imageUri = Uri.parse(bannerItem.attrs.get("img"));
        // Kept in a field so that the click listener checks the type of the item bound most
        // recently.
        this.bannerItem = bannerItem;
        imageView.setImageURI(imageUri);
        Logger.debug("onBindView: " + imageUri);
        imageView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // a club banner opens the club tab, as the VIP button does
                if (BannerGoodsHolder.this.bannerItem.type == FusionCode.BannerType.TYPE_CLUB) {
					EventBusManager.post(new IntHolder(R.id.tv_vip));
                }
            }
        });
    }
}
