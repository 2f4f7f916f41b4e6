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
  public void onSubmit(Region region1, Region region2, Region region3)
  {
    this.activity.onRegionChanged(region1, region2, region3);
  }
}
