/*
 * Adapts a tag click in the search screen's flow layout to SearchActivity.openDoctorDetail. It
 * passes along the adapter given at creation, together with the clicked view, position and layout,
 * so one activity method handles every tag.
 */
package com.zennevel.android.patient.ui.activity;

import android.view.View;

import com.kuloud.android.widget.flowtags.FlowLayout;
import com.kuloud.android.widget.flowtags.TagAdapter;
import com.kuloud.android.widget.flowtags.TagFlowLayout;

final class SearchTagClickListener implements TagFlowLayout.OnTagClickListener {

    private final SearchActivity activity;
    private final TagAdapter adapter;

    private SearchTagClickListener(SearchActivity activity, TagAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public static TagFlowLayout.OnTagClickListener create(SearchActivity activity, TagAdapter adapter) {
        return new SearchTagClickListener(activity, adapter);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        // The activity's boolean is returned as is, so the activity decides whether TagFlowLayout
        // treats the click as handled.
        return activity.openDoctorDetail(adapter, view, position, flowLayout);
    }
}
