package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests to the simulated-trading contest (HHB, "划划币") server: a method name and its
 * parameters go as GET {@value #PATH}&lt;method&gt;?name=value&amp;... to the web server that
 * FirstPageRefreshManager's {@value FirstPageRefreshManager#WEB_PROPERTY} names; the reply text
 * goes to the listener's requestSucceed(method, text), an HTTP error or failure to
 * requestFailed(method, code, message). The contest server itself is not part of the app; its real
 * address and what the "common"/paging/cache groups add are not known: they add nothing here, the
 * session group adds the session id.
 */
public class HHBRequest {
    public static final String PATH = "/hhb/";
    /** The method that answers the user's coin balance as a plain number. */
    public static final String METHOD_BALANCE = "hhbye";

    public interface HHBRequestListener {
        void requestSucceed(String method, String message);

        void requestFailed(String method, String errorCode, String errorMsg);
    }

    /** Asks the head counts of the games (their ids, comma-separated, as "gameids"). */
    public void request(Context context, HHBRequestListener listener, String method, List<HHBGame> games) {
        // games must not be null; an empty list sends gameids="". Ids "a1" and "b2" give "a1,b2".
        StringBuilder ids = new StringBuilder();
        for (HHBGame game : games) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(game.getId());
        }
        // start() opens the parameter list, end() closes it, and start() on the result sends the
        // request.
        new HHBRequestBuilder(context, method, listener).start().param("gameids", ids.toString()).end().start();
    }

    /** Asks the current user's coin balance. */
    public static void queryBalance(HHBRequestListener listener) {
        // userid goes in before sessionid, so the query reads ?userid=...&sessionid=....
        new HHBRequestBuilder(null, METHOD_BALANCE, listener).setUserId(UserManager.INSTANCE.getUserId()).withSession().send();
    }

    public static void requestHHBCount(HHBRequestListener listener) {
        // Same as queryBalance.
        queryBalance(listener);
    }

    /** Builds one request: setters and groups, or start() ... end() for a parameter list; send()/start() sends it. */
    public static class HHBRequestBuilder {
        private final String method;
        private final HHBRequestListener listener;
        /**
         * Insertion order is the query order; putting a name again replaces its value but keeps
         * its first position.
         */
        final Map<String, String> params = new LinkedHashMap<>();

        public HHBRequestBuilder(Context context, String method, HHBRequestListener listener) {
            this.method = method;
            this.listener = listener;
        }

        /**
         * These groups return the builder unchanged.
         */
        public HHBRequestBuilder withCommon() { return this; }
        public HHBRequestBuilder withPaging() { return this; }
        public HHBRequestBuilder withCache() { return this; }

        public HHBRequestBuilder withSession() {
            params.put("sessionid", UserManager.INSTANCE.getSessionId());
            return this;
        }

        public HHBRequestBuilder setUserId(String userId) { params.put("userid", userId); return this; }
        public HHBRequestBuilder setPageSize(int size) { params.put("pagesize", String.valueOf(size)); return this; }
        public HHBRequestBuilder setOffset(int offset) { params.put("offset", String.valueOf(offset)); return this; }

        /** Opens the parameter list. */
        public Params start() { return new Params(this); }

        public void send() {
            // For example, method hhbye with userid u1 and sessionid "s 1" gives
            // "/hhb/hhbye?userid=u1&sessionid=s+1". Only values are encoded, and a null value goes
            // as empty.
            StringBuilder query = new StringBuilder(PATH).append(method);
            char sep = '?';
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(sep).append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    sep = '&';
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported in Java, so this is not reached.
                throw new IllegalStateException(e);
            }
            // With a null listener the reply or error is dropped.
            FirstPageRefreshManager.fetch(query.toString(), null, new KVPSDataListener() {
                @Override
                public void receiveKVPSData(String text) {
                    if (listener != null) listener.requestSucceed(method, text);
                }

                @Override
                public void receiveKVPSDataError(int errorCode, String errorInfo) {
                    // An HTTP error passes its own code as text.
                    if (listener != null) listener.requestFailed(method, String.valueOf(errorCode), errorInfo);
                }

                @Override
                public void onFailure(Exception e) {
                    // A thrown failure is reported with code "-1" and the exception's message.
                    if (listener != null) listener.requestFailed(method, "-1", e.getMessage());
                }
            });
        }
    }

    /** A request's parameter list; end() closes it and start() on the result sends the request. */
    public static class Params {
        private final HHBRequestBuilder builder;

        Params(HHBRequestBuilder builder) { this.builder = builder; }

        public Params param(String name, String value) { builder.params.put(name, value); return this; }
        public Params userId(String v) { return param("userid", v); }
        public Params userName(String v) { return param("username", v); }
        public Params encodedUserName(String v) { return param("encodedusername", v); }
        public Params yybId(String v) { return param("yybid", v); }
        public Params deviceId(String v) { return param("deviceid", v); }
        /**
         * Returns the same list and adds nothing.
         */
        public Params next() { return this; }
        public Sender end() { return new Sender(builder); }
    }

    public static class Sender {
        private final HHBRequestBuilder builder;

        Sender(HHBRequestBuilder builder) { this.builder = builder; }

        public void start() { builder.send(); }
    }
}
