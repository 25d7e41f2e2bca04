/*
 * Shows the detail screen for one wallet money-flow entry. A CapitalflowItemBean passed in the
 * launching Intent under the key "flow" supplies the fee and in/out direction, and a server lookup
 * by its flow id fills a list of label/value rows. initView binds the icon and amount views and
 * gathers 28 row pairs into two parallel lists, so index i of tv_remarks is the label and index i
 * of tv_contents is the value of the same row. initData reads the bean, starts getDetailData when
 * the id is non-empty, and sets the header. The detail callback runs on the main thread, shows row
 * 0 as the flow type, then fills further rows in a fixed order chosen by the booking type.
 */
package com.cyrerel.represent.ui.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowDetailBean;
import com.cyrerel.represent.ui.mine.wallet.modle.CapitalflowItemBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mFlow is shared between initData and the detail callback, which reads its direction and fee
 * again. Both methods use view fields that only initView assigns, so initView must have run before
 * either of them.
 */
public class FlowDetailActivity extends BaseActivity {


    /**
     * Direction icon: the red drawable when the bean's in/out type is "1", the green one for any
     * other value.
     */
    ImageView iv_state;
    /**
     * Label cells at indexes 0 to 27, in the order tv_remark1 to tv_remark28. Code here only ever
     * makes them visible and relabels them, never hides them again.
     */
    private List<TextView> tv_remarks; //备注
    /**
     * Value cells paired one-to-one with tv_remarks by index, so both lists must keep the same
     * length and the same order.
     */
    private List<TextView> tv_contents; //内容
    private TextView tv_state, tv_money;
    /**
     * Bean taken from the Intent extra. It stays null when the extra is missing, and in that case
     * getDetailData is never started.
     */
    private CapitalflowItemBean mFlow;

