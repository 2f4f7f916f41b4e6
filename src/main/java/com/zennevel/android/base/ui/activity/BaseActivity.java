package com.zennevel.android.base.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;

/**
 * Base activity that keeps the event-bus subscription tied to the started/stopped lifecycle, as
 * BaseFragment does.
 */
public class BaseActivity extends FragmentActivity {
    protected Context mContext;
    /**
     * Tag of this screen's requests; all instances of the same activity class share it.
     */
    protected String requestTag = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusManager.register(this);
    }

    @Override
    protected void onStop() {
        EventBusManager.unregister(this);
        super.onStop();
    }
}
