/*
 * Stand-in for ShareSDK (cn.sharesdk.*), a third-party sign-in and share service this build
 * cannot reach and no package registry serves. Holds the signed-in user of one platform; the app
 * reads it as JSON with the keys userID, nickname, icon and gender.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new LinkedHashMap<>();

    void put(String key, String value) {
        data.put(key, value);
    }

    void clear() {
        data.clear();
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
