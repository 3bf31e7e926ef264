package unnamed;

import java.util.Arrays;

/**
 * The times (ms) of one request's stages, in order. HawkEye reads the whole span (index 0 to 6)
 * and the span from 3 to 4.
 */
public class TimingRecord {
    private final long[] timestamps;

    public TimingRecord(long[] timestamps) {
        // Null becomes an empty array; a given array is kept, not copied, so later writes to it
        // show here.
        this.timestamps = timestamps == null ? new long[0] : timestamps;
    }

    public long[] getTimestamps() {
        return timestamps;
    }

    @Override
    public String toString() {
        return "TimingRecord" + Arrays.toString(timestamps);
    }
}
