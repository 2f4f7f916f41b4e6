package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.SwitchView;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;

final class SecondSwitchListener
implements SwitchView.OnStateChangedListener
{
  private static final SecondSwitchListener INSTANCE = new SecondSwitchListener();

  private SecondSwitchListener()
  {
  }

  public static SwitchView.OnStateChangedListener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onStateChanged(SwitchView view, boolean isOn)
  {
    NotificationPrefs.setVibrateEnabled(isOn);
  }
}
