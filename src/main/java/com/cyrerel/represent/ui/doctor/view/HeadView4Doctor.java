/*
 * Renders a doctor summary panel inside a FrameLayout: six count labels, an update-time line, a
 * radio group that picks the ranking metric, and a three-slot podium of top doctors. Callers push
 * data in through setData for the counts and through setDoctorData or setNoDoctorData for the
 * podium. User actions go back out only through the nested OnClickListener registered with
 * setOnClickListener. The podium slot clicks read mTopDoctorList, which setDoctorData stores, so a
 * tap forwards a doctor only when the last stored list holds an entry at that slot's index.
 */
package com.cyrerel.represent.ui.doctor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.model.MyDoctorCollectBean;
import com.cyrerel.represent.ui.doctor.model.MyDoctorListBean;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;
import com.cyrerel.represent.views.roundiv.RoundedImageView;

import java.util.List;

/**
 * Lays out nothing itself; its only child is the inflated layout added at the end of init, so all
 * sizing comes from that child.
 */
public class HeadView4Doctor extends FrameLayout {

    /**
     * Typed as Activity and held for the view's lifetime; used as the context for image loading
     * and for resolving colours in the slot styling methods.
     */
    private Activity mContext;

    private TextView tv_doctor_count;
    private TextView tv_mature_count;
    private TextView tv_chixu_count;
    private TextView tv_chubu_count;
    private TextView tv_yixiang_count;
    private TextView tv_kaifa_count;
    private TextView tv_time;
    private RadioGroup rg_statistics_type;

    private View bg_no1;
    private View bg_iv_no1;
    private View bg_ring_no1;
    private RoundedImageView iv_head1;
    private TextView tv_rang_name1;
    private TextView tv_rang_count1;

    private View bg_no2;
    private View bg_iv_no2;
    private View bg_ring_no2;
    private RoundedImageView iv_head2;
    private TextView tv_rang_name2;
    private TextView tv_rang_count2;

    private View bg_no3;
    private View bg_iv_no3;
    private View bg_ring_no3;
    private RoundedImageView iv_head3;
    private TextView tv_rang_name3;
    private TextView tv_rang_count3;

    private View cl_doctor_sort;
    private View ll_no_drug;

    /**
     * Stays null until setOnClickListener is called; every forwarding path checks it, so events
     * that happen before registration are dropped rather than queued.
     */
    private OnClickListener clickListener;
    /**
     * onDataSort receives the metric codes "1" for order count, "2" for sales amount and "3" for
     * prescription count, the same codes that setDoctorData accepts as checkType.
     */
    public interface OnClickListener {
        void onDoctorClcik(MyDoctorListBean.MyDoctorItemBean bean);
        void onManagerDoctor();
        void onDataSort(String dataType);
    }

    /**
     * Holds the list passed to setDoctorData as the same reference, so later changes the caller
     * makes to that list are seen by the slot click handlers.
     */
    List<MyDoctorListBean.MyDoctorItemBean> mTopDoctorList;

    /**
     * Both constructors require an Activity rather than a plain Context, so this view cannot be
     * built from an application context.
     */
    public HeadView4Doctor(Activity context) {
        super(context, null);
        init(context);
    }

