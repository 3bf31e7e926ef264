/*
 * Pull-parses the stream into a tree of Node elements, then walks the tree once to flatten it into
 * a ParseResult of attributes and items. Parse errors are logged, and the tree built up to that
 * point is still walked, so a truncated document gives a partial result; only a null stream gives
 * null. The type is stored for callers and plays no part in parsing.
 */
package unnamed;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a news list (XML) into a {@link ParseResult}: the root's attributes, and one item per
 * element whose children hold only text (each child's name and text is a field). The type tells
 * the list kinds apart: 1 news, 2 research reports, 3 announcements.
 */
public class NewsDataProcessor extends DataProcessor {
    private final int type;

    public NewsDataProcessor() {
        // The default is type 1 with no context; the context argument is not kept.
        this(null, 1);
    }

    public NewsDataProcessor(Context context, int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public ParseResult parse(FileInputStream in) {
        return parse((InputStream) in);
    }

    /** One element of the document. */
    private static final class Node {
        final String name;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final java.util.List<Node> children = new java.util.ArrayList<>();
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        boolean isLeaf() {
            return children.isEmpty();
        }
    }

    public ParseResult parse(InputStream in) {
        if (in == null) {
            return null;
        }
        ParseResult result = new XmlParseResult();
        Node root = null;
        try {
            XmlPullParser p = android.util.Xml.newPullParser();
            p.setInput(in, "UTF-8");
            java.util.ArrayDeque<Node> stack = new java.util.ArrayDeque<>();
            // A stack of open elements gives each new element its parent, and text goes to the
            // innermost open element.
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    Node n = new Node(p.getName());
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        n.attributes.put(p.getAttributeName(i), p.getAttributeValue(i));
                    }
                    if (stack.isEmpty()) {
                        root = n;
                    } else {
                        stack.peek().children.add(n);
                    }
                    stack.push(n);
                } else if (ev == XmlPullParser.TEXT && !stack.isEmpty()) {
                    // An element's text may arrive in several events, so it is appended here and
                    // trimmed only when read.
                    stack.peek().text.append(p.getText());
                } else if (ev == XmlPullParser.END_TAG) {
                    stack.pop();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Logger2.logException(e);
        }
        if (root != null) {
            collect(root, result, true);
        }
        return result;
    }

    /** Attributes and lone text fields become the result's attributes; elements of text fields become items. */
    private static void collect(Node node, ParseResult result, boolean isRoot) {
        for (Map.Entry<String, String> a : node.attributes.entrySet()) {
            // Attributes of the root and of any element with children go straight into the
            // result's attributes; a leaf's attributes are handled by its parent below.
            if (isRoot || !node.isLeaf()) {
                result.setAttribute(a.getKey(), a.getValue());
            }
        }
        // True only when the node has children and none of those children has children of its own;
        // an empty node starts false.
        boolean allLeaves = !node.isLeaf();
        for (Node c : node.children) {
            allLeaves &= c.isLeaf();
        }
        boolean attributeItems = allLeaves;
        for (Node c : node.children) {
            // An element counts as a list of attribute items only if every child carries
            // attributes and has no text other than whitespace.
            attributeItems &= !c.attributes.isEmpty() && c.text.toString().trim().isEmpty();
        }
        if (attributeItems) {
            // <list><item a=".." b=".."/>...</list>: each child is an item of its attributes
            for (Node c : node.children) {
                result.addItem(c.attributes);
            }
            return;
        }
        // Example: <item><title>A</title><url>u</url></item> becomes one item {title=A, url=u},
        // with the element's own attributes placed first. The root never becomes an item itself.
        if (allLeaves && !isRoot) {
            Map<String, String> item = new LinkedHashMap<>(node.attributes);
            for (Node c : node.children) {
                item.put(c.name, c.text.toString().trim());
            }
            result.addItem(item);
            return;
        }
        for (Node c : node.children) {
            if (c.isLeaf()) {
                // A text-only child among element children becomes a single attribute of the
                // result, such as <total>5</total>.
                result.setAttribute(c.name, c.text.toString().trim());
            } else {
                collect(c, result, false);
            }
        }
    }
}
