package unnamed;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A reply that fills a form: the text of each control, keyed by its field id (the control message that pages read). */
public class CtrlStruct extends ControlMessage {
    /**
     * Kept in insertion order, so getCtrlIds lists ids in the order they were set; a repeated id
     * keeps its place with the new text.
     */
    private final Map<Integer, String> contents = new LinkedHashMap<>();

    @Override
    public String getStructType() {
        return "ctrl";
    }

    public void setCtrlContent(int id, String content) {
        contents.put(id, content);
    }

    /** The text of the control with this field id, or null when the reply has none. */
    public String getCtrlContent(int id) {
        return contents.get(id);
    }

    public String getCtrlValue(int id) {
        return getCtrlContent(id);
    }

    public String getValue(int id) {
        return getCtrlContent(id);
    }

    public String getValueById(int id) {
        return getCtrlContent(id);
    }

    @Override
    public Hashtable<Integer, String> getDataMap() {
        // A copy, so changes to it do not reach this reply; Hashtable throws NullPointerException
        // if any stored text is null.
        return new Hashtable<>(contents);
    }

    public Set<Integer> getCtrlIds() {
        return contents.keySet();
    }
}
