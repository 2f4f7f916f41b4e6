// Stand-in for Chris Banes' PullToRefresh library: a vertical drag past the start or the end of the
// refreshable view, released beyond a threshold, calls the refresh listener of that end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only three modes exist here. The real library also has DISABLED and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mInitialY;
    private int mPullDirection; // 1 pulling down at the start, -1 pulling up at the end, 0 none

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = Math.round(48 * getResources().getDisplayMetrics().density);
        mHeader = newIndicator(context);
        mRefreshableView = createRefreshableView(context);
        mFooter = newIndicator(context);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    private static ProgressBar newIndicator(Context context) {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        return bar;
    }

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** The end that the running refresh was pulled from. */
    public Mode getCurrentMode() {
        return mCurrentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Both indicators hide at once here. The real library smoothly scrolls its header or footer
     * loading layout back out of view.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private int pullableDirection(float dy) {
        if (mRefreshing || Math.abs(dy) <= mTouchSlop) return 0;
        if (dy > 0 && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1)) return 1;
        if (dy < 0 && mMode != Mode.PULL_FROM_START && !mRefreshableView.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPullDirection = pullableDirection(ev.getY() - mInitialY);
                break;
            default:
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) mPullDirection = pullableDirection(dy);
                if (mPullDirection != 0) {
                    float offset = mPullDirection > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    mRefreshableView.setTranslationY(offset / FRICTION);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the content snaps back at once. The real library animates the scroll
                // back, and while refreshing it holds the loading layout open at its full height.
                mRefreshableView.setTranslationY(0);
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) / FRICTION >= mThreshold && Math.signum(dy) == mPullDirection;
                int direction = mPullDirection;
                mPullDirection = 0;
                if (released && !mRefreshing) {
                    startRefresh(direction > 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        mCurrentMode = fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
