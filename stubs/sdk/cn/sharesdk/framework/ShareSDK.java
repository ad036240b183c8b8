// Stand-in for ShareSDK (not served by any registry): keeps each platform's settings.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, HashMap<String, Object>> devInfos = new HashMap<>();

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfos.put(name, info);
    }

    public static synchronized Platform getPlatform(String name) {
        return new Platform(name, devInfos.get(name));
    }
}
