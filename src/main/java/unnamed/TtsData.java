package unnamed;

import java.util.List;

/** A text to read aloud: the page's sequence id, its title, the parts read one after another. */
public class TtsData {
    public String seq;
    public String title;
    public String extra;
    public List<String> contents;
    /**
     * Kept apart from contents; the player reads contents.size(), not this count.
     */
    public int segmentCount;
}
