/*
 * Base fragment that sets a per-class request tag when created and keeps itself registered with
 * EventBusManager only between onStart and onStop.
 */
package com.zennevel.android.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;

public class BaseFragment extends Fragment {
    protected String requestTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fully qualified class name, so every instance of one subclass gets the same tag.
        requestTag = this.getClass().getName();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusManager.register(this);
    }

    @Override
    public void onStop() {
        EventBusManager.unregister(this);
        super.onStop();
    }
}
