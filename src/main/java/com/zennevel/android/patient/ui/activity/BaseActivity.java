/*
 * Common base for the patient app's activities, layered on the shared base activity. On creation
 * it tells the push agent the app has started, and on resume and pause it reports to the analytics
 * agent. It also ties network requests to the activity's requestTag: anything queued with
 * executeRequest is cancelled in onStop. When a login request returns, the activity either calls
 * onLoginSuccess or closes.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends com.zennevel.android.base.ui.activity.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动的时候调的这个方法
        PushAgent.getInstance(mContext).onAppStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the login request comes back with anything other than RESULT_OK, the activity
        // finishes, so a screen that asked for login doesn't stay open without it. Other request
        // codes pass through untouched.
        switch (requestCode) {
            // 登录请求
            case LoginActivity.REQ_CODE_LOGIN: {
                if (resultCode == RESULT_OK) {
                    onLoginSuccess();
                } else {
                    finish();
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Empty hook that runs when the login request returns RESULT_OK.
     */
    public void onLoginSuccess() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request tagged with this activity's requestTag, so stopped activities get
        // no late responses. A request sent through executeRequest can't outlive onStop.
        HttpRequestManager.getInstance().cancelRequests(requestTag);
    }

    protected void executeRequest(Request<?> request) {
        HttpRequestManager.getInstance().addRequest(request, requestTag);
    }

}
