// Stand-in for ShareSDK (not served by any registry). No share service is had: a share is
// checked against the platform's registered settings and written to the log.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final HashMap<String, Object> devInfo;

    Platform(String name, HashMap<String, Object> devInfo) {
        this.name = name;
        this.devInfo = devInfo;
    }

    /**
     * Unlike ShareSDK, whose share sends the content through the platform and reports the outcome
     * to a PlatformActionListener, this stub only checks the Enable setting and logs, with no
     * callback.
     */
    public void share(ShareParams params) {
        if (devInfo == null || !"true".equals(devInfo.get("Enable"))) {
            Log.w("ShareSDK", name + " is not enabled");
            return;
        }
        Log.i("ShareSDK", "share to " + name + ": " + params);
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String titleUrl;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public String toString() {
            return "type=" + shareType + " title=" + title + " text=" + text + " url="
                    + (url != null ? url : titleUrl) + " image=" + imageUrl;
        }
    }
}
