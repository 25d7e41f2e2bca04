/*
 * Opens a notice's page in the web screen the way the notice list does, using backend notice 7002.
 * It then calls the JavaScript bridge object directly, as page script would, and checks that a
 * sign-success callback finishes the screen with RESULT_OK.
 */
package com.cyrerel.represent.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrerel.represent.AppTest;
import com.cyrerel.represent.R;
import com.cyrerel.represent.backend.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;

public class WebJSActivityTest extends AppTest {

    private static WebView page(WebJSActivity web) {
        // The page is found as the first child of the root_web container, not by an id of its own.
        return (WebView) ((ViewGroup) web.findViewById(R.id.root_web)).getChildAt(0);
    }

    /** Opened as the notice list opens a notice that has a page. */
    private WebJSActivity openNotice(JsonObject notice) {
        Bundle b = new Bundle();
        // The notice's type, id and clickUrl come from the backend row, and the title and flags
        // are fixed.
        b.putString("businessType", notice.get("businessType").getAsString());
        b.putString("noticeId", notice.get("noticeId").getAsString());
        b.putString("title", "消息详情");
        b.putBoolean("needChangeTitle", false);
        b.putBoolean("isNotice", true);
        b.putString("url", notice.get("clickUrl").getAsString());
        return open(WebJSActivity.class, new Intent().putExtras(b));
    }

    @Test
    public void pageAnswersTheAppThroughTheBridge() {
        signIn("1001");
        WebJSActivity web = openNotice(Backend.get("notices", "noticeId", "7002"));
        // "android" is the name the bridge is registered under on the WebView; the cast lets the
        // test call it as page script would.
        WebJSActivity.JsNotify bridge = (WebJSActivity.JsNotify) shadowOf(page(web)).getJavascriptInterface("android");
        bridge.signSucessBack("ok");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }
}
