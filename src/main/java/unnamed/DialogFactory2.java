package unnamed;

/** The same dialogs as DialogFactory, under the name that some pages use. */
public class DialogFactory2 extends DialogFactory {
    private DialogFactory2() {
    }

    /** A titled dialog around a view, with one button (cancel_btn, the caller's text) that closes it; the kind (2) is not known to change anything. */
    public static CommonDialog createConfirmDialog(android.content.Context c, String title, android.view.View content, String button, int kind) {
        return build(c, title, null, content, button, null, null);
    }
}
