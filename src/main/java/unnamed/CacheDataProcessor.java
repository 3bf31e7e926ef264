package unnamed;

/**
 * Reads a news list (XML) into a {@link ParseResult} as {@link NewsDataProcessor} does; NewsGroup uses it for the
 * copy cached on the device (the format of the two is the same).
 */
public class CacheDataProcessor extends NewsDataProcessor {
}
