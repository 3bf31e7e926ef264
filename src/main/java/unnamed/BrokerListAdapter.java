/*
 * Feeds a list view with broker rows. setData copies the given list and refreshes the view.
 * getView reuses or inflates a row item and hands it the broker, its position and this adapter's
 * list type. It also hides the divider on the last row. Subclasses change only the row layout,
 * through getItemLayout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.salesDepartment.SalesDepartmentListBaseItem;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of the broker lists: one SalesDepartmentListBaseItem a broker, in the list's type (256 recommend, 257 distance ...). */
public class BrokerListAdapter extends BaseAdapter {
    protected final Context context;
    protected final int listType;
    protected List<BrokerInfo> data = new ArrayList<>();

    public BrokerListAdapter(Context context) {
        this(context, SalesDepartmentListBaseItem.TYPE_RECOMMEND);
    }

    public BrokerListAdapter(Context context, int listType) {
        this.context = context;
        this.listType = listType;
    }

    public void setData(List<BrokerInfo> list) {
        // The list is copied, so later changes to the caller's list show only after the next
        // setData; a null list gives zero rows.
        data = list != null ? new ArrayList<>(list) : new ArrayList<BrokerInfo>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BrokerInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the current data.
        return position;
    }

    /** The row layout; its root is a SalesDepartmentListBaseItem. */
    protected int getItemLayout() {
        return R.layout.view_saledepartment_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a row item; otherwise the layout is
        // inflated and cast, so a layout whose root is another type fails here.
        SalesDepartmentListBaseItem item = convertView instanceof SalesDepartmentListBaseItem
                ? (SalesDepartmentListBaseItem) convertView
                : (SalesDepartmentListBaseItem) LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        item.initData(getItem(position), position, listType);
        // The divider is set on every bind because recycled rows keep their old state; with 3
        // rows, only position 2 hides it.
        if (position == getCount() - 1) {
            item.hideDivider();
        } else {
            item.showDivider();
        }
        return item;
    }
}
