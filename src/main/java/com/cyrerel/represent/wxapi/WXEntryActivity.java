/*
 * Receives WeChat SDK callbacks: the SDK starts this Activity with the response, and handleIntent
 * parses the Intent and calls onResp. Only auth responses are forwarded, posted on the default
 * EventBus with the error code and the authorisation code. The Activity finishes after any
 * response, so it never stays on screen.
 */
package com.cyrerel.represent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrerel.represent.app.Constant;
import com.cyrerel.represent.event.WechatLoginCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after the login authorisation; the code goes to LoginActivity as a
 * WechatLoginCodeEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of the existing instance brings a new Intent; storing it keeps getIntent()
        // current, and that response is handled as well.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new WechatLoginCodeEvent(resp.errCode, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
