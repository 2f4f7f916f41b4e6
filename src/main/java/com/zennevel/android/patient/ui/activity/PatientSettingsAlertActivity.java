/*
 * Two switches show and change the notification sound and vibration preferences: each starts from
 * the value stored in NotificationPrefs and writes every change back to it.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;

import com.zennevel.android.base.ui.widget.SwitchView;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;

public class PatientSettingsAlertActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.p_activity_settings_alert);
    ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
      @Override public void onLeftClick() {
        finish();
      }
    });
    SwitchView soundView = (SwitchView) findViewById(R.id.alert_sound);
    // The stored state is applied before the listener is attached, so setting it here cannot call
    // the listener and write the value back.
    soundView.setState(NotificationPrefs.isSoundEnabled());
    soundView.setOnStateChangedListener((switchView, isOn) -> NotificationPrefs.setSoundEnabled(isOn));
    SwitchView vibrateView = (SwitchView) findViewById(R.id.alert_vibration);
    vibrateView.setState(NotificationPrefs.isVibrateEnabled());
    vibrateView.setOnStateChangedListener((switchView, isOn) -> NotificationPrefs.setVibrateEnabled(isOn));
  }
}
