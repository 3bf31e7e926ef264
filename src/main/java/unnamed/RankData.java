package unnamed;

/**
 * A contest's ranking as the simulated-trading home shows it. Field names are the callers' own;
 * what they hold comes from their use: a user id, b avatar user id, c yield, d rank, e update
 * time, f the game's id.
 */
public class RankData {
    /**
     * Every field is text as received, the yield and rank included; nothing here parses them.
     */
    public static class RankItem {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
    }
}
