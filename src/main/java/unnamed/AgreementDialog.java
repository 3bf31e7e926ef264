package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

/** An agreement to read (1: the account agreement, else the market data agreement), closed by tapping outside. */
public class AgreementDialog extends Dialog {
    public AgreementDialog(Activity activity, int type) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(activity);
        // 16dp in pixels, e.g. 32 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        // Any type but 1 loads the market data agreement.
        text.setText(AgreementLoader.readFile(activity, type == 1 ? "mgkh/DrivewealthAgree.txt" : "mgkh/DrivewealthBats.txt"));
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(text);
        setContentView(scroll);
        setCanceledOnTouchOutside(true);
    }

    private CheckBox checkBox;

    /** The login forms' form: the prompt to accept the user agreements (see TipPopup). */
    public AgreementDialog(Context context) {
        super(context);
    }

    public void setCheckBox(CheckBox box) { checkBox = box; }

    /**
     * Same as setCheckBox; whichever was called last wins.
     */
    public void bindCheckBox(CheckBox box) { checkBox = box; }

    public void show(int type, ConfirmCallback callback) {
        show(type, false, callback);
    }

    /** Shows the prompt; agreeing ticks the box and confirms. The type and flag are not known to change anything. */
    public void show(int type, boolean flag, ConfirmCallback callback) {
        // checkBox is null unless a setter ran first. A null callback passes null, not a no-op.
        TipPopup.build(this, checkBox, callback == null ? null : callback::onConfirm);
        show();
    }
}
