package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset in which the app hands text to its web pages. */
public class CharsetProvider {
    public static Charset getCharset() {
        // Always UTF-8, whatever the device's default charset is.
        return StandardCharsets.UTF_8;
    }
}
