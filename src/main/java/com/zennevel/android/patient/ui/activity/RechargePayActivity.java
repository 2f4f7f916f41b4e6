/*
 * Recharge screen: the user enters an amount and picks Alipay or WeChat in the inherited radio
 * group, with WeChat preselected. After validation, UserCenterApi.recharge is sent with pay type 4
 * or 3 and a progress indicator is shown. The reply's payId sends it to PayHelper or WxPayHelper
 * with the inherited handler. Success runs the callback set in initView, which returns RESULT_OK
 * and finishes, and errors go to the inherited handleErrorBean.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.pay.PayHelper;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.ExtendedInquireResponse;
import com.zennevel.android.patient.wxapi.WxPayHelper;
import com.kuloud.android.listener.OnValidClickListener;

public class RechargePayActivity extends BasePayActivity {

    private EditText amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_pay);
        initView();

        initRadioGroup();
        // WeChat is checked at start, so payRecharge takes its WeChat branch unless the user
        // switches.
        mRadioGroup.check(R.id.weixin_pay);
    }

    private void initView() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        amount = (EditText) findViewById(R.id.recharge_amount);
        findViewById(R.id.btn_confirm).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                if(checkValidField()) {
                    payRecharge();
                }
            }
        });

        // postSucceed sets RESULT_OK before finishing so the launching screen can tell the
        // recharge succeeded.
        mCallback = new paySucceedCallback() {
            @Override
            public void postSucceed() {
                setResult(RESULT_OK);
                finish();
            }
        };
    }

    /**
     * Runs only after checkValidField has accepted the text, so parseFloat succeeds here; pay type
     * 4 goes with Alipay and 3 with WeChat, and if neither option is checked nothing is sent and
     * no progress is shown.
     */
    public void payRecharge() {
        if(isRadioChecked(R.id.alipay_pay)) {
            UserCenterApi.recharge(Float.parseFloat(amount.getText().toString()), 4, requestTag);
            showProgress(true);
        } else if(isRadioChecked(R.id.weixin_pay)) {
            UserCenterApi.recharge(Float.parseFloat(amount.getText().toString()), 3, requestTag);
            showProgress(true);
        }
    }

    /**
     * Returns true only for text that parses as a float greater than zero: "12.5" passes, "0" gets
     * the non-positive error, "abc" gets the bad-format error, and empty text gets the empty
     * error.
     */
    private boolean checkValidField() {
        String amountStr = amount.getText().toString();
        boolean valid = false;
        if (TextUtils.isEmpty(amountStr)) {
            amount.setError(getString(R.string.recharge_amount_empty_error));

        } else {
            try {
                if (Float.parseFloat(amountStr) <= 0f) {
                    amount.setError(getString(R.string.recharge_amount_negative_error));
                    return valid;
                }
            } catch (NumberFormatException e) {
                amount.setError(getString(R.string.recharge_amount_bad_format));
                return valid;
            } catch (Exception e) {
                amount.setError(getString(R.string.recharge_amount));
                return valid;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * The response's payId picks the payment helper. Any value other than 4 or 3 is ignored.
     */
    public void onEventMainThread (ExtendedInquireResponse response) {
        if (response.payId == 4) { //支付宝支付
            // The Alipay path receives an order string built from the response, while the WeChat
            // path below gets the whole response object.
            new PayHelper().startPay(mHanlder, response.buildPaymentString(), RechargePayActivity.this, 86861);
        } else if (response.payId == 3) { //微信支付
            WxPayHelper.startPay(mHanlder, mContext, response);
        }
    }

    public void onEventMainThread (ErrorBean event) {
        // Error handling, including anything shown to the user, is left to the base class.
        handleErrorBean(event);
    }

}
