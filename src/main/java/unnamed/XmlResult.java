/*
 * A plain holder filled by XmlParser. Code, message, type and reqType are entries copied out of
 * values, and records and dataList list the same record maps in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * What XmlParser read from an XML reply of the trade and broker servers: the result code and message,
 * the reply type, the plain values under the root, and the repeated records.
 */
public class XmlResult {
    public String code;
    public String message;
    public String type;
    public String reqType;
    public final Map<String, String> values = new HashMap<>();
    public Vector<HashMap<String, String>> records = new Vector<>();
    public List<HashMap<String, String>> dataList = new ArrayList<>();
}
