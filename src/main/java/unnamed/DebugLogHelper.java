package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Collects the log tags a debug screen follows and prints them. */
public class DebugLogHelper {
    private final List<String> tags = new ArrayList<>();

    public void clear() {
        tags.clear();
    }

    public void addTag(String tag) {
        // Duplicates are kept, and show prints them as often as they were added.
        tags.add(tag);
    }

    public List<String> getTags() {
        // This is the live list, not a copy.
        return tags;
    }

    public void show() {
        Log.i("DebugLogHelper", "following tags " + tags);
    }
}
