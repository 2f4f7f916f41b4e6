// Stand-in for the GuideActivity library's AbsGuideActivity: a full-screen pager of the built pages
// (a picture or a fragment each) with a row of dots marking the current page.
package com.chechezhi.ui.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public abstract class AbsGuideActivity extends FragmentActivity {
    private List<GuidePage> mPages;

    public abstract List<GuidePage> buildGuideContent();

    public abstract boolean drawDot();

    public abstract Bitmap dotDefault();

    public abstract Bitmap dotSelected();

    public abstract int getPagerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPages = buildGuideContent();
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        pager.setId(getPagerId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = mPages.get(position).fragment;
                return fragment != null ? fragment : PictureFragment.of(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
        root.addView(pager);
        if (drawDot()) {
            final LinearLayout dots = new LinearLayout(this);
            final Bitmap normal = dotDefault();
            final Bitmap selected = dotSelected();
            int margin = Math.round(8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < mPages.size(); i++) {
                ImageView dot = new ImageView(this);
                dot.setImageBitmap(i == 0 ? selected : normal);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin / 2, 0, margin / 2, 0);
                dots.addView(dot, lp);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = margin * 3;
            root.addView(dots, lp);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < dots.getChildCount(); i++) {
                        ((ImageView) dots.getChildAt(i)).setImageBitmap(i == position ? selected : normal);
                    }
                }
            });
        }
        setContentView(root);
    }

    /** Shows the picture of a page; it reads the page from the activity, so it survives re-creation. */
    public static class PictureFragment extends Fragment {
        static PictureFragment of(int position) {
            PictureFragment fragment = new PictureFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(((AbsGuideActivity) getActivity()).mPages.get(getArguments().getInt("position")).drawable);
            return image;
        }
    }
}
