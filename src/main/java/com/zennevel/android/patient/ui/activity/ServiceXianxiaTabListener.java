/*
 * Forwards tab selections from the base TabLayout to ServiceXianxiaActivity.setCurrentPage. The
 * private constructor leaves create as the only way to build one.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class ServiceXianxiaTabListener implements TabLayout.OnTabSelected {

    private final ServiceXianxiaActivity activity;

    private ServiceXianxiaTabListener(ServiceXianxiaActivity activity) {
        this.activity = activity;
    }

    public static TabLayout.OnTabSelected create(ServiceXianxiaActivity activity) {
        return new ServiceXianxiaTabListener(activity);
    }

    @Override
    public void onTabSeledted(int position) {
        // The position goes straight through, with no range check, so the activity must accept
        // every tab index.
        activity.setCurrentPage(position);
    }
}
