/*
 * Receives WeChat callbacks and finishes after each response. onCreate and onNewIntent pass the
 * current intent to WeChatHelper.handleIntent, with this activity as the handler. A successful
 * auth response carries a code, which is posted as a LoginEvent on the event bus. Any failed
 * response shows a toast instead. Messages that WeChat sends to the app open the app's launcher
 * activity.
 */
package com.core.app.lucky.calendar.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.LoginEvent;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.wechat.WeChatHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatHelper.handleIntent(getIntent(), this);
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        super.onGetMessageFromWXReq(msg);
        if (null != msg) {
            // Asks the package manager for this app's own launch intent, so a message from WeChat
            // brings the app's main entry screen to the front.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this newer intent, not
        // the one from creation.
        setIntent(intent);
        WeChatHelper.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogHelper.debug("onResp resp code:"+resp.errCode+",type:"+resp.getType());
        // Any errCode but ERR_OK counts as a failure and only shows a toast; nothing is posted.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showToastById(this, R.string.wechat_authorized_fail);
        }else {
            // Only an auth response is cast to SendAuth.Resp. Other successful responses post
            // nothing.
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                String code = ((SendAuth.Resp) resp).code;
                EventBusHelper.post(new LoginEvent(code));
            }
        }
       // Runs for every response, whether it succeeds or fails, so the activity closes each time
       // WeChat returns a result.
       finish();
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        super.onShowMessageFromWXReq(msg);
        if (null != msg && null != msg.mediaObject) {
            if (msg.mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject ext = (WXAppExtendObject) msg.mediaObject;
            }
        }
    }
}
