/*
 * Builds a full-screen popup with a white panel at the bottom of a dimmed frame. setContent puts
 * one SubmitableView under the button bar, and show opens the window. Both buttons read the picker
 * from a shared field. Until setContent runs, cancel only closes the window and confirm does
 * nothing.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * Full-screen popup, like BottomUpMenuWindow, whose bottom panel hosts a picker (SubmitableView)
 * under a cancel/confirm bar. Confirm submits the picker, whose listener closes the window; cancel
 * cancels the picker and closes the window.
 */
public class BottomUpSelectWindow extends PopupWindow {
    private Context mContext;
    private LinearLayout mPanel;
    private SubmitableView mContent;

    public BottomUpSelectWindow(Context context) {
        super();
        mContext = context;
        FrameLayout root = new FrameLayout(context);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.WHITE);
        // The panel consumes its own taps, so they never reach the root's listener, which would
        // close the window.
        mPanel.setClickable(true);
        // MATCH_PARENT width with Gravity.BOTTOM pins the panel to the bottom edge; its height
        // follows the bar and the picker.
        root.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Each button gets width 0 and weight 1, so the two buttons split the bar's width into
        // equal halves.
        LinearLayout bar = new LinearLayout(context);
        bar.addView(createButton(R.string.cancel, new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                if (mContent != null) {
                    mContent.cancel();
                }
                dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(createButton(R.string.confirm, new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Nothing here calls dismiss, so closing after a confirm depends entirely on the
                // picker's own listener.
                if (mContent != null) {
                    mContent.submit();
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mPanel.addView(bar);

        setContentView(root);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as BACK instead of the window
        // underneath.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A semi-transparent black background dims everything behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Tapping the dimmed area around the panel closes the window.
        root.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                dismiss();
            }
        });
    }

    private TextView createButton(int textId, View.OnClickListener l) {
        TextView btn = new TextView(mContext);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding);
        btn.setPadding(padding, padding, padding, padding);
        btn.setGravity(Gravity.CENTER);
        btn.setText(textId);
        btn.setOnClickListener(l);
        return btn;
    }

    public void setContent(SubmitableView content) {
        // Removes the previous picker's view first, so repeated calls leave only one picker in the
        // panel.
        if (mContent != null) {
            mPanel.removeView(mContent.getView());
        }
        mContent = content;
        // The picker is added after the bar, so it appears below the cancel/confirm row.
        mPanel.addView(content.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The anchor only supplies the window token. The popup fills the screen, so zero offsets with
     * bottom gravity place it flush with the display.
     */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
