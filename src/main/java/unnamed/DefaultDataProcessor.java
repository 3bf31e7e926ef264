package unnamed;

/** The default reader of an XML list reply (the inner-letter list): fields per item into an {@link XmlParseResult}, as {@link NewsDataProcessor} reads them. */
public class DefaultDataProcessor extends NewsDataProcessor {
}
