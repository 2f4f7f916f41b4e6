package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.SwitchView;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;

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
    NotificationPrefs.setSoundEnabled(isOn);
  }
}
