package unnamed;

import android.view.View;

/** The content of a dialog that a page shows. */
public class DialogParams {
    /**
     * Set once; the same view is handed out on every call.
     */
    private final View contentView;

    public DialogParams(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
