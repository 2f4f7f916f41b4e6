/*
 * Lets the patient choose a preferred day and time slot for an offline consultation with the
 * doctor passed in the launch intent, then confirm and hand the choice on. onCreate reads the
 * doctor and address extras and binds the doctor card header. It shows the first entry of each
 * option array and builds two bottom-up menus; each menu item updates both a label and a 1-based
 * code field. The toolbar's right button formats a summary from the current labels and the
 * address. After positive confirmation it starts PatientInquireEditActivity with the doctor, the
 * address, service type 3 and both codes.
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

public class PatientOfflineInquireActivity extends BaseActivity {
  /**
   * Codes are 1-based positions in the menu arrays, so the starting value 1 matches the first
   * entry shown on start; picking the third menu item sets 3.
   */
  private int mPreferDateCode = 1;
  private int mPreferTimeCode = 1;

  private DoctorInfo         mDoctorInfo;
  private String             mAddress;
  private DoctorCardHolder   mHeaderViewHolder;
  private View               mRootView;
  private TextView           mPreferDate;
  private TextView           mPreferTime;
  private BottomUpMenuWindow mDateMenu;
  private BottomUpMenuWindow mTimeMenu;

  /**
   * One listener serves both the day row and the time row, switching on the clicked view's id; the
   * rules view also gets it, but no case matches its id, so its taps fall through the switch.
   */
  private View.OnClickListener mClickListener = new OnValidClickListener() {
    @Override public void onValidClick(View v) {
      switch (v.getId()) {
        case R.id.prefer_day_item:
          // mRootView is only the anchor for showing the menu and is assigned in onCreate before
          // any row can be clicked.
          mDateMenu.show(mRootView);
          break;
        case R.id.prefer_time_item:
          mTimeMenu.show(mRootView);
          break;
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.p_activity_offline_inquire);
    Intent data = getIntent();
    mDoctorInfo = data.getParcelableExtra("extra_data");
    // Without a doctor there is nothing to bind or forward, and return skips the rest of setup
    // after finish().
    if (mDoctorInfo == null) {
      finish();
      return;
    }
    mAddress = data.getStringExtra("extra_Consult_Address");
    int typeStringRes;
    // The address type defaults to 1 when the extra is absent; 1 selects the club label and any
    // other value selects the hospital label.
    if (data.getIntExtra("extra_Consult_Address_type", 1) == 1) {
      typeStringRes = R.string.p_inquire_offline_club;
    } else {
      typeStringRes = R.string.p_inquire_offline_hospital;
    }
    ((TextView) findViewById(R.id.offline_address_type)).setText(typeStringRes);
    ((TextView) findViewById(R.id.offline_address)).setText(mAddress);
    mRootView = findViewById(android.R.id.content);
    ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
    toolBar.setLeftBack();
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
      @Override public void onLeftClick() {
        finish();
      }

      @Override public void onRightClick() {
        // The format takes three arguments in order: day label, time label, address.
        String summaryFormat = getResources().getString(R.string.p_inquire_offline_dialog_summary);
        String summary = String.format(summaryFormat, mPreferDate.getText()
            .toString(), mPreferTime.getText()
            .toString(), mAddress);
        ConfirmDialog.createWithTitle(R.string.p_inquire_offline_dialog_title, summary, false, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Only the positive button starts the edit screen; any other button starts nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              Intent intent = new Intent();
              intent.putExtra("extra_data", mDoctorInfo);
              intent.putExtra("extra_Consult_Address", mAddress);
              // Service type is fixed at 3 for this offline flow, and the two codes come from the
              // last menu picks or the starting value 1.
              intent.putExtra("extra_Consult_Service_Type", 3);
              intent.putExtra("extra_Consult_Prefer_Day", mPreferDateCode);
              intent.putExtra("extra_Consult_Prefer_Time", mPreferTimeCode);
              intent.setClass(mContext, PatientInquireEditActivity.class);
              startActivity(intent);
            }
          }
        }).show(getFragmentManager());
      }
    });
    mHeaderViewHolder = new DoctorCardHolder();
    mHeaderViewHolder.init(findViewById(R.id.header));
    mHeaderViewHolder.bind(mDoctorInfo);

    final View dateView = findViewById(R.id.prefer_day_item);
    dateView.setOnClickListener(mClickListener);
    mPreferDate = (TextView) dateView.findViewById(R.id.prefer_day);
    // The menu listeners write to mPreferDate, so it is assigned before the menu is built and
    // before any item can be tapped.
    initDatePopupWindow();
    String[] dateValues = mContext.getResources().getStringArray(R.array.inquire_date);
    // Showing entry 0 keeps the label in step with the starting code 1.
    mPreferDate.setText(dateValues[0]);

    final View timeView = findViewById(R.id.prefer_time_item);
    timeView.setOnClickListener(mClickListener);
    mPreferTime = (TextView) timeView.findViewById(R.id.prefer_time);
    initTimePopupWindow();
    // The starting label comes from inquire_time, while the menu items come from
    // inquire_time_offline.
    String[] timeValues = mContext.getResources().getStringArray(R.array.inquire_time);
    mPreferTime.setText(timeValues[0]);
    findViewById(R.id.rules).setOnClickListener(mClickListener);
  }

  /**
   * Adds one menu item per entry of inquire_date; each listener captures its own final copy of the
   * loop index because the loop variable itself cannot be captured.
   */
  private void initDatePopupWindow() {
    mDateMenu = new BottomUpMenuWindow(mContext);
    final String[] dateValues = mContext.getResources().getStringArray(R.array.inquire_date);
    for (int i = 0; i < dateValues.length; i++) {
      final int index = i;
      mDateMenu.addMenuItem(dateValues[i], new OnValidClickListener() {
        @Override public void onValidClick(View v) {
          mDateMenu.dismiss();
          mPreferDate.setText(dateValues[index]);
          // Converts the 0-based index into the 1-based code, e.g. index 0 gives 1.
          mPreferDateCode = index + 1;
        }
      });
    }
  }

  /**
   * Built the same way as the date menu, but from the inquire_time_offline array and writing
   * mPreferTime and mPreferTimeCode.
   */
  private void initTimePopupWindow() {
    mTimeMenu = new BottomUpMenuWindow(mContext);
    final String[] timeValues = mContext.getResources().getStringArray(R.array.inquire_time_offline);
    for (int i = 0; i < timeValues.length; i++) {
      final int index = i;
      mTimeMenu.addMenuItem(timeValues[i], new OnValidClickListener() {
        @Override public void onValidClick(View v) {
          mTimeMenu.dismiss();
          mPreferTime.setText(timeValues[index]);
          mPreferTimeCode = index + 1;
        }
      });
    }
  }

}
