package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.ui.fragment.ServiceOrderTuwenFragment;

/**
 * Lists Tuwen orders in three pages. The TabLayout is kept in step with the ViewPager.
 */
public class ServiceTuwenActivity extends BaseActivity {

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
		setContentView(R.layout.activity_service_tuwen);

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

		// This reads mPageTab only on a page change, after it is assigned below.
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				mPageTab.selectTab(position);
			}
			
		});
		
		mPageTab = (TabLayout) findViewById(R.id.page_tab);
		mPageTab.setOnTabSelected(ServiceTuwenTabListener.create(this));
		// The first tab comes from "extra_service_order_init_tab", default 0. The value must be 0
		// to 2.
		mPageTab.selectTab(getIntent().getIntExtra("extra_service_order_init_tab", 0));
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Maps each position to a fragment type. Type 2 is skipped, so position 2 shows type 3.
		 */
		private int[] fragmentTypes = {0, 1, 3};

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ServiceOrderTuwenFragment fragment = new ServiceOrderTuwenFragment();
			fragment.setFragmentType(fragmentTypes[position]);
			return fragment;
		}

		@Override
		public int getCount() {
			// This must equal fragmentTypes.length, or getItem goes out of bounds.
			return 3;
		}
	}
	
	final void setCurrentPage(int pos){
		mViewPager.setCurrentItem(pos, true);
	}
	
}