    public HeadView4Doctor(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Activity context) {
        this.mContext = context;
        // Inflating with a null parent means the XML root's layout_ attributes are ignored;
        // addView then gives the root default FrameLayout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.headview_4_doctor, null);

        tv_doctor_count = view.findViewById(R.id.tv_doctor_count);
        tv_mature_count = view.findViewById(R.id.tv_mature_count);
        tv_chixu_count = view.findViewById(R.id.tv_chixu_count);
        tv_chubu_count = view.findViewById(R.id.tv_chubu_count);
        tv_yixiang_count = view.findViewById(R.id.tv_yixiang_count);
        tv_kaifa_count = view.findViewById(R.id.tv_kaifa_count);

        tv_time = view.findViewById(R.id.tv_time);

        rg_statistics_type = view.findViewById(R.id.rg_statistics_type);
        // The callback runs only when the checked button changes, so tapping the button that is
        // already checked sends no new sort request. The listener is installed before any
        // OnClickListener exists, so a check made then reaches no one.
        rg_statistics_type.setOnCheckedChangeListener((radioGroup, s) -> {
            switch (s) {
                case R.id.rb_order_count://下单次数
                    if (clickListener != null) {
                        clickListener.onDataSort("1");
                    }
                    break;
                case R.id.rb_sale_money://销售金额
                    if (clickListener != null) {
                        clickListener.onDataSort("2");
                    }
                    break;
                case R.id.rb_prescription_count://处方数
                    if (clickListener != null) {
                        clickListener.onDataSort("3");
                    }
                    break;
                // Any other checked id, including -1 when the group is cleared, forwards nothing.
                default:
                    break;
            }
        });

        bg_no1 = view.findViewById(R.id.bg_no1);
        bg_iv_no1 = view.findViewById(R.id.bg_iv_no1);
        bg_ring_no1 = view.findViewById(R.id.bg_ring_no1);
        iv_head1 = view.findViewById(R.id.iv_head1);
        tv_rang_name1 = view.findViewById(R.id.tv_rang_name1);
        tv_rang_count1 = view.findViewById(R.id.tv_rang_count1);
        // Shared by the card background and the avatar ring of slot 1. The size guard matters
        // because the slot stays clickable even when it shows placeholder content.
        View.OnClickListener clickListener1 = view1 -> {
            if (clickListener != null && mTopDoctorList != null && mTopDoctorList.size()>0) {
                clickListener.onDoctorClcik(mTopDoctorList.get(0));
            }
        };
        bg_no1.setOnClickListener(clickListener1);
        bg_iv_no1.setOnClickListener(clickListener1);

        bg_no2 = view.findViewById(R.id.bg_no2);
        bg_iv_no2 = view.findViewById(R.id.bg_iv_no2);
        bg_ring_no2 = view.findViewById(R.id.bg_ring_no2);
        iv_head2 = view.findViewById(R.id.iv_head2);
        tv_rang_name2 = view.findViewById(R.id.tv_rang_name2);
        tv_rang_count2 = view.findViewById(R.id.tv_rang_count2);
        // Slot 2 is guarded by size greater than 1. For example, after a one-item list, a tap here
        // finds size 1 and forwards nothing.
        View.OnClickListener clickListener2 = view1 -> {
            if (clickListener != null && mTopDoctorList != null && mTopDoctorList.size()>1) {
                clickListener.onDoctorClcik(mTopDoctorList.get(1));
            }
        };
        bg_no2.setOnClickListener(clickListener2);
        bg_iv_no2.setOnClickListener(clickListener2);

        bg_no3 = view.findViewById(R.id.bg_no3);
        bg_iv_no3 = view.findViewById(R.id.bg_iv_no3);
        bg_ring_no3 = view.findViewById(R.id.bg_ring_no3);
        iv_head3 = view.findViewById(R.id.iv_head3);
        tv_rang_name3 = view.findViewById(R.id.tv_rang_name3);
        tv_rang_count3 = view.findViewById(R.id.tv_rang_count3);
        // Slot 3 needs at least three items; with a two-item list the guard fails and the
        // placeholder slot ignores taps.
        View.OnClickListener clickListener3 = view1 -> {
            if (clickListener != null && mTopDoctorList != null && mTopDoctorList.size()>2) {
                clickListener.onDoctorClcik(mTopDoctorList.get(2));
            }
        };
        bg_no3.setOnClickListener(clickListener3);
        bg_iv_no3.setOnClickListener(clickListener3);

        //维护医生
        view.findViewById(R.id.tv_manager_doctor).setOnClickListener(view12 -> {
            if (clickListener != null) {
                clickListener.onManagerDoctor();
            }
        });

        cl_doctor_sort = view.findViewById(R.id.cl_doctor_sort);
        ll_no_drug = view.findViewById(R.id.ll_no_drug);

        // Added last, so every findViewById lookup above runs on the detached inflated tree before
        // it joins this layout.
        addView(view);
    }

    @SuppressLint("SetTextI18n")
    public void setData(MyDoctorCollectBean data) {
        // A null bean resets every count to "0" and shows a placeholder date, so stale numbers
        // from an earlier call do not stay on screen.
        if (null == data) {
            tv_doctor_count.setText("0");
            tv_mature_count.setText("0");
            tv_chixu_count.setText("0");
            tv_chubu_count.setText("0");
            tv_yixiang_count.setText("0");
            tv_kaifa_count.setText("0");
            tv_time.setText("最新更新时间：0000-00-00");
        } else {
            tv_doctor_count.setText(data.getTotalDoctorCount());
            tv_mature_count.setText(data.getMaturityCount());
            tv_chixu_count.setText(data.getContinueCount());
            tv_chubu_count.setText(data.getEstablishCount());
            tv_yixiang_count.setText(data.getIntendCount());
            tv_kaifa_count.setText(data.getDevelopCount());
            // getDay() must not be null, because String.concat throws NullPointerException when
            // given a null argument.
            tv_time.setText("最新更新时间：".concat(data.getDay()));
        }
    }

