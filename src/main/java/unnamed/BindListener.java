package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class BindListener {
    /**
     * BindManager takes this id first and falls back to b when it is null.
     */
    public String yybId;
    public String gameType;
    public String b;
    public String id;
    public String startDate;
    public String a;
    public String d;
    public String g;
    public String gameKey;
    public String l;
    public String name;
    public String userType;
    public String title;
    public String productCode;
    public String rate;
}
