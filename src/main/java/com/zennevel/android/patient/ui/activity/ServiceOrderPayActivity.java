/*
 * Lets the user pay for a service order. initView shows the order number, doctor, service type and
 * prices from the Intent, asks InquireApi for current prices and balance, and wires the pay button
 * to payOrderSn from BasePayActivity. Payment replies are passed back to the base class through
 * handlePayOrderResponse and handleErrorBean. onPaySucceed sends an order notification request and
 * refreshes the order list that matches the service type.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PaymentParamsResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PriceInfoResponse;
import com.zennevel.android.patient.util.AppUtil;
import com.zennevel.android.patient.ui.fragment.ServiceOrderFragment;
import com.zennevel.android.patient.ui.fragment.ServiceOrderTuwenFragment;
import com.kuloud.android.listener.OnValidClickListener;

public class ServiceOrderPayActivity extends BasePayActivity {

	private String mOrderSn;
	private int mServiceType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_pay);
		initView();
		initRadioGroup();
	}

	private void initView() {
		ToolBar tool_bar = (ToolBar) findViewById(R.id.tool_bar);
		tool_bar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});

		Intent intent = getIntent();
		mOrderSn = intent.getStringExtra("extra_pay_sn");
		// The service type defaults to 0. It selects both the name shown and which order list
		// onPaySucceed refreshes.
		mServiceType = intent.getIntExtra("extra_Consult_Service_Type", 0);
		((TextView) findViewById(R.id.order_number)).setText(mOrderSn);
		((TextView) findViewById(R.id.order_doctor)).setText(intent
				.getStringExtra("extra_pay_doctor_name"));
		((TextView) findViewById(R.id.order_service_type)).setText(AppUtil.getServiceName(mContext, mServiceType));
		((TextView) findViewById(R.id.order_price)).setText(String.format(
				"%1$.2f元", intent.getDoubleExtra("extra_pay_price", 0)));
		
		((TextView) findViewById(R.id.order_price_off)).setText(String.format(
				"%1$.2f元", intent.getDoubleExtra("extra_pay_off_price", 0)));
		
		findViewById(R.id.btn_pay).setOnClickListener(
				new OnValidClickListener() {
					@Override
					public void onValidClick(View v) {
						// Only the order number is passed; the prices on screen are not sent with
						// it.
						payOrderSn(mOrderSn);
					}
				});
		
		InquireApi.getServicePriceForUser(intent.getStringExtra("extra_id"), mServiceType, requestTag);
		
		mCallback = ServiceOrderPaySucceedListener.create(this);
	}

	final void onPaySucceed(){
		InquireApi.sendCreateOrderNotify(mOrderSn, "BuyServiceReminder");
		// Type 0 refreshes the ServiceOrderTuwenFragment list and any other type refreshes the
		// ServiceOrderFragment list for that type, both with {0, 1} as the first argument.
		if(mServiceType == 0){
			ServiceOrderTuwenFragment.requestDataForFragment(new int[]{ 0, 1 }, 0, 10);
		}else{
			ServiceOrderFragment.requestDataForFragment(new int[]{ 0, 1 },mServiceType,  0, 10);
		}
	}
	
	public void onEventMainThread(PaymentParamsResponse resp) {
		handlePayOrderResponse(resp);
	}

	/**
	 * Updates only the screen, not any stored value. The balance row is filled by this reply
	 * alone.
	 */
	public void onEventMainThread(PriceInfoResponse resp) {
		((TextView) findViewById(R.id.order_price)).setText(String.format(
				"%1$.2f元", resp.shopPrice));
		((TextView) findViewById(R.id.order_price_off)).setText(String.format(
				"%1$.2f元", resp.discountPrice));
		((TextView) findViewById(R.id.balance)).setText(String.format(
				"%1$.2f元", resp.userMoney));
	}	
	
	public void onEventMainThread(ErrorBean errorBean) {
		// errors of the order notification request are ignored
		if (errorBean.api == "api/app/user.php?action=sendCreateOrderNotify")
			return;
		handleErrorBean(errorBean);
	}
	
}
