/*
 * Verifies through the package manager that the push user-service action resolves to exactly one
 * service of this app, JGService, and that a created JGService returns null from onBind.
 */
package com.cyrerel.represent.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cyrerel.represent.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class JGServiceTest extends AppTest {

    @Test
    public void pushServiceAnswersTheJPushAction() {
        Intent push = new Intent("cn.jiguang.user.service.action").setPackage("com.cyrerel.represent");
        // The package set on the intent keeps services that other apps declare for the same action
        // out of the count.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(push, 0);
        assertEquals(1, found.size());
        assertEquals(JGService.class.getName(), found.get(0).serviceInfo.name);
        assertNull(Robolectric.buildService(JGService.class, push).create().get().onBind(push));
    }
}
