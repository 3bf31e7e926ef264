/*
 * Request built from query parameters kept in insertion order, plus sign, tag and extra key/value
 * fields exposed by getters. Parameters with an empty name or value are dropped on entry, and
 * toString joins the URL with each parameter as &name=value.
 */
package app.http.request;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryRequest extends AbstractRequest {
    private Map<String, String> params;
    private String sign;
    private String extraKey;
    private String extraValue;
    private String tag;

    protected QueryRequest() {
        super(null);
    }

    public void addParams(Map<String, String> params) {
        // A null or empty map adds nothing and leaves params untouched, possibly still null.
        if (params == null || params.size() == 0) {
            return;
        }

        for (String key : params.keySet()) {
            addParam(key, params.get(key));
        }
    }

    public void addParam(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }

        // params is created on first use unless a subclass has already set it.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        // A repeated name replaces the earlier value but keeps its original position in the
        // LinkedHashMap.
        params.put(name, value);
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getTag() {
        return tag;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public String getSign() {
        return sign;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getUrl());

        Map<String, String> params = this.params;
        // Example: URL u with params a=1 then b=2 and extraKey k=v renders as u&a=1&b=2&k=v; every
        // pair, even the first, is prefixed with &.
        if (params != null) {
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(this.params.get(key))) {
                    sb.append("&").append(key).append("=").append(this.params.get(key));
                }
            }
        }

        if (!TextUtils.isEmpty(extraKey)) {
            sb.append("&").append(extraKey).append("=").append(extraValue);
        }
        return sb.toString();
    }
}
