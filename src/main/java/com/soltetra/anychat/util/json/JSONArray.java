/*
 * Array counterpart of JSONObject, sharing its wrap and unwrap, so elements are stored as org.json
 * nodes and come back as this package's types.
 */
package com.soltetra.anychat.util.json;

/** The SDK's JSON array, kept on an org.json array (see JSONObject). */
public class JSONArray {
    final org.json.JSONArray json;

    public JSONArray() {
        json = new org.json.JSONArray();
    }

    public JSONArray(String text) throws JSONException {
        try {
            json = new org.json.JSONArray(text);
        } catch (org.json.JSONException | NullPointerException e) {
            // Null text makes org.json throw NullPointerException, which is mapped here as well;
            // String.valueOf turns a null message into "null".
            throw new JSONException(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Used by JSONObject.wrap to view an existing org.json array without copying it.
     */
    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public JSONArray put(Object value) {
        // A wrapper passed in is stored as its org.json node, not as the wrapper object.
        json.put(JSONObject.unwrap(value));
        return this;
    }

    public Object get(int index) throws JSONException {
        try {
            // An index out of range throws; opt below returns null instead.
            return JSONObject.wrap(json.get(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public Object opt(int index) {
        return JSONObject.wrap(json.opt(index));
    }

    public int getInt(int index) throws JSONException {
        try {
            return json.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(int index) throws JSONException {
        try {
            return json.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public int length() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
