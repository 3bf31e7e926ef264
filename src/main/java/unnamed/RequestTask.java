package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A request the RequestManager sends for a page: its type, the function and page to ask for, and extra values. */
public class RequestTask {
    public final int type;
    public final Object owner;
    public int flag;
    public RequestParams params;
    /**
     * Starts empty. After setExtras(null), addParam throws NullPointerException, and
     * RequestManager.send skips the extras.
     */
    public Map<String, Object> extras = new HashMap<>();

    public RequestTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * The flag is stored here, and send() passes this same value on.
     */
    public void setParams(int flag, RequestParams params) {
        this.flag = flag;
        this.params = params;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void addParam(String key, String value) {
        extras.put(key, value);
    }

    public void send() {
        // RequestManager writes the flag back unchanged.
        RequestManager.getInstance().send(this, flag);
    }
}
