package unnamed;

import android.content.Context;

/** Title bars of the account-opening pages: the page's own title with a back button. */
public final class TitleStructFactory2 {
    private TitleStructFactory2() {
    }

    public static TitleStruct createDefaultTitleStruct(Context context) {
        return new TitleStruct();
    }

    /** The broker list page ("选择券商开户"). */
    public static TitleStruct createTitleStruct(Context context) {
        TitleStruct struct = createDefaultTitleStruct(context);
        struct.setTitle("选择券商开户");
        return struct;
    }
}
