package com.zennevel.android.base.model;

import com.zennevel.android.base.R;

public class Department {

    public int id;
    public String name;
    public int order;
    public int iconRes;

    /**
     * The icon is chosen from id at construction; changing id later does not update iconRes.
     */
    public Department(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;

        selectIcon(id);
    }

    /**
     * Only the listed ids get their own drawable; any other id, including 0 or a negative value,
     * gets ic_depart_default.
     */
    private void selectIcon(int id) {
        switch (id) {
            case 1:
                iconRes = R.drawable.ic_depart_neike;
                break;
            case 13:
                iconRes = R.drawable.ic_depart_waike;
                break;
            case 25:
                iconRes = R.drawable.ic_depart_fuke;
                break;
            case 30:
                iconRes = R.drawable.ic_depart_nanke;
                break;
            case 31:
                iconRes = R.drawable.ic_depart_erke;
                break;
            case 37:
                iconRes = R.drawable.ic_depart_wuguan;
                break;
            case 42:
                iconRes = R.drawable.ic_depart_zhongliu;
                break;
            case 50:
                iconRes = R.drawable.ic_depart_skin;
                break;
            case 53:
                iconRes = R.drawable.ic_depart_zhongyi;
                break;
            case 73:
                iconRes = R.drawable.ic_depart_meirong;
                break;
            case 74:
                iconRes = R.drawable.ic_depart_yinyang;
                break;
            case 76:
                iconRes = R.drawable.ic_depart_mazui;
                break;
            case 79:
                iconRes = R.drawable.ic_depart_yixueyingxiang;
                break;

            default:
                iconRes = R.drawable.ic_depart_default;
                break;
        }
    }

}
