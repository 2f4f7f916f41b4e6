/*
 * Sets up and fills the home screen's famous-doctor section: a titled header above a vertical list
 * of DoctorInfo rows. init finds the title inside the home_category_title block and sets its icon
 * and text. It then gives the RecyclerView a wrappable linear layout manager, a DoctorInfoAdapter
 * and a divider inset by the common padding. bind logs the list and passes it to the adapter, so
 * init must run before it.
 */
package com.zennevel.android.patient.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.ui.adapter.DoctorInfoAdapter;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableLinearLayoutManager;

import java.util.List;

public class DoctorSectionHolder extends BaseHomeHolder<List<DoctorInfo>> {
    private View view;
    private Context context;

    private TextView title;
    private RecyclerView recyclerView;

    private DoctorInfoAdapter adapter;

    public void init(View view) {
        this.view = view;
        context = view.getContext();

        title = ((TextView) this.view.findViewById(R.id.home_category_title).findViewById(R.id.category_title));
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_famous_doctors, 0, 0, 0);
        title.setText(R.string.p_home_category_title_doctor);

        recyclerView = (RecyclerView) this.view.findViewById(R.id.recycler_view);
        WrappableLinearLayoutManager layoutManager = new WrappableLinearLayoutManager(context);
        adapter = new DoctorInfoAdapter(context);
        // The divider uses the common_divide color, with common_padding applied on the left only,
        // so each line starts indented.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context.getResources().getColor(R.color.common_divide), 1, 1);
        dividerItemDecoration.setPadding(context.getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0, 0);
        // The decoration is added to the RecyclerView's list, so running init twice on the same
        // view would draw two dividers.
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call replaces the adapter's doctors with the given list. What an empty or null list
     * does depends on DoctorInfoAdapter.
     */
    public void bind(List<DoctorInfo> doctors) {
        Logger.debug("bindData:" + doctors);
        adapter.setDoctorInfos(doctors);
    }
}
