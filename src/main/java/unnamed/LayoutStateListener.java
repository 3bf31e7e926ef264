package unnamed;

/** A page of the multiple-search layout: told of the layout's life cycle, its showing and the input text. */
public interface LayoutStateListener {
    void onLayoutForeground();

    void onLayoutBackground();

    void onLayoutRemove();

    void onThemeChanged();

    void onNetReconnected();

    void onPagerShow(boolean flag);

    void onPagerHide(boolean flag);

    /**
     * The text the input box holds when the page is shown.
     */
    void onPagerShowInputText(String text);

    /**
     * Called before and after each change of the input, with the text at that moment.
     */
    void beforeInputChange(String text);

    void afterInputChange(String text);

    /** The input method's action key: true for done/go/search or the app keyboard's enter. */
    void handleImeAction(boolean done);
}
