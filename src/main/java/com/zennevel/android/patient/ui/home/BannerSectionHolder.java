/*
 * Binds the home screen's banner section: a ConvenientBanner paged from a list of MessageElement,
 * plus three shortcut views. init must run before bind, which uses the banner and adapter it
 * creates. Taps on the shortcuts aren't handled here. Each tap posts an IntHolder with the tapped
 * view's id to the event bus for a subscriber to act on.
 */
package com.zennevel.android.patient.ui.home;

import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.common.model.IntHolder;
import com.zennevel.android.patient.model.MessageElement;
import com.zennevel.android.patient.ui.banner.BannerHolderCreator;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.List;

public class BannerSectionHolder extends BaseHomeHolder<List<MessageElement>> {
    private View view;

    private ConvenientBanner banner;
    private BannerHolderCreator bannerAdapter;

    public void init(View view) {
        this.view = view;
        banner = (ConvenientBanner) this.view.findViewById(R.id.banner);
        bannerAdapter = new BannerHolderCreator();

        view.findViewById(R.id.tv_inquiry).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_store).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_vip).setOnClickListener(clickListener);
    }

    /**
     * Each call resets the adapter's list and the banner's pages, then starts auto-turning every
     * 5000 ms, which is five seconds per page.
     */
    public void bind(List<MessageElement> templates) {
        bannerAdapter.setDataList(templates);
        banner.setPages(bannerAdapter);
        banner.startTurning(5000L);
    }

    private OnValidClickListener clickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View view) {
            EventBusManager.post(new IntHolder(view.getId()));
        }
    };
}
