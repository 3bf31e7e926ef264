package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

/**
 * The "merits" prompt for opening an account: a dialog with a title (R.id.dialog_title), a line
 * under it (R.id.top_line) and cancel/ok buttons with the given texts. The merit text itself is not
 * known, so the dialog has no message.
 */
public final class MeritDialogFactory {
    private static final MeritDialogFactory INSTANCE = new MeritDialogFactory();

    public static MeritDialogFactory getInstance() {
        return INSTANCE;
    }

    public CommonDialog createMeritDialog(Context context, String cancel, String ok) {
        // The title is a single space and the message argument is null. cancel and ok only label
        // the buttons.
        LinearLayout root = (LinearLayout) DialogFactory.createView(context, " ", null, null, cancel, null, ok);
        View line = new View(context);
        // The id lets callers find the line with findViewById.
        line.setId(R.id.top_line);
        line.setBackgroundColor(0xFFE0E0E0);
        // Index 1 puts the line right after the root's first child. The height is 1 raw pixel, not
        // dp.
        root.addView(line, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return DialogFactory.buildDialog(root);
    }
}
