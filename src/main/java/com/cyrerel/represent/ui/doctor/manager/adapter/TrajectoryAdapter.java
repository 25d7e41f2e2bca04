/*
 * Draws a doctor's trace as a timeline in which each row uses one of two layouts, chosen by the
 * trace type. Rows of type "0" use layout0 and get a bottom spacer only when the next item is also
 * of type "0". All other rows use layout1. Their three text views get top and bottom margins that
 * depend on whether the items above and below are of type "1", so that runs of such rows sit as a
 * tight group. Neighbours are read with getmItem at position minus one and position plus one.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorTraceBean;
import com.cyrerel.represent.utils.DisplayUtil;

public class TrajectoryAdapter extends BaseRecyclerAdapter<DoctorTraceBean> {
    /**
     * Pixel sizes for 2, 8, 10 and 20 dp are converted once, when the adapter is created, and
     * reused on every bind.
     */
    private int dp2 = DisplayUtil.getInstance().dip2px(2);
    private int dp8 = DisplayUtil.getInstance().dip2px(8);
    private int dp10 = DisplayUtil.getInstance().dip2px(10);
    private int dp20 = DisplayUtil.getInstance().dip2px(20);

    public TrajectoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_trajectory;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, DoctorTraceBean bean) {
        // Each branch hides the other layout, so a recycled row never shows both.
        if (bean.getTraceType().equals("0")) {
            holder.setVisibility(R.id.layout1, View.GONE);
            holder.setVisibility(R.id.layout0, View.VISIBLE);
            TextView tvTitle = holder.getTextView(R.id.tv_title);
            TextView tvTime = holder.getTextView(R.id.tv_time);
            TextView tvStage = holder.getTextView(R.id.tv_stage);
            TextView tvStageState = holder.getTextView(R.id.tv_stage_state);
            tvTitle.setText(bean.getTitle());
            tvTime.setText(bean.getTime());
            tvStageState.setText(bean.getStepName());

            View bottom0 = holder.getView(R.id.bottom0);
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) bottom0.getLayoutParams();
            // The next item sets the spacer: a following type "0" row gives dp20 below this one,
            // and anything else, including a null neighbour, gives a height of 0.
            DoctorTraceBean item = getmItem(position + 1);

            if (item != null && item.getTraceType().equals("0")) {
                layoutParams0.height = dp20;
            } else {
                layoutParams0.height = 0;
            }
            // The changed params are set back so that the new height takes effect.
            bottom0.setLayoutParams(layoutParams0);
        } else {
            holder.setVisibility(R.id.layout0, View.GONE);
            holder.setVisibility(R.id.layout1, View.VISIBLE);

            TextView tvTitle = holder.getTextView(R.id.tv_title1);
            TextView tvStage = holder.getTextView(R.id.tv_stage1);
            TextView tvTime = holder.getTextView(R.id.tv_time1);
            tvTitle.setText(bean.getTitle());
            tvTime.setText(bean.getTime());
            // In layout1 the stage view shows the description instead of the step name.
            tvStage.setText(bean.getDescription());

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvStage.getLayoutParams();
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tvTime.getLayoutParams();

            // A null neighbour counts as not being type "1".
            DoctorTraceBean top = this.getmItem(position - 1);
            DoctorTraceBean bottom = this.getmItem(position + 1);

            // There are four cases. If both neighbours are type "1", the row is a middle row (dp2
            // above and below). If only the row above is, it is a bottom row (dp2 above, dp10
            // below). If only the row below is, it is a top row (dp8 above, dp2 below). If neither
            // is, it stands alone (dp8 above, dp10 below). For example, three consecutive type "1"
            // items become a top row, a middle row and a bottom row.
            if (top != null && top.getTraceType().equals("1")) {
                if (bottom != null && bottom.getTraceType().equals("1")) {
                    //中
                    layoutParams1.topMargin = dp2;
                    layoutParams1.bottomMargin = dp2;

                    layoutParams2.topMargin = dp2;
                    layoutParams2.bottomMargin = dp2;

                    layoutParams3.topMargin = dp2;
                    layoutParams3.bottomMargin = dp2;
                } else {
                    //底
                    layoutParams1.topMargin = dp2;
                    layoutParams1.bottomMargin = dp10;

                    layoutParams2.topMargin = dp2;
                    layoutParams2.bottomMargin = dp10;

                    layoutParams3.topMargin = dp2;
                    layoutParams3.bottomMargin = dp10;
                }
            } else {
                if (bottom != null && bottom.getTraceType().equals("1")) {
                    //顶
                    layoutParams1.topMargin = dp8;
                    layoutParams1.bottomMargin = dp2;

                    layoutParams2.topMargin = dp8;
                    layoutParams2.bottomMargin = dp2;

                    layoutParams3.topMargin = dp8;
                    layoutParams3.bottomMargin = dp2;
                } else {
                    //单独
                    layoutParams1.topMargin = dp8;
                    layoutParams1.bottomMargin = dp10;

                    layoutParams2.topMargin = dp8;
                    layoutParams2.bottomMargin = dp10;

                    layoutParams3.topMargin = dp8;
                    layoutParams3.bottomMargin = dp10;
                }
            }
            // All three views get the same margins, and their params are set back so the change
            // applies to recycled rows too.
            tvTitle.setLayoutParams(layoutParams1);
            tvStage.setLayoutParams(layoutParams2);
            tvTime.setLayoutParams(layoutParams3);
        }
    }
}
