/*
 * A confirm dialog with a title, a message, up to two buttons and an optional not-remind-again
 * check box. Every setter stores its value in a field and also applies it when the views already
 * exist. initViews applies the stored values when the views are created, so callers can configure
 * the dialog before or after it is shown. Button taps go to mCallback as BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, and layoutBtn hides any button whose text is empty, along with the divider.
 */
package com.zennevel.android.patient.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennevel.android.base.ui.fragment.BaseDialogFragment;
import com.zennevel.android.patient.R;
import com.kuloud.android.listener.OnValidClickListener;

public class ConfirmDialogFragment extends BaseDialogFragment implements DialogInterface {

    private TextView mTitleView;
    private TextView mMessageView;
    private TextView mConfirmView;
    private TextView mCancelView;
    private View mNotRemindAgain;
    private CheckBox mNotRemindAgainCheckBox;
    private View mDivide;

    private CharSequence mMessage = "";
    private boolean showNotRemindAgain = false;  // 是否显示“不在提示”复选框

    /**
     * -1 means unset; initViews applies only ids above zero and otherwise sets empty text, which
     * hides that button.
     */
    private int titleId     = -1;
    private int confirmId   = -1;
    private int cancelId    = -1;
    /**
     * The message is centred horizontally at the top unless setMessageGravity changes it.
     */
    private int messageGravity  = Gravity.TOP|Gravity.CENTER_HORIZONTAL;


    public ConfirmDialogFragment() {
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
        if (mTitleView != null) {
            mTitleView.setText(titleId);
        }
    }

    public void setMessage(CharSequence message) {
        this.mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(this.mMessage);
        }
    }

    /**
     * Visibility is worked out again because a button with text must become visible.
     */
    public void setCancelBtnText(int textId) {
        this.cancelId = textId;
        if (mCancelView != null) {
            mCancelView.setText(textId);
            layoutBtn();
        }
    }

    public void setConfirmBtnText(int textId) {
        this.confirmId = textId;
        if (mConfirmView != null) {
            mConfirmView.setText(textId);
            layoutBtn();
        }
    }

    /**
     * Before the views exist, only the flag is stored, and initViews reads it later.
     */
    public void setNotRemindAgainVisiable(boolean visible) {
        showNotRemindAgain = visible;
        if (mNotRemindAgain != null) {
            if(visible)
                mNotRemindAgain.setVisibility(View.VISIBLE);
            else
                mNotRemindAgain.setVisibility(View.GONE);
        }
    }

    /**
     * False until the views exist, so calling it before onCreateView gives false.
     */
    public boolean isNotRemindAgainChecked() {
        return mNotRemindAgainCheckBox != null && mNotRemindAgainCheckBox.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        this.mTitleView = (TextView) view.findViewById(R.id.dialog_title);
        this.mMessageView = (TextView) view.findViewById(R.id.dialog_message);
        this.mConfirmView = (TextView) view.findViewById(R.id.btn_confirm);
        this.mCancelView = (TextView) view.findViewById(R.id.btn_cancel);
        this.mNotRemindAgain = view.findViewById(R.id.ll_not_remind_again);
        this.mNotRemindAgainCheckBox = (CheckBox) view.findViewById(R.id.cb_not_remind_again);
        // Tapping the whole row toggles the check box, not only the box itself.
        this.mNotRemindAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotRemindAgainCheckBox.setChecked(!mNotRemindAgainCheckBox.isChecked());
            }
        });
        this.mDivide = view.findViewById(R.id.divide_btn);

        if (titleId > 0) mTitleView.setText(titleId);
        else mTitleView.setText("");

        mMessageView.setGravity(messageGravity);
        mMessageView.setText(this.mMessage);

        if (confirmId > 0) mConfirmView.setText(confirmId);
        else mConfirmView.setText("");

        if (cancelId > 0) mCancelView.setText(cancelId);
        else mCancelView.setText("");
        // Must run after both button texts are set, because layoutBtn decides visibility from the
        // text.
        layoutBtn();

        // Only VISIBLE is set here; when the flag is false, the row keeps its layout default.
        if (showNotRemindAgain) {
            mNotRemindAgain.setVisibility(View.VISIBLE);
        }

        this.mConfirmView.setOnClickListener(mClickListener);
        this.mCancelView.setOnClickListener(mClickListener);
    }

    /**
     * The divider shows only when both buttons have text. For example, with a confirm text and
     * cancelId -1, cancel is GONE and so is the divider, leaving confirm alone.
     */
    private void layoutBtn() {
        boolean hasBtn = true;
        if (TextUtils.isEmpty(mConfirmView.getText())) {
            hasBtn = false;
            mConfirmView.setVisibility(View.GONE);
        } else {
            mConfirmView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mCancelView.getText())) {
            hasBtn = false;
            mCancelView.setVisibility(View.GONE);
        } else {
            mCancelView.setVisibility(View.VISIBLE);
        }

        if (hasBtn){
            mDivide.setVisibility(View.VISIBLE);
        }
        else {
            mDivide.setVisibility(View.GONE);
        }
    }

    /**
     * dismissAllowingStateLoss avoids an exception when the state is already saved; nothing is
     * done while the fragment is detached.
     */
    @Override
    public void cancel() {
        if (!isDetached()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Both buttons share this listener. It only reports the tap and does not dismiss, so closing
     * the dialog is left to mCallback; without a callback, taps do nothing.
     */
    private android.view.View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            if (mCallback != null) {
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        mCallback.onClick(ConfirmDialogFragment.this, DialogInterface.BUTTON_POSITIVE);
                        break;
                    case R.id.btn_cancel:
                        mCallback.onClick(ConfirmDialogFragment.this, DialogInterface.BUTTON_NEGATIVE);
                        break;
                }
            }
        }
    };

    /**
     * As with the other setters, it is applied at once if the message view exists and otherwise
     * read by initViews.
     */
    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        if (mMessageView != null) {
            mMessageView.setGravity(gravity);
        }
    }



}
