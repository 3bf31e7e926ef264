package unnamed;

/** Fills a "%s" pattern with a value for the call-auction cards. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String format(String pattern, String value) {
        // A null value prints as "null".
        return String.format(pattern, value);
    }

    /** As {@link #format(String, String)}; appends "%" to a number that lacks it when {@code addPercent}. */
    public static String format(String pattern, String value, boolean addPercent) {
        // "3.5" becomes "3.5%"; "3.5%" fails the match, so no second "%" is added.
        boolean number = value != null && value.matches("[-+]?\\d+(\\.\\d+)?");
        return String.format(pattern, addPercent && number ? value + "%" : value);
    }
}
