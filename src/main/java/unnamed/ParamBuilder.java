/*
 * Collects id/value pairs and raw lines in insertion order and renders them only in toString();
 * the builder methods return this for chaining.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the text of a trade request: control fields as "ctrlcount=N", "ctrlid_i=ID",
 * "ctrlvalue_i=VALUE", then the raw lines ("reqctrl=2001", "rowcount=40" ...), joined by "\r\n".
 */
public class ParamBuilder {
    private final List<String> ids = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private final List<String> raw = new ArrayList<>();

    public ParamBuilder put(Object id, Object value) {
        ids.add(String.valueOf(id));
        // A null value becomes an empty string, so ids and values always stay the same length.
        values.add(value == null ? "" : String.valueOf(value));
        return this;
    }

    public ParamBuilder add(int id, Object value) { return put(id, value); }
    public ParamBuilder putField(Object id, Object value) { return put(id, value); }

    public ParamBuilder append(String line) {
        // Null or empty lines are skipped, so no blank line is ever produced.
        if (line != null && line.length() > 0) raw.add(line);
        return this;
    }

    public ParamBuilder appendRaw(String line) { return append(line); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!ids.isEmpty()) {
            sb.append("ctrlcount=").append(ids.size());
            for (int i = 0; i < ids.size(); i++) {
                sb.append("\r\nctrlid_").append(i).append('=').append(ids.get(i));
                sb.append("\r\nctrlvalue_").append(i).append('=').append(values.get(i));
            }
        }
        for (String line : raw) {
            // Example: put(10, "a") then append("rowcount=40") gives
            // "ctrlcount=1\r\nctrlid_0=10\r\nctrlvalue_0=a\r\nrowcount=40". With no fields, the
            // first raw line has no separator before it.
            if (sb.length() > 0) sb.append("\r\n");
            sb.append(line);
        }
        return sb.toString();
    }
}
