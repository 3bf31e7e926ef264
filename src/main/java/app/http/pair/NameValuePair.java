/*
 * Holds one name and value string, such as a request header, with no setters, and renders it as
 * name=value; it is serializable so it can travel with a request.
 */
package app.http.pair;

import java.io.Serializable;

public class NameValuePair implements Serializable {
    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
