/*
 * Receives RxJava results wrapped in BaseResponse and gives subclasses either the unwrapped data
 * through onSuccees or a message through onFailure. onSubscribe shows a loading dialog, and onNext
 * and onError close it, but only when an Activity was given and ifShowPop is true. onError maps
 * connection, timeout and unknown-host errors to a network message with the network flag set, and
 * HTTP errors and unknown exceptions to a server message. A ResultException is passed on as it is,
 * after first showing a re-login dialog when its code is 33. Exceptions thrown by the subclass
 * callbacks go to onError(Exception), which only logs them.
 */
package com.cyrerel.represent.base;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.DialogInterface;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.dialog.CommonTipsDialog;
import com.cyrerel.represent.dialog.LoadingDialog;
import com.cyrerel.represent.model.BaseResponse;
import com.cyrerel.represent.net.exception.ResultException;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    protected Activity mContext;

    private LoadingDialog mDialog;
    private String tag = "BaseObserver";
    private CommonTipsDialog commonDialog;//通用对话框


    /**
     * False by default, so only the three-argument constructor can turn the loading dialog on.
     */
    private boolean ifShowPop = false;//是否显示对话框，默认不显示

    /**
     * With no Activity, neither the loading dialog nor the token dialog is ever shown.
     */
    public BaseObserver() {
    }

    public BaseObserver(Activity cxt) {
        this.mContext = cxt;
    }

    public BaseObserver(Activity cxt, boolean ifShowPop) {
        this.mContext = cxt;
        this.ifShowPop = ifShowPop;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseResponse<T> tBaseEntity) {
        LogUtil.e(tag, "onNext()===>" + (tBaseEntity == null ? "tBaseEntity==null" : tBaseEntity.toString()));
        // The dialog is closed before onSuccees runs, so the subclass gets control with the
        // loading UI already gone.
        onRequestEnd();
        try {
            // A null response makes getData throw here, and that exception is caught below like
            // any failure from onSuccees.
            onSuccees(tBaseEntity.getData());
        } catch (Exception e) {
            // Because e is declared as Exception, Java picks the onError(Exception) overload,
            // which only logs; the network and token handling in onError(Throwable) is not
            // reached.
            onError(e);
            LogUtil.e(tag, e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(tag, "onError()===>" + e.getMessage());
        onRequestEnd();
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                LogUtil.e(tag, "NetworkErrorException===>>onError()===>");
                onFailure(new Throwable("网络异常，请检查网络连接！"), true);
            } else if (e instanceof HttpException) {
                onFailure(new Throwable("服务器响应异常！"), false);
            } else if (e instanceof ResultException) {
                ResultException exception = (ResultException) e;
                // The dialog is shown in addition to the failure callback: onFailure still
                // receives the original exception afterwards.
                if (exception.getCode() == 33) {//token过期
                    showTokenOverDialog();
                }
                onFailure(e, false);
            } else {
                onFailure(new Throwable("服务器响应异常！"), false);
            }
        } catch (Exception e1) {
            // Resolves to the logging-only onError(Exception) overload, so a throwing onFailure
            // cannot loop back into this method.
            onError(e1);
            LogUtil.e(tag, e1.getMessage());
        }
    }


    /**
     * Nothing to do here, since the dialog is already closed in onNext or onError.
     */
    @Override
    public void onComplete() {

    }


    public void onError(Exception e) {
        LogUtil.e(tag, e.getMessage());
    }

    protected abstract void onSuccees(T t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    protected void onRequestStart() {
        showProgressDialog();
    }

    protected void onRequestEnd() {
        closeProgressDialog();
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog() {
        if (mContext == null || !ifShowPop) return;
        // Built once and then reused for every request this observer handles.
        if (mDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(mContext)
                    .setMessage("加载中...")
                    .setCancelable(false);
            mDialog = builder.create();
        }
        // Any exception from show is logged and swallowed, so the request goes on without the
        // dialog.
        try {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            LogUtil.e(e.getLocalizedMessage());
        }

    }

    /**
     * 取消加载对话框
     */
    public void closeProgressDialog() {
        if (mContext == null || !ifShowPop) return;
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // token失效弹窗
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 展示token过期弹窗
     */
    protected void showTokenOverDialog() {
        if (mContext != null) {
            // Built once; together with the isShowing check below, repeated token errors reuse one
            // dialog instead of stacking several.
            if (commonDialog == null) {
                commonDialog = CommonTipsDialog.buildAlert(mContext, "本次登陆凭证失效或不存在，请尝试重新登陆!", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtil.e("showTokenOverDialog====> logout()");
                        // Local login state is cleared before logout runs.
                        UserCenterUtils.getInstance().clearLogin();
                        CommonTools.getInstance().logout(mContext, true, 0);
                    }
                });
                // The dialog cannot be cancelled or dismissed by touching outside it, so the user
                // can only leave it through the button, which logs out.
                commonDialog.setCancelable(false);
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.setTitleDialog2(R.string.kindly_reminder);
            }
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        } else {
            LogUtil.e(tag, "showTokenOverDialog===>mContext=null");
        }
    }

}
