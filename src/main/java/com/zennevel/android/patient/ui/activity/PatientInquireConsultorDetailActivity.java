/*
 * Detail screen for one consulter taken from "extra_data"; it closes at once if that is absent.
 * The toolbar's right button opens InquireConsultorEditActivity for a result. A returned, non-null
 * ConsulterInfo replaces the shown one, is re-bound, and is reported to the caller with extra_type
 * 3 while this screen stays open. The delete button asks for confirmation and then sends a
 * DeleteConsulterRequest. A following ServiceCreateResponse event reports extra_type 2 and closes
 * the screen. The caller receives the consulter in "extra_data" and tells edit from delete by
 * extra_type.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.DeleteConsulterRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ServiceCreateResponse;
import com.zennevel.android.patient.model.ConsulterInfo;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * 就诊人详情页
 */
public class PatientInquireConsultorDetailActivity extends BaseActivity {

    /**
     * Identifies the edit launch, the only startActivityForResult call here, so onActivityResult
     * can recognise its reply.
     */
    private static final int REQ_UPDATE = 1988;

    private ConsulterInfo mConsultorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquire_consultor_detail);

        mConsultorInfo = getIntent().getParcelableExtra("extra_data");
        // The return stops onCreate before rebindView and the listeners, which all read
        // mConsultorInfo.
        if (mConsultorInfo == null) {
            finish();
            return;
        }

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(PatientInquireConsultorDetailActivity.this, InquireConsultorEditActivity.class);
                intent.putExtra("extra_data", mConsultorInfo);
                startActivityForResult(intent, REQ_UPDATE);
            }
        });

        rebindView();
        this.findViewById(R.id.delete).setOnClickListener(mClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match. A cancelled edit therefore leaves
        // the shown data and this activity's result untouched.
        if (resultCode == RESULT_OK && requestCode == REQ_UPDATE) {
            ConsulterInfo consulterInfo = data.getParcelableExtra("extra_data");
            if (consulterInfo != null) {
                mConsultorInfo = consulterInfo;
                rebindView();

                Intent intent = new Intent();
                intent.putExtra("extra_data", mConsultorInfo);
                intent.putExtra("extra_type", 3);
                // Only the result is set here; the screen does not finish. The edit is reported
                // when the user later leaves. A subsequent delete overwrites this result with
                // extra_type 2.
                setResult(RESULT_OK, intent);
            }
        }
    }

    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    ConfirmDialog.createWithoutCancel(
                            PatientInquireConsultorDetailActivity.this.getString(R.string.p_inquire_consultor_delete_confirm),
                            false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        DeleteConsulterRequest reqBody = new DeleteConsulterRequest();
                                        reqBody.userId = PatientLogicUtils.getUserId();
                                        // Uses the id of the current mConsultorInfo. After an
                                        // edit, that is the updated object returned by the edit
                                        // screen.
                                        reqBody.consulterId = mConsultorInfo.consulterId;
                                        InquireApi.deleteConsulter(reqBody, requestTag);
                                    }
                                }
                            }
                    )
                            .show(PatientInquireConsultorDetailActivity.this.getFragmentManager());
                    break;
            }
        }
    };

    /**
     * Called on create and after each successful edit. It rewrites all four fields from
     * mConsultorInfo, so no field keeps stale text.
     */
    private void rebindView() {
        ((TextView) findViewById(R.id.account_name)).setText(mConsultorInfo.patientName);
        ((TextView) findViewById(R.id.sex)).setText(PatientLogicUtils.parseSex(mConsultorInfo.sex));
        ((TextView) findViewById(R.id.age)).setText(PatientLogicUtils.parseAge(mConsultorInfo.age));
        ((TextView) findViewById(R.id.phone)).setText(mConsultorInfo.telephone);
    }

    /**
     * Every ServiceCreateResponse delivered to this activity is treated as a completed delete. It
     * hands back the consulter with extra_type 2 and then finishes.
     */
    public void onEventMainThread(ServiceCreateResponse response){
        Logger.debug("DeleteConsulterRequest:" + response);
        Intent intent = new Intent();
        intent.putExtra("extra_data", mConsultorInfo);
        intent.putExtra("extra_type", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Errors are only logged; the request itself shows the server's message. The screen stays
     * open and no result is set here.
     */
    public void onEventMainThread(ErrorBean errorBean) {
        Logger.debug("ErrorBean:" + errorBean);
    }
}
