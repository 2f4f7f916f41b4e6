/*
 * Hosts the app's five main sections in a pager driven by a bottom tab bar, and makes the back key
 * need two presses to leave. Startup, tab taps and IntHolder events carrying a view id all select
 * tabs on mBottomTab, whose callback moves the pager and clears exitAttempt. exitAttempt is the
 * shared state: back presses raise it, while resume, any other key and any tab change set it back
 * to 0. Results for the notifications login request code are handed to the fragment at the me
 * position.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.widget.NoScrollViewPager;
import com.zennevel.android.base.ui.widget.TabLayout;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.UMengTool;
import com.zennevel.android.patient.bridge.manager.common.model.IntHolder;
import com.zennevel.android.patient.ui.fragment.ClubFragment;
import com.zennevel.android.patient.ui.fragment.DiagnoseFragment;
import com.zennevel.android.patient.ui.fragment.HomeFragment;
import com.zennevel.android.patient.ui.fragment.MeFragment;
import com.zennevel.android.patient.ui.fragment.StoreFragment;
import com.umeng.analytics.MobclickAgent;

public class IndexActivity extends BaseActivity {
    private static final String TAG = "patient_index";

    /**
     * Page indexes used both by getItem and by the tab selections; they must stay 0 to 4 to match
     * getCount.
     */
    private static final int POS_HOME = 0;
    private static final int POS_DIAGNOSE = 1;
    private static final int POS_STORE = 2;
    private static final int POS_CLUB = 3;
    private static final int POS_ME = 4;

    private NoScrollViewPager mViewPager;
    private TabLayout mBottomTab;

    /**
     * Back presses since the last reset; a second press with no reset between closes the activity.
     */
    private int exitAttempt = 0;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configAnalytics();
        UMengTool.enableAliasPush(mContext);
        setContentView(R.layout.activity_index);

        // Create the adapter that will return a fragment for each of the five
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (NoScrollViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setNoScroll(true);

        mBottomTab = (TabLayout) findViewById(R.id.bottom_tab);
        // The visible page changes only from this callback, and changing section also cancels a
        // pending back-to-exit.
        mBottomTab.setOnTabSelected(pos -> {
            mViewPager.setCurrentItem(pos, true);
            exitAttempt = 0;
        });
        mBottomTab.selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        exitAttempt = 0;
    }

    /**
     * A tab's 消息 button starts the login from this activity, so its result arrives here; it is
     * handed to the me section, which reloads its header and opens the notifications.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PatientNotificationsActivity.FORCE_LOGIN_NOTIFICATION) {
            // instantiateItem returns the fragment the FragmentManager already holds for this
            // position, or builds one through getItem and adds it in a transaction. The
            // startUpdate/finishUpdate pair lets that transaction commit, so the fragment exists
            // even if the me tab was never opened.
            mSectionsPagerAdapter.startUpdate(mViewPager);
            Fragment me = (Fragment) mSectionsPagerAdapter.instantiateItem(mViewPager, POS_ME);
            mSectionsPagerAdapter.finishUpdate(mViewPager);
            me.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: the first back press makes exitAttempt 1, shows the toast and consumes the key;
        // a second press makes it 2 and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAttempt += 1;
            if (exitAttempt > 1) {
                finish();
                return false;
            } else {
                Toast.makeText(this, getString(R.string.attempt_again_to_exit), Toast.LENGTH_SHORT).show();
                return true;
            }
        } else {
            exitAttempt = 0;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The inquiry, vip and store view ids map to the diagnose, club and store sections; any other
     * value only resets exitAttempt.
     */
    public void onEvent(IntHolder holder) {
        exitAttempt = 0;
        switch (holder.value) {
            case R.id.tv_inquiry: {
                mBottomTab.selectTab(POS_DIAGNOSE);
            }
            break;
            case R.id.tv_vip:{
                //vip
                mBottomTab.selectTab(POS_CLUB);
            }
            break;
            case R.id.tv_store:{
                mBottomTab.selectTab(POS_STORE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for that
     * position yet, so each section is built once.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside POS_HOME to POS_ME return null; getCount keeps the pager from
            // asking for them.
            BaseFragment fragment = null;
            switch (position) {
                case POS_HOME: {
                    fragment = HomeFragment.newInstance();
                }
                break;
                case POS_DIAGNOSE: {
                    fragment = DiagnoseFragment.newInstance();
                }
                break;
                case POS_STORE: {
                    fragment = StoreFragment.newInstance();
                }
                break;
                case POS_CLUB: {
                    fragment = ClubFragment.newInstance();
                }
                break;
                case POS_ME: {
                    fragment = MeFragment.newInstance();
                }
                break;
                default: {
                    Log.d(TAG, "");
                }
                break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 5;
        }
    }

    /**
     * Reads UMENG_APPKEY and UMENG_CHANNEL from this package's manifest meta-data and starts
     * MobclickAgent with them. If the package lookup throws NameNotFoundException, the exception
     * is dropped and analytics is simply not started.
     */
    private void configAnalytics(){
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("UMENG_APPKEY");
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(mContext, appKey, channel, MobclickAgent.EScenarioType.E_UM_NORMAL));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
