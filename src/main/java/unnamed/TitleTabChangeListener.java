package unnamed;

/** Told when a tab of a title bar is chosen. */
public interface TitleTabChangeListener {
    /**
     * Implementers must override this exact spelling; renaming it breaks every implementation.
     */
    void onTitileTabChanged(int position);
}
