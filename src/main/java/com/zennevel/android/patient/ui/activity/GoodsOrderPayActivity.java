/*
 * Pays an existing goods order whose number arrives as "extra_pay_sn", using BasePayActivity's
 * payOrderSn and its response and error handling. onCreate builds the views and requests the
 * user's balance, which is shown once RechargeInfoResponse arrives. The confirm button starts
 * payment, and the PaymentParamsResponse that follows goes to handlePayOrderResponse. The success
 * callback reloads three GoodsOrderFragment lists.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.RechargeInfoResponse;
import com.zennevel.android.patient.ui.fragment.GoodsOrderFragment;
import com.kuloud.android.listener.OnValidClickListener;

public class GoodsOrderPayActivity extends BasePayActivity {

    private String mOrderSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_pay);
        // The order number is read once and reused by every confirm click.
        mOrderSn = getIntent().getStringExtra("extra_pay_sn");
        if (TextUtils.isEmpty(mOrderSn)) {
            finish();
        }
        initView();
        initRadioGroup();
        UserCenterApi.getUserMoney(requestTag);
    }

    private void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                payOrderSn(mOrderSn);
            }
        });
        // Assigned to the inherited mCallback. postSucceed reloads lists 0, 1 and 2, each from
        // offset 0 with 10 items.
        mCallback = new paySucceedCallback() {
            @Override
            public void postSucceed() {
                GoodsOrderFragment.requestDataForFragment(0, 0, 10);
                GoodsOrderFragment.requestDataForFragment(1, 0, 10);
                GoodsOrderFragment.requestDataForFragment(2, 0, 10);
            }
        };
    }

    public void onEventMainThread(PaymentParamsResponse response) {
        handlePayOrderResponse(response);
    }

    public void onEventMainThread(RechargeInfoResponse response) {
        ((TextView)findViewById(R.id.balance)).setText(String.format("%1$.2f元",response.userMoney));
    }

    public void onEventMainThread(ErrorBean error) {
        if (error.api != "api/app/user.php?action=getUserMoney") {
            handleErrorBean(error);
        }
    }
}
