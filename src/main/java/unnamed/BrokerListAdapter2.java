/*
 * Shows account-opening records with the parent's row binding, but with the record list type and
 * the simple record row layout.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.component.salesDepartment.SalesDepartmentListBaseItem;
import com.evtanix.plat.monitrade.R;

import java.util.List;

/** Rows of the account-opening records: one KaihuRecordSimpleItem a record (list type 258). */
public class BrokerListAdapter2 extends BrokerListAdapter {
    public BrokerListAdapter2(Context context, List<BrokerInfo> list) {
        super(context, SalesDepartmentListBaseItem.TYPE_RECORD);
        // setData copies the list and notifies at once; a null list gives zero rows.
        setData(list);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.view_kaihu_record_simple_item;
    }
}
