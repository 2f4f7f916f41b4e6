/*
 * Bottom-anchored popup menu. The constructor inflates a full-screen content view holding a panel,
 * an option container and a cancel row, and addMenuItem appends text buttons to the container.
 * show and dismiss run 200 ms slide animations on the panel. dismiss only starts the slide-down;
 * the real PopupWindow dismissal and the re-enabling of the anchor happen in dismissWindow when
 * that animation ends. The anchor passed to show is kept in mAnchor for that step.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.zennevel.android.base.text.AnimationEndListener;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.util.ViewUtils;
import com.kuloud.android.listener.OnValidClickListener;

/**
 * Full-screen popup whose menu panel slides up from the bottom.
 */
public class BottomUpMenuWindow extends PopupWindow {
    private final String TAG = "BottomUpMenuWindow";
    private Context mContext;
    private ViewGroup mOptionContainer;
    private View ll_panel;
    private View mAnchor;

    public BottomUpMenuWindow(Context context) {
        super();
        this.mContext = context;

        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_bottom_up_menu_window, null);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // ARGB colour with alpha 0x80, a half-transparent black, dims the screen behind the panel
        // because the window covers the whole screen.
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        ll_panel = contentView.findViewById(R.id.ll_panel);
        mOptionContainer = (ViewGroup) contentView.findViewById(R.id.option_container);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                dismiss();
            }
        });
        // Clicks that reach the root view, such as taps on the dimmed area, close the menu the
        // same way as the cancel row.
        contentView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                dismiss();
            }
        });
    }

    public void addMenuItem(String title, View.OnClickListener l) {
        // A divider goes before every item except the first, so three items give five children:
        // item, divider, item, divider, item.
        if (mOptionContainer.getChildCount() > 0) {
            View divider = new View(mContext);
            divider.setBackgroundResource(R.color.common_divide);
            // One pixel high and inset by common_padding on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.common_padding);
            lp.setMargins(padding, 0, padding, 0);
            divider.setLayoutParams(lp);
            mOptionContainer.addView(divider);
        }
        TextView btn = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_bottom_menu, mOptionContainer, false);
        btn.setText(title);
        mOptionContainer.addView(btn);
        // The listener is used as given, and the menu does not close itself after an item click,
        // so the listener must call dismiss if the menu should close.
        btn.setOnClickListener(l);
    }

    @Override
    public void dismiss() {
        // Y moves from 0 to 1.0 of the panel's own height, sliding it down out of view.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        ta.setDuration(200);
        ta.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden before the window goes away so that it is not drawn back at
                // its start position once the animation ends.
                ll_panel.setVisibility(View.GONE);
                dismissWindow();
            }
        });
        ll_panel.startAnimation(ta);
    }

    private void dismissWindow() {
        try {
            // Any Throwable from the real dismissal is logged and swallowed, so the anchor is
            // still re-enabled below.
            super.dismiss();
        } catch (Throwable e) {
            Logger.error(TAG, "dismissWindow error.", e);
        }
        ViewUtils.setViewEnabled(mAnchor, true);
    }

    /**
     * Disables the anchor view until the window is dismissed, then shows the window and slides the
     * panel up from one panel-height below its final position.
     */
    public void show(View anchor) {
        mAnchor = anchor;
        ViewUtils.setViewEnabled(anchor, false);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ll_panel.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        ta.setDuration(200);
        ll_panel.startAnimation(ta);

    }
}
