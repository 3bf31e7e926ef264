/*
 * Declares queries for scrollability, the remaining scroll amount and a column count.
 */
package unnamed;

public interface ScrollableDelegate {

    boolean isScrollable();

    int availableToScroll();

    int getColumnCount();

}
