/*
 * Builder-style wrapper around a ConfirmDialogFragment. It sets a message and a confirm button,
 * and a cancel button unless cancelable is true, then shows the fragment through a
 * FragmentManager. Its own callback is installed on the fragment, so any button click first
 * reaches the user listener and then dismisses the dialog.
 */
package com.zennevel.android.base.ui.widget;

import android.app.FragmentManager;
import android.content.DialogInterface;

import com.zennevel.android.base.R;
import com.zennevel.android.base.ui.fragment.ConfirmDialogFragment;

public class ConfirmDialog {
	private ConfirmDialogFragment mFragment;
	private DialogInterface.OnClickListener mCallback;

	public static ConfirmDialog create(String msg,
			DialogInterface.OnClickListener onClickListener) {
		return new ConfirmDialog(msg).setOnClickListener(onClickListener);
	}

	public static ConfirmDialog createWithoutCancel(String msg,
			boolean cancelable,
			DialogInterface.OnClickListener onClickListener) {
		return new ConfirmDialog(msg, cancelable)
				.setOnClickListener(onClickListener);
	}

	public static ConfirmDialog createWithTitle(int titleId, String msg,
			boolean cancelable,
			DialogInterface.OnClickListener onClickListener) {
		return new ConfirmDialog(titleId, msg, cancelable)
				.setOnClickListener(onClickListener);
	}

	public ConfirmDialog(String msg) {
		this(msg, false);
	}

	public ConfirmDialog(int titleId, String msg, boolean cancelable) {
		this(msg, cancelable);
		mFragment.setTitle(titleId);
	}

	public ConfirmDialog(String msg, boolean cancelable) {
		mFragment = new ConfirmDialogFragment();
		mFragment.setMessage(msg);
		mFragment.setConfirmBtnText(R.string.confirm);
		// With cancelable true the cancel text stays unset, so only the confirm button shows and
		// the divider is hidden.
		if (!cancelable) {
			mFragment.setCancelBtnText(R.string.cancel);
		}

		mFragment.setOnDialogCallback(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mCallback != null) {
					mCallback.onClick(dialog, which);
				}
				// The dialog is dismissed after forwarding, whichever button was pressed and even
				// when no listener is set.
				mFragment.dismissAllowingStateLoss();
			}
		});
	}

	public ConfirmDialog setOnClickListener(
			DialogInterface.OnClickListener onClickListener) {
		mCallback = onClickListener;
		return this;
	}

	public void show(FragmentManager fm) {
		mFragment.show(fm, false);
	}

}
