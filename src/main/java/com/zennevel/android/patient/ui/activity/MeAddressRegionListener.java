/*
 * Adapts a RegionPickView submit callback to the address edit screen: each instance from of()
 * holds one activity and forwards every submitted province, city and area triple to its
 * onRegionChanged.
 */
package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.model.Region;
import com.zennevel.android.base.ui.widget.RegionPickView;

final class MeAddressRegionListener
implements RegionPickView.OnSubmitListener
{
  private final MeAddressEditActivity activity;

  private MeAddressRegionListener(MeAddressEditActivity activity)
  {
    this.activity = activity;
  }

  public static RegionPickView.OnSubmitListener of(MeAddressEditActivity activity)
  {
    return new MeAddressRegionListener(activity);
  }

  @Override
  public void onSubmit(Region province, Region city, Region area)
  {
    this.activity.onRegionChanged(province, city, area);
  }
}
