package unnamed;

/** Hears when a web page's loading progress bar is to be shown and hidden. */
public interface PagerListener {
    void notifyShowProgressBar();

    void notifyDismissProgressBar();
}
