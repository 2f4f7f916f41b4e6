/*
 * Sets up and fills the home screen's department section: a titled header above a four-column grid
 * of IdNameItem entries. init finds the title inside the home_category_title block and sets its
 * icon and text. It then wires the RecyclerView to a grid layout manager and a DepartmentAdapter,
 * both built with 4. bind only hands the list to the adapter, so init must have run first.
 */
package com.zennevel.android.patient.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.IdNameItem;
import com.zennevel.android.patient.ui.adapter.DepartmentAdapter;
import com.kuloud.android.widget.WrappableGridLayoutManager;

import java.util.List;

public class DepartmentSectionHolder extends BaseHomeHolder<List<IdNameItem>> {
    private View view;
    private Context context;

    private TextView title;
    private RecyclerView recyclerView;

    private DepartmentAdapter adapter;

    public void init(View view) {
        this.view = view;
        context = view.getContext();

        title = ((TextView) this.view.findViewById(R.id.home_category_title).findViewById(R.id.category_title));
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_depart, 0, 0, 0);
        title.setText(R.string.p_home_category_title_department);

        recyclerView = (RecyclerView) this.view.findViewById(R.id.recycler_view);
        // The column count 4 goes to both the layout manager and the adapter, so changing one
        // means changing the other.
        WrappableGridLayoutManager layoutManager = new WrappableGridLayoutManager(context, 4);
        adapter = new DepartmentAdapter(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<IdNameItem> departments) {
        adapter.setDatas(departments);
    }
}
