/*
 * Shows the user's account balance and recharge rule, loading them with UserCenterApi.getUserMoney
 * under this activity's requestTag at start-up, after a pull-down refresh and after a successful
 * recharge. The results arrive in the onEventMainThread handlers, which fill the two text views
 * and end any running pull-to-refresh animation, so both the success and the error handler call
 * onRefreshComplete.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.RechargeInfoResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * 账户余额
 */
public class MeMoneyActivity extends BaseActivity {
    private PullToRefreshScrollView mPullToRefresh;
    private TextView mRechargeRule;
    private TextView mUserMoney;

    /**
     * Request code that ties the recharge screen opened from the button to the reload check in
     * onActivityResult.
     */
    private static int REQUEST_CODE_RECHARGE = 9529;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_money);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override public void onLeftClick() {
                finish();
            }
        });

        mUserMoney = (TextView) findViewById(R.id.user_money);
        mRechargeRule = (TextView) findViewById(R.id.recharge_rule);

        initPullToRefresh();

        UserCenterApi.getUserMoney(requestTag);

        findViewById(R.id.btn_recharge).setOnClickListener(new OnValidClickListener() {
            @Override public void onValidClick(View v) {
                Intent intent = new Intent(mContext, RechargePayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RECHARGE);
            }
        });
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the recharge screen returned RESULT_OK for this request code; a
        // cancelled recharge leaves the shown balance as it is.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_RECHARGE) {
            UserCenterApi.getUserMoney(requestTag);
        }
    }

    private void initPullToRefresh() {
        mPullToRefresh = (PullToRefreshScrollView) findViewById(R.id.ptr_container);
        mPullToRefresh.setOnRefreshListener(this::onRefresh);
        // Only pulling down from the top triggers onRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    final void onRefresh(PullToRefreshBase refreshView) {
        // Cancels requests still under requestTag before asking again, so repeated pulls do not
        // stack balance requests.
        HttpRequestManager.getInstance().cancelRequests(requestTag);
        UserCenterApi.getUserMoney(requestTag);
    }

    public void onEventMainThread(RechargeInfoResponse response) {
        // Formats with two decimals, e.g. 12.5 becomes "12.50".
        mUserMoney.setText(String.format("%1$.2f", response.userMoney));
        mRechargeRule.setText(response.rechargeRule);
        mPullToRefresh.onRefreshComplete();
    }

    public void onEventMainThread(ErrorBean errorBean) {
        // Leaves the previous balance on screen and only stops the refresh indicator.
        mPullToRefresh.onRefreshComplete();
    }
}
