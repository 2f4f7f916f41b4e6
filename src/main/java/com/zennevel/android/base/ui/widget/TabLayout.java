/*
 * Lays out tab children inflated from the resource named by the tl_layout attribute and keeps one
 * of them marked as selected. When the layout is inflated from XML, each child gets a click
 * listener that calls selectTab with that child's position. selectTab clears the selected flag on
 * the child at mCurrentTabIndex, moves the index, sets the flag on the new child and then notifies
 * the listener. mCurrentTabIndex is the shared state between these calls.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zennevel.android.base.R;
import com.kuloud.android.listener.OnValidClickListener;

public class TabLayout extends LinearLayout {

    private int mCurrentTabIndex;
    private OnTabSelected mOnTabSelected;

    public TabLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabLayout);
            int layoutId = array.getResourceId(R.styleable.TabLayout_tl_layout, 0);
            // Passing this as root appends the inflated views as children of this layout.
            inflate(context, layoutId, this);
            array.recycle();
        }
    }

    public void selectTab(final int index) {
        // Re-selecting the current index skips the clearing step but still sets the flag and
        // notifies the listener again.
        if (index != mCurrentTabIndex) {
            getChildAt(mCurrentTabIndex).setSelected(false);
            mCurrentTabIndex = index;
        }
        getChildAt(mCurrentTabIndex).setSelected(true);
        if (mOnTabSelected != null) {
            mOnTabSelected.onTabSeledted(index);
        }
    }

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    /**
     * Moves only the index and leaves every child's selected state as it is, so a later selectTab
     * clears the child at this new index.
     */
    public void setCurrentTabIndex(int mCurrentTabIndex) {
        this.mCurrentTabIndex = mCurrentTabIndex;
    }

    public void setOnTabSelected(OnTabSelected listener) {
        mOnTabSelected = listener;
        // Fires at once with the current index, 0 by default, so a new listener learns the
        // starting tab.
        if (mOnTabSelected != null)
            mOnTabSelected.onTabSeledted(mCurrentTabIndex);
    }

    public OnTabSelected getOnTabSelected() {
        return mOnTabSelected;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for XML inflation, so a TabLayout built in code attaches no
        // click listeners here.
        for (int i = 0; i < getChildCount(); i++) {
            // Copies i into a final local so each listener captures its own position.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    public interface OnTabSelected {
        void onTabSeledted(final int index);
    }
}
