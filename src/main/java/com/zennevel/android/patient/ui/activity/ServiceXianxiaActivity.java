package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.ui.fragment.ServiceOrderFragment;

/**
 * Lists service orders of kind 3 in four pages, one per fragment type.
 */
public class ServiceXianxiaActivity extends BaseActivity {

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
		setContentView(R.layout.activity_service_order_list);

		ToolBar tool_bar = (ToolBar) findViewById(R.id.tool_bar);
		tool_bar.setLeftBack();
		// The title is set in code rather than in the layout.
		tool_bar.setTitle(R.string.title_activity_service_xianxia);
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

		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				mPageTab.selectTab(position);
			}
			
		});
		
		mPageTab = (TabLayout) findViewById(R.id.page_tab);
		mPageTab.setOnTabSelected(ServiceXianxiaTabListener.create(this));
		// The first tab comes from "extra_service_order_init_tab", default 0. The value must be 0
		// to 3.
		mPageTab.selectTab(getIntent().getIntExtra("extra_service_order_init_tab", 0));
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Positions 0 to 3 map one to one to types 0 to 3.
		 */
		private int[] fragmentTypes = {0, 1, 2, 3};

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ServiceOrderFragment fragment = new ServiceOrderFragment();
			// Every page passes 3 as the second argument, along with its own type.
			fragment.setFragmentType(fragmentTypes[position], 3);
			return fragment;
		}

		@Override
		public int getCount() {
			// The count follows the array, so a new type only needs a new entry.
			return fragmentTypes.length;
		}
	}
	
	final void setCurrentPage(int pos){
		mViewPager.setCurrentItem(pos, true);
	}
	
}
