package com.zennevel.android.base.ui.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Base of the app's dialogs: a button callback for subclasses, a tag and a dismiss listener.
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Subclasses report their button clicks here.
     */
    protected DialogInterface.OnClickListener mCallback;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private String mDialogTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void setOnDialogCallback(DialogInterface.OnClickListener callback) {
        mCallback = callback;
    }

    public void setDialogTag(String tag) {
        mDialogTag = tag;
    }

    /**
     * Shows the dialog so that only its own buttons close it.
     */
    public void show(FragmentManager manager) {
        show(manager, false);
    }

    /**
     * With cancelable, BACK or a touch outside also closes the dialog.
     */
    public void show(FragmentManager manager, boolean cancelable) {
        setCancelable(cancelable);
        show(manager, mDialogTag != null ? mDialogTag : getClass().getName());
    }

    /**
     * The listener runs however the dialog goes away: a button, BACK, or a dismiss call.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
