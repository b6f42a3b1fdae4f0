/* Stand-in for fastjson's JSONObject, handing on to Gson's JsonObject. */
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JSONObject {
    private static final Gson GSON = new Gson();
    private final JsonObject json;

    public JSONObject() {
        this(new JsonObject());
    }

    private JSONObject(JsonObject json) {
        this.json = json;
    }

    /**
     * Returns this, unlike fastjson, whose put returns the value the key held before.
     */
    public JSONObject put(String key, Object value) {
        json.add(key, value instanceof JSONObject ? ((JSONObject) value).json : GSON.toJsonTree(value));
        return this;
    }

    public String getString(String key) {
        JsonElement value = json.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public JSONObject getJSONObject(String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonObject() ? new JSONObject(value.getAsJsonObject()) : null;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
