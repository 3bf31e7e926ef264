package unnamed;

/** The stock page's outer scroller: follows the tab bar it holds (and the floating copy on top). */
public interface TopViewCallback extends TabEventListener {
}
