/*
 * Builds two OkHttp interceptors that share one log tag. LogInterceptor prints full requests and
 * responses through LogUtil. interceptor() copies each outgoing request and adds headers that
 * identify the user, device, app build and client IP. The values are read again on every request,
 * so changes to the user state apply to the next call without rebuilding the client.
 */
package com.cyrerel.represent.net;

import android.os.Build;

import com.cyrerel.represent.BuildConfig;
import com.cyrerel.represent.MyApplication;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.utils.IpUtils;
import com.cyrerel.represent.utils.LogUtil;

import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 描      述：网络操作封装
 */
public class InterceptorUtil {

    public static String TAG = "httpApi";
    private static String Token = "";
    public static final Charset UTF8 = Charset.forName("UTF-8");
    private final static MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

    /**
     * 日志拦截器
     */
    public static Interceptor LogInterceptor() {
        // OkHttp hands each log line to this callback, and every line goes out at warn level under
        // TAG.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            LogUtil.w(TAG, "log: " + message);
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }


    public static Interceptor interceptor() {

        // Runs once per request, so every value below is read at send time rather than when the
        // client is built.
        Interceptor interceptor = chain -> {
            LogUtil.d(TAG, "intercept()=====>");
            try {
                // appVersion and editionCode come from the build, so they follow each release.
                String appVersion = BuildConfig.VERSION_NAME;
                String equipmentInfo = android.os.Build.MODEL;
                String platform = "ANDROID";
                String imei = UserCenterUtils.getInstance().getDeviceId();
                String systemVersion = UserCenterUtils.getInstance().getSystemVersion();
                String clientIp = IpUtils.getIPAddress(MyApplication.getInstance());
                String  editionCode= BuildConfig.EDITION_CODE;

                // The token is read per request, so a login or logout is picked up by the next
                // call.
                String token =UserCenterUtils.getInstance().getToken();
                // newBuilder keeps the original URL, method, body and headers. addHeader appends
                // rather than replaces, so a header already set by the caller would then appear
                // twice.
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .addHeader("token",token)
                        .addHeader("appVersion", appVersion)
                        .addHeader("equipmentInfo",equipmentInfo)
                        .addHeader("platform",platform)
                        .addHeader("imei",imei)
                        .addHeader("systemVersion",systemVersion)
                        .addHeader("clientIp",clientIp)
                        .addHeader("editionCode",editionCode);

                Request request = requestBuilder.build();
                return chain.proceed(request);
            } catch (Exception e) {
                // Any failure from reading the values, building the request or proceeding is
                // logged and then rethrown unchanged, so the caller's error handling still sees
                // it.
                LogUtil.e("intercep==>", e.getMessage());
                throw e;
            }
        };
        return interceptor;

    }


}
