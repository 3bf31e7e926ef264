package unnamed;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.flashorder.chicang.FlashOrderChicangDataItem;

import java.util.List;

/** Hands a clicked flash-order position row on: its stock becomes the flash order's stock. */
public class ChicangClickReporter {
    public void report(List<WeiTuoChicangStockList.StockListItem> data, int position) {
        // A null list or an out-of-range position is ignored.
        if (data == null || position < 0 || position >= data.size()) return;
        Object row = data.get(position);
        // Only flash-order rows carry a stock to hand on; any other row is ignored.
        if (row instanceof FlashOrderChicangDataItem) {
            FlashOrderChicangDataItem item = (FlashOrderChicangDataItem) row;
            FlashOrderManager.getInstance().setStock(item.getStockName(), item.getStockCode());
        }
    }
}
