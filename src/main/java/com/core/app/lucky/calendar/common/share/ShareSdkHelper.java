/*
 * Wraps ShareSDK to share a web page to WeChat friends, WeChat Moments or QQ. The first call to
 * ensureInitialized, made directly or through a share method, registers app credentials for all
 * three platforms. It then sets a static flag so later calls skip that step. Each share method
 * builds webpage parameters from the same title, description, url and icon and passes them to the
 * named platform.
 */
package com.core.app.lucky.calendar.common.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSdkHelper {


    /**
     * Process-wide flag, set only at the end of registerPlatforms.
     */
    private static boolean initialized;

    public static void ensureInitialized() {
        if (!initialized) {
            registerPlatforms();
        }
    }

    public static void shareToWechat(String title, String desc, String url, String icon) {
        shareToPlatform(Wechat.NAME, title, desc, url, icon);
    }

    public static void shareToWechatMoments(String title, String desc, String url, String icon) {
        shareToPlatform(WechatMoments.NAME, title, desc, url, icon);
    }

    public static void shareToQq(String title, String desc, String url, String icon) {
        shareToPlatform(QQ.NAME, title, desc, url, icon);
    }

    private static void shareToPlatform(String platformName, String title, String desc, String url, String icon) {
        // Lets a share work even when no dialog has triggered registration yet.
        ensureInitialized();

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(desc);
        // setup url
        if(QQ.NAME.equalsIgnoreCase(platformName)){
            shareParams.setTitleUrl(url);
        } else  {
            shareParams.setUrl(url);
        }

        shareParams.setImageUrl(icon);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(shareParams);

    }


    private static void registerPlatforms() {
        HashMap<String, Object> wx = new HashMap<>();
        // Each platform gets its own Id and SortId (1, 2 and 3), and every value is given as a
        // string.
        wx.put("Id", "1");
        wx.put("SortId", "1");
        wx.put("AppId", "YOUR_WECHAT_APP_ID");
        wx.put("BypassApproval", "false");
        wx.put("Enable", "true");

        ShareSDK.setPlatformDevInfo(Wechat.NAME, wx);

        HashMap<String, Object> circle = new HashMap<>();
        circle.put("Id", "2");
        circle.put("SortId", "2");
        // Moments registers under the same WeChat app id as friends sharing.
        circle.put("AppId", "YOUR_WECHAT_APP_ID");
        circle.put("BypassApproval", "false");
        circle.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, circle);

        HashMap<String, Object> qq = new HashMap<>();
        qq.put("Id", "3");
        qq.put("SortId", "3");
        qq.put("AppId", "YOUR_QQ_APP_ID");
        qq.put("AppKey", "YOUR_QQ_APP_KEY");
        qq.put("BypassApproval", "false");
        qq.put("ShareByAppClient", "true");
        qq.put("Enable", "true");

        ShareSDK.setPlatformDevInfo(QQ.NAME, qq);

        // The flag is set only after all three platforms have been registered.
        initialized = true;
    }
}
