package unnamed;

/**
 * One statement (duizhangdan) record: a fund or trade movement of a day, as the statement pages
 * parse it from the server's "table_data" rows. The short fields keep the names those pages set:
 * a trade date (jyrq, yyyyMMdd), b fund item (zjjc), c business code (op), d security name (zqmc),
 * e fund change (zjfss), f fund balance (zjye), g fee (fy), h deal time (cjsj), i deal quantity
 * (cjsl), j security code (zqdm), k deal price (cjjg), l business name (ywmc), m share balance
 * (gfye), n realised profit (sxyk), o order number; ratio is the profit ratio (NaN when not known).
 * The one-letter setters are the forms the statement page uses for a position turned into a day's
 * row: a date/type/price, b name/quantity/balance, c code/profit, d ratio; f() is the date and j()
 * the fund item shown as a transfer's title.
 */
public class TodayData {
    public String a, b, d, h, j, l, o;
    public int c, i;
    public double e, f, g, k, m, n;
    /**
     * Stays NaN until d() sets it; test with Double.isNaN, since NaN never equals NaN.
     */
    public double ratio = Double.NaN;

    public void a(String date) { a = date; }
    /**
     * The overloads pick the field by argument type: a(int) sets c, not a, and an int literal goes
     * to this form.
     */
    public void a(int type) { c = type; }
    public void a(double price) { k = price; }
    public void b(String name) { d = name; }
    public void b(int quantity) { i = quantity; }
    public void b(double balance) { f = balance; }
    public void c(String code) { j = code; }
    public void c(double profit) { n = profit; }
    public void d(double ratio) { this.ratio = ratio; }
    /**
     * f() and j() return fields a and b, not f and j.
     */
    public String f() { return a; }
    public String j() { return b; }

    public String getDate() { return a; }
    public String getTime() { return h; }
    public String getName() { return d; }
    public String getCode() { return j; }
    public int getType() { return c; }
    public double getPrice() { return k; }
    public String getOrderNo() { return o; }
    /**
     * Returns the int quantity i widened to double.
     */
    public double getQuantity() { return i; }
    public double getBalance() { return f; }
    public double getProfit() { return n; }
    public double getRatio() { return ratio; }
}
