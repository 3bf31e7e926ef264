package unnamed;

import java.util.Comparator;

/** Orders notices newest first by their time text (same-format times compare as text); no time goes last. */
public class NoticeComparator implements Comparator<DstxNotice> {
    @Override
    public int compare(DstxNotice a, DstxNotice b) {
        String ta = a == null ? null : a.getTime();
        String tb = b == null ? null : b.getTime();
        if (ta == null || tb == null) {
            // Null notices or times sort after any time; two nulls are equal.
            return ta == null ? (tb == null ? 0 : 1) : -1;
        }
        // b before a gives the newest first: "10:30" sorts ahead of "09:15".
        return tb.compareTo(ta);
    }
}
