/*
 * Forwards tab selections from the base TabLayout to ServiceJiahaoActivity.setCurrentPage. The
 * private constructor leaves create as the only way to build one.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class ServiceJiahaoTabListener implements TabLayout.OnTabSelected {

    private final ServiceJiahaoActivity activity;

    private ServiceJiahaoTabListener(ServiceJiahaoActivity activity) {
        this.activity = activity;
    }

    public static TabLayout.OnTabSelected create(ServiceJiahaoActivity activity) {
        return new ServiceJiahaoTabListener(activity);
    }

    @Override
    public void onTabSeledted(int position) {
        // The position goes straight through, with no range check, so the activity must accept
        // every tab index.
        activity.setCurrentPage(position);
    }
}
