/*
 * Shows the user's goods orders in three pages, one GoodsOrderFragment per order type 0, 1 and 2,
 * held in a NoScrollViewPager under a TabLayout. Tab and pager are kept in step both ways:
 * selecting a tab moves the pager through onTabSelected, and a page change selects the matching
 * tab. Errors are only written to the debug log.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.NoScrollViewPager;
import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.ui.fragment.GoodsOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我相关的订单
 */
public class MeOrderActivity extends BaseActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private TabLayout mPageTab;
    private NoScrollViewPager mViewPager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_goods_order_list);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override public void onLeftClick() {
                finish();
            }
        });

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (NoScrollViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // The listener reads mPageTab only when a page is selected, which happens after mPageTab
        // is assigned below.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                mPageTab.selectTab(position);
            }
        });

        mPageTab = (TabLayout) findViewById(R.id.page_tab);
        mPageTab.setOnTabSelected(this::onTabSelected);
        // Marks the first tab to match the pager's initial page 0.
        mPageTab.selectTab(0);

    }

    final void onTabSelected(int position) {
        // Passing true makes the pager animate the switch rather than jump.
        mViewPager.setCurrentItem(position, true);
    }



    /**
     * Builds all three fragments up front and returns the same instance for each position, so
     * getItem never creates a new fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final int itemCount = 3;
        private List<GoodsOrderFragment> fragments;

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>(itemCount);

            for (int i = 0; i < itemCount; i++) {
                GoodsOrderFragment fragment = new GoodsOrderFragment();
                // The loop index doubles as the fragment type, so page 0 holds type 0, page 1 type
                // 1 and page 2 type 2.
                fragment.setFragmentType(i);
                fragments.add(fragment);
            }
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            // Show 3 total pages.
            return itemCount;
        }
    }


    public void onEventMainThread(ErrorBean errorBean) {
        Logger.debug("ErrorBean:" + errorBean);
    }
}
