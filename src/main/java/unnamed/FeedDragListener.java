/*
 * Receives how far the refresh container has been pulled at its top or bottom.
 */
package unnamed;

/** A feed list that follows the pull of the refresh container around it and the theme. */
public interface FeedDragListener extends ThemeChangeListener {
    void upDrag(float moveDistance);

    void bottomDrag(float moveDistance);
}
