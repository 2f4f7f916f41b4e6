/*
 * Forwards tab selections from the base TabLayout to the favourites screen: of() binds a listener
 * to one activity, and each onTabSeledted call hands the selected position to onSortTabSelected.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class MeFavorTabListener
implements TabLayout.OnTabSelected
{
  private final MeFavorActivity activity;

  private MeFavorTabListener(MeFavorActivity activity)
  {
    this.activity = activity;
  }

  public static TabLayout.OnTabSelected of(MeFavorActivity activity)
  {
    return new MeFavorTabListener(activity);
  }

  @Override
  public void onTabSeledted(int position)
  {
    this.activity.onSortTabSelected(position);
  }
}
