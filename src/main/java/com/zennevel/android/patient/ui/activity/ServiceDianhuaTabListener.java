/*
 * Forwards tab selections from the base TabLayout to ServiceDianhuaActivity.selectPage. The
 * private constructor leaves create as the only way to build one.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class ServiceDianhuaTabListener implements TabLayout.OnTabSelected {

    private final ServiceDianhuaActivity activity;

    private ServiceDianhuaTabListener(ServiceDianhuaActivity activity) {
        this.activity = activity;
    }

    public static TabLayout.OnTabSelected create(ServiceDianhuaActivity activity) {
        return new ServiceDianhuaTabListener(activity);
    }

    @Override
    public void onTabSeledted(int position) {
        // The position is passed on unchanged, with no range check here.
        activity.selectPage(position);
    }
}
