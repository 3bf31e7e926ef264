package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * Shows a change rate in a text view: "--" when there is none, else the rate with a "%" added when
 * it has none (as BidSectionView does), red when it rises, green when it falls, grey at zero.
 * Not known: what the third argument switched; the code passes only false, so it changes nothing.
 */
public final class ViewTextUtils {
    private ViewTextUtils() {}

    public static void setChangeRate(TextView view, String rate, boolean unused) {
        if (view == null) {
            return;
        }
        String text = rate == null ? "" : rate.trim();
        // Grey stays for zero and for text that is not a number.
        int color = R.color.gray_323232;
        if (TextUtils.isEmpty(text) || "--".equals(text)) {
            text = "--";
        } else {
            // Signs and "%" are stripped only for parsing, and the shown text keeps them, so
            // "+1.5" shows as "+1.5%" in red.
            String number = text.replace("%", "").replace("+", "");
            try {
                double value = Double.parseDouble(number);
                color = value > 0 ? R.color.red_E93030_FD4332 : value < 0 ? R.color.green_009900 : color;
            } catch (NumberFormatException e) {
                // Not a number: shown as it is, in grey.
            }
            // A rate that already holds "%" does not get a second one.
            if (!text.contains("%")) {
                text = text + "%";
            }
        }
        view.setText(text);
        view.setTextColor(ThemeUtils.getColor(view.getContext(), color));
    }
}