    /**
     * @param list 有数据
     */
    public void setDoctorData(List<MyDoctorListBean.MyDoctorItemBean> list, String checkType) {
        // The list is stored before any slot is drawn, so the click handlers and the visible slots
        // always refer to the same list.
        this.mTopDoctorList = list;
        cl_doctor_sort.setVisibility(VISIBLE);
        ll_no_drug.setVisibility(GONE);
        // The list must not be null, because size() is called on it directly.
        int size = list.size();
        // Only sizes 1, 2 and 3 redraw slots. For size 0 or larger than 3, the podium area is
        // still made visible, but the three slots keep whatever the previous call drew.
        switch (size) {
            case 1:
                //只有一条数据 第一名
                Rang1(list.get(0), checkType);
                noRang2();
                noRang3();
                break;
            case 2:
                //只有二条数据 有第一名、第二名
                Rang1(list.get(0), checkType);
                Rang2(list.get(1), checkType);
                noRang3();
                break;
            case 3:
                //只有三条数据 有第一名、第二名、第三名
                Rang1(list.get(0), checkType);
                Rang2(list.get(1), checkType);
                Rang3(list.get(2), checkType);
                break;
            default:
                break;
        }
    }

    /**
     * Slot 1 never gets greyed placeholder styling, so unlike Rang2 and Rang3 this method does not
     * reset backgrounds or text colour. A missing doctorInfo shows the default avatar with a fixed
     * name, and a missing extraData shows "-".
     */
    private void Rang1(MyDoctorListBean.MyDoctorItemBean bean, String checkType) {
        MyDoctorListBean.DoctorInfo doctorInfo = bean.getDoctorInfo();
        MyDoctorListBean.ExtraData extraData = bean.getExtraData();
        if (doctorInfo != null) {
            //第一名医生
            ImageLoaderManager.getInstance().loadCircleForColor(mContext, doctorInfo.getPhoto(), iv_head1, R.drawable.default_head, "#F1F6FF");
            tv_rang_name1.setText(doctorInfo.getDoctorName());
        } else {
            ImageLoaderManager.getInstance().loadCircleForColor(mContext, "", iv_head1, R.drawable.default_head, "#F1F6FF");
            tv_rang_name1.setText("康宁健康");
        }
        if (extraData != null) {
            // The metric shown follows checkType. An unrecognised code leaves the count text
            // unchanged, so it keeps the value from the previous render.
            switch (checkType) {
                case "1":
                    tv_rang_count1.setText(extraData.getOrderCount());
                    break;
                case "2":
                    tv_rang_count1.setText(extraData.getSalesAmount());
                    break;
                case "3":
                    tv_rang_count1.setText(extraData.getPrescriptionCount());
                    break;
                default:
                    break;
            }
        } else {
            tv_rang_count1.setText("-");
        }
    }

    private void Rang2(MyDoctorListBean.MyDoctorItemBean bean, String checkType) {
        // These backgrounds and the text colour are reapplied here because noRang2 may have greyed
        // the slot on an earlier call. For example, a one-item list followed by a two-item list
        // must restore the ranked look.
        bg_no2.setBackgroundResource(R.drawable.bg_doctor_no2);
        bg_iv_no2.setBackgroundResource(R.drawable.bg_ringking_iv2);
        bg_ring_no2.setBackgroundResource(R.drawable.icon_ranking2);
        tv_rang_count2.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
        MyDoctorListBean.DoctorInfo doctorInfo = bean.getDoctorInfo();
        MyDoctorListBean.ExtraData extraData = bean.getExtraData();
        if (doctorInfo != null) {
            //第二名医生
            ImageLoaderManager.getInstance().loadCircleForColor(mContext, doctorInfo.getPhoto(), iv_head2, R.drawable.default_head, "#F1F6FF");
            tv_rang_name2.setText(doctorInfo.getDoctorName());
        } else {
            ImageLoaderManager.getInstance().loadCircleForColor(mContext, "", iv_head2, R.drawable.default_head, "#F1F6FF");
            tv_rang_name2.setText("康宁健康");
        }
        if (extraData != null) {
            switch (checkType) {
                case "1":
                    tv_rang_count2.setText(extraData.getOrderCount());
                    break;
                case "2":
                    tv_rang_count2.setText(extraData.getSalesAmount());
                    break;
                case "3":
                    tv_rang_count2.setText(extraData.getPrescriptionCount());
                    break;
                default:
                    break;
            }
        } else {
            tv_rang_count2.setText("-");
        }
    }

