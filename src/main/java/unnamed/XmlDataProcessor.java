package unnamed;

/**
 * The plain XML reader NewsColumn uses for its column list: reads the reply into an
 * {@link XmlParseResult} as {@link NewsDataProcessor} does (items from the elements' attributes or
 * text children, e.g. name, today, url, columnId).
 */
public class XmlDataProcessor extends NewsDataProcessor {
}
