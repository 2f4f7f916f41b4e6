// Stand-in for the kuloud library's DividerItemDecoration: lines (or plain gaps) between the rows and columns of a RecyclerView.
package com.kuloud.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mRowGap;
    private final int mColumnGap;
    private final Rect mPadding = new Rect();
    private final Rect mOffsets = new Rect();

    /** Lines of the given color: rowGap px high between rows, columnGap px wide between columns. */
    public DividerItemDecoration(int color, int rowGap, int columnGap) {
        mPaint = new Paint();
        mPaint.setColor(color);
        mRowGap = rowGap;
        mColumnGap = columnGap;
    }

    /** A transparent gap of the given size between items. */
    public DividerItemDecoration(int space) {
        mPaint = null;
        mRowGap = space;
        mColumnGap = space;
    }

    /** Insets the drawn lines: left/right for the lines between rows, top/bottom for those between columns. */
    public void setPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
    }

    public void initWithRecyclerView(RecyclerView recyclerView) {
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.setEmpty();
        int pos = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (pos == RecyclerView.NO_POSITION || count == 0) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int spans = ((GridLayoutManager) lm).getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            if (lookup.getSpanIndex(pos, spans) + lookup.getSpanSize(pos) < spans) outRect.right = mColumnGap;
            if (lookup.getSpanGroupIndex(pos, spans) < lookup.getSpanGroupIndex(count - 1, spans)) {
                outRect.bottom = mRowGap;
            }
        } else if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (pos < count - 1) outRect.right = mColumnGap;
        } else if (pos < count - 1) {
            outRect.bottom = mRowGap;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(mOffsets, child, parent, state);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = left + child.getWidth();
            int bottom = top + child.getHeight();
            if (mOffsets.bottom > 0) {
                c.drawRect(left + mPadding.left, bottom, right + mOffsets.right - mPadding.right,
                        bottom + mOffsets.bottom, mPaint);
            }
            if (mOffsets.right > 0) {
                c.drawRect(right, top + mPadding.top, right + mOffsets.right,
                        bottom - mPadding.bottom, mPaint);
            }
        }
    }
}
