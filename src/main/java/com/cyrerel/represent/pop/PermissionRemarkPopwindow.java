/*
 * Explanation popup with an optional title, a message and two buttons. Each button sends a code
 * through transportAction with the stored object (10023 for cancel, 10022 for sure) and then
 * dismisses. The setContentAndShow overloads fill the texts and show the popup centred. Two of
 * them anchor to the activity's content view and one to a caller-given view. The shorter overloads
 * fix the cancel label.
 */
package com.cyrerel.represent.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.represent.R;

/***
 * 描 述 : 权限验证
 */
public class PermissionRemarkPopwindow extends BasePopwindow {

    private TextView tv_pop_title, tv_pop_message, tv_cancel, tv_sure;

    public PermissionRemarkPopwindow(Activity context) {
        super(context);
    }

    @Override
    protected int getPopwindowViewId() {
        // 返回对应布局ID
        return R.layout.pop_permission_remark;
    }

    @Override
    protected void initPopwindowView() {
        tv_pop_title = (TextView) findViewById(R.id.tv_pop_title);
        tv_pop_message = (TextView) findViewById(R.id.tv_pop_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // The action is sent before dismissing, so the receiver runs while the popup is still
        // showing.
        tv_cancel.setOnClickListener(v -> {
            transportAction(10023, object);
            dismissPop();
        });

        tv_sure.setOnClickListener(v -> {
            transportAction(10022, object);
            dismissPop();
        });

    }

    public void setContentAndShow(boolean isTitleShow, String remark, String cancelDesc, String sureDesc, int object) {
        // The int is autoboxed into the shared object field, which both button handlers pass on.
        this.object = object;
        tv_pop_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tv_pop_message.setText(remark);
        tv_cancel.setText(cancelDesc);
        tv_sure.setText(sureDesc);

        // The activity's root content view serves as the anchor, so Gravity.CENTER centres the
        // popup on the screen.
        View ppw_view = context.findViewById(android.R.id.content);
        showPopwindow(ppw_view, Gravity.CENTER);
    }

    /**
     * Same as the four-text overload, except that the cancel label is fixed.
     */
    public void setContentAndShow(boolean isTitleShow, String remark, String sureDesc, int object) {
        this.object = object;
        tv_pop_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tv_pop_message.setText(remark);
        tv_cancel.setText("取消");
        tv_sure.setText(sureDesc);

        View ppw_view = context.findViewById(android.R.id.content);
        showPopwindow(ppw_view, Gravity.CENTER);
    }

    /**
     * Same as the overload above, but anchored to a view the caller supplies.
     */
    public void setContentAndShow(View ppw_view, boolean isTitleShow, String remark, String sureDesc, int object) {
        this.object = object;
        tv_pop_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tv_pop_message.setText(remark);
        tv_cancel.setText("取消");
        tv_sure.setText(sureDesc);
        showPopwindow(ppw_view, Gravity.CENTER);
    }
}
