package unnamed;

import java.util.List;

/**
 * One row of the simulated-trading rankings (MoniRankingsNode), parsed with Gson from the answer of
 * MoniPageDataManager.fetchRankings; the first row is the user's own. The answer's JSON names are not
 * shown in the code: the fields carry the names the node reads (ranking is the rank text, profitRate
 * a fraction).
 */
public class RankingItem {
    public String userId;
    public String nickname;
    public String ranking;
    /**
     * A fraction: 0.05 is a 5% profit. The rank, by contrast, stays text as the answer sends it.
     */
    public double profitRate;

    /** The answer: its list of rows. */
    public static class Response {
        public List<RankingItem> rankings;
    }
}
