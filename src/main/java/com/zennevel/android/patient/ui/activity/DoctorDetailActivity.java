/*
 * Shows a doctor's consultation page: profile card, stats panel, a two-column grid of offered
 * services and a paged list of comments. The doctor comes from a parcelable "extra_data" or,
 * failing that, from a bare "extra_id". The DoctorDetail response replaces mDoctorInfo with the
 * server's basic info, keeping the original userId, and fills every view. Pulling down reloads the
 * page and pulling up loads 10 more comments. An ActiveServiceOrderResponse is routed by its
 * service type to the matching inquiry, payment or chat screen.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.doctor.DoctorApi;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.CommentListBean;
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DoctorDetail;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ActiveServiceOrderResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.BooleanResponse;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.MessageData;
import com.zennevel.android.patient.model.ServiceTypeItem;
import com.zennevel.android.patient.ui.adapter.ConsultCommentAdapter;
import com.zennevel.android.patient.ui.adapter.ConsultServiceAdapter;
import com.zennevel.android.patient.ui.home.DoctorCardHolder;
import com.zennevel.android.patient.ui.home.DoctorStatsHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableGridLayoutManager;
import com.kuloud.android.widget.WrappableLinearLayoutManager;

/**
 * Description: 问诊界面
 * <p/>
 */
public class DoctorDetailActivity extends BaseActivity {
    /**
     * Starts as the intent's doctor or an object holding only userId. Each DoctorDetail response
     * replaces it with basicInfo, with the earlier userId copied back in.
     */
    private DoctorInfo mDoctorInfo;

    /**
     * Null until the first DoctorDetail response. The header click and onXianXiaResponse both read
     * from it.
     */
    private DoctorDetail mDoctorDetail;

    private DoctorStatsHolder mViewHolder;

    private PullToRefreshScrollView mPullToRefresh;

    private RecyclerView mServices;

    private RecyclerView mComments;

    private DoctorCardHolder mHeaderViewHolder;

    private ConsultServiceAdapter mServiceAdapter;

    private ConsultCommentAdapter mCommentAdapter;

    /**
     * In onCreate only the header is wired to this listener; any other id falls through to
     * default.
     */
    private OnValidClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.header:
                    // mDoctorDetail is assigned only when the DoctorDetail response arrives; until
                    // then there is no introduction to open.
                    if (mDoctorDetail == null) {
                        break;
                    }
                    intent = new Intent(DoctorDetailActivity.this, PatientDoctorDetailIntroductionActivity.class);
                    intent.putExtra("extra_data", mDoctorInfo);
                    intent.putExtra("extra_content", mDoctorDetail.detailIntroduction);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDoctorInfo = getIntent().getParcelableExtra("extra_data");
        // Without a parcelable doctor, a non-empty "extra_id" is enough. An empty id finishes the
        // screen, and the return skips all view setup.
        if (mDoctorInfo == null) {
            String id = getIntent().getStringExtra("extra_id");
            if(TextUtils.isEmpty(id)) {
                finish();
                return;
            }
            mDoctorInfo = new DoctorInfo();
            mDoctorInfo.userId = id;
            DoctorApi.requestConsultPage(mDoctorInfo.userId, requestTag);
        }

        setContentView(R.layout.activity_doctor_detail);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        // With only an id known, the title is derived from a nearly empty DoctorInfo and is set
        // again once DoctorDetail arrives.
        toolBar.setTitle(PatientLogicUtils.parseDoctorAlias(mDoctorInfo));
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        findViewById(R.id.header).setOnClickListener(mClickListener);

