/*
 * Builds the header shown above a doctor's detail content. The constructor inflates one layout,
 * caches its image and text views in fields, and adds the layout as this view's only child.
 * setData fills the profile, the hospital line and the patient and order counts from a
 * DoctorDetailBean. setReportData fills the period figures from a DoctorReportBean, and either
 * method can be called again to refresh. Taps on the doctor area and on the time row go to a
 * listener of this class's own two-method interface.
 */
package com.cyrerel.represent.ui.doctor.manager.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDetailBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorDevelopBean;
import com.cyrerel.represent.ui.doctor.manager.model.DoctorReportBean;
import com.cyrerel.represent.ui.doctor.manager.model.ExtraDataBean;
import com.cyrerel.represent.ui.doctor.manager.model.HospitalInfoBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.roundiv.RoundedImageView;

public class HeadView4DoctorDetail extends FrameLayout {

    /**
     * Kept as an Activity so the image loader in setData receives it as its context.
     */
    private Activity mContext;

    private RoundedImageView iv_head;
    /**
     * Set once in init; after that only setData and setReportData write to these views.
     */
    private TextView tv_doctor_name,tv_doctor_dep,tv_tag1,tv_tag2,tv_city,tv_patient_count,tv_order_count,tv_time,tv_order_count1,tv_sale_money1,tv_zhiyin_order_count1,tv_zhiyin_sale_money1;

    public HeadView4DoctorDetail(Activity context) {
        super(context, null);
        this.init(context);
    }

    public HeadView4DoctorDetail(Activity context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);

    }

    private void init(Activity context) {
        this.mContext = context;

        // Inflated without a parent, so the XML root's layout attributes are not applied; addView
        // at the end of init attaches it with FrameLayout's default params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.headview_4_doctor_detail,null);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
        tv_doctor_dep = itemView.findViewById(R.id.tv_doctor_dep);
        tv_tag1 = itemView.findViewById(R.id.tv_tag1);
        tv_tag2 = itemView.findViewById(R.id.tv_tag2);
        tv_city = itemView.findViewById(R.id.tv_city);
        tv_patient_count = itemView.findViewById(R.id.tv_patient_count);
        tv_order_count = itemView.findViewById(R.id.tv_order_count);

        tv_time = itemView.findViewById(R.id.tv_time);
        tv_order_count1 = itemView.findViewById(R.id.tv_order_count1);
        tv_sale_money1 = itemView.findViewById(R.id.tv_sale_money1);
        tv_zhiyin_order_count1 = itemView.findViewById(R.id.tv_zhiyin_order_count1);
        tv_zhiyin_sale_money1 = itemView.findViewById(R.id.tv_zhiyin_sale_money1);

        // The listener field is read when the tap happens, so a listener set after construction
        // still gets taps; with none set the tap does nothing.
        itemView.findViewById(R.id.doctor_detail_view).setOnClickListener(v -> {
            if (clickListener != null){
                clickListener.onDoctoData();
            }
        });

        itemView.findViewById(R.id.rl_time).setOnClickListener(v -> {
            if (clickListener != null){
                clickListener.onTimeChoice();
            }
        });

        addView(itemView);
    }
    /**
     * 设置数据
     */
    public void setData(DoctorDetailBean data){
        // When data is null only the two counts reset to "0"; name, photo, tags and city keep
        // whatever an earlier call showed.
        if (data != null){
            DoctorDevelopBean dod =  data.getDoctorDevelop() ;
            if (dod != null){
                ImageLoaderManager.getInstance().load(
                        mContext,
                        dod.getPhoto(),
                        iv_head,
                        R.drawable.default_head);
                tv_doctor_name.setText(dod.getName());
                tv_doctor_dep.setText(dod.getTitle());

                tv_tag1.setText(dod.getStepName());
                // The second tag shows only when the status string equals "0" and is removed from
                // layout for any other value.
                tv_tag2.setVisibility(dod.getStatus().equals("0") ? View.VISIBLE : View.GONE);
            }

            HospitalInfoBean hif = data.getHospitalInfo();
            if (hif != null){
                // Joins city, hospital and department with " | ", e.g. "A | B | C".
                tv_city.setText(hif.getCity().concat(" | ").concat(hif.getHospitalName()).concat(" | ").concat(hif.getDepartmentName()));
            }

            ExtraDataBean edb = data.getExtraData();
            // A missing extra-data part also shows "0" for both counts instead of leaving the old
            // values.
            if (edb != null){
                tv_patient_count.setText(edb.getPatientCount());
                tv_order_count.setText(edb.getSelfOrderCount());
            }else {
                tv_patient_count.setText("0");
                tv_order_count.setText("0");
            }
        }else {
            tv_patient_count.setText("0");
            tv_order_count.setText("0");
        }



    }

    /**
     * 设置数据
     * @param data
     */
    public void setReportData(DoctorReportBean data){

        // A null report clears the time text and shows "0" in all four figures.
        if (data != null){
            tv_time.setText(data.getDay());
            tv_order_count1.setText(data.getTotalOrderCount());
            tv_sale_money1.setText(data.getTotalSalesNum());
            tv_zhiyin_order_count1.setText(data.getDirectOrderCount());
            tv_zhiyin_sale_money1.setText(data.getDirectSalesNum());
        }else {
            tv_time.setText("");
            tv_order_count1.setText("0");
            tv_sale_money1.setText("0");
            tv_zhiyin_order_count1.setText("0");
            tv_zhiyin_sale_money1.setText("0");
        }

    }

    private OnClickListener clickListener;

    /**
     * The parameter is the nested interface, so this overloads rather than overrides
     * View.setOnClickListener. That interface has two methods, so a lambda passed from outside
     * binds to the View method and never reaches this field.
     */
    public void setOnClickListener(OnClickListener click){
        this.clickListener = click;
    }

    /**
     * onTimeChoice fires from the rl_time row and onDoctoData from the doctor_detail_view area.
     */
    public interface OnClickListener{
        void onTimeChoice();
        void onDoctoData();
    }


}
