/*
 * Runs login from the main screen's personal tab against the shared stub server, which records the
 * SMS code it issued for each number. setUp clears the stored profile, launches the main screen,
 * switches to the personal tab and waits for the phone field. shownNickname reads the user page's
 * nickname to tell when a login has landed. The phone tests enter a number, read the code back
 * from the server and type it; the WeChat test builds the reply intent that the entry activity
 * receives.
 */
package com.core.app.lucky.calendar.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.stubs.AppServer;
import com.core.app.lucky.calendar.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Login on the personal tab, the user page and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Its last four digits appear in the nickname the server gives, as the expected name after
     * login shows.
     */
    private static final String PHONE = "13912345678";
    private MainActivity activity;
    private AppServer server;

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.shared();
        // Each test starts logged out; the login flag is kept on disk like a phone's.
        LCApp.setUserProfile(null);
        activity = HostTestSupport.launchMain();
        activity.findViewById(R.id.view_tab_personal_center).performClick();
        // Waits until the form's phone field exists before any test fills it.
        HostTestSupport.idleUntil(() -> activity.findViewById(R.id.login_number) != null);
    }

    private String shownNickname() {
        TextView nickname = activity.findViewById(R.id.user_nickname);
        // Returns null when the nickname view is absent or hidden, so the logged-out form never
        // counts as a login.
        return nickname != null && nickname.isShown() ? nickname.getText().toString() : null;
    }

    private void enterPhoneAndGetCode(String phone) {
        ((EditText) activity.findViewById(R.id.login_number)).setText(phone);
        activity.findViewById(R.id.login_get_code).performClick();
    }

    @Test
    public void anInvalidNumberIsRefusedAndSendsNothing() throws Exception {
        // Five digits are too short for a phone number, so the number is refused before any
        // request.
        enterPhoneAndGetCode("12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The pause gives any send time to reach the server, so the null below means nothing was
        // sent.
        Thread.sleep(200);
        assertEquals(null, server.smsCodeFor("12345"));
    }

    @Test
    public void aPhoneAndItsCodeLogInAndLogoutBringsTheFormBack() throws Exception {
        enterPhoneAndGetCode(PHONE);
        assertTrue(HostTestSupport.idleUntil(() -> ShadowToast.showedToast("验证码已发送")));
        assertTrue(activity.findViewById(R.id.login_reget_code).isShown());
        TextView enter = activity.findViewById(R.id.login_enter);
        // The server hands back the code it issued, as the SMS would carry it.
        String code = server.smsCodeFor(PHONE);
        ((EditText) activity.findViewById(R.id.login_code)).setText(code.substring(0, 5));
        // Five characters of the code leave Enter disabled; the full code below enables it.
        assertFalse(enter.isEnabled());
        ((EditText) activity.findViewById(R.id.login_code)).setText(code);
        assertTrue(enter.isEnabled());
        enter.performClick();

        // The nickname is built from the number's last four digits: 13912345678 shows as user
        // 5678.
        assertTrue(HostTestSupport.idleUntil(() -> "用户5678".equals(shownNickname())));
        assertTrue(LoginCache.isLoggedIn());
        activity.findViewById(R.id.user_privacy).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy entry opens the web page activity; its address is found in the extras'
        // string form.
        assertTrue(page.getExtras().toString().contains("page/privacy-policy"));

        // Logout must bring back the form and clear the stored login flag.
        activity.findViewById(R.id.user_logout).performClick();
        assertTrue(HostTestSupport.idleUntil(() -> activity.findViewById(R.id.login_number) != null
                && activity.findViewById(R.id.login_number).isShown()));
        assertFalse(LoginCache.isLoggedIn());
    }

    @Test
    public void aWrongCodeShowsItsFailure() throws Exception {
        enterPhoneAndGetCode(PHONE);
        assertTrue(HostTestSupport.idleUntil(() -> ShadowToast.showedToast("验证码已发送")));
        // Picks a code sure to differ from the issued one: 000000, unless that was issued, in
        // which case 111111.
        String wrong = "000000".equals(server.smsCodeFor(PHONE)) ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.login_code)).setText(wrong);
        activity.findViewById(R.id.login_enter).performClick();
        assertTrue(HostTestSupport.idleUntil(() -> ShadowToast.showedToast("登录失败，请检查手机号和验证码")));
        assertFalse(LoginCache.isLoggedIn());
    }

    @Test
    public void weChatIsMissingButItsReplyLogsIn() throws Exception {
        activity.findViewById(R.id.login_wechat).performClick();
        // The host has no WeChat, so the button only shows the not-installed toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's reply, as the WeChat app sends it to the app's entry activity.
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code.
        resp.errCode = 0;
        resp.code = "wx-code-42";
        resp.state = "com.core.app.lucky.calendar";
        Bundle bundle = new Bundle();
        // toBundle writes the response in the SDK's own extras layout, which the entry activity
        // reads back.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The remaining extras are set as the WeChat app delivers them, and the checksum extra
        // gets the value the SDK call returns for the same content, version and package.
        Intent reply = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        // The entry activity finishes itself once it has handled the reply.
        assertTrue(entry.isFinishing());
        // The WeChat login lands on the user page with the WeChat nickname.
        assertTrue(HostTestSupport.idleUntil(() -> "微信用户".equals(shownNickname())));
    }
}
