/*
 * Shows a capped grid of departments from IdNameItem rows, taking each row's icon from the shared
 * department table by itemId. getItemCount caps the row count at mMaxCount. onBindViewHolder turns
 * the position that reaches the cap into a link to DepartmentListActivity. Every other position
 * opens DoctorListActivity with that department's id and name.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.app.DepartmentTable;
import com.zennevel.android.base.model.Department;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.IdNameItem;
import com.zennevel.android.patient.ui.activity.DepartmentListActivity;
import com.zennevel.android.patient.ui.activity.DoctorListActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most mMaxCount departments. When the list is full, the last slot becomes a "more"
 * entry.
 */
public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DoctorInfoViewHolder>{

    private Context mContext;
    private List<IdNameItem> mDatas;

    /**
     * The constructor always overwrites this 4. A value of 0 makes getItemCount return 0.
     */
    private int mMaxCount = 4;

    private SparseArray<Department> mDepartments;

    public DepartmentAdapter(Context context, int maxCount) {
        this.mContext = context;
        this.mMaxCount = maxCount;

        // Fetched once. Each itemId bound later must be a key here, or get returns null and
        // reading iconRes throws.
        mDepartments = DepartmentTable.getDepartments();
    }

    /**
     * Appends to the held list; datas must not be null. Rows beyond mMaxCount are kept but never
     * shown.
     */
    public void addDatas(List<IdNameItem> datas){
        if(mDatas == null){
            mDatas = new ArrayList<IdNameItem>();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills by copy, so later changes to datas do not reach the adapter.
     */
    public void setDatas(List<IdNameItem> datas){
        if(mDatas == null){
            mDatas = new ArrayList<IdNameItem>();
        }
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public DoctorInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_department, parent, false);
        return new DoctorInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DoctorInfoViewHolder holder, int position) {

        // With mMaxCount 4 and 10 items, the count is 4: positions 0-2 show departments and
        // position 3 shows "more". With exactly 4 items, the fourth is hidden behind "more". With
        // fewer items, no "more" appears.
        if (Math.min(position + 1, getItemCount()) == mMaxCount) {
            holder.icon.setImageResource(R.drawable.ic_more);
            holder.name.setText(R.string.more);
            holder.itemView.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    Intent intent = new Intent(mContext, DepartmentListActivity.class);
                    // NEW_TASK lets startActivity succeed when mContext is not an Activity, since
                    // Android requires that flag when starting from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Reached only for positions below the "more" slot, or for any position in a list
            // shorter than the cap, so get stays in range.
            final IdNameItem idNameItem = mDatas.get(position);
            holder.icon.setImageResource(mDepartments.get(idNameItem.itemId).iconRes);
            holder.name.setText(idNameItem.name);
            holder.itemView.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View v) {
                    Intent intent = new Intent(mContext, DoctorListActivity.class);
                    intent.putExtra(DoctorListActivity.DEPARTMENT_ID_PARAM, idNameItem.itemId);
                    intent.putExtra(DoctorListActivity.DEPARTMENT_NAME_PARAM, idNameItem.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 10 items with a cap of 4 give 4; 2 items give 2; a null list gives 0.
        return mDatas == null ? 0 : Math.min(mDatas.size(), mMaxCount);
    }


    public static class DoctorInfoViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView icon;
        TextView name;

        public DoctorInfoViewHolder(View view) {
            super(view);
            icon =(SimpleDraweeView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }

    }
}
