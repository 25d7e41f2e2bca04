/*
 * Caches the logged-in user's data and token in memory, backed by PreferenceUtils keys. It also
 * stores other per-user values: the cached phone, device id, system version, team-check result and
 * the value under JJREN_WW_IP_KEY. Getters fill the in-memory fields lazily from preferences. The
 * persisting setters ignore null or empty input, while the setToken overloads change memory only.
 * clearLogin is the way to wipe the token and user data, because setUserData and setLoginData
 * ignore null.
 */
package com.cyrerel.represent.app;

import android.text.TextUtils;

import com.cyrerel.represent.model.CheckTeamInfoBean;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.utils.GsonUtil;
import com.cyrerel.represent.utils.PreferenceUtils;

/**
 * 用户数据单例模式获取数据
 */
public final class UserCenterUtils {

    private final String tag = "UserCenterUtils";

    /**
     * Preference key names; changing one orphans values already saved under the old key.
     */
    private final String CACHE_PHONE = "cachePhone";
    private final String DEVICE_ID = "deviceId";
    private final String SYSTEM_VERSION = "systemVersion";
    private final String USER_DATA = "loginUserData";
    private final String USER_TOKEN = "loginUserToken";

    private final String CHECK_TEAM_INFO_SUCCESS = "check_team_info_success";
    private final String CHECK_TEAM_INFO_MESSAGE = "check_team_info_message";

    private static UserCenterUtils instance;
    private LoginUserBean userdata;
    private String token;
    /**
     * 经纪人的焊信IP号码键
     */
    public final static String JJREN_WW_IP_KEY = "jingjiren_ww_ip_key";

    private UserCenterUtils() {

    }

    public static UserCenterUtils getInstance() {
        if (null == instance) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (null == instance) {
            instance = new UserCenterUtils();
        }
    }

    /**
     * Parses the stored JSON only on the first call after startup or clearLogin and reuses the
     * object afterwards. If nothing is stored, it returns null and tries again on the next call.
     */
    public LoginUserBean getUserData() {
        if (null == userdata) {
            String jinjirenData = getLoginData();
            if(TextUtils.isEmpty(jinjirenData)) {
                return null;
            }
            userdata = GsonUtil.getObject(jinjirenData, LoginUserBean.class);
        }
        return userdata;
    }

    /**
     * Both the memory fields and the stored values are emptied, so getToken then returns "" and
     * getUserData returns null.
     */
    public void clearLogin() {
        token = "";
        PreferenceUtils.getInstance().setPreferences(USER_TOKEN, "");
        userdata = null;
        PreferenceUtils.getInstance().setPreferences(USER_DATA, "");
    }

    public String getToken() {
        // While the field is empty, every call reads preferences again, so a token saved by
        // setTokne is found even after the process restarts.
        if (TextUtils.isEmpty(token)) {
            token = PreferenceUtils.getInstance().getPreferences(USER_TOKEN, "");
        }
        return token;
    }

    /**
     * Unlike setToken, this also persists the token, and it ignores null or empty values.
     */
    public  void setTokne(String token) {
        if(!TextUtils.isEmpty(token)) {
            this.token = token;
            PreferenceUtils.getInstance().setPreferences(USER_TOKEN, token);
        }
    }

    /**
     * Memory only: a new process still reads the previously stored token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取登录缓存手机号
     */
    public String getLoginCache() {
        return PreferenceUtils.getInstance().getPreferences(CACHE_PHONE, "");
    }

    /**
     * 设置登录缓存手机号
     */
    public void setLoginCache(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            PreferenceUtils.getInstance().setPreferences(CACHE_PHONE, mobile);
        }
    }

    public String getLoginData() {
        return PreferenceUtils.getInstance().getPreferences(USER_DATA, "");
    }

    /**
     * 设置用户数据 清楚用户数据使用上面的clear方法
     */
    public void setUserData(LoginUserBean bean) {
        if (null != bean) {
            userdata = bean;
            PreferenceUtils.getInstance().setPreferences(USER_DATA, GsonUtil.toJson(bean));
        }
    }

    /**
     * 设置团队信息
     */
    public void setCheckTeamInfoData(CheckTeamInfoBean bean) {
        if (null != bean) {
            PreferenceUtils.getInstance().setPreferences(CHECK_TEAM_INFO_SUCCESS, bean.isSuccess());
            PreferenceUtils.getInstance().setPreferences(CHECK_TEAM_INFO_MESSAGE, bean.getMessage());
        }
    }

    /**
     * 获取团队信息
     */
    public boolean getCheckTeamInfoData() {
        // Returns true when no result has ever been stored.
        return PreferenceUtils.getInstance().getPreferences(CHECK_TEAM_INFO_SUCCESS, true);
    }

    /**
     * 设置用户数据 清楚用户数据使用上面的clear方法
     */
    public void setLoginData(LoginUserBean bean) {
        if (null != bean) {
            userdata = bean;
            this.token = bean.getToken();
            setTokne(token);
            PreferenceUtils.getInstance().setPreferences(USER_DATA, GsonUtil.toJson(bean));
        }
    }
    /**
     * Copies the bean's token into memory without persisting it.
     */
    public void setToken(LoginUserBean bean) {
        if (null != bean) {
            this.token = bean.getToken();
        }
    }


    /**
     * 获取经纪人的焊信IP号码
     *
     * @return 焊信IP号码，默认值是空字符串
     */
    public String getJingjirenWWIP() {
        return PreferenceUtils.getInstance().getPreferences(JJREN_WW_IP_KEY, "");
    }

    /**
     * 设置经纪人的焊信IP号码
     *
     * @param ww_ip 焊信IP号码
     */
    public void setJingjirenWWIP(String ww_ip) {
        if (!TextUtils.isEmpty(ww_ip)) {
            PreferenceUtils.getInstance().setPreferences(JJREN_WW_IP_KEY, ww_ip);
        }
    }


    /**
     * 获取设备Id
     */
    public String getDeviceId() {
        return PreferenceUtils.getInstance().getPreferences(DEVICE_ID, "");
    }

    /**
     * 设置设备Id
     *
     * @param deviceId 设备Id
     */
    public void setDeviceId(String deviceId) {
        // Unlike setLoginCache, this stores the value even when it is empty.
        PreferenceUtils.getInstance().setPreferences(DEVICE_ID, deviceId);
    }

    /**
     * 获取系统版本
     */
    public String getSystemVersion() {
        return PreferenceUtils.getInstance().getPreferences(SYSTEM_VERSION, "");
    }

    /**
     * 设置系统版本
     *
     * @param systemVersion 系统版本
     */
    public void setSystemVersion(String systemVersion) {
        PreferenceUtils.getInstance().setPreferences(SYSTEM_VERSION, systemVersion);
    }
}
