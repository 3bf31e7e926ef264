package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

/** Rise/fall styling of quote texts: colour by sign, and the count format in the rise or fall colour. */
public final class QuoteStyleHelper {
    public static final QuoteStyleHelper INSTANCE = new QuoteStyleHelper();

    private QuoteStyleHelper() {
    }

    /** An HTML format for one count, red for rises and green for falls. */
    public String getCountFormat(boolean rise) {
        // The format takes one integer, e.g. with 5 and rise true it gives "<font
        // color='#E93030'>5</font>"; the result has to be rendered as HTML.
        return rise ? "<font color='#E93030'>%d</font>" : "<font color='#009900'>%d</font>";
    }

    /** Red for a positive change text, green for a negative one, grey otherwise. */
    public int getRiseFallColor(Context context, String change) {
        double v = 0;
        try {
            // The '%' is removed before parsing, e.g. "+1.25%" gives 1.25 and red; text like "--"
            // fails to parse and counts as 0.
            v = change == null ? 0 : Double.parseDouble(change.trim().replace("%", ""));
        } catch (NumberFormatException e) {
            v = 0;
        }
        // Zero, null and unparsable texts all give grey.
        return ThemeUtils.getColor(context, v > 0 ? R.color.red_E93030 : v < 0 ? R.color.green_009900 : R.color.gray_999999);
    }
}
