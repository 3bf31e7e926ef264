package unnamed;

import java.util.List;

/** One expected hot event of the "find chance" node: its date, the event and the related block (sector). */
public class ExpectedHotItem {
    /**
     * The fields are public and unchecked, and any of them may be null.
     */
    public String date;
    public String event;
    public String blockName;
    public String blockCode;
    public String market;

    /** The reply of the expected-hot request: {"list":[...]}. */
    public static class ExpectedHotResponse {
        public List<ExpectedHotItem> list;
    }
}
