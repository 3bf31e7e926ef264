package unnamed;

import android.content.Context;

/** Title bar of the market (hangqing) tab pages: the title "行情", no back button. */
public final class TitleStructFactory {
    private TitleStructFactory() {
    }

    public static TitleStruct create(Context context) {
        TitleStruct struct = new TitleStruct();
        struct.setTitle("行情");
        // Hides the default back button; the context is not used.
        struct.setLeftVisible(false);
        return struct;
    }
}
