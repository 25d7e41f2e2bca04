/*
 * Read-only counterpart of ItemObjectiveFeedBackAdapter: each row shows a visit item's name and
 * its answer, 否 in one color when isCheck is "0" and 是 in another color otherwise.
 */
package com.cyrerel.represent.ui.work.punch.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordDetailBean;

public class ItemObjectiveAdapter  extends BaseRecyclerAdapter<PunchInRecordDetailBean.VisitItemType> {


    /**
     * Kept to resolve the two answer colors through ContextCompat.
     */
    private Context mContext;

    public ItemObjectiveAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_objective;
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, final int position, final PunchInRecordDetailBean.VisitItemType bean) {
        holder.setText(R.id.tv_objective_name,bean.getValue());
        final TextView tv_objective_state = holder.getTextView(R.id.tv_objective_state);
        // Any value other than "0", an empty one included, falls to the 是 branch.
        if(bean.getIsCheck().equals("0")){
            tv_objective_state.setText("否");
            tv_objective_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_fd6155));
        }else{
            tv_objective_state.setText("是");
            tv_objective_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_37c2bc));
        }
    }
}
