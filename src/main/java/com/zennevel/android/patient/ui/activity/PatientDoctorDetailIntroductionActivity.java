/*
 * Shows a doctor's introduction. The DoctorInfo from "extra_data" fills the card header, and the
 * string extra "extra_content" fills the body text. The toolbar's left button closes the screen.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.home.DoctorCardHolder;

/**
 * 医生简介页面
 */
public class PatientDoctorDetailIntroductionActivity extends BaseActivity {

    private DoctorCardHolder mHeaderViewHolder;
    private TextView mContent;
    private DoctorInfo mDoctorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras are read before setContentView. This order is harmless because neither read
        // touches a view.
        mDoctorInfo = getIntent().getParcelableExtra("extra_data");
        String content = getIntent().getStringExtra("extra_content");

        setContentView(R.layout.p_activity_doctor_detail_introduction);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        mHeaderViewHolder = new DoctorCardHolder();
        mHeaderViewHolder.init(this.findViewById(R.id.header));
        mHeaderViewHolder.bind(mDoctorInfo);

        mContent = (TextView) findViewById(R.id.content);
        // If "extra_content" is absent, getStringExtra gives null, which TextView shows as empty
        // text.
        mContent.setText(content);
    }

}
