// Stand-in for the kuloud library's WheelView: a vertical picker drawn in code; dragging moves the current item.
package com.kuloud.android.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.kuloud.android.widget.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private boolean mZoomCenter;
    private String mLabelPrefix = "";
    private String mLabelSuffix = "";
    private float mLastY;
    private float mScrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to the item (wrapping round when cyclic) and tells the changing listeners. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored in this stub, so the wheel always jumps straight to the
        // item, whereas the library's WheelView scrolls there when it is true. This stub also
        // clamps an out-of-range index on a non-cyclic wheel to the first or last item.
        int count = getItemsCount();
        if (count == 0) return;
        index = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setZoomCenter(boolean zoomCenter) {
        mZoomCenter = zoomCenter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** Text shown before and after the centre item, e.g. a unit. */
    public void setLabel(String prefix, String suffix) {
        mLabelPrefix = prefix == null ? "" : prefix;
        mLabelSuffix = suffix == null ? "" : suffix;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /** Redraws after the adapter's items changed; no caches are kept. */
    public void invalidateWheel(boolean clearCaches) {
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private boolean canMove(int delta) {
        int target = mCurrentItem + delta;
        return getItemsCount() > 0 && (mCyclic || (target >= 0 && target < getItemsCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(mTextSize * 6), widthMeasureSpec),
                resolveSize(Math.round(mTextSize * 2 * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
        float centreY = getHeight() / 2f;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centreY - rowHeight / 2, getWidth(), centreY - rowHeight / 2, mPaint);
        canvas.drawLine(0, centreY + rowHeight / 2, getWidth(), centreY + rowHeight / 2, mPaint);
        if (count == 0) return;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            boolean centre = i == 0;
            CharSequence text = mAdapter.getItemText(index);
            mPaint.setTextSize(centre && mZoomCenter ? mTextSize * 1.25f : mTextSize);
            mPaint.setColor(centre ? 0xFF333333 : 0xFF999999);
            String shown = centre ? mLabelPrefix + text + mLabelSuffix : String.valueOf(text);
            float y = centreY + i * rowHeight + mScrollOffset - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(shown, getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = getHeight() / (float) VISIBLE_ITEMS;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rowHeight <= 0) return true;
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mScrollOffset > rowHeight / 2 && canMove(-1)) {
                    mScrollOffset -= rowHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -rowHeight / 2 && canMove(1)) {
                    mScrollOffset += rowHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                if (!canMove(-1)) mScrollOffset = Math.min(mScrollOffset, 0);
                if (!canMove(1)) mScrollOffset = Math.max(mScrollOffset, 0);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
