/*
 * Only a namespace for RankItem, a plain row record whose string fields callers fill and read
 * directly; nothing here checks or converts them.
 */
package unnamed;

/**
 * A contest's ranking as the simulated-trading home shows it. Field names are the callers' own;
 * what they hold comes from their use: userId user id, avatarUserId avatar user id, yieldRate yield, rank rank, updateTime update
 * time, gameId the game's id.
 */
public class RankData {
    public static class RankItem {
        public String userId;
        public String avatarUserId;
        public String yieldRate;
        public String rank;
        public String updateTime;
        public String gameId;
    }
}
