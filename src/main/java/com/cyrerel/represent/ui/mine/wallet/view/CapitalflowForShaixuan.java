/*
 * Popup filter for a capital flow list, built on NewBasePickerView through the nested Builder. The
 * Builder gathers the context, selection callback, dismiss listener and outside-cancel flag before
 * build() runs the constructor. The constructor inflates the layout and wires one shared
 * check-change listener to five check boxes, which add or remove string codes in the shaiType
 * list, while the "all" text clears that list and unchecks every box. On confirm, the checked
 * radio button of rg_zhanghu_type is mapped to a CapitalflowForShaixuanType and the codes are
 * joined with commas. Both go to the callback, and the popup then dismisses itself.
 */
package com.cyrerel.represent.ui.mine.wallet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.wallet.view.model.CapitalflowForShaixuanType;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.views.pickertime.listener.OnDismissListener;
import com.cyrerel.represent.views.pickertime.view.NewBasePickerView;

import java.util.ArrayList;
import java.util.List;

public class CapitalflowForShaixuan extends NewBasePickerView implements View.OnClickListener {
    private CheckBox rb_fenzhang,rb_fenzhang_tz,rb_tuikuan,rb_tixian,rb_zhuanzhang;
    private TextView rb_type_all;
    private RadioGroup rg_zhanghu_type;
    private OnSelectListener selectListener;
    /**
     * Keeps its value across confirm presses. If none of the listed radio buttons is checked, the
     * switch in onClick matches nothing and this keeps its previous value, ALL at first.
     */
    private CapitalflowForShaixuanType shaiState = CapitalflowForShaixuanType.ALL;
    /**
     * Holds the codes in the order their boxes were checked, which is also their order in the
     * string handed to the callback.
     */
    private List<String> shaiType = new ArrayList<>();
    private boolean cancelable;

    /**
     * Builder values are copied before initView, because initView reads the cancelable field at
     * its end.
     */
    public CapitalflowForShaixuan(Builder builder) {
        super(builder.context);
        setOnDismissListener(builder.onDismissListener);
        this.selectListener = builder.selectListener;
        this.cancelable = builder.cancelable;
        initView(builder.context);
    }

    /**
     * Base-class setup runs first, then the layout goes into contentContainer. Only after that can
     * findViewById locate the inflated children.
     */
    private void initView(Context context) {
        initViews();
        init();
        initEvents();

        LayoutInflater.from(context).inflate(R.layout.pop_capitalflow_shaixuan, contentContainer);

        rb_type_all = (TextView) findViewById(R.id.rb_type_all);
        rb_fenzhang = (CheckBox) findViewById(R.id.rb_fenzhang);
        rb_fenzhang_tz = (CheckBox) findViewById(R.id.rb_fenzhang_tz);
        rb_tuikuan = (CheckBox) findViewById(R.id.rb_tuikuan);
        rb_tixian = (CheckBox) findViewById(R.id.rb_tixian);
        rb_zhuanzhang = (CheckBox) findViewById(R.id.rb_zhuanzhang);
        rb_type_all.setOnClickListener(this);
        // CompoundButton calls this only when a box's checked state actually changes, so a code is
        // added once per check and removed once per uncheck. List.remove(Object) drops the first
        // equal string.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView,isChecked) -> {
            switch (buttonView.getId()){
                case R.id.rb_fenzhang:
                    if(isChecked){
                        rb_type_all.setEnabled(true);
                        //分账
                        shaiType.add("0");
                    }else {
                        shaiType.remove("0");
                    }
                    break;
                case R.id.rb_fenzhang_tz:
                    if(isChecked){
                        rb_type_all.setEnabled(true);
                        //返佣给投资人
                        shaiType.add("18");
                    }else {
                        shaiType.remove("18");
                    }
                    break;
                case R.id.rb_tuikuan:
                    if(isChecked){
                        rb_type_all.setEnabled(true);
                        //退款
                        shaiType.add("10");
                    }else {
                        shaiType.remove("10");
                    }
                    break;
                case R.id.rb_tixian:
                    if(isChecked){
                        rb_type_all.setEnabled(true);
                        //提现
                        shaiType.add("3");
                    }else {
                        shaiType.remove("3");
                    }
                    break;
                case R.id.rb_zhuanzhang:
                    if(isChecked){
                        rb_type_all.setEnabled(true);
                        //转账
                        shaiType.add("17");
                    }else {
                        shaiType.remove("17");
                    }
                    break;
            }
            // With no codes left, the "all" text is disabled, so it is enabled only while there is
            // a selection to clear.
            if(shaiType.size() == 0){
                rb_type_all.setEnabled(false);
            }
            LogUtil.e("shaiType====>"+shaiType);
        };
        rb_fenzhang.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_fenzhang_tz.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_tuikuan.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_tixian.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_zhuanzhang.setOnCheckedChangeListener(onCheckedChangeListener);
        rg_zhanghu_type = (RadioGroup) findViewById(R.id.rg_zhanghu_type);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);

        // Applies the Builder flag, which is true unless setOutSideCancelable(false) was called on
        // the Builder.
        setOutSideCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:

                break;
            case R.id.rb_type_all:
                // The list is cleared before the boxes are unchecked, so the listener's remove
                // calls find nothing. Each setChecked(false) on a checked box still fires the
                // listener, which sees an empty list and disables the "all" text again.
                shaiType.clear();
                rb_type_all.setEnabled(false);
                rb_fenzhang.setChecked(false);
                rb_fenzhang_tz.setChecked(false);
                rb_tuikuan.setChecked(false);
                rb_tixian.setChecked(false);
                rb_zhuanzhang.setChecked(false);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // For example, with rb_pingtai checked, shaiState becomes PING_TAI. The type codes
                // are not affected by this group.
                switch (rg_zhanghu_type.getCheckedRadioButtonId()) {
                    case R.id.rb_state_all:
                        shaiState = CapitalflowForShaixuanType.ALL;
                        break;
                    case R.id.rb_pingtai:
                        shaiState = CapitalflowForShaixuanType.PING_TAI;
                        break;
                    case R.id.rb_tonglian:
                        shaiState = CapitalflowForShaixuanType.TONG_LIAN;
                        break;
                }

                StringBuffer retureType = new StringBuffer();
                // Appends a comma after every code but the last. For example, ["0", "10"] gives
                // "0,10", a single code gives just that code, and an empty list gives an empty
                // string.
                for (int i = 0;i < shaiType.size();i++){
                    if(i == shaiType.size()-1){
                        retureType.append(shaiType.get(i));
                    }else {
                        retureType.append(shaiType.get(i)).append(",");
                    }
                }
                // The callback runs before dismiss, with the joined codes and the state chosen
                // above.
                selectListener.onSelect(retureType.toString(),shaiState);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 选择回调
     */
    public interface OnSelectListener {
        /**
         * shaiType is the comma-joined list of checked codes, and is empty when no box is checked.
         */
        void onSelect(String shaiType,CapitalflowForShaixuanType shaiState);
    }

    public static class Builder {
        private Context context;
        private OnDismissListener onDismissListener;
        private OnSelectListener selectListener;
        /**
         * Defaults to true; the constructor passes it on to the base class's setOutSideCancelable.
         */
        private boolean cancelable = true;

        /**
         * Initialization requires context and selection callback
         *
         * @param context
         * @param selectListener
         */
        public Builder(Context context, OnSelectListener selectListener) {
            this.context = context;
            this.selectListener = selectListener;
        }

        public Builder setDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CapitalflowForShaixuan build() {
            return new CapitalflowForShaixuan(this);
        }
    }
}
