/*
 * Binds each doctor item to an item_doctor row: photo, name and title from the doctor info,
 * hospital and department from the hospital info, and three counts from the extra data. Each
 * section falls back to blank text, the default avatar or "0" when its object is null. Clicking a
 * row hands the item to the listener set through setOnDtailClick, if there is one.
 */
package com.cyrerel.represent.ui.doctor.adapter;

import android.content.Context;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.ui.doctor.model.MyDoctorListBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

/**
 * @ClassName： DoctorAdapter
 * @Descriotion: 医生列表
 **/
public class DoctorAdapter extends BaseRecyclerAdapter<MyDoctorListBean.MyDoctorItemBean> {

  /**
   * Kept for the image loader, which needs a context for each photo load.
   */
  private Context mContext;
  public DoctorAdapter(Context context) {
    super(context);
    this.mContext=context;
  }

  @Override
  public int getItemLayoutId(int ViewType) {
    return R.layout.item_doctor;
  }

  @Override
  public void bindData(BaseRecyclerViewHolder mHolder, int position, MyDoctorListBean.MyDoctorItemBean mData) {
    MyDoctorListBean.DoctorInfo doctor=mData.getDoctorInfo();
    if (doctor!=null){
      // When the photo fails to load, R.drawable.default_head is passed as the image shown
      // instead; the null branch loads an empty path with the same drawable.
      ImageLoaderManager.getInstance().load(mContext,doctor.getPhoto(),mHolder.getImageView(R.id.iv_head),R.drawable.default_head);
      mHolder.setText(R.id.tv_doctor_name,doctor.getDoctorName());
      mHolder.setText(R.id.tv_doctor_dep,doctor.getTitle());
    }else{
      ImageLoaderManager.getInstance().load(mContext,"",mHolder.getImageView(R.id.iv_head),R.drawable.default_head);
      mHolder.setText(R.id.tv_doctor_name,"");
      mHolder.setText(R.id.tv_doctor_dep,"");
    }
    MyDoctorListBean.HospitalInfo hospitalInfo=mData.getHospitalInfo();
    if (hospitalInfo!=null){
      mHolder.setText(R.id.tv_hospital,hospitalInfo.getHospitalName());
      // The department is prefixed with the separator, so "Cardiology" shows as " | Cardiology".
      // Without hospital info, the separator alone is shown.
      mHolder.setText(R.id.tv_keshi," | ".concat(hospitalInfo.getDepartmentName()));
    }else{
      mHolder.setText(R.id.tv_hospital,"");
      mHolder.setText(R.id.tv_keshi," | ");
    }

    MyDoctorListBean.ExtraData extraData=mData.getExtraData();
    if (extraData!=null){
      mHolder.setText(R.id.tv_patient_count,extraData.getOrderCount());//订单数
      mHolder.setText(R.id.tv_ordert_num,extraData.getSalesAmount());//        销售
      mHolder.setText(R.id.tv_order_count,extraData.getPrescriptionCount());//        处方
    }else{
      // With no extra data, all three counters show "0" rather than keeping values from a recycled
      // row.
      mHolder.setText(R.id.tv_patient_count,"0");
      mHolder.setText(R.id.tv_ordert_num,"0");
      mHolder.setText(R.id.tv_order_count,"0");
    }



    // The listener field is read at click time, so a listener set after binding still receives
    // clicks.
    mHolder.setClickListener(R.id.root_view, v -> {
        if (onDetailClick!=null){
          onDetailClick.openDetail(mData);
        }
    });

  }

  /**
   * Callback that receives the bound item when its row is tapped.
   */
  public interface  OnDetailClick{
    void openDetail(MyDoctorListBean.MyDoctorItemBean bean);
  }

  public void setOnDtailClick(OnDetailClick onDetailClick) {
    this.onDetailClick = onDetailClick;
  }

  private OnDetailClick onDetailClick;


}
