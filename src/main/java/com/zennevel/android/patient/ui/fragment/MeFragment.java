/*
 * Runs the personal center screen: it loads the user's profile summary (name, phone, avatar,
 * level, money) and binds it to fixed views, reloading on pull-down and after returning from login
 * or profile editing. Most entries are guarded by goLoginOrStartActivity: with no user id, the
 * chosen Intent is parked in mPendingIntent, the login screen is opened for a result, and
 * onActivityResult starts the parked Intent after a successful login. The last loaded response is
 * kept in mCenterData so the level screen can be given it.
 */
package com.zennevel.android.patient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.app.ServerAPI;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.app.PatientServerAPI;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetUserCenterHomepageResponse;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.zennevel.android.patient.ui.activity.MeContactsActivity;
import com.zennevel.android.patient.ui.activity.MeFavorActivity;
import com.zennevel.android.patient.ui.activity.MeInfoEditActivity;
import com.zennevel.android.patient.ui.activity.MeLevelActivity;
import com.zennevel.android.patient.ui.activity.MeMoneyActivity;
import com.zennevel.android.patient.ui.activity.MeNeedMoreActivity;
import com.zennevel.android.patient.ui.activity.MeOrderActivity;
import com.zennevel.android.patient.ui.activity.MeServiceActivity;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;
import com.zennevel.android.patient.ui.activity.PatientSettingsActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.zennevel.android.patient.ui.activity.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 个人中心
 */
public class MeFragment extends BaseFragment {

    private SimpleDraweeView mAvata;
    private TextView mName;
    private TextView mPhone;

    private ImageView mLevel;
    private TextView mLevelSummary;

    private TextView mMoneySummary;

    private TextView mCartSummary;

    private PullToRefreshScrollView mPullToRefresh;

    /**
     * The screen a user tapped while logged out; it is started and cleared after a successful
     * login, and a later logged-out tap replaces it.
     */
    private Intent mPendingIntent=null;
    /**
     * Request codes that onActivityResult uses to tell the login return apart from the profile
     * edit return.
     */
    public static final int FRAGMENT_LOGIN_CODE = 10001;
    public static final int ME_INFO_EDIT = 10002;
    /**
     * Holds the last successful profile response; it stays null until the first one arrives.
     */
    private GetUserCenterHomepageResponse mCenterData;

    /**
     * Uses an empty user id as the logged-out test. The account entry (id is item_account) is
     * started for a result so the profile can be refreshed or cleared once editing ends; the
     * others start normally.
     */
    private void goLoginOrStartActivity(Intent intent, int id) {
        if(TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
            mPendingIntent=intent;
            Intent toLogin=new Intent(getActivity(),LoginActivity.class);
            startActivityForResult(toLogin, FRAGMENT_LOGIN_CODE);
        } else {
            if(id==R.id.item_account) {
                startActivityForResult(intent, ME_INFO_EDIT);
            } else startActivity(intent);
        }
    }

    /**
     * Three cases: login forced by the notifications screen, login asked for by
     * goLoginOrStartActivity, and return from profile editing. The two login cases act only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // the login that opening the notifications screen asked for
        if(resultCode == Activity.RESULT_OK && requestCode == PatientNotificationsActivity.FORCE_LOGIN_NOTIFICATION){
            UserCenterApi.getUserCenterHomepage(requestTag);
            PatientNotificationsActivity.showActivity(getActivity());
        }else if(resultCode==Activity.RESULT_OK&&requestCode==FRAGMENT_LOGIN_CODE){
            UserCenterApi.getUserCenterHomepage(requestTag);
            if(mPendingIntent!=null){
                startActivity(mPendingIntent);
                mPendingIntent=null;
            }
        }else if(requestCode == ME_INFO_EDIT) {
            if(TextUtils.isEmpty(PatientLogicUtils.getUserId())) {
                GetUserCenterHomepageResponse loggedOut=new GetUserCenterHomepageResponse();
                // A blank response with rank -1 gives the logged-out look: empty texts, no avatar
                // and image level -1.
                loggedOut.userRank=-1;
                bindView(loggedOut);
            } else UserCenterApi.getUserCenterHomepage(requestTag);
        }

    }

    public MeFragment() {}

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me, container, false);

        ToolBar toolBar = (ToolBar) root.findViewById(R.id.tool_bar);
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {
                PatientNotificationsActivity.showActivity(getActivity());
            }
        });

        initView(root);
        initPullToRefresh(root);

        // First load; the reply arrives in onEventMainThread(GetUserCenterHomepageResponse).
        UserCenterApi.getUserCenterHomepage(requestTag);

        return root;
    }

    private void initPullToRefresh(View root) {
        mPullToRefresh = (PullToRefreshScrollView) root.findViewById(R.id.ptr_container);
        // Cancels pending requests under this fragment's tag before reloading the profile.
        mPullToRefresh.setOnRefreshListener(base -> {
            HttpRequestManager.getInstance().cancelRequests(requestTag);
            UserCenterApi.getUserCenterHomepage(requestTag);
        });
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void initView(View root) {
        mAvata = (SimpleDraweeView) root.findViewById(R.id.avata);
        mName = (TextView) root.findViewById(R.id.name);
        mPhone = (TextView) root.findViewById(R.id.phone);
        mLevel = (ImageView) root.findViewById(R.id.level_vip);
        mLevelSummary = (TextView) root.findViewById(R.id.me_level_summary);
        mMoneySummary = (TextView) root.findViewById(R.id.me_money_summary);
        mCartSummary = (TextView) root.findViewById(R.id.me_cart_summary);

        root.findViewById(R.id.item_account).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_level).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_money).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_service).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_favor).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_contacts).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_cart).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_order).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_need_more).setOnClickListener(mClickListener);
        root.findViewById(R.id.me_settings).setOnClickListener(mClickListener);
    }

    /**
     * Fills every summary view from one response, so binding a blank response also clears what an
     * earlier one showed.
     */
    private void bindView(GetUserCenterHomepageResponse res) {
        mName.setText(res.alias);
        mPhone.setText(res.mobilePhone);

        if(!TextUtils.isEmpty(res.avatar)) {
            mAvata.setImageURI(Uri.parse(res.avatar));
        } else {
            // An empty or null avatar clears the image instead of keeping the previous one.
            mAvata.setImageURI(null);
        }

        // The rank picks the drawable level of the VIP icon, and PatientLogicUtils turns the same
        // rank into the summary text.
        mLevel.setImageLevel(res.userRank);
        mLevelSummary.setText(PatientLogicUtils.parseLevel(res.userRank));

        mMoneySummary.setText(PatientLogicUtils.formatFeeWithUnit(res.userMoney));
        // The cart summary is always blanked; the response carries no cart figure that is used
        // here.
        mCartSummary.setText("");
    }

