package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.SwitchView;

final class FirstSwitchListener
implements SwitchView.OnStateChangedListener
{
  private static final FirstSwitchListener INSTANCE = new FirstSwitchListener();

  private FirstSwitchListener()
  {
  }

  public static SwitchView.OnStateChangedListener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onStateChanged(SwitchView view, boolean isOn)
  {
    PatientSettingsAlertActivity._lambda$onCreate$0(view, isOn);
  }
}
