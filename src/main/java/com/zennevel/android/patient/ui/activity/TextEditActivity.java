/*
 * Edits one line of text handed over in a TextExtra parcel: onCreate fills the title and input
 * from the extra and records the business type, and the toolbar's right button is enabled only
 * while the input is non-empty. Pressing that button sends the text as a profile alias update when
 * the type is TYPE_MODIFY_NAME. The outcome arrives as a main-thread event: a
 * SetPersonalInfoResponse sets RESULT_OK and closes the page, while an ErrorBean is only logged
 * and leaves the page open.
 */
package com.zennevel.android.patient.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.TextExtra;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.request.ProfileUpdateRequest;
import com.zennevel.android.patient.bridge.manager.http.me.response.SetPersonalInfoResponse;
import com.kuloud.android.text.SimpleTextWatcher;

/**
 * 文字编辑页面.
 *
 */
public class TextEditActivity extends com.zennevel.android.base.ui.activity.BaseActivity {
    /**
     * The only bizType acted on here; for any other type the text is shown, but the right button
     * sends nothing and no length limit is applied.
     */
    public static final int TYPE_MODIFY_NAME = 1;
    //类型
    private int mBizType;
    //输入框
    private EditText mContent;

    private ToolBar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        mToolBar = (ToolBar) findViewById(R.id.tool_bar);
        mToolBar.setLeftBack();
        mToolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                switch (mBizType) {
                    case TYPE_MODIFY_NAME:
                        String alias = mContent.getText().toString();
                        UserCenterApi.setPersonalInfo(ProfileUpdateRequest.ofAlias(alias), requestTag);
                        break;
                }

            }
        });

        mContent = (EditText) findViewById(R.id.content);
        mContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because this watcher is added before the prefilled text is set below, that text
                // also passes through here and decides the button's starting state.
                if (!TextUtils.isEmpty(s)) {
                    mToolBar.getRightView().setEnabled(true);
                } else {
                    mToolBar.getRightView().setEnabled(false);
                }
            }
        });

        if (getIntent() != null) {
            TextExtra textExtra = getIntent().getParcelableExtra("extra_text_data");
            mToolBar.setTitle(textExtra.title);
            mContent.setText(textExtra.content);
            mBizType = textExtra.bizType;
        } else {
            this.finish();
        }

        //限制别名字数
        if (mBizType == TYPE_MODIFY_NAME) {
            // The filter is installed after the content was set, so it limits later typing and
            // pasting to 10 characters but does not trim the prefilled text.
            mContent.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
        }
    }

    /**
     * Success event for the update sent from the right button: RESULT_OK tells the caller the
     * value changed, then the page closes.
     */
    public void onEventMainThread(SetPersonalInfoResponse response) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Failures are only logged; the page stays open with the typed text so the user can press the
     * button again.
     */
    public void onEventMainThread(ErrorBean errorBean) {
        Logger.debug("ErrorBean:" + errorBean);
    }
}
