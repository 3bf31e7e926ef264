package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.flashorder.chicang.FlashOrderChicangDataItem;
import com.evtanix.plat.monitrade.R;

/**
 * A flash-order position row, built in code: name/code, market value/profit, holding/available,
 * cost/price and profit ratio, two lines each. A value's flag is its colour when it has one (not 0 or -1).
 * Not known: what the trade type changed in the columns (all types get these).
 */
public class ChicangItemViewFactory {
    /** Column pairs (top line, bottom line) of {@link FlashOrderChicangDataItem} slots. */
    private static final int[][] CELLS = {{7, 0}, {5, 9}, {4, 6}, {3, 8}, {10, -1}};

    /**
     * Reuses only a row built here (its tag holds the text views). Any other convertView is
     * replaced by a new row.
     */
    public static View getView(Context context, FlashOrderChicangDataItem item, int tradeType, View convertView) {
        LinearLayout row;
        if (convertView instanceof LinearLayout && convertView.getTag() instanceof TextView[]) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.flash_order_chi_cang_item_height));
            // There are two text views per column, stored by column: index i*2 is the top line and
            // i*2+1 the bottom line.
            TextView[] texts = new TextView[CELLS.length * 2];
            for (int i = 0; i < CELLS.length; i++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                for (int j = 0; j < 2; j++) {
                    TextView t = new TextView(context);
                    t.setGravity(Gravity.CENTER);
                    cell.addView(t);
                    texts[i * 2 + j] = t;
                }
                // A zero width with weight 1 gives the five columns equal shares of the row.
                row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
            row.setTag(texts);
        }
        TextView[] texts = (TextView[]) row.getTag();
        int defaultColor = ThemeManager.getColor(context, R.color.text_dark_color);
        for (int i = 0; i < CELLS.length; i++) {
            for (int j = 0; j < 2; j++) {
                int slot = CELLS[i][j];
                TextView t = texts[i * 2 + j];
                // Slot -1, the last column's bottom line, stays blank.
                t.setText(slot < 0 ? "" : item.getValue(slot));
                int flag = slot < 0 ? -1 : item.getValueFlag(slot);
                // Flags 0 and -1 mean the value has no colour of its own, so the theme's dark text
                // is used. Each colour is set again because rows are recycled.
                t.setTextColor(flag == 0 || flag == -1 ? defaultColor : flag);
            }
        }
        return row;
    }
}
