/*
 * Lists Name4ValueBean entries as rows of the same item_choice_bank layout that the hospital
 * chooser uses, showing each entry's name. A tapped row's position and bean go to the listener
 * given to setClickListener.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.Name4ValueBean;
import com.cyrerel.represent.utils.LogUtil;

public class ChoiceName4ValueAdapter extends BaseRecyclerAdapter<Name4ValueBean> {

    private Context mContext;
    /**
     * Null until setClickListener is called; with a null listener, taps on rows are ignored.
     */
    private OnClickListener mListener;

    public ChoiceName4ValueAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public interface OnClickListener{
        void onDetailClick(int position, Name4ValueBean bean);
    }

    public void setClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choice_bank;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final Name4ValueBean bean) {
        // The listener is checked when the tap happens, not when the row is bound, so it can be
        // set at any time.
        holder.setClickListener(R.id.root_view, view -> {
            if (null != mListener){
                mListener.onDetailClick(position, bean);
            }
        });

        LogUtil.d("======>" + position + "===>" + bean);
        holder.setText(R.id.title, bean.getName());
    }
}
