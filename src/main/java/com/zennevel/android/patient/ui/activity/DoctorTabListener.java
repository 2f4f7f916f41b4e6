package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class DoctorTabListener
        implements TabLayout.OnTabSelected {
    private final DoctorListActivity activity;
    private final int value;

    private DoctorTabListener(DoctorListActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    public static TabLayout.OnTabSelected of(DoctorListActivity activity, int value) {
        return new DoctorTabListener(activity, value);
    }

    @Override
    public void onTabSeledted(int position) {
        this.activity._lambda$onCreate$1(this.value, position);
    }
}
