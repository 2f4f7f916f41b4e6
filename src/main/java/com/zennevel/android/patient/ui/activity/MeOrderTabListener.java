/*
 * Relays tab changes on the order screen: of() ties a listener to one MeOrderActivity, and each
 * onTabSeledted position is forwarded unchanged to its onTabSelected.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class MeOrderTabListener
implements TabLayout.OnTabSelected
{
  private final MeOrderActivity activity;

  private MeOrderTabListener(MeOrderActivity activity)
  {
    this.activity = activity;
  }

  public static TabLayout.OnTabSelected of(MeOrderActivity activity)
  {
    return new MeOrderTabListener(activity);
  }

  @Override
  public void onTabSeledted(int position)
  {
    this.activity.onTabSelected(position);
  }
}
