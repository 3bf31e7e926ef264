package unnamed;

/**
 * Clicks on the rate-the-app feedback card. The card calls the support/stamp/close forms;
 * they are the rave/tucao/close answers. onTucao's false keeps the dialog open.
 */
public interface FeedBackCallback {
    void onRave();

    boolean onTucao();

    void onClose();

    default void onSupportClick() {
        onRave();
    }

    /**
     * A stamp click returns onTucao's answer, so false here also keeps the dialog open.
     */
    default boolean onStampClick() {
        return onTucao();
    }

    default void onCloseClick() {
        onClose();
    }
}
