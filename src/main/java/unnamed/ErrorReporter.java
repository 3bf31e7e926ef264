package unnamed;

/** Reports a module's error: logged under the prefix and module (no error server is known). */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String prefix, String module, String message) {
        // Prefix and module are joined with no separator: "trade" and "login" give "tradelogin".
        Logger2.error(prefix + module, message);
    }
}
