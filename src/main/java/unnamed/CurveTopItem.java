package unnamed;


/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CurveTopItem {
    public String getTitle() { return null; }
    public String getValue() { return null; }
    public int getColor() { return 0; }
    public Object getValueColor() { return null; }
    public String getName() { return null; }
    public String getText() { return null; }
    public Object getNameColor() { return null; }
    public CurveTopItem(String p0, int p1, String p2, int p3) {}
}
