// Stand-in for MiStat (not served by any registry): the parameters of one statistics event.
package com.xiaomi.stat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MiStatParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