    /**
     * Besides returning the layout, this sets the status bar text style against the color_fafafa
     * resource as a side effect of being asked for the layout.
     */
    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.color_fafafa);
        return R.layout.activity_flow_detail;
    }

    /**
     * Binds every view field that initData and the detail callback write to, and builds the two
     * row lists from scratch.
     */
    @Override
    protected void initView() {
        setTitleText("流水详情", true);
        iv_state = (ImageView)findViewById(R.id.iv_state);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_state = (TextView) findViewById(R.id.tv_state);
        // Fresh lists are created on each call, so running initView again replaces the rows rather
        // than appending a second set after index 27.
        tv_remarks = new ArrayList<>();
        tv_contents = new ArrayList<>();
        // Each pair adds the label first and then the value, so index i of both lists is row i+1
        // of the layout. The callback's index counter walks these lists starting from 0.
        tv_remarks.add((TextView) findViewById(R.id.tv_remark1));
        tv_contents.add((TextView) findViewById(R.id.tv_content1));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark2));
        tv_contents.add((TextView) findViewById(R.id.tv_content2));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark3));
        tv_contents.add((TextView) findViewById(R.id.tv_content3));


        // Rows are appended strictly in numeric order. Inserting one out of order would shift
        // every later index and put the callback's labels beside the wrong value cells.
        tv_remarks.add((TextView) findViewById(R.id.tv_remark4));
        tv_contents.add((TextView) findViewById(R.id.tv_content4));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark5));
        tv_contents.add((TextView) findViewById(R.id.tv_content5));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark6));
        tv_contents.add((TextView) findViewById(R.id.tv_content6));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark7));
        tv_contents.add((TextView) findViewById(R.id.tv_content7));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark8));
        tv_contents.add((TextView) findViewById(R.id.tv_content8));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark9));
        tv_contents.add((TextView) findViewById(R.id.tv_content9));

        // The longest branch in the callback, the refund case, reaches index 9, so only the first
        // ten pairs are ever filled. The remaining pairs keep whatever state the layout gives
        // them.
        tv_remarks.add((TextView) findViewById(R.id.tv_remark10));
        tv_contents.add((TextView) findViewById(R.id.tv_content10));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark11));
        tv_contents.add((TextView) findViewById(R.id.tv_content11));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark12));
        tv_contents.add((TextView) findViewById(R.id.tv_content12));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark13));
        tv_contents.add((TextView) findViewById(R.id.tv_content13));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark14));
        tv_contents.add((TextView) findViewById(R.id.tv_content14));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark15));
        tv_contents.add((TextView) findViewById(R.id.tv_content15));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark16));
        tv_contents.add((TextView) findViewById(R.id.tv_content16));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark17));
        tv_contents.add((TextView) findViewById(R.id.tv_content17));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark18));
        tv_contents.add((TextView) findViewById(R.id.tv_content18));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark19));
        tv_contents.add((TextView) findViewById(R.id.tv_content19));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark20));
        tv_contents.add((TextView) findViewById(R.id.tv_content20));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark21));
        tv_contents.add((TextView) findViewById(R.id.tv_content21));


        tv_remarks.add((TextView) findViewById(R.id.tv_remark22));
        tv_contents.add((TextView) findViewById(R.id.tv_content22));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark23));
        tv_contents.add((TextView) findViewById(R.id.tv_content23));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark24));
        tv_contents.add((TextView) findViewById(R.id.tv_content24));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark25));
        tv_contents.add((TextView) findViewById(R.id.tv_content25));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark26));
        tv_contents.add((TextView) findViewById(R.id.tv_content26));

        tv_remarks.add((TextView) findViewById(R.id.tv_remark27));
        tv_contents.add((TextView) findViewById(R.id.tv_content27));

        // This last pair gives both lists 28 entries. Any branch that advanced index past 27 would
        // make get throw IndexOutOfBoundsException.
        tv_remarks.add((TextView) findViewById(R.id.tv_remark28));
        tv_contents.add((TextView) findViewById(R.id.tv_content28));
    }

    /**
     * Reads the flow bean, starts the detail request and sets the header. Any exception is caught
     * and only printed, for example a ClassCastException from an extra of another type or a
     * NullPointerException from a null in/out type, and the header is then left as the layout set
     * it.
     */
    @Override
    public void initData() {
        super.initData();
        try {

            // The extra key "flow" must match the key used by whatever starts this activity. The
            // value must be a CapitalflowItemBean or the cast below throws.
            Serializable obj = getIntent().getSerializableExtra("flow");
            if (obj != null) {
                mFlow = (CapitalflowItemBean) obj;
                // The detail request needs the flow id. An empty or null id skips it, so the
                // screen then shows only the header icon and amount.
                if (!TextUtils.isEmpty(mFlow.getCapitalFlowInfoId())){
                    // The request is asynchronous and its result is observed on the main-thread
                    // scheduler. Because initData itself runs on the main thread, the callback
                    // cannot run until after this method returns, so the header below is already
                    // set by then.
                    getDetailData();
                }

                // The in/out type is compared as a string, so only "1" counts as outgoing and
                // every other value shows as incoming. Example: fee "12.50" with type "1" shows
                // "-12.50"; with type "2" it shows "12.50".
                if (mFlow.getInOutType().equals("1")){
                    //支出
                    iv_state.setImageResource(R.drawable.icon_flow_red);
                    // concat only prefixes the sign and does no number formatting, so the fee text
                    // appears exactly as the bean holds it.
                    tv_money.setText("-".concat(mFlow.getFee()));
                }else {
                    iv_state.setImageResource(R.drawable.icon_flow_green);
                    tv_money.setText(mFlow.getFee());
                }
            }
        } catch (Exception e) {
           // Failures here are only printed to the stack trace; the user sees no message from this
           // path.
           e.printStackTrace();
        }
    }

    /**
     * Fetches the detail for mFlow's id and renders it into the row lists. It requires a non-null
     * mFlow and a finished initView. Each result starts again at index 0, so it overwrites earlier
     * rows but never hides a row that an earlier result made visible.
     */
    public void getDetailData(){
        LogUtil.d(tag, "获取资金流水详情---->");
        new HashMap<>();
        // Network work runs on the io scheduler and the result is delivered on the Android main
        // thread. That thread is needed because both callbacks below change views.
        mDataManager.capitalFlowDetailForID(mFlow.getCapitalFlowInfoId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CapitalflowDetailBean>() {
                    // Row 0 always holds the flow type. The switch then fills rows from 1 onward,
                    // advancing index before each row so that labels and values land in
                    // consecutive pairs.
                    @Override
                    protected void onSuccees(CapitalflowDetailBean data) throws Exception {
                        LogUtil.d(tag, "获取资金流水详情成功");
                        // index is the row last filled. It starts at 0 and only grows, and a
                        // branch's final index plus one is the number of rows it shows.
                        int index = 0;
                        if (data != null) {
                            // Sets the same icon and signed amount as initData, using the same two
                            // mFlow fields, so the header does not change when the detail arrives.
                            if (mFlow.getInOutType().equals("1")){
                                //支出
                                iv_state.setImageResource(R.drawable.icon_flow_red);
                                tv_money.setText("-".concat(mFlow.getFee()));
                            }else {
                                iv_state.setImageResource(R.drawable.icon_flow_green);
                                tv_money.setText(mFlow.getFee());
                            }
                            //流水类型
                            String bookingType = data.getBookingType();
                            // Row 0 is made visible and labelled as the flow type before the
                            // switch. Its value cell is set inside the matching case.
                            tv_remarks.get(index).setVisibility(View.VISIBLE);
                            tv_contents.get(index).setVisibility(View.VISIBLE);
                            tv_remarks.get(index).setText("流水类型");
                            // Booking codes are compared as strings: "0" split, "10" refund, "17"
                            // transfer, "18" split adjustment, "3" withdrawal. Any other code
                            // leaves row 0 labelled with its value cell untouched. A null code
                            // makes the switch throw NullPointerException, which leaves this
                            // method through its throws clause.
                            switch (bookingType){
                                // Split entry: rows 1 to 8 show product, spec, quantity, doctor,
                                // creation time, order number, settlement account and settlement
                                // time. index ends at 8, nine rows in all.
                                case "0":
                                    //分账
                                    tv_contents.get(index).setText("分账");
                                    //商品
                                    String productName = data.getProductName();
                                    // Every row below follows the same four steps: advance index,
                                    // show both cells, set the label, set the value. A null value
                                    // makes TextView show empty text next to the label.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("商品");
                                    // index is 1 here, so the product name goes into tv_content1's
                                    // cell, the second pair in the lists.
                                    tv_contents.get(index).setText(productName);

                                    //商品规格
                                    String productDescribe = data.getProductDescribe();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("规格");
                                    tv_contents.get(index).setText(productDescribe);

                                    //商品数量
                                    String num = data.getNum();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("数量");
                                    tv_contents.get(index).setText(num);

                                    //医生
                                    String doctorName = data.getDoctorName();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("医生");
                                    tv_contents.get(index).setText(doctorName);



                                    //创建时间
                                    String createTime = data.getCreateTime();
                                    // Creation time appears only in the split branch. The refund
                                    // and adjustment branches go straight from doctor to order
                                    // number.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("创建时间");
                                    tv_contents.get(index).setText(createTime);



                                    //订单编号
                                    String orderNo = data.getOrderNo();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("订单编号");
                                    tv_contents.get(index).setText(orderNo);



                                    //结算账户
                                    String settleAccount = data.getSettleAccount();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("结算账户");
                                    tv_contents.get(index).setText(settleAccount);



                                    //结算时间
                                    String settleTime = data.getSettleTime();
                                    // Settlement time is the last row of this branch, at index 8.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("结算时间");
                                    tv_contents.get(index).setText(settleTime);
                                    break;
                                // Refund entry and the longest branch: rows 1 to 9 show product,
                                // spec, quantity, doctor, order number, refund number, refund
                                // reason, settlement account and settlement time. index ends at 9,
                                // ten rows, well inside the 28 pairs.
                                case "10":
                                    //退款
                                    tv_contents.get(index).setText("退款");
                                    //商品
                                    String productName1 = data.getProductName();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("商品");
                                    tv_contents.get(index).setText(productName1);

                                    //商品规格
                                    String productDescribe1 = data.getProductDescribe();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("规格");
                                    tv_contents.get(index).setText(productDescribe1);

                                    //商品数量
                                    String num1 = data.getNum();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("数量");
                                    tv_contents.get(index).setText(num1);

                                    //医生
                                    String doctorName1 = data.getDoctorName();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("医生");
                                    tv_contents.get(index).setText(doctorName1);



                                    //订单编号
                                    String orderNo1 = data.getOrderNo();
                                    // Order number sits at index 5 and the refund number at index
                                    // 6, so the two numbers appear as adjacent rows.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("订单编号");
                                    tv_contents.get(index).setText(orderNo1);



                                    //退款单号
                                    String refundOrderNo = data.getRefundOrderNo();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("退款单号");
                                    tv_contents.get(index).setText(refundOrderNo);



                                    //退款原因
                                    String refundReason = data.getRefundReason();
                                    // Refund reason is shown even when the bean returns null or
                                    // empty, giving the label with a blank value.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("退款原因");
                                    tv_contents.get(index).setText(refundReason);


                                    //结算账户
                                    String settleAccount1 = data.getSettleAccount();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("结算账户");
                                    tv_contents.get(index).setText(settleAccount1);



                                    //结算时间
                                    String settleTime1 = data.getSettleTime();
                                    // Index 9 here is the highest index any branch reaches.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("结算时间");
                                    tv_contents.get(index).setText(settleTime1);
                                    break;
                                // Transfer entry, with no product or doctor rows: rows 1 to 5 show
                                // payment number, paying account, receiving account, transfer
                                // number and handling time. index ends at 5, six rows.
                                case "17":
                                    //转账
                                    tv_contents.get(index).setText("转账");
                                    //付款单号
                                    String payOrderNo = data.getPayOrderNo();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("付款单号");
                                    tv_contents.get(index).setText(payOrderNo);

                                    //付款账户
                                    String payAccount = data.getPayAccount();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("付款账户");
                                    tv_contents.get(index).setText(payAccount);


                                    //到款账户
                                    String receiveAccount = data.getReceiveAccount();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("到款账户");
                                    tv_contents.get(index).setText(receiveAccount);

                                    //转账单号
                                    String transferNo = data.getTransferNo();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("转账单号");
                                    tv_contents.get(index).setText(transferNo);


                                    //处理时间
                                    String handleTime = data.getHandleTime();
                                    // Handling time here comes from the same getter that the
                                    // failed-withdrawal layout uses for its own handling-time row.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("处理时间");
                                    tv_contents.get(index).setText(handleTime);
                                    break;
                                // Split adjustment keeps the split branch's product and doctor
                                // rows. In place of creation time it shows order number and then
                                // adjustment number, followed by settlement account and time.
                                // index ends at 8.
                                case "18":
                                    //分账调整
                                    tv_contents.get(index).setText("分账调整");
                                    //商品
                                    String productName2 = data.getProductName();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("商品");
                                    tv_contents.get(index).setText(productName2);

                                    //商品规格
                                    String productDescribe2 = data.getProductDescribe();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("规格");
                                    tv_contents.get(index).setText(productDescribe2);

                                    //商品数量
                                    String num2 = data.getNum();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("数量");
                                    tv_contents.get(index).setText(num2);

                                    //医生
                                    String doctorName2 = data.getDoctorName();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("医生");
                                    tv_contents.get(index).setText(doctorName2);



                                    //订单编号
                                    String orderNo2 = data.getOrderNo();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("订单编号");
                                    tv_contents.get(index).setText(orderNo2);



                                    //调整单号
                                    String adjustOrderNo = data.getAdjustOrderNo();
                                    // The adjustment number sits at index 6, the slot the refund
                                    // branch uses for its refund number.
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("调整单号");
                                    tv_contents.get(index).setText(adjustOrderNo);



                                    //结算账户
                                    String settleAccount2 = data.getSettleAccount();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("结算账户");
                                    tv_contents.get(index).setText(settleAccount2);



                                    //结算时间
                                    String settleTime2 = data.getSettleTime();
                                    index++;
                                    tv_remarks.get(index).setVisibility(View.VISIBLE);
                                    tv_contents.get(index).setVisibility(View.VISIBLE);
                                    tv_remarks.get(index).setText("结算时间");
                                    tv_contents.get(index).setText(settleTime2);
                                    break;
                                // Withdrawal entry: which rows appear depends on the test below,
                                // and both layouts start at index 1.
                                case "3":
                                    //提现
                                    tv_contents.get(index).setText("提现");
                                    //提现成功
                                    String withdrawSuccess = data.getWithdrawSuccess();
                                    // && binds tighter than ||, so this reads as (withdrawSuccess
                                    // is "true") or (in/out type is "1"). Example: withdrawSuccess
                                    // "false" with type "1" still takes this branch;
                                    // withdrawSuccess null with type "0" takes the else branch.
                                    // The isEmpty check keeps a null withdrawSuccess from reaching
                                    // equals.
                                    if (!TextUtils.isEmpty(withdrawSuccess) && withdrawSuccess.equals("true") || mFlow.getInOutType().equals("1")){
                                        // This layout fills rows 1 to 7: fee, received amount,
                                        // apply time, withdrawal id, account, account number and
                                        // arrival time. index ends at 7, eight rows.
                                        index++;

                                        //手续费
                                        String serviceFee = data.getServiceFee();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("手续费");
                                        tv_contents.get(index).setText(serviceFee);

                                        //实际到账
                                        index++;
                                        String receiveFee = data.getReceiveFee();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("到账金额");
                                        tv_contents.get(index).setText(receiveFee);





                                        //申请时间
                                        index++;
                                        // Apply time moves to index 3 in this layout, after the
                                        // fee and received amount, while the else layout puts it
                                        // at index 1.
                                        String withdrawApplyTime1 = data.getWithdrawApplyTime();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("申请时间");
                                        tv_contents.get(index).setText(withdrawApplyTime1);


                                        //提现id
                                        index++;
                                        String withdrawId = data.getWithdrawId();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("提现ID");
                                        tv_contents.get(index).setText(withdrawId);


                                        //提现账户
                                        index++;
                                        String withdrawAccount = data.getWithdrawAccount();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("提现账户");
                                        tv_contents.get(index).setText(withdrawAccount);

                                        //提现账号
                                        index++;
                                        String withdrawAccountNo = data.getWithdrawAccountNo();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("提现账号");
                                        tv_contents.get(index).setText(withdrawAccountNo);

                                        //到账时间
                                        index++;
                                        // Arrival time at index 7 is the last row of this layout.
                                        // It takes the place of the handling time and failure
                                        // reason shown by the else layout.
                                        String receiveTime = data.getReceiveTime();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("到账时间");
                                        tv_contents.get(index).setText(receiveTime);
                                    }else {
                                        //申请时间
                                        index++;
                                        String withdrawApplyTime = data.getWithdrawApplyTime();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("申请时间");
                                        tv_contents.get(index).setText(withdrawApplyTime);


                                        //提现id
                                        index++;
                                        // withdrawId and the locals after it reuse names from the
                                        // other branch. Each if/else block is its own scope, so
                                        // the names do not clash.
                                        String withdrawId = data.getWithdrawId();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("提现ID");
                                        tv_contents.get(index).setText(withdrawId);


                                        //提现账户
                                        index++;
                                        String withdrawAccount = data.getWithdrawAccount();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("提现账户");
                                        tv_contents.get(index).setText(withdrawAccount);

                                        //提现账号
                                        index++;
                                        String withdrawAccountNo = data.getWithdrawAccountNo();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("提现账号");
                                        tv_contents.get(index).setText(withdrawAccountNo);

                                        //处理时间
                                        index++;
                                        String handleTime1 = data.getHandleTime();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("处理时间");
                                        tv_contents.get(index).setText(handleTime1);

                                        //失败原因
                                        index++;
                                        // The failure reason row is shown for every withdrawal
                                        // that is neither marked successful nor outgoing, even
                                        // when the reason is empty.
                                        String failReason = data.getFailReason();
                                        tv_remarks.get(index).setVisibility(View.VISIBLE);
                                        tv_contents.get(index).setVisibility(View.VISIBLE);
                                        tv_remarks.get(index).setText("失败原因");
                                        tv_contents.get(index).setText(failReason);
                                    }
                                    break;
                            }
                        }else {
                            // A null body leaves every row untouched and only shows a data-error
                            // toast. The header set above stays from initData.
                            toast("数据错误！");
                        }

                    }

                    // Request errors are passed to LogUtil at debug and error level and then shown
                    // as a toast with the localized message. The header set by initData stays as
                    // it is and no rows are filled.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取资金流水详情失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        // getLocalizedMessage may return null for some throwables, so the toast
                        // text then depends on how the base class's toast handles null.
                        toast(e.getLocalizedMessage());
                    }
                });
    }
}
