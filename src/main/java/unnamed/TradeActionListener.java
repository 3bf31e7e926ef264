package unnamed;

/** A trade page that a {@link TradeDialogHelper} confirmation answers to. */
public interface TradeActionListener {
    /** The user confirmed the order: the page sends it. */
    void onTradeConfirmClick();

    /** The confirmation closed; {@code isSuccess} is true when it was confirmed. */
    void onTradeDialogDismiss(boolean isSuccess);
}
