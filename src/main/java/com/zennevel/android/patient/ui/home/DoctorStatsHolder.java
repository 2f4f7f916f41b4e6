/*
 * Shows a doctor's counts of consultations, comments and fans from a DoctorDetail in three text
 * views. init looks up the views, and bind fills them, so init comes first.
 */
package com.zennevel.android.patient.ui.home;

import android.view.View;
import android.widget.TextView;

import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorDetail;

public class DoctorStatsHolder extends BaseHomeHolder<DoctorDetail> {
    private View itemView;

    private TextView inquiryNum;
    private TextView commentNum;
    private TextView fanNum;

    public void init(View view) {
        this.itemView = view;
        inquiryNum = (TextView) itemView.findViewById(R.id.inquiry_num);
        commentNum = (TextView) itemView.findViewById(R.id.comment_num);
        fanNum = (TextView) itemView.findViewById(R.id.fan_num);
    }

    /**
     * String.valueOf turns each count into text, because setText given an int treats it as a
     * string resource id.
     */
    public void bind(DoctorDetail data) {
        inquiryNum.setText(String.valueOf(data.consults));
        commentNum.setText(String.valueOf(data.comments));
        fanNum.setText(String.valueOf(data.fans));
    }
}
