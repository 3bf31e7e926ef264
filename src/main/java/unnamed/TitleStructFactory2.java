package unnamed;

import android.content.Context;

/** Title bars of the account-opening pages: the page's own title with a back button. */
public final class TitleStructFactory2 {
    private TitleStructFactory2() {
    }

    /**
     * All flags keep their defaults: a visible bar with the back button. The context is not used.
     */
    public static TitleStruct createDefaultTitleStruct(Context context) {
        return new TitleStruct();
    }

    /** The broker list page ("选择券商开户"). */
    public static TitleStruct createTitleStruct(Context context) {
        // Starts from the default so both factory methods share one base state.
        TitleStruct struct = createDefaultTitleStruct(context);
        struct.setTitle("选择券商开户");
        return struct;
    }

    /**
     * The title of page 1844 of the account-opening flow (1843/1844/1845: the flow's pages). What the
     * three ids change in the bar is not known, so the bar is the default one.
     */
    public static TitleStruct createTitleStruct(Context context, int previousPageId, int pageId, int nextPageId) {
        return createDefaultTitleStruct(context);
    }
}
