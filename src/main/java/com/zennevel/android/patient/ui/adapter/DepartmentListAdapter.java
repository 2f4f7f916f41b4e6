/*
 * Lists the departments of a DepartmentListResponse in a RecyclerView. Tapping any row opens
 * DoctorListActivity with that row's departmentId and departmentName. Rows with parentId 0 take
 * their icon from the department table by departmentId. Any other parentId is drawn with the
 * generic sub-category icon instead.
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
import com.zennevel.android.patient.bridge.manager.http.doctor.response.DepartmentListResponse;
import com.zennevel.android.patient.ui.activity.DoctorListActivity;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListAdapter extends RecyclerView.Adapter<DepartmentListAdapter.DepartmentInfoViewHolder>{

    private Context mContext;
    private List<DepartmentListResponse.DepartmentItem> mDatas;
    private SparseArray<Department> mDepartments;

    public DepartmentListAdapter(Context context) {
        this.mContext = context;
        // Read only for rows with parentId 0. Their departmentId must be a key here, or get
        // returns null and reading iconRes throws.
        mDepartments = DepartmentTable.getDepartments();
    }

    /**
     * Appends to the held list, creating it on first use; datas must not be null.
     */
    public void addDatas(List<DepartmentListResponse.DepartmentItem> datas){
        if(mDatas == null){
            mDatas = new ArrayList<DepartmentListResponse.DepartmentItem>();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held list, so the adapter never keeps the caller's list.
     */
    public void setDatas(List<DepartmentListResponse.DepartmentItem> datas){
        if(mDatas == null){
            mDatas = new ArrayList<DepartmentListResponse.DepartmentItem>();
        }
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public DepartmentInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_department_horizontal, parent, false);
        return new DepartmentInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DepartmentInfoViewHolder holder, int position) {

        final DepartmentListResponse.DepartmentItem departmentItem = mDatas.get(position);

        if (departmentItem.parentId == 0) {
            holder.icon.setImageResource(mDepartments.get(departmentItem.departmentId).iconRes);
        } else {
            holder.icon.setImageResource(R.drawable.ic_sub_cat);
            // setMaxWidth and setMaxHeight take pixels, so 24 here means 24 px, not dp.
            holder.icon.setMaxWidth(24);
            holder.icon.setMaxHeight(24);
        }

        holder.name.setText(departmentItem.departmentName);
        holder.itemView.setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                Intent intent = new Intent(mContext, DoctorListActivity.class);
                intent.putExtra(DoctorListActivity.DEPARTMENT_ID_PARAM, departmentItem.departmentId);
                intent.putExtra(DoctorListActivity.DEPARTMENT_NAME_PARAM, departmentItem.departmentName);
                // The flag lets this start from a non-Activity context, which Android otherwise
                // rejects.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 0 until the first addDatas or setDatas creates the list.
        return mDatas == null ? 0 : mDatas.size();
    }


    public static class DepartmentInfoViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView icon;
        TextView name;

        public DepartmentInfoViewHolder(View view) {
            super(view);
            icon =(SimpleDraweeView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }

    }
}
