/*
 * Builds the consult home page list. Position 0 is a header row holding a 4-column department
 * grid. Each later position is one department's block of doctors, with a title, a link to see more
 * and a 4-column doctor grid. setData stores the response and keeps only the department groups
 * that are non-null and contain doctors, so row n (n >= 1) maps to mDoctorList[n - 1]. Department
 * names come from the DepartmentTable lookup loaded once in the constructor, keyed by
 * departmentId. Each row owns a child adapter, and binding a row pushes its data into that
 * adapter.
 */
package com.zennevel.android.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevel.android.base.app.DepartmentTable;
import com.zennevel.android.base.model.Department;
import com.zennevel.android.base.util.CollectionUtils;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.homepage.response.ConsultHomepageResponse;
import com.zennevel.android.patient.model.DepartmentDoctors;
import com.zennevel.android.patient.ui.activity.DoctorListActivity;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class IndexConsultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types returned by getItemViewType. onCreateViewHolder builds a holder only for
     * these two values and returns null for any other.
     */
    private static final int TYPE_DEPARTMENTS = 1;
    private static final int TYPE_DOCTORS = 2;
    private Context mContext;

    /**
     * Null until setData runs, and getItemCount returns 0 while it is null.
     */
    private ConsultHomepageResponse mDatas;
    private SparseArray<Department> mDepartments;

    /**
     * Holds only the kept groups, with no gaps, so the row-to-index mapping is always position -
     * 1.
     */
    private List<DepartmentDoctors> mDoctorList = new ArrayList<DepartmentDoctors>();

    public IndexConsultAdapter(Context context) {
        mContext = context;

        mDepartments = DepartmentTable.getDepartments();
    }

    /**
     * data must be non-null, because its doctorLists is read at once. Example: groups [A with 3
     * doctors, null, B with 0, C with 2] keep A and C, which gives three rows: header, A, C. An
     * empty or missing doctorLists leaves only the header.
     */
    public void setData(ConsultHomepageResponse data) {
        mDatas = data;
        mDoctorList.clear();
        if (!CollectionUtils.isEmpty(mDatas.doctorLists)) {
            for (DepartmentDoctors dd : mDatas.doctorLists) {
                if (dd != null && !CollectionUtils.isEmpty(dd.doctorList)) {
                    mDoctorList.add(dd);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DEPARTMENTS:
                View v1 = LayoutInflater.from(mContext).inflate(
                        R.layout.p_layout_index_consult_header, parent, false);
                holder = new DepartmentCategoryViewHolder(v1);
                break;
            case TYPE_DOCTORS:
                View v2 = LayoutInflater.from(mContext).inflate(
                        R.layout.p_layout_index_consult_item, parent, false);
                holder = new DoctorCategoryViewHolder(v2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DepartmentCategoryViewHolder) {
            DepartmentCategoryViewHolder dcvh = (DepartmentCategoryViewHolder) holder;
            // The header passes the whole departmentList to its grid adapter again on every bind.
            dcvh.adapter.setDatas(mDatas.departmentList);
        } else if (holder instanceof DoctorCategoryViewHolder) {
            DoctorCategoryViewHolder dcvh = (DoctorCategoryViewHolder) holder;
            // getDoctorList allows for the header row. If it returns null, nothing in the row is
            // touched.
            final DepartmentDoctors departmentDoctors = getDoctorList(position);
            if (departmentDoctors != null) {
                // The department table must have an entry for this id, because .name is read from
                // the lookup result without a check.
                final String departmentName = mDepartments.get(departmentDoctors.departmentId).name;
                dcvh.categoryTitle.setText(departmentName);
                // The link opens DoctorListActivity for this department and passes both its id and
                // the name shown in the title.
                dcvh.moreInCategory.setOnClickListener(new OnValidClickListener() {
                    @Override
                    public void onValidClick(View v) {
                        Intent intent = new Intent(mContext, DoctorListActivity.class);
                        intent.putExtra(DoctorListActivity.DEPARTMENT_ID_PARAM,
                                departmentDoctors.departmentId);
                        intent.putExtra(DoctorListActivity.DEPARTMENT_NAME_PARAM, departmentName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
                // The holder's single DoctorItemAdapter is reused across binds; setDoctorInfos
                // swaps in this department's doctors.
                dcvh.adapter.setDoctorInfos(departmentDoctors.doctorList);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per kept group. Two groups give 3 rows, and a response whose
        // groups were all dropped still shows the header.
        return mDatas == null ? 0 : (mDoctorList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the department header, and every other position is a doctor group.
        return position == 0 ? TYPE_DEPARTMENTS : TYPE_DOCTORS;
    }

    /**
     * Returns null when there is no data or no kept group. Otherwise position p maps to index p -
     * 1, so it is called only for doctor rows, which start at position 1.
     */
    private DepartmentDoctors getDoctorList(int position) {
        return (mDatas == null || CollectionUtils.isEmpty(mDoctorList)) ? null : mDoctorList
                .get(position - 1);
    }

    /**
     * Header holder. Its grid layout manager, divider decoration and DepartmentAdapter are created
     * once per holder and kept; each bind only refreshes the adapter's data.
     */
    public static class DepartmentCategoryViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        DepartmentAdapter adapter;

        public DepartmentCategoryViewHolder(View v) {
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            WrappableGridLayoutManager gridLayoutManager = new WrappableGridLayoutManager(
                    v.getContext(), 4);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(v.getContext()
                    .getResources().getColor(R.color.common_divide), 1, 1);
            adapter = new DepartmentAdapter(v.getContext(), 8);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Doctor-group holder. The 4-column grid and its DoctorItemAdapter are created once and reused
     * for whichever department the row is bound to.
     */
    public static class DoctorCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTitle;
        TextView moreInCategory;
        RecyclerView recyclerView;
        DoctorItemAdapter adapter;

        public DoctorCategoryViewHolder(View v) {
            super(v);
            categoryTitle = (TextView) v.findViewById(R.id.category_title);
            moreInCategory = (TextView) v.findViewById(R.id.category_more);
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

            WrappableGridLayoutManager gridLayoutManager = new WrappableGridLayoutManager(
                    v.getContext(), 4);
            adapter = new DoctorItemAdapter(v.getContext());

            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }

    }
}
