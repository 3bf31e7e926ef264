package unnamed;

/** Told by one month view of a calendar list when its selection changes. */
public interface AdapterSelectListener {
    /** The selection moved to this view: redraw it. */
    void updateSelectState();

    /** The selection moved here: the other views clear theirs. */
    void cancelSelectState();
}
