// Stand-in for ShareSDK (not served by any registry): an app extension object from WeChat.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
}
