/*
 * Shows a bar with left, title and right text views inflated from layout_tool_bar. XML attributes
 * set their texts and icons and give tb_type, a bit mask that decides which of the three are
 * shown. onFinishInflate applies that mask. setOnToolBarClickListener routes clicks on each view
 * to the matching listener method. The bar consumes every touch it receives.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.kuloud.android.listener.OnValidClickListener;

public class ToolBar extends LinearLayout {
    private static final String TAG = "ToolBar";

    /**
     * Bit flags combined in tb_type; for example 0x07 shows all three views, and 0x05 shows left
     * and right with the title gone.
     */
    private static final int TB_LEFT = 0x01;
    private static final int TB_TITLE = 0x02;
    private static final int TB_RIGHT = 0x04;


    /**
     * Defaults to title only when tb_type is not given.
     */
    private int mToolBarViews = TB_TITLE;

    private TextView mLeft;
    private TextView mRight;
    private TextView mTitle;

    private OnToolBarClickListener mOnClickListener;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated and the three views stay null, which the null
        // checks in setupType and elsewhere allow for.
        if (isInEditMode())
            return;
        setOrientation(HORIZONTAL);
        View layout = inflate(context, R.layout.layout_tool_bar, this);
        mLeft = (TextView) layout.findViewById(R.id.tool_bar_left);
        mRight = (TextView) layout.findViewById(R.id.tool_bar_right);
        mTitle = (TextView) layout.findViewById(R.id.tool_bar_title);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
            mToolBarViews = array.getInt(R.styleable.ToolBar_tb_type, mToolBarViews);
            String lText = array.getString(R.styleable.ToolBar_tb_text_left);
            String tText = array.getString(R.styleable.ToolBar_tb_text_title);
            String rText = array.getString(R.styleable.ToolBar_tb_text_right);
            int lIcon = array.getResourceId(R.styleable.ToolBar_tb_icon_left, 0);
            int rIcon = array.getResourceId(R.styleable.ToolBar_tb_icon_right, 0);
            mLeft.setText(lText);
            mTitle.setText(tText);
            mRight.setText(rText);
            // A resource id of 0 sets no drawable. Both icons go in the start slot, so the right
            // icon also sits left of its text.
            mLeft.setCompoundDrawablesWithIntrinsicBounds(lIcon, 0, 0, 0);
            mRight.setCompoundDrawablesWithIntrinsicBounds(rIcon, 0, 0, 0);
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after init has read tb_type, but only when the bar is inflated from XML.
        setupType();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the bar, so touches do not pass to
        // views behind it.
        return true;
    }

    private void setupType() {
        boolean hasLeft = (mToolBarViews & TB_LEFT) == TB_LEFT;
        if (mLeft != null)
            mLeft.setVisibility(hasLeft ? View.VISIBLE : View.INVISIBLE);
        boolean hasTitle = (mToolBarViews & TB_TITLE) == TB_TITLE;
        if (mTitle != null)
            mTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        boolean hasRight = (mToolBarViews & TB_RIGHT) == TB_RIGHT;
        if (mRight != null)
            mRight.setVisibility(hasRight ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Replaces only the left icon and leaves the left text as set.
     */
    public void setLeftBack() {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_back_selector, 0, 0, 0);
    }

    public void setTitle(int res) {
        mTitle.setText(res);
    }

    public String getRightText() {
        return mRight.getText().toString();
    }

    public void setRightText(CharSequence rightText) {
        mRight.setText(rightText);
    }

    public TextView getLeftView() {
        return this.mLeft;
    }

    public TextView getRightView() {
        return this.mRight;
    }

    public TextView getTitle() {
        return this.mTitle;
    }

    public void setTitle(CharSequence title) {
        if (mTitle != null)
            mTitle.setText(title);
    }

    public void setOnToolBarClickListener(OnToolBarClickListener onClickListener) {
        // Each click handler reads mOnClickListener when the click happens, so calling this again
        // just swaps the target, and null turns clicks into no-ops.
        mOnClickListener = onClickListener;
        if (mLeft != null)
            mLeft.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    if (mOnClickListener != null)
                        mOnClickListener.onLeftClick();
                }
            });
        if (mTitle != null)
            mTitle.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    if (mOnClickListener != null)
                        mOnClickListener.onTitleClick();
                }
            });
        if (mRight != null)
            mRight.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    if (mOnClickListener != null)
                        mOnClickListener.onRightClick();
                }
            });
    }

    public interface OnToolBarClickListener {
        void onLeftClick();

        void onTitleClick();

        void onRightClick();
    }

    /**
     * Empty implementations, so a caller can override only the clicks it handles.
     */
    public static class OnToolBarClickAdapter implements OnToolBarClickListener {

        @Override
        public void onLeftClick() {

        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightClick() {

        }
    }
}
