/*
 * A screen for viewing and editing a zone's name and the short custom text drawn as its icon.
 * initView puts input filters on both EditTexts and adds a watcher that redraws the icon preview
 * from the typed text. initData then loads the current values from mDataManager.getMyZoneInfo, and
 * filling the icon field fires that watcher. The submit button calls updateZhuanquData, which
 * requires both fields to be non-empty, sends them with myZoneInfo, and on success returns
 * RESULT_OK and closes. Both requests run on the io scheduler and deliver results on the main
 * thread, so the callbacks can update views.
 */
package com.cyrerel.represent.ui.mine.zhuanqu;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseActivity;
import com.cyrerel.represent.base.BaseObserver;
import com.cyrerel.represent.ui.mine.zhuanqu.model.ZoneInfoBean;
import com.cyrerel.represent.utils.LogUtil;
import com.cyrerel.represent.utils.StatusBarUtil;
import com.cyrerel.represent.utils.StringUtils;
import com.cyrerel.represent.views.TextWatchAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SpecialAreaSettingActivity extends BaseActivity  implements View.OnClickListener {

    private TextView tv_zhuanqu_name_tubiao;
    private EditText tv_zhuanqu_name;
    private EditText et_zhuanqu_tubiao;
    /**
     * Fallback text for the icon preview while the icon field is empty; the shown code sets it
     * only here.
     */
    private String category_name="";
    private StringBuilder sbString;

    @Override
    protected int getMainViewResourceId() {
        StatusBarUtil.setStatusTextColor(true, this, R.color.white);
        return R.layout.activity_zhuanqu_setting;
    }

    @Override
    protected void initView() {
        setTitleText("专区设置", true);
        tv_zhuanqu_name_tubiao = (TextView) findViewById(R.id.tv_zhuanqu_name_tubiao);
        tv_zhuanqu_name = (EditText) findViewById(R.id.tv_zhuanqu_name);
        // The name field gets the same filter set as the icon field, but with an 18-character
        // length cap.
        setEditTextInhibitInputSpace2(tv_zhuanqu_name);
        et_zhuanqu_tubiao = (EditText) findViewById(R.id.et_zhuanqu_tubiao);
        setEditTextInhibitInputSpace(et_zhuanqu_tubiao);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        sbString = new StringBuilder();

        // Each edit redraws the preview from the current icon text, or from category_name once the
        // field is cleared.
        et_zhuanqu_tubiao.addTextChangedListener(new TextWatchAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String c_name = s.toString();
                sbString.delete(0,sbString.length());
                if (c_name.length() > 0) {
                    StringUtils.setZoneIconStringBig( tv_zhuanqu_name_tubiao,c_name);
                } else {
                    StringUtils.setZoneIconStringBig( tv_zhuanqu_name_tubiao,category_name);
                }
            }
        });

        // Draws the preview once at startup, because the watcher only runs on later edits.
        StringUtils.setZoneIconStringBig( tv_zhuanqu_name_tubiao,category_name);
    }

    @Override
    public void initData() {
        LogUtil.d("获取经纪人专区信息===>");
        mDataManager.getMyZoneInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ZoneInfoBean>(this, true) {
                    @Override
                    protected void onSuccees(ZoneInfoBean data) throws Exception {
                        LogUtil.d(tag, "获取经纪人专区信息成功");
                        if (data != null) {
                            // EditText.setText passes the text through the filters set in
                            // initView, so any value they reject shows as empty.
                            tv_zhuanqu_name.setText(data.getZoneName());
                            et_zhuanqu_tubiao.setText(data.getZoneIcon());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "获取经纪人专区信息失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_submit){
            updateZhuanquData();
        }
    }

    public void updateZhuanquData() {
        LogUtil.d(tag, "专区设置---->");
        // Both fields must hold at least one character. The first empty field shows its toast and
        // stops the submit.
        Editable etZhuanqu = tv_zhuanqu_name.getText();
        if(etZhuanqu==null){
            toast("请输入专区名称");
            return;
        }

        String zoneName = etZhuanqu.toString();

        if (zoneName.length() <= 0) {
            toast("请输入专区名称");
            return;
        }
        Editable etTubiao = et_zhuanqu_tubiao.getText();

        if(etTubiao==null){
            toast("请输入自定义文字");
            return;
        }

        String zoneIcon = etTubiao.toString();

        if (zoneIcon.length() <= 0) {
            toast("请输入自定义文字");
            return;
        }

        // The request body has two keys, zoneName and zoneIcon, each holding the text exactly as
        // entered.
        Map<String, Object> params = new HashMap<>();
        params.put("zoneName", zoneName);
        params.put("zoneIcon", zoneIcon);
        mDataManager.myZoneInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    protected void onSuccees(Object data) throws Exception {
                        LogUtil.d(tag, "设置成功");
                        // RESULT_OK tells the activity that launched this screen the save
                        // succeeded, and finish() closes this screen.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(tag, "专区设置失败");
                        LogUtil.e(tag, e.getLocalizedMessage());
                        toast(e.getLocalizedMessage());
                    }
                });

    }

    public void setEditTextInhibitInputSpace2(EditText editText) {

        // In an InputFilter, returning "" drops the incoming text and returning null keeps it
        // unchanged. This filter drops a single space, text that StringUtils.isEmoji flags, and
        // any input once the field already holds more than 18 characters.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")){//禁止输入空格
                return "";
            }
            if(StringUtils.isEmoji(source.toString())){//屏蔽表情符号
                return "";
            }
            String str = tv_zhuanqu_name.getText().toString();
            if (str.length() > 9*2){
                return "";
            }
            return null;
        };

        // Limits the field to 18 characters. The framework trims any insertion that would go past
        // that length.
        InputFilter flFilterLenth = new InputFilter.LengthFilter(9*2);

        // Rejects the whole insertion if any character in it is not a letter or digit. For
        // example, pasting "ab c" fails at index 2 and inserts nothing.
        InputFilter isCanInput = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++)   {
                if (!Character.isLetterOrDigit(source.charAt(i)))   {
                    return "";
                }
            }
            return null;
        };
        // Android runs the filters in array order, and each filter receives the output of the one
        // before it.
        editText.setFilters(new InputFilter[]{filter,flFilterLenth,isCanInput});
    }

    public void setEditTextInhibitInputSpace(EditText editText) {

        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")){//禁止输入空格
                return "";
            }
            if(StringUtils.isEmoji(source.toString())){//屏蔽表情符号
                return "";
            }
            // This check counts the icon field's current text against 18 characters, while the
            // LengthFilter below caps the field at 8.
            String str = et_zhuanqu_tubiao.getText().toString();
            if (str.length() > 9*2){
                return "";
            }
            return null;
        };

        InputFilter flFilterLenth = new InputFilter.LengthFilter(8);

        InputFilter isCanInput = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++)   {
                if (!Character.isLetterOrDigit(source.charAt(i)))   {
                    return "";
                }
            }
            return null;
        };
        editText.setFilters(new InputFilter[]{filter,flFilterLenth,isCanInput});
    }
}
