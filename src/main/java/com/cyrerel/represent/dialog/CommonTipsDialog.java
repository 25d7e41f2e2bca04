/*
 * Shows a full-screen message dialog with an optional title and up to two bottom text buttons,
 * each carrying its own DialogInterface.OnClickListener. The buildAlert family resolves string
 * resources and funnels into the CharSequence builders, which set the message and call
 * setBottomTextView for the negative and positive slots. setBottomTextView stores each listener as
 * its button's view tag. onClick reads the tag back, passes the button's slot index as the which
 * argument, and dismisses unless setDismissFalse was called. The title helpers hide the title view
 * for empty text.
 */
package com.cyrerel.represent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;

import java.util.ArrayList;
import java.util.List;

public class CommonTipsDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "CommonTipsDialog";

    /**
     * These are slot indices into mButtons and the which value passed to listeners. initView adds
     * the left view first and the right view second, so 0 is left and 1 is right.
     */
    public static final int BUTTON_NEGATIVE = 0;
    public static final int BUTTON_POSITIVE = 1;

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View line;
    /**
     * Positions must line up with BUTTON_NEGATIVE and BUTTON_POSITIVE, because both
     * setBottomTextView and getViewLocation index into this list.
     */
    private List<TextView> mButtons;

    /**
     * When false, button clicks still run their listener but leave the dialog open, so the caller
     * has to dismiss it.
     */
    private boolean mDismiss = true;
    private boolean mCancelable = true;
    /**
     * These mirror the base flags through the setter overrides for onTouchEvent; initView sets
     * both to true.
     */
    private boolean mCanceledOnTouchOutside = false;

    private CommonTipsDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct);
        super.setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        // The list is created first so the two buttons can be appended later in slot order.
        mButtons = new ArrayList<TextView>();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        mTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        mTvMessage = (TextView) findViewById(R.id.dialog_tv_message);
        mTvLeft = (TextView) findViewById(R.id.dialog_tv_left);
        mTvRight = (TextView) findViewById(R.id.dialog_tv_right);
        line = findViewById(R.id.line);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mButtons.add(mTvLeft);
        mButtons.add(mTvRight);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private TextView setBottomTextView(int viewLocation, int textId,
                                       DialogInterface.OnClickListener listener) {
        return setBottomTextView(viewLocation, getContext().getString(textId),
                listener);
    }

    /**
     * viewLocation must be 0 or 1; any other value makes mButtons.get throw
     * IndexOutOfBoundsException, because the list holds exactly two views.
     */
    private TextView setBottomTextView(int viewLocation, CharSequence title,
                                       DialogInterface.OnClickListener listener) {
        switch (viewLocation) {
            case BUTTON_NEGATIVE:
                // Only the negative slot makes the divider visible. Single-button builders fill
                // just the positive slot and leave the divider as the layout defines it.
                line.setVisibility(View.VISIBLE);
                break;
            case BUTTON_POSITIVE:
                break;
        }

        TextView tv_btn = mButtons.get(viewLocation);
        tv_btn.setText(title);
        tv_btn.setVisibility(View.VISIBLE);
        // The listener becomes the button's tag, null included, and onClick reads it back from
        // there.
        setBottomTextViewTag(viewLocation, listener);
        return tv_btn;
    }

    private CommonTipsDialog setBottomTextViewTag(int viewLocation, DialogInterface.OnClickListener listener) {
        TextView tv_btn = mButtons.get(viewLocation);
        tv_btn.setTag(listener);
        return this;
    }

    private void setMessage(int textId) {
        setMessage(getContext().getString(textId));
    }

    private void setMessage(CharSequence title) {
        // Null or empty text clears the message text rather than hiding the view.
        if (TextUtils.isEmpty(title)) {
            mTvMessage.setText("");
            return;
        }

        mTvMessage.setText(title);
    }
    private void setMessageForHtmlMesage(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTvMessage.setText("");
            return;
        }

        // The text is converted to a String and parsed as HTML, so markup such as bold tags shows
        // as styled text.
        mTvMessage.setText(Html.fromHtml(title.toString()));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // A null tag means the button was set up without a listener, and the click then only
        // dismisses (subject to mDismiss).
        DialogInterface.OnClickListener clickListener = (DialogInterface.OnClickListener) v
                .getTag();

        if (clickListener != null) {
            // The which argument is the slot index from getViewLocation; for example, a click on
            // the right button passes 1, which equals BUTTON_POSITIVE.
            clickListener.onClick(this, getViewLocation(v));
        }

        if (mDismiss) {
            dismiss();
        } else {
//			手动dismiss
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cancels on an unconsumed ACTION_DOWN only while both mirrored flags are true; otherwise
        // the base Dialog handles the touch.
        if (mCancelable && mCanceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Searches the two buttons by reference and returns -1 for any view not in the list.
     */
    private int getViewLocation(View v) {
        for (int i = 0; i < mButtons.size(); i++) {
            if (mButtons.get(i) == v) {
                return i;
            }
        }
        return -1;
    }

    public static CommonTipsDialog buildAlert(Context ctx, int messageId,int leftBtnTextId,
                                DialogInterface.OnClickListener listener){
        // Uses the given left text, the app's confirm string on the right, and a listener on the
        // right button only.
        return buildAlert(ctx, ctx.getString(messageId), ctx.getString(leftBtnTextId), ctx.getString(R.string.confirm), null, listener);
    }

    public static CommonTipsDialog buildAlert(Context ctx, int messageId,
                                              DialogInterface.OnClickListener listener){
        // Passes resource ids through the all-resource overload, which resolves each one to a
        // string.
        return buildAlert(ctx, messageId, R.string.cancel, R.string.confirm,null, listener);
    }

    public static CommonTipsDialog buildAlert(Context ctx, int messageId,
                                              DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener){
        return buildAlert(ctx, ctx.getString(messageId), ctx.getString(R.string.cancel),ctx.getString(R.string.confirm), negativeClickListener, positiveClickListener);
    }

    public static CommonTipsDialog buildAlert(Context ctx, CharSequence messageText,
                                DialogInterface.OnClickListener listener){
        return buildAlert(ctx, messageText, ctx.getString(R.string.cancel),ctx.getString(R.string.confirm), null, listener);
    }

    public static CommonTipsDialog buildAlert(Context ctx, CharSequence messageText,
                                              DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener){
        return buildAlert(ctx, messageText, ctx.getString(R.string.cancel),ctx.getString(R.string.confirm), negativeClickListener, positiveClickListener);
    }

    public static CommonTipsDialog buildAlert(Context ctx, int messageId, int leftBtnTextId, int rightTextId,
                                              DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener){
        return buildAlert(ctx, ctx.getString(messageId), ctx.getString(leftBtnTextId),ctx.getString(rightTextId), negativeClickListener, positiveClickListener);
    }

    public static CommonTipsDialog buildAlert(Context ctx, CharSequence messageText, CharSequence leftBtnText, CharSequence rightText,
                                              DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener){
        // Every two-button overload ends here: the message is set first, then the negative slot,
        // then the positive slot.
        CommonTipsDialog dialog = new CommonTipsDialog(ctx);
        dialog.setMessage(messageText);
        dialog.setBottomTextView(BUTTON_NEGATIVE, leftBtnText, negativeClickListener);
        dialog.setBottomTextView(BUTTON_POSITIVE, rightText, positiveClickListener);

        return dialog;
    }
    public static CommonTipsDialog buildAlertForHtmlMessage(Context ctx, CharSequence messageText, CharSequence leftBtnText, CharSequence rightText,
                                                            DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener){
        // Same sequence as the main builder, except that the message is parsed as HTML.
        CommonTipsDialog dialog = new CommonTipsDialog(ctx);
        dialog.setMessageForHtmlMesage(messageText);
        dialog.setBottomTextView(BUTTON_NEGATIVE, leftBtnText, negativeClickListener);
        dialog.setBottomTextView(BUTTON_POSITIVE, rightText, positiveClickListener);

        return dialog;
    }

    public static CommonTipsDialog buildAlert(Context ctx, CharSequence messageText, CharSequence text,
                                              DialogInterface.OnClickListener positiveClickListener){
        // Single-button form in which only the positive slot gets text, visibility and a listener.
        CommonTipsDialog dialog = new CommonTipsDialog(ctx);
        dialog.setMessage(messageText);
        dialog.setBottomTextView(BUTTON_POSITIVE, text, positiveClickListener);

        return dialog;
    }

    public static CommonTipsDialog buildAlertNoTitle(Context ctx, CharSequence messageText, CharSequence text,
                                              DialogInterface.OnClickListener positiveClickListener){
        CommonTipsDialog dialog = new CommonTipsDialog(ctx);
        dialog.setMessage(messageText);
        // Passing null to setTitle hides the title view, because null counts as empty.
        dialog.setTitle(null);
        dialog.setBottomTextView(BUTTON_POSITIVE, text, positiveClickListener);

        return dialog;
    }

    @Override
    @Deprecated
    public void setTitle(CharSequence title) {
        // Empty text hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
            return;
        }
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    @Deprecated
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }
    /**
     * Resolves the id and goes through setTitleDialog(CharSequence), returning the dialog for
     * chaining.
     */
    public CommonTipsDialog setTitleDialog(int titleId) {
        return setTitleDialog(getContext().getString(titleId));
    }

    /**
     * @param titleId  title的颜色设为color_333333
     */
    public CommonTipsDialog setTitleDialog2(int titleId) {
        // The color is applied before the text, so it holds whether or not the title ends up
        // visible.
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
        return setTitleDialog(getContext().getString(titleId));
    }

    /**
     * Empty text hides the title view, and the dialog is returned either way so calls can be
     * chained.
     */
    public CommonTipsDialog setTitleDialog(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
            return this;
        }
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public void setDismissFalse(){
        mDismiss = false;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        mCancelable = flag;
    }

    /**
     * Changes visibility only; the title text stays as it was.
     */
    public void setVisiableTitle(boolean b){
        mTvTitle.setVisibility(b?View.VISIBLE:View.GONE);
    }
    public void setMessageColor(int rsColorId){
        // Takes a color resource id, not a color value, and ContextCompat resolves it against the
        // dialog's context.
        mTvMessage.setTextColor(ContextCompat.getColor(getContext(),rsColorId));
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Recorded after the base call so onTouchEvent sees the same value the base Dialog uses.
        mCanceledOnTouchOutside = cancel;
    }

}
