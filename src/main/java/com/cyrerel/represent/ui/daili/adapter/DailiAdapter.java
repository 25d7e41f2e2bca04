/*
 * Binds product items to the item_daili row layout. Each row shows an image, a combined name,
 * company, warehouse, price and a star rating, then one of two variants chosen by isProxy. Row
 * taps and delete taps go to the OnClickListener set through setOnDtailClick; while none is set,
 * they do nothing.
 */
package com.cyrerel.represent.ui.daili.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.daili.model.ProductListBean;
import com.cyrerel.represent.views.RatingBar;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

import java.util.Random;

public class DailiAdapter extends BaseRecyclerAdapter<ProductListBean.ProductItemBean> {

    private Context mContext;
    private OnClickListener onDetailClick;
    public DailiAdapter(Context context) {
        super(context);
        mContext = context;
    }
    Random r = new Random();
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_daili;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, int position, ProductListBean.ProductItemBean bean) {

        ImageLoaderManager.getInstance().loadRound(mContext,bean.getDrugImage(),holder.getImageView(R.id.iv_drug), R.drawable.ease_default_image);

        // Name rule: both present gives "productName commonName" with one space between, for
        // example "A" and "B" give "A B". One present gives that one alone, and neither gives "".
        String productName = bean.getProductName();
        String commonName = bean.getCommonName();
        if(!TextUtils.isEmpty(productName)){
            if(!TextUtils.isEmpty(commonName)){
                holder.setText(R.id.tv_drug_name,productName.concat(" ").concat(commonName));
            }else{
                holder.setText(R.id.tv_drug_name,productName);
            }

        }else{
            if(!TextUtils.isEmpty(commonName)){
                holder.setText(R.id.tv_drug_name,commonName);
            }else{
                holder.setText(R.id.tv_drug_name,"");
            }
        }

        holder.setText(R.id.tv_drug_company,bean.getCompanyName());
        holder.setText(R.id.tv_drug_warehouse,bean.getWarehouse());
        holder.setText(R.id.tv_money,bean.getSalePrice());

        RatingBar rat_star =  (RatingBar)holder.getView(R.id.rat_star);
        // A missing or unparsable star value shows 0 stars; for example, "abc" makes parseFloat
        // throw, and the catch sets 0.
        try{
            String starNum = bean.getStarNum();
            if(!TextUtils.isEmpty(starNum)){
                rat_star.setStar(Float.parseFloat(starNum));
            }else{
                rat_star.setStar(0);
            }
        }catch (Exception e){
            e.printStackTrace();
            rat_star.setStar(0);
        }

        holder.setClickListener(R.id.root_view,v -> {
            if(onDetailClick != null){
                onDetailClick.openDetail(bean);
            }
        });
        View tv_delete = holder.getTextView(R.id.tv_delete);//我的更多产品，有删除
        TextView tv_drug_tag = holder.getTextView(R.id.tv_drug_tag);//标识
        View tv_split = holder.getView(R.id.tv_split);//分割线
        TextView tv_money2 = holder.getTextView(R.id.tv_money2);//金额2
        // Only isProxy "1" shows the delete button and hides the tag, divider and second amount.
        // Any other value, null included, shows the zone name and representFee instead.
        if(!TextUtils.isEmpty(bean.getIsProxy())&&bean.getIsProxy().equals("1")){//删除按钮----栏目是我的更多产品
            tv_delete.setVisibility(View.VISIBLE);
            tv_drug_tag.setVisibility(View.GONE);
            tv_split.setVisibility(View.GONE);
            tv_money2.setVisibility(View.GONE);
        }else{//标识----栏目是投放广市的产品
            tv_delete.setVisibility(View.GONE);
            tv_drug_tag.setVisibility(View.VISIBLE);
            tv_drug_tag.setText(bean.getZoneName());

            tv_split.setVisibility(View.VISIBLE);
            tv_money2.setVisibility(View.VISIBLE);
            tv_money2.setText(bean.getRepresentFee());
        }

        // The listener is set on every bind, even while the button is hidden. The position is read
        // with getAdapterPosition at click time, so it reflects rows removed or inserted since the
        // bind.
        tv_delete.setOnClickListener(v -> {//我的更多产品，有删除的点击事件
            if(onDetailClick != null){
                onDetailClick.onDelete(bean,holder.getAdapterPosition());
            }
        });
    }

    public void setOnDtailClick(OnClickListener ldtailClick) {
        this.onDetailClick = ldtailClick;
    }

    /**
     * openDetail receives a tapped row's item; onDelete receives the item and its current adapter
     * position.
     */
    public interface OnClickListener{
        void openDetail(ProductListBean.ProductItemBean item);
        void onDelete(ProductListBean.ProductItemBean bean,int position);
    }
}
