/*
 * Taps both buttons on Login. The first must start WebViewActivity with the login string under its
 * extra, and that activity, built from the same intent, must load the string as its URL; the
 * second must start Pin.
 */
package com.iw.suyog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginOpensTheLoginPageAndSetPinOpensPin() {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(login.getString(R.string.login), next.getStringExtra("loginScuccess"));
        // Building WebViewActivity from the captured intent checks the extra key against what that
        // screen reads, not only against what Login writes.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(login.getString(R.string.login),
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        login.findViewById(R.id.setpin).performClick();
        assertEquals(Pin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
