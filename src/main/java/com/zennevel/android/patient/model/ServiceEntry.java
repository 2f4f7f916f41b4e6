package com.zennevel.android.patient.model;

/**
 * 服务入口: one fixed row of the "more services" list, with its icon and name resources.
 */
public class ServiceEntry {

    public int type;
    public int iconRes;
    public int nameRes;

    public ServiceEntry(int type, int iconRes, int nameRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }
}
