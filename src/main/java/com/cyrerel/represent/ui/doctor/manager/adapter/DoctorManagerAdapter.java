/*
 * Builds one card per doctor from a DoctorDetailBean. Each card shows a head photo, name, title,
 * stage tag and prescription tag, then the hospital and department, then three counters, each
 * group taken from its own optional sub-object. A missing sub-object gets blank or zero values, so
 * a recycled card never keeps the previous doctor's data. Taps on the card and on its delete view
 * both go to one OnDetailClick listener. After a delete, the host can call removeItem, which
 * reports whether the list became empty.
 */
package com.cyrerel.represent.ui.doctor.manager.adapter;

import android.content.Context;
import android.view.View;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDevelopBean;
import com.cyrerel.represent.ui.doctor.manager.model.ExtraDataBean;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalInfoBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

public class DoctorManagerAdapter extends BaseRecyclerAdapter<DoctorDetailBean> {

    private Context mContext;

    public DoctorManagerAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_doctor_manager;
    }

    @Override
    public void bindData(BaseRecyclerViewHolder holder, final int position, final DoctorDetailBean bean) {
        // The new tag is hidden on every bind; nothing in this adapter shows it.
        holder.setVisibility(R.id.view_new_tag, View.GONE);

        DoctorDevelopBean doctorDevelop = bean.getDoctorDevelop();
        if (doctorDevelop != null) {
            ImageLoaderManager.getInstance().load(mContext, doctorDevelop.getPhoto(), holder.getImageView(R.id.iv_head), R.drawable.default_head);
            holder.setText(R.id.tv_doctor_name, doctorDevelop.getName());
            holder.setText(R.id.tv_doctor_dep, doctorDevelop.getTitle());

            holder.setText(R.id.tv_tag1, doctorDevelop.getStepName());

            // 0可处方,1不可处方
            holder.setVisibility(R.id.tv_tag2, doctorDevelop.getStatus().equals("0") ? View.VISIBLE : View.GONE);
        } else {
            // Without develop data, the image request is still made with an empty path and the
            // default_head resource, so a recycled view gets a fresh request instead of keeping
            // the old one.
            ImageLoaderManager.getInstance().load(mContext, "", holder.getImageView(R.id.iv_head), R.drawable.default_head);
            holder.setText(R.id.tv_doctor_name, "");
            holder.setText(R.id.tv_doctor_dep, "");
            holder.setText(R.id.tv_tag1, "");
            holder.setVisibility(R.id.tv_tag2, View.GONE);
        }

        HospitalInfoBean hospitalInfo = bean.getHospitalInfo();
        if (hospitalInfo != null) {
            holder.setText(R.id.tv_hospital, hospitalInfo.getHospitalName());
            // The department is prefixed with " | " so it follows the hospital name, e.g.
            // department "Surgery" is shown as " | Surgery".
            holder.setText(R.id.tv_keshi, " | ".concat(hospitalInfo.getDepartmentName()));
        } else {
            holder.setText(R.id.tv_hospital, "");
            // With no hospital info, only the separator is shown.
            holder.setText(R.id.tv_keshi, " | ");
        }

        ExtraDataBean extraData = bean.getExtraData();
        if (extraData != null) {
            // Counter values are shown as the bean returns them; the else branch shows "0" for all
            // three.
            holder.setText(R.id.tv_patient_count,  extraData.getOrderCount());
            holder.setText(R.id.tv_ordert_num,  extraData.getSalesNum());
            holder.setText(R.id.tv_order_count,  extraData.getPrescriptionCount());
        } else {
            holder.setText(R.id.tv_patient_count, "0");
            holder.setText(R.id.tv_ordert_num, "0");
            holder.setText(R.id.tv_order_count, "0");
        }

        // Opening the detail and deleting share one listener; both taps are ignored until
        // setOnDtailClick has been called.
        holder.setClickListener(R.id.root_view, view -> {
            if (onDetailClick != null) {
                onDetailClick.openDetail(bean);
            }
        });

        // The position passed to onDelete is the one captured at this bind, and it is the index
        // removeItem expects.
        holder.setClickListener(R.id.tv_delete, view -> {
            if (onDetailClick != null) {
                onDetailClick.onDelete(position, bean);
            }
        });

    }

    /**
     * openDetail receives only the bean, while onDelete also receives the adapter position, which
     * can be passed back to removeItem.
     */
    public interface OnDetailClick {
        void openDetail(DoctorDetailBean bean);

        void onDelete(int position, DoctorDetailBean bean);
    }


    //true，为空了，应当显示添加
    public boolean removeItem(int position) {
        // Removes by index from mData and then redraws every row with notifyDataSetChanged, so the
        // positions captured by earlier binds are refreshed. For example, removing index 0 from a
        // one-item list returns true.
        mData.remove(position);
        notifyDataSetChanged();
        return mData.isEmpty();
    }

    /**
     * Shared by the card click and the delete click; null until setOnDtailClick is called.
     */
    private OnDetailClick onDetailClick;

    public void setOnDtailClick(OnDetailClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }
}
