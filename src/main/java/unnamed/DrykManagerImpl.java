package unnamed;

/**
 * The day's profit of a margin (rzrq) account: capital from the margin capital query (2834/1974),
 * positions from the margin position table (2835/2010); the rest as {@link DrykManager}.
 */
public class DrykManagerImpl extends DrykManager {
    public DrykManagerImpl() {
        capitalFrame = 2834;
        capitalPage = 1974;
        // The margin capital query sends no request text. The deals query stays at 2609/1810.
        capitalText = "";
        positionFrame = 2835;
        positionPage = 2010;
    }
}
