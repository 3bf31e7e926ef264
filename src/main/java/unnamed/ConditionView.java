package unnamed;

/** One condition editor of a new condition order (price, time, moving average, MACD, ...), as its page drives it. */
public interface ConditionView {
    void showView();

    void hideView();

    void remove();

    void setChildTheme();

    /**
     * The page can call this on any editor, whether or not it has a text field.
     */
    void hideSoftKeyboard();

    /** The condition as entered. */
    Object getData();

    void setData(Object data);

    /** Fills the editor from a saved order's condition (JSON). */
    void setDataFormMyOrder(String json);

    /** The page's listener; an editor takes the listener kind it uses and ignores the other. */
    default void setConditionViewEventListener(ConditionViewEventListener listener) {
    }

    /**
     * The overloads differ only by listener type, so a null argument must be cast to pick one.
     */
    default void setConditionViewEventListener(ConditionViewListener listener) {
    }
}
