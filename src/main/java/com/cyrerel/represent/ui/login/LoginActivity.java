/*
 * Runs the login screen, which signs a user in either with a phone number plus SMS code or with a
 * WeChat authorization code, then asks the server whether the account has a team before opening
 * the main screen. On first launch, while the "isFirst" preference is true, a privacy dialog must
 * be accepted before the rest of setup runs. Accepting triggers a background public-IP lookup and
 * the update check. The SMS path runs from the text watchers, which keep mPhoneNum and the button
 * states in step with the inputs, to sendSMS and loginRegister. The WeChat path runs from an
 * EventBus event through weChatLogin and, when no phone is bound, through a bind-phone screen and
 * onActivityResult. All login paths converge on checkTeamInfo.
 */
package com.cyrerel.represent.ui.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrerel.represent.BuildConfig;
import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.R;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.event.WechatLoginCodeEvent;
import com.cyrerel.represent.model.CheckTeamInfoBean;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.ui.MainActivity;
import com.cyrerel.represent.ui.web.WebJSActivity;
import com.cyrerel.represent.utils.CommonTools;
import com.cyrerel.represent.utils.CustomHandler;
import com.cyrerel.represent.utils.DeviceIdFactory;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PreferenceUtils;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.views.PhoneEditText;
import com.cyrerel.represent.views.TextWatchAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private PhoneEditText et_phone;
    private ImageView phone_del;
    private View line1;
    private EditText et_auth_code;
    private ImageView dpsw_del;
    private TextView tv_resend_code;
    private View line2;
    private CheckBox check_box_ad;
    private TextView check_tv_content;
    private TextView tv_submit;

    /**
     * Case labels in MyClickableSpan. As final fields with constant initializers they count as
     * compile-time constants, which is what lets switch use them.
     */
    private final int PRIVACY_POLICY = 422;
    private final int USER_POLICY = 421;

    /**
     * Seconds left in the resend countdown. 60 means no countdown has started yet and 0 means one
     * has ended; any value in between means a countdown is running.
     */
    private int timeCount = 60;
    /**
     * Holds the space-stripped phone number only while it is 11 digits and passes checkPhone, and
     * "" otherwise. sendSMS and loginRegister read this field, not the EditText.
     */
    private String mPhoneNum = "";
    /**
     * Drives the resend countdown with one message per second. Starting from 60, the first message
     * shows "(59s)", and each one reschedules itself until timeCount reaches 0, which restores the
     * plain label and re-enables the button.
     */
    private CustomHandler handler = new CustomHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (timeCount > 0) {
                timeCount--;
                tv_resend_code.setEnabled(false);
                tv_resend_code.setText("重新发送".concat("(" + timeCount + "s)"));
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                tv_resend_code.setText("重新发送");
                tv_resend_code.setEnabled(true);
            }
            return true;
        }
    }, this);
    private Dialog mPrivacyDialog;
    private WebView mPrivacy_web;
    private Dialog mShowReadDialog;
    /**
     * WeChat login result held while the user binds a phone in BindPhoneActivity, so
     * onActivityResult can finish that login.
     */
    private LoginUserBean mData;


    @Override
    protected int getMainViewResourceId() {
        //已同意过协议，则直接获取外网IP
        boolean showDialog = PreferenceUtils.getInstance().getPreferences("isFirst", true);
        if (!showDialog) {
            GetNetIp();
        }
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        setTitleText("登录", false);
        et_phone = findViewById(R.id.et_phone);
        phone_del = findViewById(R.id.phone_del);
        line1 = findViewById(R.id.line1);
        phone_del.setOnClickListener(this);

        et_auth_code = findViewById(R.id.et_auth_code);
        dpsw_del = findViewById(R.id.dpsw_del);
        tv_resend_code = findViewById(R.id.tv_resend_code);
        line2 = findViewById(R.id.line2);
        dpsw_del.setOnClickListener(this);
        tv_resend_code.setOnClickListener(this);

        check_box_ad = findViewById(R.id.check_box_ad);
        check_tv_content = findViewById(R.id.check_tv_content);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);

        // Registered before the cached number is put into the field below, so that setText also
        // fills mPhoneNum and enables the resend button.
        et_phone.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed before counting, so a formatted value such as "138 1234 5678"
                // is treated as the 11 digits "13812345678".
                String phone = s.toString().replaceAll(" ", "");
                if (phone.length() == 0 || phone.length() != 11) {
                    mPhoneNum = "";
                    tv_submit.setEnabled(false);
                    tv_resend_code.setEnabled(false);
                    phone_del.setVisibility(View.GONE);
                    return;
                } else {
                    if (!checkPhone(phone)) {
                        mPhoneNum = "";
                        toast("请输入正确的手机号");
                        tv_submit.setEnabled(false);
                        tv_resend_code.setEnabled(false);
                    } else {
                        // Leaves the resend button alone while a countdown is running, so typing
                        // cannot re-enable it early; at 60 (never sent) or 0 (finished) it is
                        // enabled.
                        if (timeCount != 0 && timeCount != 60) {
                            //时间差正在请求验证码，不再更改按钮状态
                        } else {
                            //手机号检查通过，可以请求验证码
                            tv_resend_code.setEnabled(true);
                        }
                        mPhoneNum = phone;
                    }
                    phone_del.setVisibility(View.VISIBLE);
                }
            }
        });

        String loginMobile = UserCenterUtils.getInstance().getLoginCache();
        //获取缓存，如不为空，则设置最近一次登陆成功的手机号
        if (!TextUtils.isEmpty(loginMobile)) {
            et_phone.setText(loginMobile);
        }

        et_auth_code.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit becomes enabled at 6 characters or more, but it still depends on
                // loginRegister's exact-length check.
                if (s.length() > 0) {
                    if (s.length() >= 6) {
                        tv_submit.setEnabled(true);
                    } else {
                        tv_submit.setEnabled(false);
                    }
                    dpsw_del.setVisibility(View.VISIBLE);
                } else {
                    tv_submit.setEnabled(false);
                    dpsw_del.setVisibility(View.GONE);
                }

            }
        });

        et_phone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                line1.setBackgroundResource(R.color.color_4c88ff);
            } else {
                line1.setBackgroundResource(R.color.color_ececec);
            }
        });
        et_auth_code.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                line2.setBackgroundResource(R.color.color_4c88ff);
            } else {
                line2.setBackgroundResource(R.color.color_ececec);
            }
        });

        //添加隐私政策和用户协议
        String s = "我已阅读并同意《隐私政策》、《用户协议》";
        SpannableStringBuilder spannable = new SpannableStringBuilder(s);

        MyClickableSpan span1 = new MyClickableSpan(PRIVACY_POLICY);
        spannable.setSpan(span1, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        MyClickableSpan span2 = new MyClickableSpan(USER_POLICY);
        spannable.setSpan(span2, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        check_tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        check_tv_content.setText(spannable);

        if (BuildConfig.DEBUG) {
            TextView tv_debug = findViewById(R.id.tv_debug);
            tv_debug.setVisibility(View.VISIBLE);
            tv_debug.setText("debug_patch-1.1.0-22-202212081918");
            // In debug builds only, long-pressing the logo opens ConfigActivity; returning false
            // leaves the long press unconsumed.
            findViewById(R.id.logo).setOnLongClickListener(v -> {
                CommonTools.getInstance().startActivity(LoginActivity.this, ConfigActivity.class, null);
                return false;
            });
        }

        boolean showDialog = PreferenceUtils.getInstance().getPreferences("isFirst", true);
        // On first launch initView returns here, so device-ID caching and the update check are
        // skipped. Only the update check runs later, through pushAppStute, once the privacy dialog
        // or the follow-up prompt is accepted.
        if (showDialog) {
            //第一次进入app,必须用户同意协议才可继续操作，否则退出
            openWebViewForUrl("https://static.example/h5/showmsg/represent_pro.html", true);
            return;
        }

        //设备id获取
        String ID = UserCenterUtils.getInstance().getDeviceId();
        if (TextUtils.isEmpty(ID)) {
            ID = DeviceIdFactory.getAndroidDeviceId(MyApplication.getInstance().getApplicationContext());
            UserCenterUtils.getInstance().setDeviceId(ID);
            LogUtil.d(tag, "=======> ID : " + ID);
        }

        //设备版本id获取
        String systemVersion = UserCenterUtils.getInstance().getSystemVersion();
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = DeviceIdFactory.getSystemVersion();
            UserCenterUtils.getInstance().setSystemVersion(systemVersion);
            LogUtil.d(tag, "=======> systemVersion ：" + systemVersion);
        }

        checkUpdate("更新异常中断，请重试！");
    }

    @Override
    public void initData() {
    }

    /**
     * Delivered on the main thread, so the toasts and the request set up in weChatLogin run on the
     * UI thread. A nonzero error code or an empty code both end in the same failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WechatLoginCodeEvent event) {
        LogUtil.e("onWeChatLogin()=====>");
        try {
            if (event.getErrCode() != 0) {
                toast("微信授权登录失败");
            } else {
                if (!TextUtils.isEmpty(event.getCode())) {
                    weChatLogin(event.getCode());
                } else {
                    toast("微信授权登录失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; without it the bus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dpsw_del:
                et_auth_code.setText("");
                break;
            case R.id.iv_wechat:
                // Both WeChat and SMS login require the agreement checkbox; otherwise only the
                // reminder dialog appears.
                if (check_box_ad.isChecked()) {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    // The authorization result comes back asynchronously as a WechatLoginCodeEvent
                    // handled by onWeChatLogin, not through this call's return value.
                    api.sendReq(req);
                } else {
                    showReadPopwindow();
                }
                break;
            case R.id.phone_del:
                et_phone.setText("");
                break;
            case R.id.tv_resend_code:
                sendSMS();
                break;
            case R.id.tv_submit:
                if (check_box_ad.isChecked()) {
                    loginRegister();
                } else {
                    showReadPopwindow();
                }
                break;
        }
    }


    /**
     * Builds the reminder dialog once and reuses it afterwards. It cannot be cancelled by back or
     * an outside touch, so only its agree button closes it. That button does not tick
     * check_box_ad; the user still has to tick it.
     */
    protected void showReadPopwindow() {
        if (mShowReadDialog == null) {
            mShowReadDialog = new Dialog(this, R.style.alert_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.pop_over_read, null);
            mShowReadDialog.setContentView(view);
            mShowReadDialog.setCancelable(false);
            view.findViewById(R.id.tv_i_agree).setOnClickListener(v -> {
                if (mShowReadDialog != null && mShowReadDialog.isShowing()) {
                    mShowReadDialog.dismiss();
                }

            });
        }
        mShowReadDialog.show();
    }

    /**
     * 自定义span
     */
    class MyClickableSpan extends ClickableSpan {
        private int clickType;

        public MyClickableSpan(int clickType) {
            this.clickType = clickType;
        }

        @Override
        public void onClick(@NonNull View view) {
            switch (clickType) {
                //隐私政策
                case PRIVACY_POLICY:
                    Bundle b = new Bundle();
                    b.putString("title", "隐私政策");
                    b.putBoolean("needChangeTitle", false);
                    b.putString("url", "https://static.example/h5/showmsg/represent_pro.html");
                    CommonTools.getInstance().startActivity(LoginActivity.this, WebJSActivity.class, b);
                    break;
                case USER_POLICY:
                    Bundle button_bd = new Bundle();
                    button_bd.putString("title", "用户协议");
                    button_bd.putBoolean("needChangeTitle", false);
                    button_bd.putString("url", "https://static.example/h5/showmsg/represent_agr.html");
                    CommonTools.getInstance().startActivity(LoginActivity.this, WebJSActivity.class, button_bd);
                    break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setColor(Color.parseColor("#4C88FF"));
            paint.setUnderlineText(false);
        }
    }

    /**
     * Rejects empty input, any length other than 11, and numbers failing CommonTools.isMobileNO.
     * Each rejection shows the phone_error toast, including when it is called from the phone text
     * watcher.
     */
    private boolean checkPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || !CommonTools.getInstance().isMobileNO(phoneNum)) {
            toast(getString(R.string.phone_error));
            return false;
        }
        return true;
    }

    /**
     * Distinguishes an empty code (verifycode_empty) from a wrong length (verifycode_error); only
     * exactly 6 characters pass.
     */
    private boolean checkVerifyCode(Editable verify_code) {
        if (TextUtils.isEmpty(verify_code)) {
            toast(getString(R.string.verifycode_empty));
            return false;
        }
        if (verify_code.length() == 6) {
            return true;
        }
        toast(getString(R.string.verifycode_error));
        return false;
    }

    private void sendSMS() {
        LogUtil.d(tag, "phoneNum : " + mPhoneNum);
        // mPhoneNum is "" unless the watcher validated it, so this check stops a request with no
        // number.
        if (checkPhone(mPhoneNum)) {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", mPhoneNum);
            mDataManager.logincode(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(this, true) {
                        @Override
                        protected void onSuccees(Object s) throws Exception {
                            toast("发送成功");
                            // The countdown is restarted only after the server accepts the
                            // request, so a failed send leaves the button usable.
                            timeCount = 60;
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.e(tag, e.getLocalizedMessage());
                            toast(e.getLocalizedMessage());
                        }
                    });
        }
    }

    private void loginRegister() {
        //登录前先清除本地缓存的Token
        UserCenterUtils.getInstance().setToken("");

        Editable text = et_auth_code.getText();
        LogUtil.d(tag, "phoneNum : " + mPhoneNum);
        LogUtil.d(tag, "code : " + text);
        if (checkVerifyCode(text)) {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", mPhoneNum);
            params.put("code", text.toString());
            mDataManager.login(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<LoginUserBean>(this, true) {
                        @Override
                        protected void onSuccees(LoginUserBean data) throws Exception {
                            LogUtil.d(data.toString());
                            // Success without a token is treated as a failure: nothing is cached
                            // and checkTeamInfo is not called.
                            if (data == null || TextUtils.isEmpty(data.getToken())) {
                                toast("登录数据异常！");
                                return;
                            }
                            //缓存手机号
                            UserCenterUtils.getInstance().setLoginCache(mPhoneNum);
                            //缓存用户Token
                            UserCenterUtils.getInstance().setToken(data.getToken());
                            // The phone number and token are stored before checkTeamInfo, which
                            // only caches the full LoginUserBean if the team check succeeds.
                            checkTeamInfo(data, false);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            LogUtil.e(tag, e.getLocalizedMessage());
                            toast(e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Shared final step of the SMS, WeChat and bind-phone logins. It caches the team-check result;
     * on success it saves the login data, opens MainActivity and finishes this screen. Otherwise
     * it opens UnassignedActivity without finishing, so this screen stays in the back stack.
     */
    public void checkTeamInfo(LoginUserBean data, boolean weixinLogin) {
        LogUtil.d(tag, "校验是否分配业务经理---->");
        mDataManager.checkTeamInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckTeamInfoBean>(this, true) {
                    @Override
                    protected void onSuccees(CheckTeamInfoBean checkBean) throws Exception {
                        LogUtil.d(tag, "获取校验是否分配业务经理成功");
                        //缓存是否分配成功信息
                        UserCenterUtils.getInstance().setCheckTeamInfoData(checkBean);
                        if (checkBean.isSuccess()) {
                            toast("登录成功");
                            UserCenterUtils.getInstance().setLoginData(data);
                            CommonTools.getInstance().startActivity(LoginActivity.this, MainActivity.class, null);
                            finish();
                        } else {
                            CommonTools.getInstance().startActivity(LoginActivity.this, UnassignedActivity.class, null);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取校验是否分配业务经理失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }


    private AlertDialog dialog;
    private AlertDialog.Builder builder = null;

    /**
     * 显示隐私政策弹窗，同意后获取外网IP
     */
    private void openWebViewForUrl(String url, boolean showDialog) {
        LogUtil.d(tag, "shouldShowRequestPermissionRationale is true");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        mPrivacyDialog = new Dialog(this, R.style.alert_dialog);
        mPrivacyDialog.setContentView(view);
        mPrivacyDialog.setCancelable(false);

        mPrivacy_web = mPrivacyDialog.findViewById(R.id.privacy_web);
        initWebViewSettings();
        mPrivacyDialog.findViewById(R.id.tv_no_agree).setOnClickListener(v -> {
            if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
                mPrivacyDialog.dismiss();
            }
            // The checkbox mirrors the dialog choice, so declining unticks the agreement and
            // accepting ticks it.
            check_box_ad.setChecked(false);
            if (showDialog) {
                askPermissionErrord();
            }
        });
        mPrivacyDialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
                mPrivacyDialog.dismiss();
            }
            check_box_ad.setChecked(true);
            // "isFirst" is read before it is cleared below, so the IP lookup runs exactly when the
            // policy is accepted for the first time.
            boolean showDialog1 = PreferenceUtils.getInstance().getPreferences("isFirst", true);
            if (showDialog1) {
                GetNetIp();
            }
            if (showDialog) {
                PreferenceUtils.getInstance().setPreferences("isFirst", false);
                pushAppStute(1);
            }
        });
        // The URL is loaded only when the dialog is about to be shown.
        if (mPrivacyDialog != null && !mPrivacyDialog.isShowing()) {
            mPrivacy_web.loadUrl(url);
            mPrivacyDialog.show();
        }
    }

    @SuppressLint("NewApi")
    private void initWebViewSettings() {
        WebSettings settings = mPrivacy_web.getSettings();
        settings.setLoadsImagesAutomatically(true);
        mPrivacy_web.requestFocus();
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The MIXED_CONTENT constants exist only from API 21, hence the version guard.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDatabaseEnabled(true);
        //设置缓存文件所在目录  /data/data/app_package_name/cache
        settings.setAppCachePath(MyApplication.getInstance().getCacheDir().getAbsolutePath());
        // JavaScript and DOM storage are enabled so the policy page's scripts can run inside the
        // dialog.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        // Downloads are not handled in the WebView; the URL is handed to whatever app resolves
        // ACTION_VIEW.
        mPrivacy_web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        mPrivacy_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning false makes the WebView load clicked links itself instead of sending them
            // to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mPrivacy_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 不同意协议时再次提示，同意后获取外网IP，拒绝则退出
     */
    private void askPermissionErrord() {
        LogUtil.d(tag, "shouldShowRequestPermissionRationale is true");
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        if (dialog == null || !dialog.isShowing()) {
            builder.setTitle("隐私保护协议")
                    .setMessage("良医经纪人将严格保护您的个人信息，确保信息的安全，您的信息仅用于良医经纪人为您提供服务或提升服务体验。如您确实不同意此政策，您可以点击“拒绝”并退出应用")
                    .setNegativeButton("拒绝", (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    })
                    .setPositiveButton("同意", (dialog, which) -> {
                        LogUtil.d("askPermissionError()=====>确认");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Same ordering as in openWebViewForUrl: "isFirst" is checked for the IP
                        // lookup before it is set to false.
                        boolean showDialog = PreferenceUtils.getInstance().getPreferences("isFirst", true);
                        if (showDialog) {
                            GetNetIp();
                        }
                        PreferenceUtils.getInstance().setPreferences("isFirst", false);
                        pushAppStute(1);
                    });
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Sends the WeChat code with empty encryptedData and iv. A response that has a phone number is
     * finished like an SMS login. A response without one is kept in mData and sent to
     * BindPhoneActivity with request code 186, and the login resumes in onActivityResult.
     */
    private void weChatLogin(String code) {
        UserCenterUtils.getInstance().setToken("");
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("encryptedData", "");
        map.put("iv", "");
        mDataManager.wxlogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginUserBean>(this, true) {
                    @Override
                    protected void onSuccees(LoginUserBean data) throws Exception {
                        LogUtil.d(data.toString());
                        if (!TextUtils.isEmpty(data.getPhone())) {
                            if (data == null || TextUtils.isEmpty(data.getToken())) {
                                toast("登录数据异常！");
                                return;
                            }
                            //缓存手机号
                            UserCenterUtils.getInstance().setLoginCache(data.getPhone());
                            //缓存用户Token
                            UserCenterUtils.getInstance().setToken(data.getToken());
                            checkTeamInfo(data, true);
                        } else {
                            //未绑定手机号，跳转绑定页面
                            mData = data;
                            // Calls the setToken overload that takes the whole LoginUserBean
                            // rather than a string.
                            UserCenterUtils.getInstance().setToken(data);
                            CommonTools.getInstance().startActivityForResult(LoginActivity.this, BindPhoneActivity.class, null, 186);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.e(tag, "wxinfoCode()===>" + e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 检查更新
     */
    private void pushAppStute(int state) {
        checkUpdate("更新异常中断，请重试！");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any outcome other than a successful bind clears the token, including a cancel, a missing
        // or empty phone extra, a null mData, or an unknown request code. This undoes the token
        // stored before BindPhoneActivity was started.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 186:
                    LogUtil.e("onActivityResult()====>requestCode======>186");
                    // data may be null when the result carries no Intent, so the phone extra is
                    // read only when one is present.
                    String phone = data == null ? null : data.getStringExtra("phone");
                    if (!TextUtils.isEmpty(phone) && mData != null) {
                        toast("登录成功");
                        mData.setPhone(phone);
                        if (TextUtils.isEmpty(mData.getToken())) {
                            toast("登录数据异常！");
                            return;
                        }
                        //缓存手机号
                        UserCenterUtils.getInstance().setLoginCache(mData.getPhone());
                        //缓存用户Token
                        UserCenterUtils.getInstance().setToken(mData.getToken());
                        checkTeamInfo(mData, true);
                    } else {
                        UserCenterUtils.getInstance().setToken("");
                    }
                    break;
                default:
                    UserCenterUtils.getInstance().setToken("");
                    break;
            }

        } else {
            UserCenterUtils.getInstance().setToken("");
        }
    }

    /**
     * 获取当前网络ip
     */
    public void GetNetIp() {
        new Thread() {
            @Override
            public void run() {
                URL infoUrl = null;
                InputStream inStream = null;
                String line = "";
                try {
                    infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    URLConnection connection = infoUrl.openConnection();
                    HttpURLConnection httpConnection = (HttpURLConnection) connection;
                    int responseCode = httpConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inStream = httpConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                        StringBuilder strber = new StringBuilder();
                        while ((line = reader.readLine()) != null)
                            strber.append(line + "\n");
                        inStream.close();
                        // 从反馈的结果中提取出ip地址
                        int start = strber.indexOf("{");
                        int end = strber.indexOf("}");
                        if (start >= 0 && end > 0) {
                            String json = strber.substring(start, end + 1);
                            if (json != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    line = jsonObject.optString("cip");
                                    if (!TextUtils.isEmpty(line)) {
                                        LogUtil.d("the new net ipAdress：" + line);
                                        UserCenterUtils.getInstance().setJingjirenWWIP(line);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }


}
