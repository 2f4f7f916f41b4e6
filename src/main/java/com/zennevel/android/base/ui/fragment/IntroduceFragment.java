/*
 * Introduction screen whose enter button finishes the hosting activity, so leaving the intro
 * returns to whatever screen started it.
 */
package com.zennevel.android.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevel.android.base.R;
import com.kuloud.android.listener.OnValidClickListener;

public class IntroduceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_introduce, container, false);
        v.findViewById(R.id.click_enter).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // The click goes through OnValidClickListener's onValidClick rather than a plain
                // onClick.
                getActivity().finish();
            }
        });
        return v;
    }
}
