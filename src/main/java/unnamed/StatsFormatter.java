package unnamed;

/** Writes the head of a statistics report (the common fields) before its own content. */
public interface StatsFormatter {
    /** Appends the head to {@code content}; {@code first} is true for the first report of the process. */
    void format(StringBuilder content, boolean first);
}
