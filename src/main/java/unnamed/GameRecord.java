package unnamed;

/** One contest the user took part in: the id it is opened with, its name, the user's rank and prize, and the yield text. */
public class GameRecord {
    /**
     * All fields are final, so a record never changes after it is built.
     */
    private final String id;
    private final String name;
    private final int rank;
    /**
     * The prize and the yield are kept as display text, not numbers.
     */
    private final String prize;
    private final String profitText;

    public GameRecord(String id, String name, int rank, String prize, String profitText) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.prize = prize;
        this.profitText = profitText;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getRank() { return rank; }
    public String getPrize() { return prize; }
    public String getProfitText() { return profitText; }
}
