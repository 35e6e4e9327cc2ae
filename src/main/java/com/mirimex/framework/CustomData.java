/*
 * String-keyed map of loosely typed values passed between plugins. It can be built empty, from a
 * string map or from a JSONObject. The typed getters convert whatever is stored and fall back to
 * defaults on missing or unparsable values. toJSONString turns the map back into JSON text.
 */
package com.mirimex.framework;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件间传递的键值数据
 */
public class CustomData {

    private HashMap<String, Object> data = new HashMap<String, Object>();

    public CustomData() {
    }

    public CustomData(Map<String, String> map) {
        if (map != null) {
            // A null map leaves the data empty instead of throwing.
            data.putAll(map);
        }
    }

    public CustomData(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are kept as org.json returns them, so nested objects stay JSONObject or
            // JSONArray rather than becoming maps.
            data.put(key, json.opt(key));
        }
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInteger(String key) {
        Object value = data.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // A missing key gives String.valueOf(null), the text "null", which fails to parse and
            // yields 0. Decimal text such as "12.5" also yields 0, because parseInt rejects it.
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getFloat(String key) {
        Object value = data.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public boolean getBoolean(String key) {
        Object value = data.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = String.valueOf(value);
        // Only the texts "1" and "true" count as true, so "TRUE", "yes" or a missing key give
        // false.
        return "1".equals(text) || "true".equals(text);
    }

    public String toJSONString() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // 无法直接转换的对象(如 UserExtraData)以其文本保存
            Object value = JSONObject.wrap(entry.getValue());
            try {
                json.put(entry.getKey(), value != null ? value : String.valueOf(entry.getValue()));
            } catch (JSONException e) {
                // A failing put is logged and only that key is left out; the other entries are
                // still written.
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
