/*
 * Forwards tab selections from the base TabLayout to ServiceTuwenActivity.setCurrentPage. The
 * private constructor leaves create as the only way to build one.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class ServiceTuwenTabListener implements TabLayout.OnTabSelected {

    private final ServiceTuwenActivity activity;

    private ServiceTuwenTabListener(ServiceTuwenActivity activity) {
        this.activity = activity;
    }

    public static TabLayout.OnTabSelected create(ServiceTuwenActivity activity) {
        return new ServiceTuwenTabListener(activity);
    }

    @Override
    public void onTabSeledted(int position) {
        // The position goes straight through, with no range check, so the activity must accept
        // every tab index.
        activity.setCurrentPage(position);
    }
}
