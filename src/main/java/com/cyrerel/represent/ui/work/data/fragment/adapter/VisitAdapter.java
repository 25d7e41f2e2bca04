/*
 * Binds each doctor visit entry to a row of the visit layout as bindData is called for each
 * position, writing the doctor name, step name, visit count, valid count and valid percentage into
 * five text views.
 */
package com.cyrerel.represent.ui.work.data.fragment.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.data.model.WorkbenchReportWorkBean;

public class VisitAdapter extends BaseRecyclerAdapter<WorkbenchReportWorkBean.DoctorVisitInfo> {
    public VisitAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_visit;
    }


    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, WorkbenchReportWorkBean.DoctorVisitInfo bean) {
        holder.setText(R.id.remark1,bean.getDoctorName());
        holder.setText(R.id.tv_count1,bean.getStepName());
        holder.setText(R.id.tv_count2,bean.getVisitCount());
        holder.setText(R.id.tv_count3,bean.getValidCount());
        // A percent sign is appended to the valid value, so 80 shows as 80%.
        holder.setText(R.id.tv_count4,bean.getValidPer().concat("%"));
    }
}
