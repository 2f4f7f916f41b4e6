/*
 * Adds a new consulter or edits the ConsulterInfo passed in as extra_data. The sex menu and age
 * picker write straight into mConsultorInfo and, when they close, refresh only the sex and age
 * labels. Name, phone and the default flag stay in their widgets until the toolbar's right button
 * copies them in. That button validates the form, then sends a create or update request tagged
 * with requestTag. The screen closes only on a save or delete response, returning the edited
 * ConsulterInfo with an extra_type code; an ErrorBean is only logged and the screen stays open.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.AgePickView;
import com.zennevel.android.base.ui.widget.BottomUpMenuWindow;
import com.zennevel.android.base.ui.widget.BottomUpSelectWindow;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.ui.widget.WheelPickView;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.CreateConsulterRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.UpdateConsulterRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientDeleteResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.PatientSaveResponse;
import com.zennevel.android.patient.util.UiUtil;
import com.zennevel.android.patient.model.ConsulterInfo;
import com.kuloud.android.listener.OnValidClickListener;

public class InquireConsultorEditActivity extends BaseActivity {

    private View mRootView;

    /**
     * Shared by the popups, the save handler and the result intent; the popups change its sex and
     * age at once, before any save.
     */
    private ConsulterInfo mConsultorInfo;
    private EditText mName;
    private TextView mSex;
    private TextView mAge;
    private EditText mPhone;
    private CheckBox mDefault;
    /**
     * True when no ConsulterInfo was passed in, so saving sends a create request instead of an
     * update.
     */
    private boolean bAdd;

    private BottomUpMenuWindow mSexMenu;
    private BottomUpSelectWindow mAgeMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquire_consultor_edit);

        // A missing extra means add mode: a blank ConsulterInfo is made so the bind and popup code
        // never see null.
        mConsultorInfo = getIntent().getParcelableExtra("extra_data");
        if (mConsultorInfo == null) {
            bAdd = true;
            mConsultorInfo = new ConsulterInfo();
        } else {
            bAdd = false;
        }

        mRootView = findViewById(android.R.id.content);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Text fields reach the model only here, after checkFields passes; sex and age are
                // already there from the popups. isDefault is stored as 1 when checked, 0
                // otherwise.
                if (checkFields()) {
                    mConsultorInfo.patientName = mName.getText().toString();
                    mConsultorInfo.telephone = mPhone.getText().toString();
                    mConsultorInfo.isDefault = mDefault.isChecked() ? 1 : 0;
                    // Both requests carry the same fields, but only the update request also sends
                    // mConsultorInfo.consulterId.
                    if (bAdd) {
                        CreateConsulterRequest request = new CreateConsulterRequest();
                        request.age = mConsultorInfo.age;
                        request.isDefault = mConsultorInfo.isDefault;
                        request.patientName = mConsultorInfo.patientName;
                        request.sex = mConsultorInfo.sex;
                        request.telephone = mConsultorInfo.telephone;
                        request.userId = PatientLogicUtils.getUserId();
                        InquireApi.createConsulter(request, requestTag);
                    } else {
                        UpdateConsulterRequest request = new UpdateConsulterRequest();
                        request.age = mConsultorInfo.age;
                        request.isDefault = mConsultorInfo.isDefault;
                        request.patientName = mConsultorInfo.patientName;
                        request.sex = mConsultorInfo.sex;
                        request.telephone = mConsultorInfo.telephone;
                        request.userId = PatientLogicUtils.getUserId();
                        request.consulterId = mConsultorInfo.consulterId;
                        InquireApi.updateConsulter(request, requestTag);
                    }
                }
            }
        });

        mName = (EditText) findViewById(R.id.account_name);
        mSex = (TextView) findViewById(R.id.sex);
        mAge = (TextView) findViewById(R.id.age);
        mPhone = (EditText) findViewById(R.id.phone);
        mDefault = (CheckBox) findViewById(R.id.is_default);

        initSexPopupWindow();
        initAgePopupWindow();
        bindView();
    }

    private void initSexPopupWindow() {
        mSexMenu = new BottomUpMenuWindow(mContext);
        mSexMenu.addMenuItem(getString(R.string.secret), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // In menu order the three entries store -1, 1 and 2 in sex; parseSex turns that
                // back into a label when the menu is dismissed.
                mConsultorInfo.sex = -1;
                mSexMenu.dismiss();
            }
        });
        mSexMenu.addMenuItem(getString(R.string.sex_man), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mConsultorInfo.sex = 0x01;
                mSexMenu.dismiss();
            }
        });
        mSexMenu.addMenuItem(getString(R.string.sex_woman), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mConsultorInfo.sex = 0x02;
                mSexMenu.dismiss();
            }
        });

        mSex.setOnClickListener(mClickListener);
        mSexMenu.setOnDismissListener(mDismissListener);
    }

    private void initAgePopupWindow() {
        mAgeMenu = new BottomUpSelectWindow(mContext);
        AgePickView ageView = new AgePickView(mContext);
        ageView.setOnSubmitListener(new AgePickView.OnSubmitListener() {
            @Override
            public void onSubmit(int value) {
                // The picked value goes straight into the model; cancel leaves age as it was.
                mConsultorInfo.age = value;
                mAgeMenu.dismiss();
            }
        });
        ageView.setOnCancelListener(new WheelPickView.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });

        mAgeMenu.setContent(ageView);
        mAge.setOnClickListener(mClickListener);
        mAgeMenu.setOnDismissListener(mDismissListener);
    }

    private void bindView() {
        mName.setText(mConsultorInfo.patientName);
        mSex.setText(PatientLogicUtils.parseSex(mConsultorInfo.sex));
        mAge.setText(PatientLogicUtils.parseAge(mConsultorInfo.age));
        mPhone.setText(mConsultorInfo.telephone);
        mDefault.setChecked(mConsultorInfo.isDefault == 1);
    }

    /**
     * Only sex and age are refreshed: name and phone may still be mid-edit in their EditTexts, and
     * resetting them from the model would replace the user's typing with the values loaded at
     * start.
     */
    private void rebindView() {
        mSex.setText(PatientLogicUtils.parseSex(mConsultorInfo.sex));
        mAge.setText(PatientLogicUtils.parseAge(mConsultorInfo.age));
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            rebindView();
        }
    };

    /**
     * Shared by the sex and age labels: hides the soft keyboard of the focused view, then shows
     * the matching popup over the activity's content view.
     */
    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.sex:{
                    UiUtil.hideKeyboard(mContext, getCurrentFocus());
                    mSexMenu.show(mRootView);
                }break;
                case R.id.age:{
                    UiUtil.hideKeyboard(mContext, getCurrentFocus());
                    mAgeMenu.show(mRootView);
                }break;
            }
        }
    };

    /**
     * Name is checked before phone and only the first empty one gets an error; for example, if
     * both are blank only the name field is marked. Returns true only when both have text.
     */
    private boolean checkFields() {
        if (TextUtils.isEmpty(mName.getText().toString())) {
            mName.setError(getString(R.string.p_inquire_add_contact_empty));
        } else if (TextUtils.isEmpty(mPhone.getText().toString())) {
            mPhone.setError(getString(R.string.p_inquire_add_contact_empty));
        } else {
            return true;
        }
        return false;
    }

    /**
     * After a save the consulter list is requested again, and the caller gets the locally edited
     * ConsulterInfo with extra_type 1, not data from the response.
     */
    public void onEventMainThread(PatientSaveResponse response) {
        InquireApi.getConsulterList(requestTag);
        Logger.debug("CreateConsulterResponse:" + response);
        Intent intent = new Intent();
        intent.putExtra("extra_data", mConsultorInfo);
        intent.putExtra("extra_type", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same result shape as a save, but with extra_type 3 and no list reload.
     */
    public void onEventMainThread(PatientDeleteResponse response) {
        Logger.debug("UpdateConsulterRequest:" + response);
        Intent intent = new Intent();
        intent.putExtra("extra_data", mConsultorInfo);
        intent.putExtra("extra_type", 3);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Errors are only logged; the activity stays open so the user can try the save again.
     */
    public void onEventMainThread(ErrorBean errorBean) {
        Logger.debug("ErrorBean:" + errorBean);
    }
}
