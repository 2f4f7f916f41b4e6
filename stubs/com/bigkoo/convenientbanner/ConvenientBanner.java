// Stand-in for the ConvenientBanner library, in the shape this app uses: a ViewPager of the creator's
// pages that turns to the next page every given milliseconds, looping back to the first.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

public class ConvenientBanner extends FrameLayout {
    private final ViewPager mPager;
    private CBViewHolderCreator mCreator;
    private long mInterval;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (count > 1) {
                // The wrap from the last page back to the first animates through every page in
                // between. The real ConvenientBanner loops forward seamlessly, and it also pauses
                // turning while the banner is touched; this class does neither.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, mInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one page per item of the creator, rebuilding them on every call. */
    public void setPages(CBViewHolderCreator creator) {
        mCreator = creator;
        mPager.setAdapter(new BannerAdapter());
    }

    public void startTurning(long intervalMs) {
        removeCallbacks(mTurning);
        mInterval = intervalMs;
        postDelayed(mTurning, intervalMs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInterval > 0) {
            removeCallbacks(mTurning);
            postDelayed(mTurning, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurning);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mCreator.getDataCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder holder = (Holder) mCreator.createHolder(position);
            View view = holder.createView(container);
            holder.onBindView(getContext(), position, mCreator.getItem(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
