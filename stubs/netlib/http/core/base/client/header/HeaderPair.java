// Stand-in for the net library's header pair (not served by any registry).
package netlib.http.core.base.client.header;

public class HeaderPair {
    private final String name;
    private final String value;

    public HeaderPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
