/*
 * Shows two order-list pages for this service in a ViewPager under a TabLayout: page 0 holds
 * ServiceOrderJiahaoProcessFragment and page 1 holds ServiceOrderJiahaoDoneFragment. Swiping the
 * pager moves the tab highlight through onPageSelected. Tab taps go to a ServiceJiahaoTabListener
 * that is given this activity. The activity offers setCurrentPage as the way to move the pager
 * from other code in the package.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.ui.fragment.ServiceOrderJiahaoDoneFragment;
import com.zennevel.android.patient.ui.fragment.ServiceOrderJiahaoProcessFragment;

public class ServiceJiahaoActivity extends BaseActivity {

	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide
	 * fragments for each of the sections. We use a {@link FragmentPagerAdapter}
	 * derivative, which will keep every loaded fragment in memory. If this
	 * becomes too memory intensive, it may be best to switch to a
	 * {@link android.support.v4.app.FragmentStatePagerAdapter}.
	 */
	private SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	private ViewPager mViewPager;
	private TabLayout mPageTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_jiahao);

		ToolBar tool_bar = (ToolBar) findViewById(R.id.tool_bar);
		tool_bar.setLeftBack();
		tool_bar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});

		mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		
		// This listener reads the mPageTab field when a page is selected, so assigning it a few
		// lines below works as long as no page change fires before then.
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				mPageTab.selectTab(position);
			}
			
		});
		
		
		mPageTab = (TabLayout) findViewById(R.id.page_tab);
		mPageTab.setOnTabSelected(ServiceJiahaoTabListener.create(this));
		mPageTab.selectTab(0);
	}

	/**
	 * Builds a new fragment each time it is asked. FragmentPagerAdapter reuses fragments already
	 * held by the fragment manager, so in normal use this happens once per position.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		private static final int POS_PROCESS = 0;
		private static final int POS_DONE = 1;

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment stays null for any position other than POS_PROCESS and POS_DONE;
			// getCount returning 2 keeps the pager from asking for those positions.
			BaseFragment fragment = null;
			switch (position) {
			case POS_PROCESS:
				fragment = new ServiceOrderJiahaoProcessFragment();
				break;
			case POS_DONE:
				fragment = new ServiceOrderJiahaoDoneFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
	
	/**
	 * Moves to a page with animation; the pager's onPageSelected then selects the matching tab, so
	 * the tabs and pages stay in step.
	 */
	final void setCurrentPage(int pos){
		mViewPager.setCurrentItem(pos, true);
	}
	
}
