/*
 * Turns a list of ListBean trades into list rows of four equal-width text columns: time, volume,
 * value and average price. Rows are built in code once and then reused through convertView, and
 * all four columns take one colour chosen by the trade type. setData swaps the whole list and
 * refreshes the view; a null list is always replaced by an empty one.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.mainforces.ListBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the main-force trade list (ListTab): time, volume, value and average price, in the
 * order of the list's sort heads; buys ("1") in red, sells ("2") in green. The original row
 * layout is not known, so each row is four equal text columns built in code.
 */
public class MainForcesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because setData replaces it; it is never null.
     */
    private List<ListBean> data;

    public MainForcesAdapter(Context context, List<ListBean> data) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<ListBean>();
    }

    public void setData(List<ListBean> data) {
        this.data = data != null ? data : new ArrayList<ListBean>();
        // Makes the list view ask getCount and getView again for the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return data.size(); }

    @Override
    public ListBean getItem(int position) { return data.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being a row this adapter built, a LinearLayout holding
        // four TextViews, which getChildAt below also needs.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            // Ten dp of padding converted to pixels: at density 2.0 this gives 20 px.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < 4; i++) {
                TextView tv = new TextView(context);
                // The time column is aligned to the start and the three number columns to the end.
                tv.setGravity(i == 0 ? Gravity.START : Gravity.END);
                // Width 0 with weight 1 gives each of the four columns a quarter of the row.
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        ListBean bean = getItem(position);
        String[] texts = {bean.getCtime(), bean.getVolume(), bean.getValue(), bean.getAvgprice()};
        // "1" is red and "2" is green; any other value, including null, is grey, and because
        // equals is called on the constant a null trade type does not throw.
        int color = ThemeManager.getColor(context, "1".equals(bean.getTradetype()) ? R.color.red_E93030
                : "2".equals(bean.getTradetype()) ? R.color.green_009900 : R.color.gray_323232);
        for (int i = 0; i < 4; i++) {
            TextView tv = (TextView) row.getChildAt(i);
            // A missing field shows as "--".
            tv.setText(texts[i] != null ? texts[i] : "--");
            tv.setTextColor(color);
        }
        return row;
    }
}
