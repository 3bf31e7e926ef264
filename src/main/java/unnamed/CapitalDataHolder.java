package unnamed;

/** The ordinary (A-share) account's capital, positions and day profit: the DrykManager the trade pages create. */
public class CapitalDataHolder extends DrykManager {
}