    private void Rang3(MyDoctorListBean.MyDoctorItemBean bean, String checkType) {
        // Restores the third-place styling that noRang3 replaces, for the same reason as in Rang2.
        bg_no3.setBackgroundResource(R.drawable.bg_doctor_no3);
        bg_iv_no3.setBackgroundResource(R.drawable.bg_ringking_iv3);
        bg_ring_no3.setBackgroundResource(R.drawable.icon_ranking3);
        tv_rang_count3.setTextColor(ContextCompat.getColor(mContext, R.color.color_22d5af));
        MyDoctorListBean.DoctorInfo doctorInfo = bean.getDoctorInfo();
        MyDoctorListBean.ExtraData extraData = bean.getExtraData();
        if (doctorInfo != null) {
            //第三名医生
            ImageLoaderManager.getInstance().loadCircleForColor(mContext, doctorInfo.getPhoto(), iv_head3, R.drawable.default_head, "#F1F6FF");
            tv_rang_name3.setText(doctorInfo.getDoctorName());
        } else {
            ImageLoaderManager.getInstance().loadCircleForColor(mContext, "", iv_head3, R.drawable.default_head, "#F1F6FF");
            tv_rang_name3.setText("康宁健康");
        }
        if (extraData != null) {
            switch (checkType) {
                case "1":
                    tv_rang_count3.setText(extraData.getOrderCount());
                    break;
                case "2":
                    tv_rang_count3.setText(extraData.getSalesAmount());
                    break;
                case "3":
                    tv_rang_count3.setText(extraData.getPrescriptionCount());
                    break;
                default:
                    break;
            }
        } else {
            tv_rang_count3.setText("-");
        }
    }

    /**
     * Draws an empty second slot with the default avatar, the neutral ranking icon, a fixed name,
     * "-" as the count and a grey count colour. Rang2 is the only method that undoes this styling.
     */
    private void noRang2() {
        ImageLoaderManager.getInstance().loadCircleForColor(mContext, "", iv_head2, R.drawable.default_head, "#F1F6FF");
        bg_no2.setBackgroundResource(R.drawable.bg_doctor_no_one);
        bg_iv_no2.setBackgroundResource(R.drawable.bg_ringking_no_one);
        bg_ring_no2.setBackgroundResource(R.drawable.icon_ranking0);
        tv_rang_name2.setText("康宁健康");
        tv_rang_count2.setText("-");
        tv_rang_count2.setTextColor(ContextCompat.getColor(mContext, R.color.color_dcdcdc));
    }

    /**
     * Empty third slot, drawn the same way as noRang2. It is used whenever the list has fewer than
     * three items.
     */
    private void noRang3() {
        ImageLoaderManager.getInstance().loadCircleForColor(mContext, "", iv_head3, R.drawable.default_head, "#F1F6FF");
        bg_no3.setBackgroundResource(R.drawable.bg_doctor_no_one);
        bg_iv_no3.setBackgroundResource(R.drawable.bg_ringking_no_one);
        bg_ring_no3.setBackgroundResource(R.drawable.icon_ranking0);
        tv_rang_name3.setText("康宁健康");
        tv_rang_count3.setText("-");
        tv_rang_count3.setTextColor(ContextCompat.getColor(mContext, R.color.color_dcdcdc));
    }

    /**
     * 无数据展示
     */
    public void setNoDoctorData() {
        // Hides the whole podium and shows the empty-state view instead. mTopDoctorList is left as
        // it was, but views that are GONE do not receive taps, so no stale doctor can be
        // forwarded.
        cl_doctor_sort.setVisibility(GONE);
        ll_no_drug.setVisibility(VISIBLE);
    }


    /**
     * This takes the nested interface, so it overloads View.setOnClickListener rather than
     * overriding it. Passing a View.OnClickListener sets the frame's own click handler and
     * registers nothing here.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

}
