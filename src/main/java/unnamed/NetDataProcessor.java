package unnamed;

/**
 * Reads a news list (XML) into a {@link ParseResult} as {@link NewsDataProcessor} does; NewsGroup uses it for the
 * reply fetched from the server (the format of the two is the same).
 */
public class NetDataProcessor extends NewsDataProcessor {
}
