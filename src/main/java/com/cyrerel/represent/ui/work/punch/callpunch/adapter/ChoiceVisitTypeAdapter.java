/*
 * Shows each visit type as a checkbox and keeps the selection in the beans themselves. Toggling a
 * box writes its state into that bean's check flag, so the caller reads the choices from its own
 * list rather than from the views.
 */
package com.cyrerel.represent.ui.work.punch.callpunch.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.work.punch.callpunch.model.VisitObjectiveBean;

public class ChoiceVisitTypeAdapter extends BaseRecyclerAdapter<VisitObjectiveBean.VisitTypes> {

    private Context mContext;

    public ChoiceVisitTypeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choice_objective;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, VisitObjectiveBean.VisitTypes bean) {
        CheckBox cb_choice = (CheckBox)holder.getView(R.id.cb_choice);
        cb_choice.setText(bean.getValue());
        // Clear a recycled view's old listener first, so this call does not write this state
        // into the bean the view showed before.
        cb_choice.setOnCheckedChangeListener(null);
        cb_choice.setChecked(bean.isCheck());
        cb_choice.setOnCheckedChangeListener((compoundButton, b) -> {
            // Each change updates only the bean this view is currently bound to.
            bean.setCheck(b);
        });
    }
}
