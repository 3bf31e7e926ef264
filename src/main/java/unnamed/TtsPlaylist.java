package unnamed;

/**
 * A read-aloud playlist a news player bar walks through: its items, the index of the current one (-1 before
 * the first, getCount() past the last) and the player type it belongs to.
 */
public interface TtsPlaylist {
    TtsPlayItem getCurrentItem();

    boolean hasPrevious();

    boolean hasNext();

    boolean isFirst();

    boolean isLast();

    int getCount();

    /**
     * Runs from -1 to getCount(); only 0 to getCount() - 1 names an item.
     */
    int getCurrentIndex();

    void resetIndex();

    /** Moves to the item with the id; false when none has it. */
    boolean moveTo(String id);

    int getPlayerType();

    void moveToNext();

    void moveToPrevious();
}
