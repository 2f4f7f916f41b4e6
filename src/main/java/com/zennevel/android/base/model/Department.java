/*
 * Holds a department's id, name and display order, and picks a drawable icon from the id when it
 * is built. The constructor stores the fields and then calls selectIcon, so iconRes is set for
 * every instance.
 */
package com.zennevel.android.base.model;

import com.zennevel.android.base.R;
import com.zennevel.android.base.app.FusionCode;

public class Department {

    public int id;
    public String name;
    public int order;
    /**
     * Drawable resource id that selectIcon chooses from id.
     */
    public int iconRes;

    public Department(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;

        selectIcon(id);
    }

    /**
     * Maps each listed FusionCode.Department constant to its own drawable. An id that matches no
     * case, such as an unknown value, gets ic_depart_default, so iconRes is never left unset.
     */
    private void selectIcon(int id) {
        switch (id) {
            case FusionCode.Department.NEIKE:
                iconRes = R.drawable.ic_depart_neike;
                break;
            case FusionCode.Department.WAIKE:
                iconRes = R.drawable.ic_depart_waike;
                break;
            case FusionCode.Department.FUCHANKE:
                iconRes = R.drawable.ic_depart_fuke;
                break;
            case FusionCode.Department.NANKE:
                iconRes = R.drawable.ic_depart_nanke;
                break;
            case FusionCode.Department.ERKE:
                iconRes = R.drawable.ic_depart_erke;
                break;
            case FusionCode.Department.WUGUANKE:
                iconRes = R.drawable.ic_depart_wuguan;
                break;
            case FusionCode.Department.ZHONGLIUKE:
                iconRes = R.drawable.ic_depart_zhongliu;
                break;
            case FusionCode.Department.PIFUXINGBINGKE:
                iconRes = R.drawable.ic_depart_skin;
                break;
            case FusionCode.Department.ZHONGYIKE:
                iconRes = R.drawable.ic_depart_zhongyi;
                break;
            case FusionCode.Department.ZHENGXINGMEIRONGKE:
                iconRes = R.drawable.ic_depart_meirong;
                break;
            case FusionCode.Department.YINGYANGKE:
                iconRes = R.drawable.ic_depart_yinyang;
                break;
            case FusionCode.Department.MAZUIYIXUEKE:
                iconRes = R.drawable.ic_depart_mazui;
                break;
            case FusionCode.Department.YIXUEYINGXIANGKE:
                iconRes = R.drawable.ic_depart_yixueyingxiang;
                break;

            default:
                iconRes = R.drawable.ic_depart_default;
                break;
        }
    }

}
