/*
 * Shows the activity_me_contacts layout with a toolbar whose back button finishes the screen.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;

/**
 * contacts
 */
public class PatientMeCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_contacts);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            // The right button has an empty handler, so tapping it does nothing.
            @Override
            public void onRightClick() {
            }
        });
    }
}
