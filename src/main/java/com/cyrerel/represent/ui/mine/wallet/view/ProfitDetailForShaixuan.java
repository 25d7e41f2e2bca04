/*
 * Popup filter for a profit detail list, built on NewBasePickerView through the nested Builder.
 * The constructor inflates the layout, looks up two radio groups and wires cancel, confirm and
 * root clicks to onClick. On confirm, the checked button of each group is mapped to a
 * ProfitDetailForShaixuanType, one for type and one for settlement state. Both are passed to the
 * callback, and the popup dismisses itself; cancel only dismisses.
 */
package com.cyrerel.represent.ui.mine.wallet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.wallet.view.model.ProfitDetailForShaixuanType;
import com.cyrerel.represent.views.pickertime.listener.OnDismissListener;
import com.cyrerel.represent.views.pickertime.view.NewBasePickerView;

public class ProfitDetailForShaixuan extends NewBasePickerView implements View.OnClickListener {
    private OnSelectListener selectListener;
    private RadioGroup rg_type,rg_state;
    /**
     * Both fields start as ALL and keep their values between confirm presses. A group with none of
     * its listed buttons checked leaves its field unchanged.
     */
    private ProfitDetailForShaixuanType shaiType = ProfitDetailForShaixuanType.ALL;
    private ProfitDetailForShaixuanType shaiState = ProfitDetailForShaixuanType.ALL;
    private boolean cancelable;
    /**
     * Builder values are copied before initView, which reads cancelable at its end.
     */
    public ProfitDetailForShaixuan(Builder builder) {
        super(builder.context);
        setOnDismissListener(builder.onDismissListener);
        this.selectListener = builder.selectListener;
        this.cancelable = builder.cancelable;
        initView(builder.context);
    }

    /**
     * The layout is inflated into contentContainer after the base setup calls, and the radio
     * groups are looked up only after inflation.
     */
    private void initView(Context context) {
        initViews();
        init();
        initEvents();

        LayoutInflater.from(context).inflate(R.layout.pop_profit_shaixuan, contentContainer);

        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_state = (RadioGroup) findViewById(R.id.rg_state);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);

        setOutSideCancelable(cancelable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:

                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Maps the type group: for example, rb_shouru gives IN_COMMING and rb_zhichu gives
                // OUT_PUT.
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_type_all:
                        shaiType = ProfitDetailForShaixuanType.ALL;
                        break;
                    case R.id.rb_shouru:
                        shaiType = ProfitDetailForShaixuanType.IN_COMMING;
                        break;
                    case R.id.rb_zhichu:
                        shaiType = ProfitDetailForShaixuanType.OUT_PUT;
                        break;
                }

                // The state group maps to the same enum, so ALL can appear for either argument.
                // rb_jiesuan gives SETTLEMENT_ED and rb_weijiesuan gives SETTLEMENT_ING.
                switch (rg_state.getCheckedRadioButtonId()) {
                    case R.id.rb_state_all:
                        shaiState = ProfitDetailForShaixuanType.ALL;
                        break;
                    case R.id.rb_jiesuan:
                        shaiState = ProfitDetailForShaixuanType.SETTLEMENT_ED;
                        break;
                    case R.id.rb_weijiesuan:
                        shaiState = ProfitDetailForShaixuanType.SETTLEMENT_ING;
                        break;
                }
                // The callback receives both values before dismiss. No click here resets the radio
                // groups.
                selectListener.onSelect(shaiType,shaiState);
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
        void onSelect(ProfitDetailForShaixuanType shaiType,ProfitDetailForShaixuanType shaiState);
    }

    public static class Builder {
        private Context context;
        private OnDismissListener onDismissListener;
        private OnSelectListener selectListener;
        /**
         * Defaults to true; the constructor hands it to setOutSideCancelable.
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

        public ProfitDetailForShaixuan build() {
            return new ProfitDetailForShaixuan(this);
        }
    }
}
