// Stand-in for the kuloud library's WrappableGridLayoutManager; RecyclerView 28 already measures wrap_content.
package com.kuloud.android.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class WrappableGridLayoutManager extends GridLayoutManager {
    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
