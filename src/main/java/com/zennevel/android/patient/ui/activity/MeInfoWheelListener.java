/*
 * Carries the values chosen in a WheelPickView back to the profile edit screen: of() wraps one
 * activity, and onSubmit passes the raw, untyped list straight to its onDateSubmitted.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.WheelPickView;

import java.util.List;

final class MeInfoWheelListener
implements WheelPickView.OnSubmitListener
{
  private final MeInfoEditActivity activity;

  private MeInfoWheelListener(MeInfoEditActivity activity)
  {
    this.activity = activity;
  }

  public static WheelPickView.OnSubmitListener of(MeInfoEditActivity activity)
  {
    return new MeInfoWheelListener(activity);
  }

  @Override
  public void onSubmit(List list)
  {
    this.activity.onDateSubmitted(list);
  }
}
