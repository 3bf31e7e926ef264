package unnamed;

/** The page parsers OutSourceBrowser's HTML bridge runs on a loaded outside page. */
public final class ParserApi {
    /**
     * Not instantiable; the class only groups the parser interface.
     */
    private ParserApi() {
    }

    /** Reads a loaded page of the sites it is registered for in {@link ParserRegistry}. */
    public interface PageParser {
        /** Whether the page's html is the site's error ("not found") page. */
        boolean isErrorPage(String url, String html);
    }
}
