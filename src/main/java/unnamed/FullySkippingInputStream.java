/*
 * Input stream wrapper whose skip keeps going until the requested count is skipped or the stream
 * ends, instead of stopping after one short underlying skip.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullySkippingInputStream extends FilterInputStream {
    public FullySkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped = 0;
        while (skipped < count) {
            long skip = this.in.skip(count - skipped);
            // Example: count 10, the underlying skip returns 4 and then 0. One byte is read,
            // skipped becomes 5, and the loop continues. A count of zero or less returns 0 at
            // once.
            if (skip == 0) {
                // Nothing skipped: read a single byte to detect end of stream
                if (read() < 0) {
                    break;
                }
                skip = 1;
            }
            skipped += skip;
        }
        return skipped;
    }
}
