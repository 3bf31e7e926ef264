package unnamed;

/** The section K-line's settle events (SectionKlineUnit.notifyGraphSettled). */
public final class KlineSettleNotifier {
    private KlineSettleNotifier() {
    }

    /** Told when the K-line settled after a move or zoom (type 3 zoom down, 4 zoom up). */
    public interface OnKlineSettledListener extends SectionKlineUnit.GraphSettledListener {
    }
}
