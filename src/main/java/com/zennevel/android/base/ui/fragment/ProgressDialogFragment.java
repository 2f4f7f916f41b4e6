/*
 * A dialog that shows an indeterminate spinner beside a message. setMessage may run before or
 * after the view exists, because the text is kept in a field and applied when onCreateView builds
 * the layout.
 */
package com.zennevel.android.base.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public class ProgressDialogFragment extends BaseDialogFragment {
    private String mMessage;
    private TextView mMessageView;

    public void setMessage(String message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 16 dp to pixels for the outer padding and for the gap before the text. For
        // example, density 2.0 gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getActivity()));
        mMessageView = new TextView(getActivity());
        mMessageView.setPadding(padding, 0, 0, 0);
        // Applies a message that was set before the view was built; a null message shows empty
        // text.
        mMessageView.setText(mMessage);
        layout.addView(mMessageView);
        return layout;
    }
}
