package unnamed;

/**
 * Colours of the plug-in stock views (day palette): quote colours for up, down and flat, and the
 * text, line and divider colours. Values are ARGB, used directly by paints and text views.
 */
public final class ColorResources4 {
    private ColorResources4() {
    }

    public static int normal = 0xFF333333;
    public static int red = 0xFFE93030;
    public static int green = 0xFF009900;
    public static int yellow = 0xFFFFA800;
    public static int cyan = 0xFF00A0E9;
    /**
     * These aliases copy normal's value when the class loads. Reassigning normal later does not
     * change them.
     */
    public static int defaultColor = normal;
    public static int neutralColor = normal;
    public static int defaultTextColor = normal;
    public static int headTextColor = 0xFF999999;
    public static int normalTextColor = 0xFF666666;
    /**
     * Copies red's value at load; it does not follow later changes to red.
     */
    public static int selectedTextColor = red;
    public static int lineColor = 0xFFE5E5E5;
    /** Text of the period popup's entries. */
    public static int COLOR_MENU_FONT = normalTextColor;
    public static int dividerColor = 0xFFE5E5E5;
    /** Colour style of the index items: 0 is the default (red up, green down). */
    public static int defaultColorStyle = 0;
}
