/*
 * Shows service orders on four swipeable pages, each a ServiceOrderFragment built with a type from
 * 0 to 3. The pager and the tab strip are kept in step both ways: a swipe selects the matching
 * tab, and a tab selection moves the pager with a smooth scroll through selectPage. The starting
 * tab comes from the extra_service_order_init_tab intent extra and defaults to the first tab.
 */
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

public class ServiceDianhuaActivity extends BaseActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private TabLayout mPageTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_list);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter(){
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The listener reads mPageTab, which is assigned a few lines later. The listener only
        // fires after onCreate has set it.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                mPageTab.selectTab(position);
            }
        });

        mPageTab = (TabLayout) findViewById(R.id.page_tab);
        mPageTab.setOnTabSelected(position -> selectPage(position));

        int select = getIntent().getIntExtra("extra_service_order_init_tab", 0);
        mPageTab.selectTab(select);
    }

    /**
     * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * A page's position is its index into this array, and getCount takes its size from the
         * array, so positions 0 to 3 are the only valid ones.
         */
        int[] fragmentTypes = new int[]{0, 1, 2, 3};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ServiceOrderFragment fragment = new ServiceOrderFragment();
            // Builds a new fragment on each call. The second argument is 1 for every page of this
            // screen.
            fragment.setFragmentType(fragmentTypes[position], 1);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentTypes.length;
        }
    }

    final void selectPage(int position){
        mViewPager.setCurrentItem(position, true);
    }
}
