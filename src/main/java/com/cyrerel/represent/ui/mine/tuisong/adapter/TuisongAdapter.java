/*
 * Binds each TuisongItemBean into one item_tuisong row, showing the drug image, a combined drug
 * name, the pusher and target labels, the push time, an optional failure reason and a status label
 * styled by the push code. The isMine flag, set in the constructor or by setIsMine, decides
 * whether one name label or two are shown. A single StringBuilder is shared by every bindData
 * call, so deleteBuilder must run before each name is built. Because the bean's getters return ""
 * in place of null, the concat calls and the switch on the push code get non-null strings.
 */
package com.cyrerel.represent.ui.mine.tuisong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.mine.tuisong.model.TuisongItemBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

public class TuisongAdapter extends BaseRecyclerAdapter<TuisongItemBean> {

    // 为 true 时只显示医生，否则同时显示经纪人和医生
    private boolean isMine = true;

    /**
     * Reused for every row; it holds the previous row's name until deleteBuilder clears it.
     */
    private StringBuilder sb = new StringBuilder();

    private final String SPACE = " ";

    private Context mContext;

    /**
     * isMine only sets the layout used by later bindData calls; rows already bound keep their
     * labels until they are bound again.
     */
    public TuisongAdapter(Context context, boolean isMine) {
        super(context);
        mContext = context;
        this.isMine = isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    public int getItemLayoutId(int viewtype) {
        return R.layout.item_tuisong;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, TuisongItemBean item) {
        // 商品图片
        ImageLoaderManager.getInstance().load(mContext, item.getDrugImage(), holder.getImageView(R.id.iv_drug), R.drawable.comusedefault);

        // 商品名称
        String proName = item.getProductName();
        String comName = item.getCommonName();
        // Must run first, or this row's name would be appended after the previous row's text.
        deleteBuilder();
        // Example: productName "A" and commonName "B" give "A B"; only "A" gives "A " with a
        // trailing space; only "B" gives "B"; both empty give an empty label.
        if (!TextUtils.isEmpty(proName)) {
            sb.append(proName).append(SPACE);
        }
        if (!TextUtils.isEmpty(comName)) {
            sb.append(comName);
        }
        holder.setText(R.id.tv_drug_name, sb.toString());

        // 推送人，推送对象
        TextView tv_name1 = holder.getTextView(R.id.tv_name1);
        TextView tv_name2 = holder.getTextView(R.id.tv_name2);
        if (isMine) {
            // INVISIBLE rather than GONE keeps the second label's space, so the row height matches
            // the two-name layout.
            tv_name2.setVisibility(View.INVISIBLE);
            tv_name1.setText("医生: ".concat(item.getPushTarget()));
        } else {
            tv_name2.setVisibility(View.VISIBLE);
            tv_name1.setText("经纪人: ".concat(item.getPushPeople()));
            tv_name2.setText("医生: ".concat(item.getPushTarget()));
        }

        // 推送时间
        holder.setText(R.id.tv_time, item.getPushTime());

        // 推送失败原因
        TextView tv_state_tuisong = holder.getTextView(R.id.tv_state_tuisong);
        // An empty reason hides the view with INVISIBLE, so rows keep the same height whether or
        // not a failure reason is present.
        if (!TextUtils.isEmpty(item.getFailureReason())) {
            tv_state_tuisong.setVisibility(View.VISIBLE);
            tv_state_tuisong.setText(item.getFailureReason());
        } else {
            tv_state_tuisong.setVisibility(View.INVISIBLE);
        }

        TextView tv_state = holder.getTextView(R.id.tv_state);
        tv_state.setText(item.getPushState());
        // getPushCode never returns null, so the string switch below cannot throw; an empty code
        // falls to the default branch.
        String code = item.getPushCode(); // 状态码

        int stateIndex;
        // Maps the code to a style index: "0"→0, "4"→1, "3"→2, "2"→3, anything else→-1. Indices 0
        // and 2 use the ffdada background with ff4444 text; 1, 3 and -1 use the dbe7ff background
        // with 4c88ff text. For example, "3" gives 2, which gets the ff4444 style. The label text
        // itself comes from pushState, not from this code.
        switch (code) {
            case "0":
                stateIndex = 0;
                break;
            case "2":
                stateIndex = 3;
                break;
            case "3":
                stateIndex = 2;
                break;
            case "4":
                stateIndex = 1;
                break;
            default:
                stateIndex = -1;
                break;
        }
        switch (stateIndex) {
            case 0:
                tv_state.setBackgroundResource(R.drawable.bg_squqre_ffdada_r4);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                break;
            case 1:
                tv_state.setBackgroundResource(R.drawable.bg_squqre_dbe7ff_r4);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
                break;
            case 2:
                tv_state.setBackgroundResource(R.drawable.bg_squqre_ffdada_r4);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
                break;
            case 3:
                tv_state.setBackgroundResource(R.drawable.bg_squqre_dbe7ff_r4);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
                break;
            default:
                tv_state.setBackgroundResource(R.drawable.bg_squqre_dbe7ff_r4);
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
                break;
        }
    }

    /**
     * Empties the shared builder in place by deleting from 0 to its length, so the same instance
     * is reused instead of a new one being allocated.
     */
    private void deleteBuilder() {
        if (sb != null && sb.length() > 0) {
            sb.delete(0, sb.length());
        }
    }
}
