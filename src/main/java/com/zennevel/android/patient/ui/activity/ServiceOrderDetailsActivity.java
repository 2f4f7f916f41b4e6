/*
 * Shows one service order from a ServiceOrderDetailsDisplayData parcel, without any edit controls.
 * initView copies its fields to text rows and formats the amount with two decimals and the yuan
 * sign. It turns the order, pay and service status into one status label through
 * PatientLogicUtils. It hands the picture paths to a PhotoAdapter laid out as a four-column grid.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.util.AppUtil;
import com.zennevel.android.patient.model.ServiceOrderDetailsDisplayData;
import com.zennevel.android.patient.ui.adapter.PhotoAdapter;

public class ServiceOrderDetailsActivity extends BaseActivity {

	private RecyclerView mRecyclerView;
	private PhotoAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_details);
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

		// The parcel is the only data source; every row below reads from it.
		ServiceOrderDetailsDisplayData serviceOrder = getIntent()
				.getParcelableExtra("extra_service_order_details");

		((TextView) findViewById(R.id.service_order_details_order_sn))
				.setText(serviceOrder.orderSn);
		((TextView) findViewById(R.id.service_order_details_doctor))
				.setText(serviceOrder.doctorName);
		((TextView) findViewById(R.id.service_order_details_type))
				.setText(AppUtil.getServiceName(mContext, serviceOrder.displayType));
		((TextView) findViewById(R.id.service_order_details_time))
				.setText(serviceOrder.createTime);
		((TextView) findViewById(R.id.service_order_details_price)).setText(String
				.format("%1$.2f元", serviceOrder.amount));
		((TextView) findViewById(R.id.service_order_details_status))
				.setText(PatientLogicUtils.parseServiceOrderStatus(
						serviceOrder.orderStatus, serviceOrder.payStatus, serviceOrder.serviceStatus));
		((TextView) findViewById(R.id.service_order_details_ill_title))
				.setText(serviceOrder.title);
		((TextView) findViewById(R.id.service_order_details_ill_details))
				.setText(serviceOrder.subtitle);
		((TextView) findViewById(R.id.service_order_details_consulter))
				.setText(serviceOrder.patientName);
		// the telephone row is only shown for service type 1
		if (serviceOrder.displayType == 1) {
			((TextView) findViewById(R.id.service_order_details_telephone))
					.setText(serviceOrder.telephone);
			// The row is made visible only here, so for other types it keeps the visibility set in
			// the layout file.
			findViewById(R.id.service_order_details_telephone_layout)
					.setVisibility(View.VISIBLE);
		}

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// Four columns, so e.g. six pictures fill two rows, the first with four and the second
		// with two.
		GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new PhotoAdapter(mContext, true);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.addPathData(serviceOrder.pictures);
	}
}
