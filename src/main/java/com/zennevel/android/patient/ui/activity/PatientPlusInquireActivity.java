/*
 * Shows a fixed plus-inquire layout whose only behaviour is a toolbar back button that finishes
 * the activity.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;

public class PatientPlusInquireActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.p_activity_plus_inquire);
    ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
    toolBar.setLeftBack();
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
      // Only the left click is overridden, so other toolbar clicks keep the adapter's default
      // handling.
      @Override public void onLeftClick() {
        finish();
      }
    });
  }
}
