/*
 * Lists the user's consulters from InquireApi, fetched on creation and again whenever a screen
 * started from here returns RESULT_OK. The toolbar's right button opens
 * InquireConsultorEditActivity to add one. Replies reach the onEventMainThread handlers by type: a
 * GetConsulterListResponse replaces the adapter data and an ErrorBean is only logged.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.GetConsulterListResponse;
import com.zennevel.android.patient.ui.adapter.ConsultorAdapter;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableLinearLayoutManager;

public class MeContactsActivity extends BaseActivity {

    public static final int REQ_UPDATE = 1990;
    private ConsultorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_contacts);

        //create views
        ToolBar toolbar = (ToolBar) findViewById(R.id.tool_bar);
        toolbar.setLeftBack();
        toolbar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(MeContactsActivity.this, InquireConsultorEditActivity.class);
                // Started with request code 1991; onActivityResult ignores the request code, so
                // only the result code decides whether to reload.
                startActivityForResult(intent, 1991);
            }
        });


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        WrappableLinearLayoutManager layoutManager = new WrappableLinearLayoutManager(mContext);
        DividerItemDecoration divider = new DividerItemDecoration(getResources().getColor
                (R.color.common_divide), 1, 1);
        // Indents each divider on the left by common_padding, with no padding on the other sides.
        divider.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0, 0);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ConsultorAdapter(this);
        recyclerView.setAdapter(mAdapter);

        InquireApi.getConsulterList(requestTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled or other result keeps the current list.
        if(resultCode==RESULT_OK){
            InquireApi.getConsulterList(requestTag);
        }
    }

    public void onEventMainThread(GetConsulterListResponse response) {
        // The whole response object is handed to the adapter as its new data.
        mAdapter.setData(response);
    }

    public void onEventMainThread(ErrorBean errorBean) {
        // No retry is made, and the list keeps whatever it showed before.
        Logger.debug("Error " + errorBean);
    }

}
