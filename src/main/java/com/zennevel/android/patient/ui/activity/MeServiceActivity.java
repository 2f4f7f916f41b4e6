/*
 * Lists the services the user can use as a two-column grid fed by MeServiceAdapter, with a back
 * button in the toolbar. The three entries are built locally from string resources with ids 0, 1
 * and 3 and a price of 0; no request is made here.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.zennevel.android.patient.ui.adapter.MeServiceAdapter;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MeServiceActivity extends BaseActivity {
    private RecyclerView mServices;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_service);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override public void onLeftClick() {
                finish();
            }
        });

        mServices = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns, so the three entries take two rows with one cell left empty in the second.
        WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(mContext, 2);
        mServices.setLayoutManager(layoutManager);
        // Dividers use the shared common_divide colour.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getResources().getColor(R.color.common_divide),
                1, 1);
        mServices.addItemDecoration(itemDecoration);

        MeServiceAdapter serviceAdapter = new MeServiceAdapter(this);
        List<ServiceTypeItem> serviceTypes = new ArrayList<>();
        serviceTypes.add(new ServiceTypeItem(0, getString(R.string.service_tuwen), 0f));
        serviceTypes.add(new ServiceTypeItem(1, getString(R.string.service_dianhua), 0f));
        // The ids skip 2, so an item's id is not its position in the list.
        serviceTypes.add(new ServiceTypeItem(3, getString(R.string.service_xianxia), 0f));
        serviceAdapter.setDatas(serviceTypes);
        mServices.setAdapter(serviceAdapter);
    }
}
