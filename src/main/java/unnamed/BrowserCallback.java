package unnamed;

import java.util.HashMap;

/** A browser page hears the web page's calls through this: the JavaScript bridge hands each one over. */
public interface BrowserCallback {
    void callback(CallbackMessage message);

    /** One call from the web page: what it asks for and its parameters. */
    class CallbackMessage {
        public String method;
        public String action;
        public String name;
        public String methodName;
        public String functionName;
        public String callMethod;
        public String draftId;
        /** The draft text of the input box the page opens. */
        public String draftContent;
        /** The message's kind ("stat": data holds a statistics record); the page that sends it is not in the tree. */
        public String type;
        /**
         * Both maps start empty, so readers need no null check unless a caller replaces them.
         */
        public HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> data = new HashMap<>();
    }
}
