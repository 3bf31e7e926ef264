/*
 * A plain record of public string fields with no behavior. Callers fill and read the fields
 * directly, and every field starts as null.
 */
package unnamed;


/** Members whose job the callers do not show keep neutral values. */
public class BindListener {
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
