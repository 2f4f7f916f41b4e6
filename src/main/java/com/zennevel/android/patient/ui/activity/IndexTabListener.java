package com.zennevel.android.patient.ui.activity;

import com.zennevel.android.base.ui.widget.TabLayout;

final class IndexTabListener
implements TabLayout.OnTabSelected
{
  private final IndexActivity activity;

  private IndexTabListener(IndexActivity activity)
  {
    this.activity = activity;
  }

  public static TabLayout.OnTabSelected of(IndexActivity activity)
  {
    return new IndexTabListener(activity);
  }

  @Override
  public void onTabSeledted(int position)
  {
    this.activity._lambda$onCreate$0(position);
  }
}
