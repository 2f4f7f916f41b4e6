/*
 * Lets the user write a comment on a service order and submit it. onCreate binds the views first,
 * then fills them from the launching Intent: the order number, the service type, the doctor
 * details from a DoctorInfo parcel and the paid price. The commit button sends the order number
 * and the text through InquireApi. The reply arrives as an event that refreshes the matching order
 * list and closes the screen, while an ErrorBean event only shows its message.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AddServiceOrderCommentRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ConsulterSaveResponse;
import com.zennevel.android.patient.util.AppUtil;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.fragment.ServiceOrderFragment;
import com.zennevel.android.patient.ui.fragment.ServiceOrderTuwenFragment;
import com.kuloud.android.listener.OnValidClickListener;

public class ServiceOrderAddComments extends BaseActivity {

	private EditText content;
	private SimpleDraweeView avata;
	private TextView name;
	private TextView titleName;
	private TextView orderSn;
	private TextView hospitalName;
	private String mOrderSn;
	private TextView price;
	private TextView serviceName;
	/**
	 * The service type comes from the Intent and defaults to 0. It picks the service name shown
	 * and which order list is refreshed after saving.
	 */
	private int mServiceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_order_add_comments);
		initView();
		final Intent intent = getIntent();
		mOrderSn = intent.getStringExtra("extra_pay_sn");
		mServiceType = intent.getIntExtra("extra_Consult_Service_Type", 0);
		if (TextUtils.isEmpty(mOrderSn))
			finish();
		orderSn.setText(mOrderSn);
		final DoctorInfo info = intent.getParcelableExtra("extra_data");
		name.setText(info.alias);
		titleName.setText(info.titleName);
		hospitalName.setText(info.hospitalName);
		avata.setImageURI(Uri.parse(info.avatar));
		final String serviceNameValue = AppUtil.getServiceName(mContext, mServiceType);
		serviceName.setText(serviceNameValue);
		// Formats with two decimals and the yuan sign, e.g. a price of 30 shows as "30.00元"; a
		// missing extra shows "0.00元".
		price.setText(String
				.format("%1$.2f元", intent.getDoubleExtra("extra_pay_price", 0)));
	}

	private void initView() {
		ToolBar tool_bar = (ToolBar) findViewById(R.id.tool_bar);
		tool_bar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
			@Override
			public void onLeftClick() {
				finish();
			}
		});
		avata = (SimpleDraweeView) findViewById(R.id.avata);
		name = (TextView) findViewById(R.id.name);
		titleName = (TextView) findViewById(R.id.title_name);
		hospitalName = (TextView) findViewById(R.id.hospital_name);
		orderSn = (TextView) findViewById(R.id.order_sn);
		serviceName = (TextView) findViewById(R.id.service_name);
		content = (EditText) findViewById(R.id.comment_content);
		price = (TextView) findViewById(R.id.consult_price);
		final View commit = findViewById(R.id.commit);
		commit.setOnClickListener(new OnValidClickListener() {
			@Override
			public void onValidClick(View v) {
				// Empty text puts an error on the field and sends nothing; text of only spaces
				// still passes this check.
				if(TextUtils.isEmpty(content.getText().toString())){
					content.setError(getString(R.string.consult_add_comments_error));
					return;
				}
				AddServiceOrderCommentRequest body = new AddServiceOrderCommentRequest();
				body.orderSn = mOrderSn;
				body.comment = content.getText().toString();
				// The result does not come back here but through the onEventMainThread handlers
				// below.
				InquireApi.addServiceOrderComment(body, requestTag);
			}
		});
	}

	/**
	 * After a saved comment, type 0 refreshes the ServiceOrderTuwenFragment list and any other
	 * type refreshes ServiceOrderFragment for that type, both with {3} as the first argument, and
	 * then the screen closes.
	 */
	public void onEventMainThread(ConsulterSaveResponse resp) {
		if(mServiceType == 0){
			ServiceOrderTuwenFragment.requestDataForFragment(new int[]{ 3 }, 0, 10);
		}else{
			ServiceOrderFragment.requestDataForFragment(new int[]{ 3 }, mServiceType, 0, 10);
		}
		finish();
	}
	
	/**
	 * On failure the screen stays open with the typed text kept, so the user can submit again.
	 */
	public void onEventMainThread(ErrorBean errorBean) {
		Logger.debug("ErrorBean:" + errorBean);
		Toast.makeText(mContext, errorBean.msg, Toast.LENGTH_SHORT).show();
	}
	
}
