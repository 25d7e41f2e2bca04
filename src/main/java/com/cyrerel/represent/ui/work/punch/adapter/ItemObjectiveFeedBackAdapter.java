/*
 * Binds each visit item to a row with a yes/no radio group and writes the choice straight back
 * into the item bean as "1" or "0". The list the activity reads on submit therefore already holds
 * the answers. Each row starts from whatever the bean already holds, so a recycled row shows the
 * right answer when scrolled back.
 */
package com.cyrerel.represent.ui.work.punch.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.punch.model.PunchInRecordDetailBean;

public class ItemObjectiveFeedBackAdapter extends BaseRecyclerAdapter<PunchInRecordDetailBean.VisitItemType> {


    private Context mContext;

    public ItemObjectiveFeedBackAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_objective_feedback;
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, final int position, final PunchInRecordDetailBean.VisitItemType bean) {
        holder.setText(R.id.tv_objective_name,bean.getValue());
        final RadioGroup rg_objective = (RadioGroup) holder.getView(R.id.rg_objective);
        // Empty or unknown values leave the group cleared. The previous listener is detached first
        // so restoring the check does not write into another item's bean.
        rg_objective.setOnCheckedChangeListener(null);
        rg_objective.clearCheck();
        if(!TextUtils.isEmpty(bean.getIsCheck())){
            if (bean.getIsCheck().equals("1")) {
                rg_objective.check(R.id.rb_yes);
            } else if (bean.getIsCheck().equals("0")) {
                rg_objective.check(R.id.rb_no);
            }
        }
        // The new listener captures this bind's bean, so answers go to the item currently shown in
        // the row.
        rg_objective.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two buttons, such as -1 when the group is cleared, leaves
                // isCheck unchanged.
                if (checkedId == R.id.rb_yes) {
                    bean.setIsCheck("1");
                } else if (checkedId == R.id.rb_no) {
                    bean.setIsCheck("0");
                }
            }
        });
    }
}
