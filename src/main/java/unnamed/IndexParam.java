package unnamed;

/** One parameter row of a technical indicator's settings: label, value, allowed range "(min-max)", unit. */
public class IndexParam {
    public int index;
    public String name;
    public String value;
    public boolean editable;
    public boolean showLine;
    public String declare;
    public boolean fixedNameWidth;
    public int nameEms;
    /**
     * Range text such as "(5-30)". With null, isParamValid accepts any whole number.
     */
    public String scope;
    public String unit;
    public String editLabel;
    /** The label shown beside an added average line's input (the technique's name). */
    public String label;
}
