/*
 * Shows every service in a two-column grid: onCreate wires the toolbar back button, then sets up a
 * RecyclerView with a wrappable grid layout manager, a divider decoration and a ServiceItemAdapter
 * built from the context.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.ui.adapter.ServiceItemAdapter;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableGridLayoutManager;

/**
 * 服务总页面
 */

public class PatientServiceMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_service_more);

        ToolBar toolBar = (ToolBar)findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override public void onLeftClick() {
              finish();
            }
        });

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // The 2 is the span count, which places the items in two columns.
        WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(mContext, 2);
        ServiceItemAdapter adapter = new ServiceItemAdapter(mContext);

        recyclerView.setLayoutManager(layoutManager);
        // The divider colour comes from the common_divide resource.
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1));
        // Tells RecyclerView that changes to the adapter's contents do not change the size of the
        // RecyclerView itself, so it can skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
