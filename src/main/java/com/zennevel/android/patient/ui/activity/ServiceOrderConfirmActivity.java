/*
 * Builds a confirmation screen from a ServiceOrderConfirm parcel and keeps that same object to
 * return as the result. initView fills the rows from the parcel, hides rows by service type and
 * asks InquireApi for the current prices. The PriceInfoResponse handler writes those prices both
 * to the screen and into the held order. Because Confirm returns the held object, the result
 * carries the fetched prices only if the reply arrived first; otherwise it carries the parcel's
 * prices.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PriceInfoResponse;
import com.zennevel.android.patient.model.ServiceOrderConfirm;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * Shows the order from "extra_service_order_confirm" for the user to confirm. Confirm returns
 * RESULT_OK with the order and the prices that the server gave. The back button finishes with the default RESULT_CANCELED, so the caller can tell the
 * two apart.
 */
public class ServiceOrderConfirmActivity extends BaseActivity {

	/**
	 * Read from the Intent in initView and changed in place by the price handler; this same object
	 * is returned on confirm.
	 */
	private ServiceOrderConfirm serviceOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_confirm);
		initView();
	}

	private void initView() {
		ToolBar tool_bar = (ToolBar) findViewById(R.id.tool_bar);
		tool_bar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});

		serviceOrder = getIntent().getParcelableExtra(
				"extra_service_order_confirm");

		((TextView) findViewById(R.id.service_order_consulter))
				.setText(serviceOrder.consulterName);
		((TextView) findViewById(R.id.service_order_phone))
				.setText(serviceOrder.consulterPhone);
		((TextView) findViewById(R.id.service_order_doctor))
				.setText(serviceOrder.doctorName);
		((TextView) findViewById(R.id.service_order_type))
				.setText(serviceOrder.serviceName);
		((TextView) findViewById(R.id.service_order_time))
				.setText(serviceOrder.inquireDate);
		((TextView) findViewById(R.id.service_order_address))
				.setText(serviceOrder.address);
		((TextView) findViewById(R.id.service_order_price)).setText(String
				.format("%1$.2f元", serviceOrder.price));

		((TextView) findViewById(R.id.service_order_price_off)).setText(String
				.format("%1$.2f元", serviceOrder.offPrice));

		findViewById(R.id.btn_confirm).setOnClickListener(
				new OnValidClickListener() {
					@Override
					public void onValidClick(View v) {
						// Puts the order, possibly updated, under the same extra key it was read
						// from, so the caller reads it back the same way.
						setResult(RESULT_OK, new Intent().putExtra("extra_service_order_confirm", serviceOrder));
						finish();
					}
				});

		// hide the address (and for type 0 also the time) rows by service type
		switch (serviceOrder.serviceType) {
		case 0:
			findViewById(R.id.layout_service_order_address).setVisibility(
					View.GONE);
			findViewById(R.id.layout_service_order_time).setVisibility(
					View.GONE);
			break;
		case 1:
			findViewById(R.id.layout_service_order_address).setVisibility(
					View.GONE);
			break;
		}

		// Prices are fetched by doctor id and service type; until the reply comes, the rows show
		// the parcel's price and offPrice.
		InquireApi.getServicePriceForUser(serviceOrder.doctorId, serviceOrder.serviceType,
				requestTag);
	}

	public void onEventMainThread(PriceInfoResponse resp) {
		serviceOrder.price = resp.shopPrice;
		serviceOrder.offPrice = resp.discountPrice;
		((TextView) findViewById(R.id.service_order_price)).setText(String
				.format("%1$.2f元", resp.shopPrice));
		((TextView) findViewById(R.id.service_order_price_off)).setText(String
				.format("%1$.2f元", resp.discountPrice));
	}

	/**
	 * On failure the parcel's prices stay both on screen and in the order, and a toast asks the
	 * user to go back and try again.
	 */
	public void onEventMainThread(ErrorBean errorBean) {
		Toast.makeText(mContext, "价格获取失败，请返回重试", Toast.LENGTH_SHORT).show();
		Logger.debug("ErrorBean:" + errorBean);
	}

}
