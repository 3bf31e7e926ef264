package unnamed;

/**
 * Fills each "{}" of a log pattern with the next argument; a Throwable given as the last argument
 * is not filled in but kept as the message's throwable.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static LogMessage format(String pattern, Object... args) {
        Throwable throwable = null;
        int count = args.length;
        // A trailing Throwable is taken even if a "{}" was left for it: format("a {}", e) gives "a
        // {}" with e as the throwable.
        if (count > 0 && args[count - 1] instanceof Throwable) {
            throwable = (Throwable) args[count - 1];
            count--;
        }
        // The throwable is still kept when the pattern is null.
        if (pattern == null) return new LogMessage(null, throwable);
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int from = 0;
        for (int i = 0; i < count; i++) {
            int at = pattern.indexOf("{}", from);
            // Arguments left over when no "{}" remains are dropped. A "{}" with no argument left
            // stays as written.
            if (at < 0) break;
            // append writes a null argument as "null".
            sb.append(pattern, from, at).append(args[i]);
            from = at + 2;
        }
        sb.append(pattern, from, pattern.length());
        return new LogMessage(sb.toString(), throwable);
    }
}
