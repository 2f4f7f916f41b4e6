/*
 * Confirmation dialog with an optional title, a message, confirm and cancel buttons and a "not
 * remind again" checkbox row. Each setter stores its value in a field and applies it at once if
 * the views already exist. Otherwise initViews applies the stored values when onCreateView
 * inflates the layout, so setters may be called before or after the views are created. layoutBtn
 * then hides the title or any button whose text is empty. Button clicks go to mCallback, inherited
 * from BaseDialogFragment, as BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.zennevel.android.base.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.kuloud.android.listener.OnValidClickListener;

public class ConfirmDialogFragment extends BaseDialogFragment implements
		DialogInterface {
	private TextView mTitleView;
	private TextView mMessageView;
	private TextView mConfirmView;
	private TextView mCancelView;
	private View mDivide;
	private CharSequence mMessage = "";
	private boolean showNotRemindAgain = false;

	/**
	 * -1 means no resource; initViews treats any id that is not positive as absent and sets empty
	 * text, which layoutBtn then hides.
	 */
	private int titleId = -1;
	private int confirmId = -1;
	private int cancelId = -1;
	private int messageGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

	private View mNotRemindAgain;
	private CheckBox mNotRemindAgainCheckBox;

	private View.OnClickListener mClickListener = new OnValidClickListener() {
		@Override
		public void onValidClick(View v) {
			// With no callback set, clicks on either button do nothing and the dialog stays open.
			if (mCallback != null) {
				int id = v.getId();
				if (id == R.id.btn_confirm) {
					mCallback.onClick(ConfirmDialogFragment.this,
							DialogInterface.BUTTON_POSITIVE);
				} else if (id == R.id.btn_cancel) {
					mCallback.onClick(ConfirmDialogFragment.this,
							DialogInterface.BUTTON_NEGATIVE);
				}
			}
		}
	};

	public void setTitle(int id) {
		this.titleId = id;
		if (mTitleView != null) {
			mTitleView.setText(id);
			// Visibility is checked again because the title may have gone from empty to non-empty
			// text.
			layoutBtn();
		}
	}

	public void setMessage(CharSequence msg) {
		mMessage = msg;
		if (mMessageView != null)
			mMessageView.setText(msg);
	}

	public void setCancelBtnText(int id) {
		cancelId = id;
		if (mCancelView != null) {
			mCancelView.setText(cancelId);
			layoutBtn();
		}
	}

	public void setConfirmBtnText(int id) {
		confirmId = id;
		if (mConfirmView != null) {
			mConfirmView.setText(id);
			layoutBtn();
		}
	}

	public void setNotRemindAgainVisiable(boolean visible) {
		showNotRemindAgain = visible;
		if (mNotRemindAgain != null) {
			if (visible) {
				mNotRemindAgain.setVisibility(View.VISIBLE);
			} else {
				mNotRemindAgain.setVisibility(View.GONE);
			}
		}
	}

	public boolean isNotRemindAgainChecked() {
		// Before onCreateView has found the checkbox this reports unchecked.
		return mNotRemindAgainCheckBox != null
				&& mNotRemindAgainCheckBox.isChecked();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_confirm, container, false);
		initViews(v);
		return v;
	}

	private void initViews(View v) {
		mTitleView = (TextView) v.findViewById(R.id.dialog_title);
		mMessageView = (TextView) v.findViewById(R.id.dialog_message);
		mConfirmView = (TextView) v.findViewById(R.id.btn_confirm);
		mCancelView = (TextView) v.findViewById(R.id.btn_cancel);
		mNotRemindAgain = v.findViewById(R.id.ll_not_remind_again);
		mNotRemindAgainCheckBox = (CheckBox) v
				.findViewById(R.id.cb_not_remind_again);
		// The whole row toggles the checkbox, so taps beside the box itself still flip it.
		mNotRemindAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNotRemindAgainCheckBox.setChecked(!mNotRemindAgainCheckBox
						.isChecked());
			}
		});
		mDivide = v.findViewById(R.id.divide_btn);
		if (titleId > 0) {
			mTitleView.setText(titleId);
		} else {
			mTitleView.setText("");
		}
		mMessageView.setGravity(messageGravity);
		mMessageView.setText(mMessage);

		if (confirmId > 0) {
			mConfirmView.setText(confirmId);
		} else {
			mConfirmView.setText("");
		}
		if (cancelId > 0) {
			mCancelView.setText(cancelId);
		} else {
			mCancelView.setText("");
		}
		layoutBtn();
		// Only the visible case is applied here; otherwise the row keeps the visibility given in
		// the layout.
		if (showNotRemindAgain) {
			mNotRemindAgain.setVisibility(View.VISIBLE);
		}
		mConfirmView.setOnClickListener(mClickListener);
		mCancelView.setOnClickListener(mClickListener);
	}

	private void layoutBtn() {
		mTitleView
				.setVisibility(TextUtils.isEmpty(mTitleView.getText()) ? View.GONE
						: View.VISIBLE);
		// hasBtn stays true only when both buttons have text; with confirm only, it ends false and
		// the divider between the buttons is hidden.
		boolean hasBtn = true;
		if (TextUtils.isEmpty(mConfirmView.getText())) {
			mConfirmView.setVisibility(View.GONE);
			hasBtn = false;
		} else {
			mConfirmView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mCancelView.getText())) {
			mCancelView.setVisibility(View.GONE);
			hasBtn = false;
		} else {
			mCancelView.setVisibility(View.VISIBLE);
		}
		if (hasBtn) {
			mDivide.setVisibility(View.VISIBLE);
		} else {
			mDivide.setVisibility(View.GONE);
		}
	}

	@Override
	public void cancel() {
		// Dismissing with state loss allowed means a cancel after the host has saved its state
		// does not throw; a detached fragment is left alone.
		if (!isDetached()) {
			this.dismissAllowingStateLoss();
		}
	}

	public void setMessageGravity(int messageGravity) {
		this.messageGravity = messageGravity;
		if (mMessageView != null)
			mMessageView.setGravity(messageGravity);
	}

}
