/*
 * Holds app-wide constants, request codes and a few mutable global flags, and picks BASE_URL in a
 * static initializer that runs once when the class is first loaded. In debug builds, a stored
 * environment code selects the production, beta, dev or UAT gateway. A stored flag lets a stored
 * custom URL replace that environment's default address. Release builds always use the production
 * gateway. Preference changes made after the class has loaded are not picked up by this
 * initializer.
 */
package com.cyrerel.represent.app;

import com.cyrerel.represent.BuildConfig;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PreferenceUtils;

public class Constant {

    public final static String APP_ID = "YOUR_WECHAT_APP_ID";//微信对应的APP_ID
    public static String BASE_URL;
    /**
     * This is 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public final static long MAX_PHOTO_UPLOAD_SIZE = 2 * 1024 * 1024;//最大的图片文件大小为2M

    /**
     * These update fields are mutable globals shared across screens; the flags start as false and
     * the strings as null until something assigns them.
     */
    public static boolean isNeedForceUpdate = false;
    public static boolean isHasCheckUpdate = false;
    public static String updateAddress;
    public static String updateNote;

    public static final String TEMP_PHOTO_NAME = "Temp_Photo_Name.jpg";//临时存储文件名
    public static final String TEMP_PHOTO_UPLOAD_NAME = "wenkangupload.jpg";//上传图片时候的文件名

    public static final String LOGOUT = "logout";
    public static final String MN_DATA = "mn_data";
    public static final String ALIAS_DATA = "alias_data";
    public static final int BIND_PHONE_DATA = 186;

    //拍照和相册请求码
    public static final int REQUEST_CODE_TAKE_PHOTO = 101;
    public static final int REQUEST_CODE_TAKE_ALBUM = 102;
    public static final int IMAGE_CROP = 103;
    public static final int REQUEST_CODE_NORMAL = 104;
    public static final int REQUEST_CODE_NORMAL105 = 105;
    public static final int REQUEST_CODE_NORMAL106 = 106;
    public static final int REQUEST_CODE_NORMAL107 = 107;
    public static final int REQUEST_CODE_NORMAL108 = 108;

    //male
    public static final String MAN = "1";
    //female
    public static final String WOMAN = "2";

    public static final String SEX_SECRET = "0";

    public final static String MALE = "男";
    public final static String FEMALE = "女";
    public final static String SECRET = "保密";

    public final static int DOCTOR_CODE_2086 = 2086;
    public final static int DOCTOR_CODE_2087 = 2087;
    public final static int HOME_CODE_1086 = 1086;
    public final static int HOME_CODE_1087 = 1087;
    public final static int DAILI_CODE_3086 = 3086;
    public final static int DAILI_CODE_3087 = 3087;
    //个人中心团队信息填写
    public final static int MINE_CHANGE_DATA = 4086;

    //个人中心实名认证
    public final static int MINE_SHIMING = 4087;
    public final static String SEARCH_HISTORY4HEADVIEW_DAILI = "search_history_for_headviewdaili";
    /**
     * Page length for paged requests: page n covers items 10*(n-1) through 10*n-1.
     */
    public final static int pageSize = 10;

    public final static int PUSH_PARAM = 1;
    public final static int DataTypeNotice = 122;
    public final static int DataTypePunchList = 123;
    public final static int DataTypePunchDetail = 124;

    /**
     * Evaluates to 30000 and is not final, so it can be changed at runtime.
     */
    public static int HTTP_TIME = 30 * 1000;

    static {
        //调试包可切换环境
        if (BuildConfig.DEBUG) {
            // The default of 2 means a debug install that never stored a code uses the beta
            // gateway. A stored code outside 1 to 4 matches no case and leaves BASE_URL null.
            int huanjingCode = PreferenceUtils.getInstance().getPreferences("test_huanjing_config_code", 2);
            switch (huanjingCode) {
                case 1:
                    //生产环境
                    if (PreferenceUtils.getInstance().getPreferences("test_config_custom_url", false)) {
                        BASE_URL = PreferenceUtils.getInstance().getPreferences("test_config_server_url", "https://gateway.service.example");
                    } else {
                        BASE_URL = "https://gateway.service.example";
                    }
                    break;
                case 2:
                    //默认测试环境
                    if (PreferenceUtils.getInstance().getPreferences("test_config_custom_url", false)) {
                        BASE_URL = PreferenceUtils.getInstance().getPreferences("test_config_server_url", "http://gateway-beta.service.example");
                    } else {
                        BASE_URL = "http://gateway-beta.service.example";
                    }
                    break;
                case 3:
                    //dev环境
                    if (PreferenceUtils.getInstance().getPreferences("test_config_custom_url", false)) {
                        BASE_URL = PreferenceUtils.getInstance().getPreferences("test_config_server_url", "http://gateway-dev.service.example");
                    } else {
                        BASE_URL = "http://gateway-dev.service.example";
                    }
                    break;
                case 4:
                    //uat环境
                    if (PreferenceUtils.getInstance().getPreferences("test_config_custom_url", false)) {
                        BASE_URL = PreferenceUtils.getInstance().getPreferences("test_config_server_url", "https://gateway-uat.service.example");
                    } else {
                        BASE_URL = "https://gateway-uat.service.example";
                    }
                    break;
            }

        } else {
            //默认生产环境
            BASE_URL = "https://gateway.service.example";
        }
        // Logs the chosen address once, when the class loads.
        LogUtil.e("===================【主要配置】======================================");
        LogUtil.e("BASE_URL===>" + BASE_URL);
        LogUtil.e("===================【主要配置】======================================");
    }

}
