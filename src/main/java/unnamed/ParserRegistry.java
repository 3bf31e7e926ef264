package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page parsers by url prefix. Which sites have parsers is not known from the callers: the
 * registry holds those registered and finds the one for a page's url.
 */
public final class ParserRegistry {
    public static final ParserRegistry INSTANCE = new ParserRegistry();

    /**
     * Insertion order decides which prefix wins when several match, so register longer prefixes
     * first. Registering a prefix again replaces its parser but keeps its place.
     */
    private final Map<String, ParserApi.PageParser> parsers = new LinkedHashMap<>();

    private ParserRegistry() {
    }

    public synchronized void register(String urlPrefix, ParserApi.PageParser parser) {
        parsers.put(urlPrefix, parser);
    }

    /** The parser of the first prefix the url starts with, or null. */
    public synchronized ParserApi.PageParser findParser(String url, String html) {
        // A page with no url gets no parser.
        if (url == null) {
            return null;
        }
        for (Map.Entry<String, ParserApi.PageParser> e : parsers.entrySet()) {
            if (url.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
