package unnamed;

import java.util.List;

/**
 * One live news item as the news reader reads it: its seq and title and the texts read one after another.
 * {@code status} is 1 for an item with text and -1 for an empty one (which is not read).
 */
public class NewsEntry {
    /**
     * Only the values 1 and -1 have a meaning.
     */
    public int status;
    public String seq;
    public String title;
    public String subtitle;
    public List<String> texts;
}