        mPullToRefresh = (PullToRefreshScrollView) findViewById(R.id.ptr_container);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Both pull directions cancel whatever is pending under requestTag before sending
                // their own request.
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                DoctorApi.requestConsultPage(mDoctorInfo.userId, requestTag);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //load comment
                HttpRequestManager.getInstance().cancelRequests(requestTag);
                // The offset is the current comment count and the page size is 10: with 25
                // comments shown it asks for comments 25 to 34, which
                // onEventMainThread(CommentListBean) appends.
                DoctorApi.requestComments(requestTag, mDoctorInfo.userId, mCommentAdapter.getItemCount(), 10);

            }
        });
        mServices = (RecyclerView) findViewById(R.id.recycler_view_service);
        WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(mContext, 2);
        mServices.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1);
        mServices.addItemDecoration(decoration);
        mServiceAdapter = new ConsultServiceAdapter(this, mDoctorInfo);
        mServices.setAdapter(mServiceAdapter);

        mComments = (RecyclerView) findViewById(R.id.recycler_view_comment);
        WrappableLinearLayoutManager commentsLayoutManager = new WrappableLinearLayoutManager(mContext);
        mComments.setLayoutManager(commentsLayoutManager);
        DividerItemDecoration commentsDecoration = new DividerItemDecoration(getResources().getColor(R.color.common_divide), 1, 1);
        commentsDecoration.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0, 0);
        mComments.addItemDecoration(commentsDecoration);
        mCommentAdapter = new ConsultCommentAdapter(mContext);
        mComments.setAdapter(mCommentAdapter);

        // The card is bound at once with what the intent supplied, so it has content before the
        // server replies.
        mHeaderViewHolder = new DoctorCardHolder();
        mHeaderViewHolder.init(findViewById(R.id.header));
        mHeaderViewHolder.bind(mDoctorInfo);

        mViewHolder = new DoctorStatsHolder();
        mViewHolder.init(findViewById(R.id.count_panel));

        DoctorApi.requestConsultPage(mDoctorInfo.userId, requestTag);
    }

    /**
     * An isAttention of 1 marks the doctor as followed. Services and comments are replaced rather
     * than appended, so a pull-down resets the comment list to the first page carried by the
     * detail response.
     */
    private void bindView(DoctorDetail data) {
        mHeaderViewHolder.setFollowed(data.isAttention == 1);
        mViewHolder.bind(data);
        mServiceAdapter.setDatas(data.services);
        mCommentAdapter.setData(data.commentsList.comments);
    }

    public void onEventMainThread(DoctorDetail response) {
        Logger.debug("CreateConsulterResponse:" + response);
        mDoctorDetail = response;
        // The id is saved and written back because basicInfo replaces mDoctorInfo, and later
        // requests and launched screens read userId from it.
        String id = mDoctorInfo.userId;
        mDoctorInfo = response.basicInfo;
        mDoctorInfo.userId = id;
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setTitle(PatientLogicUtils.parseDoctorAlias(mDoctorInfo));
        mHeaderViewHolder.bind(mDoctorInfo);
        mPullToRefresh.onRefreshComplete();
        bindView(mDoctorDetail);
    }

    /**
     * Answers the pull-up request; the refresh state ends before the page is appended.
     */
    public void onEventMainThread(CommentListBean response) {
        Logger.debug("CreateConsulterResponse:" + response);
        mPullToRefresh.onRefreshComplete();
        mCommentAdapter.addData(response.comments);
    }

    /**
     * The response's success value becomes the header's follow state.
     */
    public void onEvent(BooleanResponse response) {
        mHeaderViewHolder.setFollowed(response.success);
    }

    public void onEventMainThread(ActiveServiceOrderResponse response) {
        Logger.debug("GetActiveServiceOrderResponse:" + response);
        // Types 0 to 3 map to text, phone, plus-appointment and offline inquiry; any other value
        // does nothing.
        switch (response.serviceType) {
            case 0:
                onTuWenResponse(response);
                break;
            case 1:
                onDianHuaResponse(response);
                break;
            case 2:
                onJiaHaoResponse(response);
                break;
            case 3:
                onXianXiaResponse(response);
                break;
        }
    }

    public void onEventMainThread(ErrorBean error) {
        Logger.debug("ErrorBean:" + error);
         mPullToRefresh.onRefreshComplete();
    }

    private void onTuWenResponse(ActiveServiceOrderResponse response) {
        MessageData data = response.msgData;
        // A null or empty order number means there is no active text consultation, so the editor
        // opens to create one.
        if (response.orderSn == null || response.orderSn.length() == 0) {
            Intent intent = new Intent();
            // 图文问诊
            intent.putExtra("extra_data", mDoctorInfo);
            intent.setClass(this, PatientInquireEditActivity.class);
            startActivity(intent);

        } else {
            // An unpaid order (payStatus other than 2) opens the payment screen; a paid one
            // opens the chat.
            if (response.payStatus != 2) {
                Intent intent = new Intent(mContext, ServiceOrderPayActivity.class);
                intent.putExtra("extra_pay_sn", response.orderSn);
                intent.putExtra("extra_pay_doctor_name", response.doctorName);
                intent.putExtra("extra_id", response.doctorId);

                // Type 0 is passed on, matching the text consultation this branch handles.
                intent.putExtra("extra_Consult_Service_Type", 0);
                intent.putExtra("extra_pay_price", response.goodsPrice);
                intent.putExtra("extra_pay_off_price", response.goodsPrice);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                // Chat opens only when the message data names a doctor IM account. It logs in
                // first, opens the chat in onSuccess, and only logs errors.
                if (data != null && !TextUtils.isEmpty(data.imDoctorName)) {
                    IMManager.getInstance().login(new IWxCallback() {
                        @Override
                        public void onSuccess(Object... objects) {
                            IMManager.getInstance().openChat(DoctorDetailActivity.this, response.msgData.imDoctorName, response);
                        }

                        @Override
                        public void onError(int code, String description) {
                            Logger.debug("onError", description);
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
                }
            }
        }

    }

    private void onDianHuaResponse(ActiveServiceOrderResponse response) {
        Intent intent = new Intent();
        intent.putExtra("extra_data", mDoctorInfo);
        intent.setClass(this, PatientCallInquireActivity.class);
        startActivity(intent);
    }

    private void onJiaHaoResponse(ActiveServiceOrderResponse response) {
        startActivity(new Intent(this, PatientPlusInquireActivity.class));
    }

    /**
     * Relies on mDoctorDetail being set, which requires a DoctorDetail response to have arrived
     * before this order response.
     */
    private void onXianXiaResponse(ActiveServiceOrderResponse response) {
        Intent intent = new Intent();
        intent.putExtra("extra_data", mDoctorInfo);

        // Takes the address of the first service whose type is 3. If there is none, the address
        // extras are left out.
        for (ServiceTypeItem item : mDoctorDetail.services) {
            if (item.serviceType == 3) {
                intent.putExtra("extra_Consult_Address_type", item.addressType);
                intent.putExtra("extra_Consult_Address", item.addressString);
                break;
            }
        }

        intent.setClass(this, PatientOfflineInquireActivity.class);
        startActivity(intent);
    }
}
