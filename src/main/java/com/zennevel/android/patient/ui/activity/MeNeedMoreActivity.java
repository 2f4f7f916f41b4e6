/*
 * Collects a request for a service that is not offered yet. The user picks one of four fixed
 * service types in a two-column grid and types a description, and the toolbar's right button sends
 * both with UserCenterApi.addFeedbackForMoreService. A MoreServiceFeedbackResponse shows a
 * confirmation dialog whose button closes the screen, while an ErrorBean only shows its message as
 * a toast, so the user can edit and send again.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.MoreServiceFeedbackResponse;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.zennevel.android.patient.ui.adapter.MeNeedMoreAdapter;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要更多服务
 */
public class MeNeedMoreActivity extends BaseActivity {
    private TextView mContent;
    private MeNeedMoreAdapter mServicesAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_need_more);
        final ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override public void onLeftClick() {
                finish();
            }

            @Override public void onRightClick() {
                // An empty description is flagged on the field itself and nothing is sent;
                // mContent is read only on click, after onCreate has assigned it below.
                if (TextUtils.isEmpty(mContent.getText().toString())) {
                    mContent.setError(getString(R.string.activity_need_more_error));
                } else {
                    // The selected service name comes from the adapter's own selection state, not
                    // from this activity.
                    UserCenterApi.addFeedbackForMoreService(mServicesAdapter.getSelectedServiceName(),
                            mContent.getText().toString(), requestTag);
                }
            }
        });

        mContent = (TextView) findViewById(R.id.content);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns, so the four items below fill two rows.
        recyclerView.setLayoutManager(new WrappableGridLayoutManager(mContext, 2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.common_divide),
                1, 1));

        mServicesAdapter = new MeNeedMoreAdapter(this);
        List<ServiceTypeItem> serviceTypes = new ArrayList<>();
        // These items use negative ids -1 to -4 and a price of 0; the request itself takes the
        // adapter's selected service name.
        serviceTypes.add(new ServiceTypeItem(-1, getString(R.string.service_more_surgery), 0f));
        serviceTypes.add(new ServiceTypeItem(-2, getString(R.string.service_more_consult), 0f));
        serviceTypes.add(new ServiceTypeItem(-3, getString(R.string.service_more_home), 0f));
        serviceTypes.add(new ServiceTypeItem(-4, getString(R.string.service_more_other), 0f));
        mServicesAdapter.setDatas(serviceTypes);
        recyclerView.setAdapter(mServicesAdapter);
    }

    public void onEventMainThread(MoreServiceFeedbackResponse response) {
        // The dialog has no cancel button, and its button finishes the activity, so the screen is
        // left once the feedback has been accepted.
        ConfirmDialog.createWithoutCancel(getString(R.string.activity_need_more_sent), true,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show(getFragmentManager());
    }

    public void onEventMainThread(ErrorBean errorBean) {
        // The form stays filled, so the user can retry without typing again.
        Toast.makeText(mContext, errorBean.msg, Toast.LENGTH_SHORT).show();
    }
}
