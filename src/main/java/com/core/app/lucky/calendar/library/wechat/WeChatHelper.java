/*
 * Static access to the WeChat Open SDK: a single IWXAPI is created lazily from the application
 * context and reused to register the app id, pass incoming intents to an event handler, and send a
 * login authorization request. sendAuthRequest shows a toast instead when WeChat is not installed.
 */
package com.core.app.lucky.calendar.library.wechat;

import android.content.Intent;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatHelper {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static final String SCOPE = "snsapi_userinfo";

    private static final String STATE = "com.core.app.lucky.calendar";

    private static IWXAPI api;

    public static void registerApp() {
        getApi().registerApp(APP_ID);
    }

    public static void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        getApi().handleIntent(intent, eventHandler);
    }

    public static void sendAuthRequest() {
        if (!getApi().isWXAppInstalled()) {
            ToastUtils.showToastById(LCApp.getAppContext(), R.string.wechat_uninstall);

        } else {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for user-profile authorization; the state string comes back
            // with the response and can be checked against it.
            req.scope = SCOPE;
            req.state = STATE;
            getApi().sendReq(req);
        }
    }

    private static IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(LCApp.getAppContext(), APP_ID, true);
        }
        return api;
    }
}
