/*
 * Wraps an org.json object so SDK callers never handle org.json types: values go in through unwrap
 * and come out through wrap, and org.json's checked failures are rethrown as this package's
 * unchecked JSONException. Nested objects and arrays are not copied. A JSONObject or JSONArray
 * returned by get or opt is a view over the same org.json node, so changes made through it show in
 * the parent.
 */
package com.soltetra.anychat.util.json;

import java.util.Iterator;

/**
 * The SDK's JSON object, kept on an org.json object. Nested objects and arrays come back as this
 * package's types; failures throw this package's JSONException.
 */
public class JSONObject {
    final org.json.JSONObject json;

    public JSONObject() {
        json = new org.json.JSONObject();
    }

    public JSONObject(String text) throws JSONException {
        try {
            json = new org.json.JSONObject(text);
        } catch (org.json.JSONException | NullPointerException e) {
            // Null text makes org.json throw NullPointerException, which is mapped too;
            // String.valueOf turns a null message into "null".
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    /** An object of the bean's public getters (getName/isName become "name"); null values are left out. */
    public JSONObject(Object bean) {
        json = new org.json.JSONObject();
        // getMethods includes inherited public methods; getClass is skipped by the Object check
        // below, and bare "get" or "is" by the length check.
        for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
            String n = m.getName();
            int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
            if (p == 0 || n.length() == p || m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class
                    || java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            // getTradeNo gives "tradeNo" and isOverlayUpload gives "overlayUpload"; any public
            // no-argument method whose name starts with get or is gets invoked.
            String key = Character.toLowerCase(n.charAt(p)) + n.substring(p + 1);
            try {
                Object value = m.invoke(bean);
                if (value != null) {
                    // A Collection becomes an org.json array; any other value is stored after
                    // unwrap.
                    json.put(key, value instanceof java.util.Collection
                            ? new org.json.JSONArray((java.util.Collection<?>) value) : unwrap(value));
                }
            } catch (ReflectiveOperationException | org.json.JSONException ignored) {
                // a getter that fails is left out
            }
        }
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /**
     * Shared with JSONArray; plain values such as strings and numbers pass through unchanged.
     */
    static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).json;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).json;
        }
        return value;
    }

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            json.put(name, unwrap(value));
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public Object get(String name) throws JSONException {
        try {
            // A missing name throws; opt returns null instead.
            return wrap(json.get(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public Object opt(String name) {
        return wrap(json.opt(name));
    }

    public int getInt(String name) throws JSONException {
        try {
            // org.json also converts a numeric string, so "7" reads as 7.
            return json.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(String name) throws JSONException {
        try {
            return json.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int optInt(String name) {
        // Gives 0 when the name is missing or the value is not a number.
        return json.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }

    public String optString(String name) {
        // Gives an empty string when the name is missing.
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public boolean has(String name) {
        return json.has(name);
    }

    public Object remove(String name) {
        // Returns the removed value, wrapped, or null when the name was absent.
        return wrap(json.remove(name));
    }

    public int length() {
        return json.length();
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
