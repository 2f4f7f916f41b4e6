// Stand-in for the GuideActivity library's page: a full-screen picture or a fragment.
package com.chechezhi.ui.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class GuidePage {
    public Drawable drawable;
    public Fragment fragment;
}
