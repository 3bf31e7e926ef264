package unnamed;

/**
 * One item of a chart's head line or floater: a name in its colour and a value in its colour
 * (new CurveTopItem("--", white, "--", white) is the empty item). The title is the name, the text
 * the value.
 */
public class CurveTopItem {
    private final String mName;
    private final int mNameColor;
    private final String mValue;
    private final int mValueColor;

    public CurveTopItem(String name, int nameColor, String value, int valueColor) {
        mName = name;
        mNameColor = nameColor;
        mValue = value;
        mValueColor = valueColor;
    }

    public String getName() { return mName; }
    /**
     * Title and name are one field, as are colour and name colour, and text and value. Callers of
     * either getter see the same value.
     */
    public String getTitle() { return mName; }
    public int getNameColor() { return mNameColor; }
    public int getColor() { return mNameColor; }
    public String getValue() { return mValue; }
    public String getText() { return mValue; }
    public int getValueColor() { return mValueColor; }
}
