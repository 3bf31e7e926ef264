package unnamed;

/** Shows bytes as upper-case hex, two digits a byte; null shows as "null". */
public final class ByteFormatter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteFormatter() {
    }

    public static String format(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops the sign extension: byte -1 gives "FF", never a
            // negative index.
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
