/*
 * Shows a paged introduction built on the guide library, which asks this activity for the pager
 * container id, whether to draw position dots, the two dot bitmaps and the list of pages. The
 * first two pages are plain images and the last hosts an IntroduceFragment. The back key is held
 * so the tour cannot be left that way, and entryApp just finishes the activity.
 */
package com.zennevel.android.base.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import com.chechezhi.ui.guide.AbsGuideActivity;
import com.chechezhi.ui.guide.GuidePage;
import com.zennevel.android.base.R;
import com.zennevel.android.base.ui.fragment.IntroduceFragment;

import java.util.ArrayList;
import java.util.List;

public class BaseIntroduceActivity extends AbsGuideActivity {
    @Override
    public int getPagerId() {
        return R.id.guide_container;
    }

    @Override
    public boolean drawDot() {
        return true;
    }

    /**
     * Each call decodes a fresh bitmap from resources; nothing is cached here.
     */
    @Override
    public Bitmap dotDefault() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
    }

    @Override
    public Bitmap dotSelected() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
    }

    public void entryApp() {
        finish();
    }

    /**
     * Page order is list order: two drawable pages, then the fragment page last. Each GuidePage
     * here sets either a drawable or a fragment, not both.
     */
    @Override
    public List<GuidePage> buildGuideContent() {
        List<GuidePage> contents = new ArrayList<>();

        GuidePage content = new GuidePage();
        content.drawable = getResources().getDrawable(R.drawable.introduce_1);
        contents.add(content);

        content = new GuidePage();
        content.drawable = getResources().getDrawable(R.drawable.introduce_2);
        contents.add(content);

        content = new GuidePage();
        content.fragment = new IntroduceFragment();
        contents.add(content);

        return contents;
    }

    // The back key is swallowed while the introduction is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        // Every key other than back keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }
}