    /**
     * Caches the response for the level screen before binding it, then stops the spinner.
     */
    public void onEventMainThread(final GetUserCenterHomepageResponse data) {
        Logger.debug("GetPersonalInfoResponse:" + data);
        mCenterData = data;
        bindView(data);
        mPullToRefresh.onRefreshComplete();
    }

    /**
     * Stops the spinner only; the views keep their last bound data.
     */
    public void onEventMainThread(final ErrorBean error) {
        mPullToRefresh.onRefreshComplete();
        Logger.debug("ErrorBean:" + error);
    }

    /**
     * Picks the target screen from the clicked view's id, then sends every case except settings
     * through the login check.
     */
    private com.kuloud.android.listener.OnValidClickListener mClickListener = new com.kuloud.android.listener.OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            Intent intent = new Intent();
            //区分是否登陆，没有登陆则跳转到登陆页面
            switch (v.getId()) {
                case R.id.item_account:
                    intent.setClass(getActivity(), MeInfoEditActivity.class);
                    break;
                case R.id.me_level:
                    // The level screen is given the cached profile only if one has loaded; before
                    // that it opens without extra_data.
                    if (mCenterData != null) {
                        intent.putExtra("extra_data", mCenterData);
                    }
                    intent.setClass(getActivity(), MeLevelActivity.class);
                    break;
                case R.id.me_money:
                    intent.setClass(getActivity(), MeMoneyActivity.class);
                    break;
                case R.id.me_service:
                    intent.setClass(getActivity(), MeServiceActivity.class);
                    break;
                case R.id.me_favor:
                    intent.setClass(getActivity(), MeFavorActivity.class);
                    break;
                case R.id.me_contacts:
                    intent.setClass(getActivity(), MeContactsActivity.class);
                    break;
                // Opens a WebView on a server login-and-redirect page, passing the cart URL as the
                // redirect target and marking the page as needing auth.
                case R.id.me_cart:

                    intent.setClass(getActivity(),WebViewActivity.class);
                    intent.putExtra("ARG_URL", ServerAPI.parseApi("mobile/index.php?m=default&c=Flow&a=login_and_redirect"));
                    intent.putExtra("ARG_URL_REDIRECT_URL", PatientServerAPI.parseCartUrl());
                    intent.putExtra("ARG_URL_NEED_AUTH", true);
                    break;
                case R.id.me_order:
                    intent.setClass(getActivity(), MeOrderActivity.class);
                    break;
                case R.id.me_need_more:
                    intent.setClass(getActivity(), MeNeedMoreActivity.class);
                    break;
                // Settings opens without the login check and returns early, so it never gets to
                // goLoginOrStartActivity.
                case R.id.me_settings:
                    intent.setClass(getActivity(), PatientSettingsActivity.class);
                    startActivity(intent);
                    return;
            }
            // All other entries open only when logged in; otherwise login comes first and the
            // Intent is parked.
            goLoginOrStartActivity(intent,v.getId());
        }
    };
}
