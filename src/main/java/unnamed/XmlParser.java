/*
 * Walks the XML with the platform's pull parser and sorts content by element depth. Depth 1 is the
 * root, each depth-2 element becomes either a plain value or a record, and deeper elements are
 * flattened into the current record. Records go into both result lists. After the walk, whether it
 * finished or failed, the well-known fields are picked from the values map by trying several key
 * spellings in order.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads an XML reply into an XmlResult. The root's attributes and its text-only children are plain
 * values; every other child of the root is a record (its attributes and its children's texts). The
 * code, message, type and request type are taken from the values under their usual names.
 */
public final class XmlParser {
    private XmlParser() {
    }

    /**
     * Uses UTF-8 when the caller gives no charset.
     */
    public static void parse(InputStream in, XmlResult result) { parse(in, result, "UTF-8"); }

    /** Fills the result; a reply that is not well-formed leaves what was read so far. */
    public static void parse(InputStream in, XmlResult result, String charset) {
        // When either argument is null nothing is read and nothing is set, not even the code
        // fields.
        if (in == null || result == null) return;
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, charset);
            HashMap<String, String> record = null;
            String text = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                // The root has depth 1; for a TEXT event the depth is that of the enclosing
                // element, and for an END_TAG it is that of the closing element.
                int depth = p.getDepth();
                if (ev == XmlPullParser.START_TAG) {
                    // Cleared at each start tag so that a child's text is never credited to its
                    // parent.
                    text = null;
                    if (depth == 1) {
                        for (int i = 0; i < p.getAttributeCount(); i++) result.values.put(p.getAttributeName(i), p.getAttributeValue(i));
                    } else if (depth == 2) {
                        // Every depth-2 element starts a new record; whether it is kept as a
                        // record or as a value is decided at its end tag.
                        record = new HashMap<>();
                        for (int i = 0; i < p.getAttributeCount(); i++) record.put(p.getAttributeName(i), p.getAttributeValue(i));
                    } else if (record != null) {
                        // Attributes of deeper elements are merged into the same record, so a name
                        // repeated at different levels keeps the last value read.
                        for (int i = 0; i < p.getAttributeCount(); i++) record.put(p.getAttributeName(i), p.getAttributeValue(i));
                    }
                } else if (ev == XmlPullParser.TEXT) {
                    // Trimmed, so whitespace between tags becomes an empty string rather than
                    // null.
                    text = p.getText() == null ? null : p.getText().trim();
                } else if (ev == XmlPullParser.END_TAG) {
                    if (depth == 2 && record != null) {
                        // E.g. <r code="0"><msg>ok</msg><row id="7"><name>A</name></row></r> gives
                        // values {code=0, msg=ok} and one record {id=7, name=A}. msg gathered
                        // nothing and becomes a value, while row gathered an attribute and a child
                        // text. A depth-2 element with no text becomes a value holding "".
                        if (record.isEmpty()) {
                            result.values.put(p.getName(), text == null ? "" : text);
                        } else {
                            // The same map object goes into both lists, so a change made through
                            // one shows in the other.
                            result.records.add(record);
                            result.dataList.add(record);
                        }
                        record = null;
                    } else if (depth > 2 && record != null && text != null) {
                        // Only deeper elements that carry text are kept, keyed by their own tag
                        // name; a repeated name overwrites the earlier one.
                        record.put(p.getName(), text);
                    }
                    text = null;
                }
            }
        } catch (Exception e) {
            // a broken reply keeps the values read before the fault
        }
        // Earlier keys win: with both "code" and "retcode" present, code comes from "code". A
        // field stays null when none of its keys was read.
        result.code = first(result, "code", "retcode", "error_code", "errorcode");
        result.message = first(result, "message", "msg", "retmsg", "error_msg", "errormsg");
        result.type = first(result, "type");
        result.reqType = first(result, "reqtype", "req_type", "reqType");
    }

    private static String first(XmlResult r, String... keys) {
        for (String k : keys) {
            String v = r.values.get(k);
            if (v != null) return v;
        }
        return null;
    }
}
