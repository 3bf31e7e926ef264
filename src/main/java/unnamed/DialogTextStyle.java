package unnamed;

/**
 * How a confirmation dialog lays out its "label<separator>value" lines. Every colour or gravity
 * of -1 keeps the dialog's default.
 */
public interface DialogTextStyle {
    /**
     * Overriding either method changes the separator; by default it is the full-width colon.
     */
    default String getSeparator() { return getSplitText(); }
    default String getSplitText() { return "："; }
    /** Colour of the values. */
    default int getTextColor() { return -1; }
    /**
     * Overriding getTextColor also colours the content.
     */
    default int getContentColor() { return getTextColor(); }
    default int getSeparatorColor() { return -1; }
    /** Gravity of the values. */
    default int getGravity() { return getAlignment(); }
    default int getAlignment() { return -1; }
    /** 3: values right-aligned; other values keep them after their labels. */
    default int getStyle() { return -1; }
}
