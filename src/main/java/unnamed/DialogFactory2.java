package unnamed;

/** The same dialogs as DialogFactory, under the name that some pages use. */
public class DialogFactory2 extends DialogFactory {
    /**
     * Only static factories; no instance is made.
     */
    private DialogFactory2() {
    }

    /** A titled dialog around a view, with one button (cancel_btn, the caller's text) that closes it; the kind (2) is not known to change anything. */
    public static CommonDialog createConfirmDialog(android.content.Context c, String title, android.view.View content, String button, int kind) {
        // The kind is not passed on, so every kind builds the same dialog.
        return build(c, title, null, content, button, null, null);
    }

    /** A dialog of the theme {@code style} around the view, {@code width} px wide; callers set the buttons' listeners. */
    public static CommonDialog createDialog(android.content.Context c, android.view.View content, int style, int width) {
        CommonDialog dialog = new CommonDialog(c, style);
        // Android takes a window feature only before content is set, so this must precede
        // setContentView.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        android.view.Window window = dialog.getWindow();
        // Without a window, the dialog keeps its theme's size; the width only applies here, after
        // the content is set.
        if (window != null) {
            window.setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Title, a view and up to three buttons, cancelable as given; the last value (a dp size) is not known to change anything. */
    public static CommonDialog createCustomDialog(android.content.Context c, String title, android.view.View content, String cancel,
                                                  String middle, String ok, boolean cancelable, int unused) {
        // The last value is not passed on.
        return buildDialog(c, createView(c, title, null, content, cancel, middle, ok), cancelable);
    }

    public static CommonDialog create(android.content.Context c, android.view.View content, int style, int width) {
        return createDialog(c, content, style, width);
    }
}
