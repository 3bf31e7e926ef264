/*
 * Turns a plain confirmation text into a column of rows and hands it to DialogFactory.build as the
 * dialog's content, along with the title and the two button texts. The three create methods that
 * share a signature all return the same dialog. The okColor variant then looks up the ok button in
 * the built dialog and recolours it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

/**
 * Confirmation dialogs of trade orders: the server's confirmation text is shown one line per row,
 * a "label<separator>value" line as its label on the left and its value beside it, styled by a
 * {@link DialogTextStyle}; the buttons are those of {@link DialogFactory} (R.id.cancel_btn, R.id.ok_btn).
 */
public final class ConfirmDialogFactory {
    private static final ConfirmDialogFactory INSTANCE = new ConfirmDialogFactory();

    public static ConfirmDialogFactory getInstance() {
        return INSTANCE;
    }

    public CommonDialog createConfirmDialog(Context c, String title, String content, String cancel, String ok, DialogTextStyle style) {
        return DialogFactory.build(c, title, null, createContent(c, content, style), cancel, null, ok);
    }

    public CommonDialog createDialog(Context c, String title, String content, String cancel, String ok, DialogTextStyle style) {
        return createConfirmDialog(c, title, content, cancel, ok, style);
    }

    public CommonDialog createTwoButtonDialog(Context c, String title, String content, String cancel, String ok, DialogTextStyle style) {
        return createConfirmDialog(c, title, content, cancel, ok, style);
    }

    /** As createConfirmDialog, with the ok button's text in the colour resource okColor (0: default). */
    public CommonDialog createDialog(Context c, String title, String content, String cancel, String ok, int okColor, DialogTextStyle style) {
        CommonDialog dialog = createConfirmDialog(c, title, content, cancel, ok, style);
        TextView okView = dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn);
        // A zero okColor, or a dialog without an ok_btn, leaves the button's default colour.
        if (okColor != 0 && okView != null) okView.setTextColor(ThemeManager.getColor(c, okColor));
        return dialog;
    }

    private static LinearLayout createContent(Context c, String content, DialogTextStyle style) {
        // A null style becomes a DialogTextStyle with nothing overridden.
        DialogTextStyle s = style != null ? style : new DialogTextStyle() { };
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        // Sixteen dp on the sides and eight dp above and below.
        box.setPadding(pad, pad / 2, pad, pad / 2);
        // An empty separator falls back to the full-width colon.
        String sep = TextUtils.isEmpty(s.getSeparator()) ? "：" : s.getSeparator();
        // Null content yields an empty box; each newline-separated line becomes one row.
        for (String line : content == null ? new String[0] : content.split("\n")) {
            LinearLayout row = new LinearLayout(c);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int at = line.indexOf(sep);
            // The label keeps the separator: for "Price：10.00" it is "Price：" and the value is
            // "10.00". A line without the separator is shown whole as the label.
            TextView label = text(c, at < 0 ? line : line.substring(0, at + sep.length()));
            // -1 marks an unset colour or gravity, which leaves the dark grey text or the default
            // alignment.
            if (at >= 0 && s.getSeparatorColor() != -1) label.setTextColor(s.getSeparatorColor());
            row.addView(label);
            if (at >= 0) {
                TextView value = text(c, line.substring(at + sep.length()).trim());
                int color = s.getContentColor();
                if (color != -1) value.setTextColor(color);
                // Without an explicit gravity, style 3 aligns the value to the end and any other
                // style aligns it to the start.
                boolean right = s.getStyle() == 3;
                value.setGravity(s.getGravity() != -1 ? s.getGravity() : right ? Gravity.END : Gravity.START);
                // Width 0 with weight 1 lets the value fill the rest of the row after the label.
                row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            box.addView(row);
        }
        return box;
    }

    private static TextView text(Context c, String s) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(15);
        t.setTextColor(Color.DKGRAY);
        return t;
    }
}
