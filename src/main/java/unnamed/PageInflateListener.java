package unnamed;

/** A quote page's navigation bar: told when the quote header's values change and when the headline scrolls out of view. */
public interface PageInflateListener extends FenShiZhangDieChangeListener, TitleBarTextChangeListener {
}
