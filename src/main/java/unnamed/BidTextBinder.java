package unnamed;

import android.widget.TextView;

/** Shows a value on a call-auction card, coloured by its sign when asked. */
public final class BidTextBinder {
    private BidTextBinder() {
    }

    public static void bindValue(TextView view, String value, boolean colorBySign) {
        if (view == null) {
            return;
        }
        // The text is set first; the colour below only changes when colorBySign is true.
        view.setText(StringUtils2.formatValue(value));
        if (colorBySign) {
            // The view's current colour is read on every bind, so a colour set by an earlier bind
            // is what gets passed on.
            view.setTextColor(CSDCUtils.getValueColor(value, view.getCurrentTextColor()));
        }
    }
}
