package unnamed;

/** The reader of the headline news list reply, as {@link NewsDataProcessor} reads a news list. */
public class NewsParser extends NewsDataProcessor {
}
