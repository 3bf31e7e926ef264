package unnamed;

/** The broker a bound sales department (yyb) belongs to: its broker code, which picks the buy page's recommendations. */
public class QsBindInfo {
    /**
     * Null until set; callers read the field directly.
     */
    public String qsCode;
}
