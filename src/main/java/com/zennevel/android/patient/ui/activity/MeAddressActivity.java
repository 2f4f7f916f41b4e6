/*
 * Shows the user's address list, filled first from the list passed in the launching intent and
 * then refreshed from the server on creation, on pull-to-refresh and after the edit screen
 * returns. Server replies arrive through the onEventMainThread handlers, chosen by argument type:
 * a GetAddressResponse replaces the adapter contents, and an ErrorBean only ends the refresh. The
 * toolbar's right button opens MeAddressEditActivity with no address attached, which that screen
 * treats as adding a new one.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetAddressResponse;
import com.zennevel.android.patient.model.AddressInfo;
import com.zennevel.android.patient.ui.adapter.MeAddressInfoAdapter;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.PullToRefreshRecyclerView;
import com.kuloud.android.widget.WrappableLinearLayoutManager;

import java.util.ArrayList;

public class MeAddressActivity extends BaseActivity {

    private PullToRefreshRecyclerView mAddressView;
    private MeAddressInfoAdapter mAddressAdapter;

    /**
     * Request code for the edit screen; onActivityResult never checks it, so any non-cancelled
     * result from any started screen reloads the list.
     */
    private static final int REQ_MODIFY = 1989;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_address);

        //get params
        ArrayList<AddressInfo> param = getIntent().getParcelableArrayListExtra("extra_data");

        //bind view
        ToolBar toolbar = (ToolBar) findViewById(R.id.tool_bar);
        toolbar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(MeAddressActivity.this, MeAddressEditActivity.class);
                startActivityForResult(intent, REQ_MODIFY);
            }
        });
        mAddressView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        // Pull-to-refresh only re-sends the list request; the refresh indicator is stopped by
        // whichever event handler below receives the reply.
        mAddressView.setOnRefreshListener(refreshView -> UserCenterApi.getAddressList(requestTag));
        RecyclerView recycler = mAddressView.getRefreshableView();
        recycler.setLayoutManager(new WrappableLinearLayoutManager(mContext));
        recycler.addItemDecoration(new DividerItemDecoration(getResources().getColor
                (R.color.common_divide), 1, 1));
        mAddressAdapter = new MeAddressInfoAdapter(this);
        recycler.setAdapter(mAddressAdapter);
        // Shows the passed-in list at once, so the screen is not empty while the request on the
        // next line is pending.
        mAddressAdapter.setAddressInfos(param);

        UserCenterApi.getAddressList(requestTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code other than RESULT_CANCELED counts as a change, including custom codes.
        if(resultCode!= RESULT_CANCELED) {
            // The profile screen reloads its default address on RESULT_OK.
            setResult(RESULT_OK);
            UserCenterApi.getAddressList(requestTag);
        }
    }

    public void onEventMainThread(GetAddressResponse getAddressResponse){
        // The whole response object goes to the adapter and replaces what it showed.
        mAddressAdapter.setAddressInfos(getAddressResponse);
        mAddressView.onRefreshComplete();
    }

    public void onEventMainThread(ErrorBean errorBean){
        // Ending the refresh on failure too keeps the pull-to-refresh view from staying in its
        // loading state.
        mAddressView.onRefreshComplete();
        Logger.debug("ErrorBean: ", errorBean);
    }
    
}
