/*
 * Base activity for screens that pay for an order with one of three options in a radio group:
 * hejia_pay with code 1, weixin_pay with code 3, and alipay_pay with code 4. payOrderSn sends
 * buyService with the chosen code. Its result is meant for handlePayOrderResponse, and its errors
 * for handleErrorBean. A hejia response with status 0 is already paid. Alipay and weixin responses
 * instead start an SDK payment that reports back through mHanlder. Success posts an EmptyModel
 * event, sets RESULT_OK with the original intent and finishes. mCallback, if set, runs after that.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.eventbus.EventBusManager;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.fragment.ProgressDialogFragment;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.pay.PayHelper;
import com.zennevel.android.patient.pay.PayResult;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;
import com.zennevel.android.patient.model.EmptyModel;
import com.zennevel.android.patient.wxapi.WxPayHelper;
import com.kuloud.android.listener.OnValidClickListener;

public class BasePayActivity extends BaseActivity {

    /**
     * The what value handed to PayHelper for alipay results and matched in mHanlder.
     */
    protected static final int ALI_SDK_PAY_FLAG = 86861;
    protected RadioGroup mRadioGroup;
    /**
     * A click on a row layout and a click on its radio button map to the same option. clearCheck
     * followed by check leaves only the clicked option selected.
     */
    protected OnValidClickListener mRadioClick = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            if (v.getId() == R.id.layout_hejia_pay || v.getId() == R.id.hejia_pay) {
                mRadioGroup.clearCheck();
                mRadioGroup.check(R.id.hejia_pay);
            } else if (v.getId() == R.id.layout_weixin_pay || v.getId() == R.id.weixin_pay) {
                mRadioGroup.clearCheck();
                mRadioGroup.check(R.id.weixin_pay);
            } else if (v.getId() == R.id.layout_alipay_pay || v.getId() == R.id.alipay_pay) {
                mRadioGroup.clearCheck();
                mRadioGroup.check(R.id.alipay_pay);
            }
        }
    };

    /**
     * Must run after the content view is set, since it looks up the group and six clickable views
     * by id. The extra_pay_way extra preselects an option and defaults to 1 (hejia). Any other
     * value than 1, 3 or 4 leaves nothing checked.
     */
    protected void initRadioGroup() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        findViewById(R.id.layout_hejia_pay).setOnClickListener(mRadioClick);
        findViewById(R.id.layout_weixin_pay).setOnClickListener(mRadioClick);
        findViewById(R.id.layout_alipay_pay).setOnClickListener(mRadioClick);

        findViewById(R.id.hejia_pay).setOnClickListener(mRadioClick);
        findViewById(R.id.weixin_pay).setOnClickListener(mRadioClick);
        findViewById(R.id.alipay_pay).setOnClickListener(mRadioClick);

        // 1: 合家支付, 3: 微信支付, 4: 支付宝支付
        switch (getIntent().getIntExtra("extra_pay_way", 1)){
            case 1:
                mRadioGroup.check(R.id.hejia_pay);
                break;
            case 4:
                mRadioGroup.check(R.id.alipay_pay);
                break;
            case 3:
                mRadioGroup.check(R.id.weixin_pay);
                break;
            default:break;
        }
    }

    protected boolean isRadioChecked(int id) {
        return mRadioGroup.getCheckedRadioButtonId() == id;
    }

    private ProgressDialogFragment mProgressDialog;

    /**
     * Always dismisses the current dialog first, so repeated calls never stack two. With show true
     * it makes a fresh dialog whose dismissal calls showProgress(false).
     */
    protected void showProgress(boolean show) {
        dismissProgressDialog();
        if (show) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.setMessage(getString(R.string.dialog_loading_tip));
            mProgressDialog.show(getFragmentManager(), true);
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showProgress(false);
                }
            });
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            // dismissAllowingStateLoss lets this run even after the activity state is saved, for
            // example when a payment result arrives late.
            mProgressDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Created while the activity is built, so messages are handled on that thread's looper. Both
     * cases hide the progress dialog first.
     */
    Handler mHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG: {
                    showProgress(false);
                    // msg.obj must be the SDK's result String. For example, status "8000" goes to
                    // payConfirming, and any other status apart from "9000", null included, falls
                    // to payFailed.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySucceeded();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 正在处理中，支付结果未知
                        payConfirming();
                    } else {
                        // 其他值就可以判断为支付失败
                        payFailed(getString(R.string.order_pay_failed));
                    }
                    break;
                }
                // Expects msg.obj to be an Integer. A value of 0 runs the same steps as the
                // paySucceeded confirm button but with no dialog, while any other value only hides
                // the progress.
                case 86862:
                    showProgress(false);
                    if ((int)msg.obj == 0) {
                       //支付成功
                        EventBusManager.post(new EmptyModel());
                        setResult(RESULT_OK, getIntent());
                        finish();
                        if (mCallback != null) {
                            mCallback.postSucceed();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Set mCallback to run code after a successful payment. It is called after finish() has been
     * requested.
     */
    public interface paySucceedCallback {
        void postSucceed();
    }

    /**
     * At most one branch can match, since the group has a single checked button. With none
     * checked, nothing is sent and no progress shows. Otherwise the progress dialog stays up until
     * a response, error or handler message hides it.
     */
    public void payOrderSn(String orderSn){
        if (isRadioChecked(R.id.hejia_pay)) {
            InquireApi.buyService(orderSn, 1, requestTag);
            showProgress(true);
        } else if (isRadioChecked(R.id.alipay_pay)) {
            InquireApi.buyService(orderSn, 4, requestTag);
            showProgress(true);
        } else if (isRadioChecked(R.id.weixin_pay)) {
            InquireApi.buyService(orderSn, 3, requestTag);
            showProgress(true);
        }
    }

    /**
     * The pair of payId and status selects the path. For example, payId 4 with status 1 builds a
     * payment string and hands it to PayHelper with ALI_SDK_PAY_FLAG, so the result comes back to
     * that case in mHanlder. A pair that matches no branch, such as payId 1 with status 1, does
     * nothing, and the progress dialog shown by payOrderSn stays up.
     */
    public void handlePayOrderResponse(PaymentParamsResponse response){
        if (response.payId == 1 && response.status == 0) {
            //合家支付成功
            showProgress(false);
            paySucceeded();
        } else if (response.payId == 4 && response.status == 1) {
            //需要支付宝支付
            PayHelper payHelper = new PayHelper();
            payHelper.startPay(mHanlder, response.buildPaymentString(),this,ALI_SDK_PAY_FLAG);
        }else if(response.payId == 3 && response.status == 1){
            //需要微信支付
            WxPayHelper.startPay(mHanlder,mContext,response);
        }
    }

    /**
     * Error code -100 shows the failure-with-reason dialog. Any other error shows its own msg in a
     * short toast. The activity stays open either way.
     */
    public void handleErrorBean(ErrorBean error){
        showProgress(false);
        Logger.debug("ErrorBean:" + error);
        if (error.code == -100) {
            payFailed(getResources().getString(R.string.order_pay_failed_with_reason));//支付错误的回调
        }else {
            Toast.makeText(this, error.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog has no cancel button. Only its confirm click posts EmptyModel, sets RESULT_OK
     * with the original intent, finishes, and then calls mCallback when set.
     */
    protected void paySucceeded() {
        ConfirmDialog.createWithoutCancel(getResources().getString(R.string.order_pay_succeeded),true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBusManager.post(new EmptyModel());
                setResult(RESULT_OK, getIntent());
                finish();
                if (mCallback != null) {
                    mCallback.postSucceed();
                }
            }
        }).show(getFragmentManager());
    }

    /**
     * A pending payment also reports RESULT_OK and posts EmptyModel, but unlike paySucceeded it
     * never calls mCallback.
     */
    protected void payConfirming() {
        ConfirmDialog.createWithoutCancel(getResources().getString(R.string.order_pay_confirming),true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBusManager.post(new EmptyModel());
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }).show(getFragmentManager());
    }

    protected void payFailed(String reason) {
        // No action is attached to the confirm click, and the activity stays open so the user can
        // pick a method and try again.
        ConfirmDialog.createWithoutCancel(reason, true, null).show(getFragmentManager());
    }

    protected paySucceedCallback mCallback;


}
