/*
 * One shared listener stores the vibrate-notification setting each time a switch flips;
 * getInstance hands out that single instance, and no state is kept per switch.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.SwitchView;
import com.zennevel.android.patient.logic.prefs.NotificationPrefs;

final class VibrateSwitchListener
implements SwitchView.OnStateChangedListener
{
  private static final VibrateSwitchListener INSTANCE = new VibrateSwitchListener();

  private VibrateSwitchListener()
  {
  }

  public static SwitchView.OnStateChangedListener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onStateChanged(SwitchView view, boolean isOn)
  {
    // The new state is saved as is; the view that raised it is ignored.
    NotificationPrefs.setVibrateEnabled(isOn);
  }
}
