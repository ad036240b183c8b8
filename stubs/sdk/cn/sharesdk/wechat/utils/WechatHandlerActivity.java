// Stand-in for ShareSDK (not served by any registry): the base of the app's WeChat entry
// activity. ShareSDK's own WeChat share results are not rebuilt, so its two callbacks do nothing.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
