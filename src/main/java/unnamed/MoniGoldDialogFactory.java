package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

/**
 * Dialogs of the simulated gold (moni gold) pages, built like {@link DialogFactory}'s: a title
 * (dialog_title), a line under it (top_line), the message and the cancel/ok buttons (cancel_btn,
 * ok_btn), which close the dialog until callers set their own listeners.
 * Not known: the original layout and the account-opening guide's text; the message says only that
 * the account isn't opened yet.
 */
public final class MoniGoldDialogFactory {
    private static final MoniGoldDialogFactory INSTANCE = new MoniGoldDialogFactory();

    private MoniGoldDialogFactory() {
    }

    public static MoniGoldDialogFactory getInstance() {
        return INSTANCE;
    }

    /** The confirmation of cancelling an order: the model's title and text, cancel and ok; tag names the dialog (unused). */
    public CommonDialog createDialog(Context context, String title, ChedanDialogModel model, String cancelText, String okText, String tag) {
        // model must not be null, since its message is read here.
        return DialogFactory.createDialog(context, title, model.getMessage(), cancelText, okText);
    }

    /** The guide to open a simulated gold account, with the cancel and ok texts. */
    public CommonDialog create(Context context, String cancelText, String okText) {
        View content = DialogFactory.createView(context, "模拟黄金", "模拟黄金账户未开通", null, cancelText, null, okText);
        View line = new View(context);
        line.setId(R.id.top_line);
        line.setBackgroundColor(0xFFEEEEEE);
        ((LinearLayout) content).addView(line, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return DialogFactory.buildDialog(context, content, true);
    }
}
