/*
 * Settings screen that picks a server environment, an optional custom server URL and an optional
 * id and token, saves them through PreferenceUtils, and then ends the process. initView restores
 * the saved values into the environment and URL radio groups, the switch and the edit fields, and
 * wires their listeners. Submit validates the URL and shows a confirmation popup. The popup action
 * either saves at once, or, with the switch on, sets the token and calls getJinjirenData, which
 * saves only after the user data fetch succeeds. ip_edit can be edited only while the custom-URL
 * option is checked.
 */
package com.cyrerel.represent.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.cyrerel.represent.R;
import com.cyrerel.represent.app.ActivityQueue;
import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.app.UserCenterUtils;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.model.LoginUserBean;
import com.cyrerel.represent.pop.BaseAlertPopwindow;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.PreferenceUtils;
import com.cyrerel.represent.utils.StatusBarUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ConfigActivity extends BaseActivity {
    /**
     * Preference key for the chosen environment. Its value is one of RELEASE_CODE, DEBUG_CODE,
     * DEV_CODE or UAT_CODE.
     */
    public final static String HUANJING_CODE="test_huanjing_config_code";
    private RadioGroup rg_huanjing,rg_url;
    /**
     * Preference key for the switch state. The id and token sit under CONFIG_ID and CONFIG_TOKEN.
     */
    public final static String CONFIG_ID_AND_TOKEN="test_config_id_and_token";
    public final static String CONFIG_ID="test_config_id";
    public final static String CONFIG_TOKEN="test_config_token";
    public final static String CONFIG_SERVER_URL="test_config_server_url";
    /**
     * Preference key that is true when the saved server URL was typed by hand rather than taken
     * from the environment's default.
     */
    public final static String CONFIG_CUSTOM_URL="test_config_custom_url";
    private Switch my_switch;
    private EditText my_edit_id,my_edit_token;
    private EditText ip_edit;
    /**
     * Server URL restored from preferences. It falls back to Constant.BASE_URL when nothing was
     * saved.
     */
    String test_config_server_url;
    public final static int RELEASE_CODE=1;
    public final static int DEBUG_CODE=2;
    public final static int DEV_CODE=3;
    public final static int UAT_CODE=4;
    private int default_code=-1;

    @Override
    protected int getMainViewResourceId() {
        return R.layout.activity_config;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusTextColor(true,this, R.color.white);
        setTitleText("APP环境设置",true);

        // Falls back to DEBUG_CODE when nothing is stored. A stored value outside 1–4 leaves no
        // environment button checked.
        default_code=PreferenceUtils.getInstance().getPreferences(HUANJING_CODE,DEBUG_CODE);
        rg_huanjing = findViewById(R.id.rg_huanjing);
        switch (default_code){
            case RELEASE_CODE:
                rg_huanjing.check(R.id.rb_release);
                break;
            case DEBUG_CODE:
                rg_huanjing.check(R.id.rb_debug);
                break;
            case DEV_CODE:
                rg_huanjing.check(R.id.rb_dev);
                break;
            case UAT_CODE:
                rg_huanjing.check(R.id.rb_uat);
                break;
        }
        // Attached after the initial check above, so restoring the saved environment does not
        // overwrite ip_edit. The listener reads ip_edit, which is assigned further down, and that
        // works because the listener only fires on later user changes. Any environment change
        // replaces the ip_edit text with that environment's gateway URL, even in custom-URL mode.
        rg_huanjing.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId){
                    case R.id.rb_release:
                        ip_edit.setText("https://gateway.service.example");
                        break;
                    case R.id.rb_debug:
                        ip_edit.setText("http://gateway-beta.service.example");
                        break;
                    case R.id.rb_dev:
                        ip_edit.setText("http://gateway-dev.service.example");
                        break;
                    case R.id.rb_uat:
                        ip_edit.setText("https://gateway-uat.service.example");
                        break;
                }
         });
        // The saved URL is shown as is. Focusability follows the custom flag, so the field is
        // read-only unless rb_reset is checked.
        boolean custom_url=PreferenceUtils.getInstance().getPreferences(CONFIG_CUSTOM_URL,false);
        test_config_server_url=PreferenceUtils.getInstance().getPreferences(CONFIG_SERVER_URL,Constant.BASE_URL);
        rg_url = findViewById(R.id.rg_url);
        ip_edit = findViewById(R.id.ip_edit);
        ip_edit.setText(test_config_server_url);
        if(custom_url){
            ip_edit.setFocusable(true);
        ip_edit.setFocusableInTouchMode(true);

        }else{
            ip_edit.setFocusable(false);
            ip_edit.setFocusableInTouchMode(false);

        }
        rg_url.check(custom_url?R.id.rb_reset:R.id.rb_default);
        rg_url.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {

                    case R.id.rb_reset:
                        ip_edit.setFocusable(true);
                        ip_edit.setFocusableInTouchMode(true);
                        break;
                    case R.id.rb_default:
                        ip_edit.setFocusable(false);
                        ip_edit.setFocusableInTouchMode(false);
                        // Going back to the default URL refills ip_edit from the checked
                        // environment. If no environment is checked, the text is left unchanged.
                        switch (rg_huanjing.getCheckedRadioButtonId()){
                            case R.id.rb_release:
                                ip_edit.setText("https://gateway.service.example");
                                break;
                            case R.id.rb_debug:
                                ip_edit.setText("http://gateway-beta.service.example");
                                break;
                            case R.id.rb_dev:
                                ip_edit.setText("http://gateway-dev.service.example");
                                break;
                            case R.id.rb_uat:
                                ip_edit.setText("https://gateway-uat.service.example");
                                break;
                        }
                        break;
                }
        });


        // Saved id and token are always shown, but the fields become editable only when the switch
        // was saved as on.
        boolean switch_check=PreferenceUtils.getInstance().getPreferences(CONFIG_ID_AND_TOKEN,false);
        String edit_id=PreferenceUtils.getInstance().getPreferences(CONFIG_ID,"");
        String edit_token=PreferenceUtils.getInstance().getPreferences(CONFIG_TOKEN,"");
        my_switch = findViewById(R.id.my_switch);
        my_edit_id = findViewById(R.id.my_edit_id);
        my_edit_token = findViewById(R.id.my_edit_token);
        if(switch_check){
            my_edit_id.setFocusable(true);
            my_edit_id.setFocusableInTouchMode(true);
            my_edit_id.setText(edit_id);
            my_edit_token.setFocusable(true);
            my_edit_token.setFocusableInTouchMode(true);
            my_edit_token.setText(edit_token);
            my_switch.setText("开启");
        }else{
            my_edit_id.setFocusable(false);
            my_edit_id.setFocusableInTouchMode(false);
            my_edit_id.setText(edit_id);
            my_edit_token.setFocusable(false);
            my_edit_token.setFocusableInTouchMode(false);
            my_edit_token.setText(edit_token);
            my_switch.setText("关闭");
        }
        // setChecked runs before the listener is attached, so restoring the state does not fire
        // it. The label and focus were already set just above.
        my_switch.setChecked(switch_check);
        my_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked){
                    my_edit_id.setFocusable(true);
                    my_edit_id.setFocusableInTouchMode(true);
                    my_edit_token.setFocusable(true);
                    my_edit_token.setFocusableInTouchMode(true);
                    my_switch.setText("开启");
                }else{
                    my_edit_id.setFocusable(false);
                    my_edit_id.setFocusableInTouchMode(false);
                    my_edit_token.setFocusable(false);
                    my_edit_token.setFocusableInTouchMode(false);
                    my_switch.setText("关闭");
                }
        });

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String text = ip_edit.getText()+"";
                // The URL must be non-empty and start with http, which also covers https. A value
                // with no scheme is rejected before any popup appears.
                if(TextUtils.isEmpty(text)||!text.startsWith("http")){
                    toast("请设置访问服务器的url！");
                    return;
                }
                if(my_switch.isChecked()){
                    Editable text1 = my_edit_token.getText();
                    Editable text2 = my_edit_id.getText();
                    // With the switch on, both token and id must be filled. Otherwise submit stops
                    // with a toast and nothing is shown or saved.
                    if(TextUtils.isEmpty(text1)||TextUtils.isEmpty(text2)){
                        toast("请输入要指定加载的经纪人的参数");
                        return;
                    }


                    popwindow.setObjectandShow("确认配置为："+panduanHuanjing()+"，\n并指定免登录加载经纪人ID:"+text2+"\n"+"token为："+text1+"的经纪人数据吗？","sure");
                }else{
                    popwindow.setObjectandShow("确认配置为："+panduanHuanjing()+"吗？","sure");

                }
        });
        // The popup is built after the submit listener is registered. This works because the
        // listener only reads popwindow when clicked.
        initPopwindow();
    }

    /**
     * Maps the checked environment button to its display label for the confirmation text. It
     * returns an empty string when none is checked.
     */
    private String panduanHuanjing() {
        String config_huanjing="";
        switch (rg_huanjing.getCheckedRadioButtonId()){
            case R.id.rb_release:
                config_huanjing="正式环境";
                break;
            case R.id.rb_debug:
                config_huanjing="测试环境";
                break;
            case R.id.rb_dev:
                config_huanjing="开发环境";
                break;
            case R.id.rb_uat:
                config_huanjing="预生产环境";
                break;
        }
        return config_huanjing;
    }

    protected BaseAlertPopwindow popwindow;
    protected void initPopwindow() {
        popwindow = new BaseAlertPopwindow(this);
        popwindow.setAction((type, o) -> {
            // Only action type 10022 saves anything. Any other type is ignored.
            if(type==10022){
                if(my_switch.isChecked()){
                    // With the switch on, nothing is persisted yet. Saving happens only inside
                    // getJinjirenData's success callback.
                    UserCenterUtils.getInstance().setToken(my_edit_token.getText()+"");
                   getJinjirenData(my_edit_id.getText()+"");
                }else{
                    // Without the switch, the environment code is saved first. If no environment
                    // button is checked, the previous code is kept.
                    switch (rg_huanjing.getCheckedRadioButtonId()){
                        case R.id.rb_release:
                            PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,RELEASE_CODE);
                            break;
                        case R.id.rb_debug:
                            PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,DEBUG_CODE);
                            break;
                        case R.id.rb_dev:
                            PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,DEV_CODE);
                            break;
                        case R.id.rb_uat:
                            PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,UAT_CODE);
                            break;
                    }
                    // In this branch the switch is off, so false is saved, but the current id and
                    // token texts are still written.
                    PreferenceUtils.getInstance().setPreferences(CONFIG_ID_AND_TOKEN,my_switch.isChecked());
                    PreferenceUtils.getInstance().setPreferences(CONFIG_TOKEN,my_edit_token.getText()+"");
                    PreferenceUtils.getInstance().setPreferences(CONFIG_ID,my_edit_id.getText()+"");
                    switch (rg_huanjing.getCheckedRadioButtonId()){
                        case R.id.rb_release:
                            // The environment's default URL is written under the URL key first. It
                            // is replaced by the typed URL only in custom mode, as below.
                            PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"https://gateway.service.example");
                            break;
                        case R.id.rb_debug:
                            PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"http://gateway-beta.service.example");
                            break;
                        case R.id.rb_dev:
                            PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"http://gateway-dev.service.example");
                            break;
                        case R.id.rb_uat:
                            PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"https://gateway-uat.service.example");
                            break;
                    }
                    // Worked example: with the dev environment and custom mode, the URL key ends
                    // holding the typed text and the custom flag is true. In default mode the key
                    // holds the dev gateway URL and the flag is false.
                    PreferenceUtils.getInstance().setPreferences(CONFIG_CUSTOM_URL,rg_url.getCheckedRadioButtonId()==R.id.rb_reset?true:false);
                    if(rg_url.getCheckedRadioButtonId()==R.id.rb_reset)
                    PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,ip_edit.getText()+"");
                    // The login is cleared so that the next launch does not reuse the current
                    // session.
                    UserCenterUtils.getInstance().clearLogin();
                    // Closes every activity tracked by ActivityQueue and then terminates the
                    // process. Nothing after these two lines runs.
                    ActivityQueue.getInstance().clearAll();
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Fetches the data for representId using the token already set. On success it saves the same
     * settings as the non-switch path plus the user data and token, then exits. On failure nothing
     * is saved, but the token set earlier stays in place in memory.
     */
    public void getJinjirenData(String representId) {
        LogUtil.d(tag,"获取经纪人详情信息---->");
        // representId comes from the my_edit_id text.
        Map<String,Object> params=new HashMap<>();
        params.put("representId",representId);
        mDataManager.myInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginUserBean>(this,true) {
                    @Override
                    protected void onSuccees(LoginUserBean data) throws Exception {
                        // Saves the same environment, id, token, URL and custom flag as the
                        // non-switch path. Here the switch is on, so CONFIG_ID_AND_TOKEN is saved
                        // as true.
                        switch (rg_huanjing.getCheckedRadioButtonId()){
                            case R.id.rb_release:
                                PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,RELEASE_CODE);
                                break;
                            case R.id.rb_debug:
                                PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,DEBUG_CODE);
                                break;
                            case R.id.rb_dev:
                                PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,DEV_CODE);
                                break;
                            case R.id.rb_uat:
                                PreferenceUtils.getInstance().setPreferences(HUANJING_CODE,UAT_CODE);
                                break;
                        }
                        PreferenceUtils.getInstance().setPreferences(CONFIG_ID_AND_TOKEN,my_switch.isChecked());
                        PreferenceUtils.getInstance().setPreferences(CONFIG_TOKEN,my_edit_token.getText()+"");
                        PreferenceUtils.getInstance().setPreferences(CONFIG_ID,my_edit_id.getText()+"");
                        switch (rg_huanjing.getCheckedRadioButtonId()){
                            case R.id.rb_release:
                                PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"https://gateway.service.example");
                                break;
                            case R.id.rb_debug:
                                PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"http://gateway-beta.service.example");
                                break;
                            case R.id.rb_dev:
                                PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"http://gateway-dev.service.example");
                                break;
                            case R.id.rb_uat:
                                PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,"https://gateway-uat.service.example");
                                break;
                        }
                        PreferenceUtils.getInstance().setPreferences(CONFIG_CUSTOM_URL,rg_url.getCheckedRadioButtonId()==R.id.rb_reset?true:false);
                        if(rg_url.getCheckedRadioButtonId()==R.id.rb_reset)
                            PreferenceUtils.getInstance().setPreferences(CONFIG_SERVER_URL,ip_edit.getText()+"");

                        // The fetched user data and the typed token are stored through
                        // UserCenterUtils before exit. Unlike the non-switch path, clearLogin is
                        // not called here.
                        UserCenterUtils.getInstance().setUserData(data);
                        UserCenterUtils.getInstance().setTokne(my_edit_token.getText()+"");
                        LogUtil.d(tag,"获取经纪人详情信息成功");
                        ActivityQueue.getInstance().clearAll();
                        System.exit(0);
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag,"获取经纪人详情信息失败");
                        LogUtil.e(tag,e.getLocalizedMessage());
                        toast("配置失败");
                    }
                });
    }

}
