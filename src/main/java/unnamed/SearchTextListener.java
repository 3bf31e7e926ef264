package unnamed;

/** Listeners of the stock search input. */
public interface SearchTextListener {
    /** Told the text before and after each change of the search input. */
    interface TextChangeListener {
        void beforeTextChanged(String text);

        void afterTextChanged(String text);
    }
}
