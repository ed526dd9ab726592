package com.dorvezo.in.model.response;

import org.json.JSONObject;

/**
 * One entry of the server dictionary (/common/config): code is the key ("DICT_..."), value is
 * either a plain value or a JSON object whose fields are read with getValue(String).
 */
public class CommonConfigItem {
    public String code;
    public String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Reads one field of a JSON-object value, e.g. "title" of {"title":"..","icon":".."}.
     * Returns null when the value is empty, is not a JSON object, or has no such field.
     */
    public String getValue(String key) {
        if (value == null || value.isEmpty() || key == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(value);
            if (!object.has(key) || object.isNull(key)) {
                return null;
            }
            return object.optString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
