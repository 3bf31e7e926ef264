package unnamed;

/** What a list page leaves behind to be restored: its frame, page, board and sort column, and its scroll position. */
public class PageState {
    /**
     * -1 in any field means the value was not set.
     */
    public int frameId = -1;
    public int pageId = -1;
    public int boardId = -1;
    public int ctrlId = -1;
    public int fieldCode = -1;
    /** The first visible row, -1 for none. */
    public int position = -1;
    public int firstPosition = -1;
    public int lastPosition = -1;
}
