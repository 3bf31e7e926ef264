package dalravex.cardrec;

/** How a card scan ended, as RecCardManager hands it to its listener. */
public enum Status {
    SCAN_SUCCESS, SCAN_FAILED, SCAN_CANCEL
}
