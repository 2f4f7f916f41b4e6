/*
 * Phone consultation booking screen for one doctor. It reads a DoctorInfo from "extra_data", shows
 * it in a DoctorCardHolder header, and lets the user pick a preferred day and time from two
 * bottom-up menus built from string arrays. Each pick updates the shown text and a 1-based code.
 * The toolbar's right button opens a confirm dialog quoting the chosen day and time. Confirming
 * launches PatientInquireEditActivity with the doctor, the service type and both codes. Both menus
 * are built in onCreate before any click can show them.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.ui.widget.BottomUpMenuWindow;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.home.DoctorCardHolder;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * 电话咨询页面
 */
public class PatientCallInquireActivity extends BaseActivity {

    private DoctorInfo mDoctorInfo;
    private View mRootView;
    private DoctorCardHolder mHeaderViewHolder;
    private TextView mPreferDate;
    private TextView mPreferTime;

    private BottomUpMenuWindow mDateMenu;
    private BottomUpMenuWindow mTimeMenu;

    /**
     * Codes are the 1-based position in the string arrays. The starting value 1 matches the first
     * entry that onCreate puts in the text view.
     */
    private int mPreferDateCode = 1;
    private int mPreferTimeCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_call_inquire);

        mDoctorInfo = getIntent().getParcelableExtra("extra_data");
        // Without a doctor the screen closes at once. The return keeps the header binding and the
        // dialog's intent from ever using a null mDoctorInfo.
        if (mDoctorInfo == null) {
            finish();
            return;
        }

        // The activity's content root serves as the anchor view when either menu is shown.
        mRootView = this.findViewById(android.R.id.content);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The summary is built from the text currently displayed. It therefore reflects
                // the last menu pick, or the first array entry if the user changed nothing.
                ConfirmDialog.createWithTitle(R.string.p_inquire_call_dialog_title,
                        String.format(getResources().getString(R.string.p_inquire_call_dialog_summary),
                                mPreferDate.getText().toString(),
                                mPreferTime.getText().toString()),
                        false,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent();
                                    intent.putExtra("extra_data",
                                            mDoctorInfo);
                                    intent.putExtra("extra_Consult_Service_Type",
                                            1);//app业务类型 1：电话咨询
                                    intent.putExtra("extra_Consult_Prefer_Day",
                                            mPreferDateCode);
                                    intent.putExtra("extra_Consult_Prefer_Time",
                                            mPreferTimeCode);
                                    intent.setClass(mContext,
                                            PatientInquireEditActivity.class);
                                    startActivity(intent);
                                }
                            }
                        })
                        .show(getFragmentManager());
            }
        });


        mHeaderViewHolder = new DoctorCardHolder();
        mHeaderViewHolder.init(this.findViewById(R.id.header));
        mHeaderViewHolder.bind(mDoctorInfo);

        View dateView = this.findViewById(R.id.prefer_day_item);
        dateView.setOnClickListener(mClickListener);
        mPreferDate = (TextView) dateView.findViewById(R.id.prefer_day);
        initDatePopupWindow();
        String[] date = mContext.getResources().getStringArray(R.array.inquire_date);
        // The first array entry is shown initially so the text agrees with the default code 1.
        // This requires inquire_date to be non-empty, or indexing [0] throws.
        mPreferDate.setText(date[0]);

        View timeView = this.findViewById(R.id.prefer_time_item);
        timeView.setOnClickListener(mClickListener);
        mPreferTime = (TextView) timeView.findViewById(R.id.prefer_time);
        initTimePopupWindow();
        String[] time = mContext.getResources().getStringArray(R.array.inquire_time);
        // Same pairing as the date: time[0] corresponds to the default mPreferTimeCode of 1.
        mPreferTime.setText(time[0]);

        View ruleView = this.findViewById(R.id.rules);
        ruleView.setOnClickListener(mClickListener);
    }

    /**
     * Assigned as a field initializer, so the listener already exists when onCreate attaches it.
     * The menus it shows are created later in onCreate, before any click can reach it.
     */
    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.prefer_day_item:
                    mDateMenu.show(mRootView);
                    break;
                case R.id.prefer_time_item:
                    mTimeMenu.show(mRootView);
                    break;
                // A click on the rules item is accepted but has no action.
                case R.id.rules:
                    break;
            }
        }
    };

    private void initDatePopupWindow() {
        mDateMenu = new BottomUpMenuWindow(mContext);

        final String[] dateItems = mContext.getResources().getStringArray(R.array.inquire_date);
        // Adds one menu entry per array item, in array order. That order is what makes the
        // position-based code match the label.
        for (int i = 0; i < dateItems.length; i++) {
            // A final copy of the loop index is captured so each listener keeps its own position.
            final int index = i;
            mDateMenu.addMenuItem(dateItems[i], new OnValidClickListener() {

                @Override
                public void onValidClick(View v) {
                    mDateMenu.dismiss();
                    mPreferDate.setText(dateItems[index]);
                    // Converts the 0-based position to the 1-based code. For example, picking the
                    // third entry (index 2) stores 3, which is later sent as
                    // extra_Consult_Prefer_Day.
                    mPreferDateCode = index + 1;
                }
            });
        }
    }

    private void initTimePopupWindow() {
        mTimeMenu = new BottomUpMenuWindow(mContext);

        final String[] timeItems = mContext.getResources().getStringArray(R.array.inquire_time);
        // Mirrors the date menu. Each entry is tied to its position, so the shown time and
        // mPreferTimeCode stay in step.
        for (int i = 0; i < timeItems.length; i++) {
            final int index = i;
            mTimeMenu.addMenuItem(timeItems[i], new OnValidClickListener() {

                @Override
                public void onValidClick(View v) {
                    mTimeMenu.dismiss();
                    mPreferTime.setText(timeItems[index]);
                    // Picking the first time entry (index 0) stores 1, the same value as the
                    // default.
                    mPreferTimeCode = index + 1;
                }
            });
        }
    }

}
