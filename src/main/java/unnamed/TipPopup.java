package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The prompt a login form shows when its agreement box is not ticked: agreeing ticks the box and
 * goes on with the login, cancelling closes the prompt. The agreements' own texts and addresses
 * are not shown in the code, so the prompt names them only.
 */
public class TipPopup extends Dialog {
    static final String PROMPT = "请阅读并同意《用户协议》和《隐私政策》";
    private CheckBox checkBox;

    public TipPopup(Context context) {
        super(context);
    }

    public void setCheckBox(CheckBox checkBox) { this.checkBox = checkBox; }

    /** Shows the prompt; the type is not known to change anything. */
    public void show(int type, ActionCallback callback) {
        // callback::a is bound only for a non-null callback; with none, agreeing only ticks the
        // box.
        build(this, checkBox, callback == null ? null : callback::a);
        show();
    }

    /** Gives the dialog the prompt with its cancel and agree buttons. */
    static void build(Dialog dialog, CheckBox checkBox, Runnable onAgree) {
        Context c = dialog.getContext();
        // 16 dp in pixels, truncated by the cast: density 2.0 gives 32 px, density 2.75 gives 44
        // px.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(c);
        text.setText(PROMPT);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(c);
        cancel.setText("取消");
        // Cancelling leaves the box unticked and runs nothing.
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button agree = new Button(c);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            // The prompt closes first, then the box is ticked before onAgree runs, so the resumed
            // login finds the agreement accepted.
            dialog.dismiss();
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            if (onAgree != null) {
                onAgree.run();
            }
        });
        buttons.addView(cancel);
        buttons.addView(agree);
        root.addView(buttons);
        dialog.setContentView(root);
        // A touch outside closes it as cancel does: no tick, no callback.
        dialog.setCanceledOnTouchOutside(true);
    }
}
