package unnamed;

/**
 * Typed system properties with a default and an allowed range: an unset property gives the
 * default; a value that does not parse, or lies outside [min, max], is an IllegalStateException.
 * The *WithDefaults forms take Kotlin's default-argument mask: bit 4 leaves min at 1, bit 8 leaves
 * max at the type's largest value.
 */
public final class SystemPropParser {
    private SystemPropParser() {
    }

    public static int parseInt(String key, int defaultValue, int min, int max) {
        // The range check runs on the long before the cast. Because min and max are ints, a
        // passing value fits and the cast is exact.
        return (int) parseLong(key, defaultValue, min, max);
    }

    public static long parseLong(String key, long defaultValue, long min, long max) {
        String value = SystemPropReader.read(key);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            // Surrounding whitespace is trimmed, so " 42 " reads as 42.
            parsed = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        // Both bounds are inclusive: with min 1 and max 10, 10 passes and 11 throws.
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    public static boolean parseBoolean(String key, boolean defaultValue) {
        String value = SystemPropReader.read(key);
        // Any value other than "true" (in any case) reads false; this form never throws.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int parseIntWithDefaults(String key, int defaultValue, int min, int max, int mask, Object unused) {
        // With mask 12 the range is 1..Integer.MAX_VALUE, whatever min and max are given. The last
        // argument is ignored.
        return parseInt(key, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }

    public static long parseLongWithDefaults(String key, long defaultValue, long min, long max, int mask, Object unused) {
        return parseLong(key, defaultValue, (mask & 4) != 0 ? 1L : min, (mask & 8) != 0 ? Long.MAX_VALUE : max);
    }
}
