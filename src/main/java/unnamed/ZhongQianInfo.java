package unnamed;

/** A user's IPO wins for the share popup: how many and when (text as given by the query). */
public class ZhongQianInfo {
    /**
     * Both values are fixed at construction.
     */
    private final int count;
    private final String time;

    public ZhongQianInfo(int count, String time) {
        this.count = count;
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }
}
