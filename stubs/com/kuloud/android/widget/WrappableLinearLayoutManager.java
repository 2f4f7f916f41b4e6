// Stand-in for the kuloud library's WrappableLinearLayoutManager; RecyclerView 28 already measures wrap_content.
package com.kuloud.android.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WrappableLinearLayoutManager extends LinearLayoutManager {
    public WrappableLinearLayoutManager(Context context) {
        super(context);
    }
}
