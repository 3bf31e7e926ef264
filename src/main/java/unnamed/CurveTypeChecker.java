package unnamed;

/**
 * Tells the form-stock (pattern search) curves apart from the other curve kinds: such a curve is drawn
 * in the simple mode and its page fetches and restores its own data, so the curve view sends no request
 * when its controller is ready. ColorTable's rid kinds hold no form-stock kind; it gets the next free
 * number here (the real one is not known).
 */
public final class CurveTypeChecker {
    public static final int RID_FORM_STOCK = 16;

    private CurveTypeChecker() {
    }

    public static boolean matches(int rid) {
        return rid == RID_FORM_STOCK;
    }
}
