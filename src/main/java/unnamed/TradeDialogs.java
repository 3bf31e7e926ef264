package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.moni.gold.MoniGoldPingCangSelectorView;
import com.evtanix.plat.monitrade.R;

/** The dialogs of the simulated gold trade: choosing the position to close, confirming an order, its result. */
public final class TradeDialogs {
    private static final TradeDialogs INSTANCE = new TradeDialogs();

    public static TradeDialogs getInstance() {
        return INSTANCE;
    }

    /** Close a long or a short position: the two positions side by side; a tap reports the chosen one. */
    public CommonDialog createPingcangDialog(Context c, GoldPositionItem longItem, GoldPositionItem shortItem, String quantity,
                                             MoniGoldPingCangSelectorView.OnPingcangSelectListener listener) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        MoniGoldPingCangSelectorView view = (MoniGoldPingCangSelectorView) LayoutInflater.from(c)
                .inflate(R.layout.view_moni_gold_pingcang_selector, null);
        // Only the long side receives the quantity.
        view.setPingDuoData(longItem, quantity);
        view.setPingKongData(shortItem);
        view.setmOnPingcangSelectListener(listener);
        return DialogFactory.createDialog(view);
    }

    /** The order's confirmation: its fields one per line (R.id.cancel_btn, R.id.ok_btn); tag names it for statistics. */
    public CommonDialog createOrderDialog(Context c, String title, WeituoOrderInfo info, String cancel, String ok, String tag) {
        // A null info gives an empty message instead of failing.
        return ConfirmDialogFactory.getInstance().createConfirmDialog(c, title, info == null ? "" : info.toConfirmText(), cancel, ok, null);
    }

    /** The order's result: the server's message and one button (R.id.cancel_btn) that closes it. */
    public CommonDialog createResultDialog(Context c, boolean success, String message, String button) {
        // A 1-pixel divider with id top_line goes in at index 1, right after the view's first
        // child. It is added only when createView returns a ViewGroup.
        View content = DialogFactory.createView(c, c.getString(R.string.system_info), message, null, button, null, null);
        View line = new View(c);
        line.setId(R.id.top_line);
        // Opaque light grey, ARGB 0xFFE5E5E5.
        line.setBackgroundColor(0xFFE5E5E5);
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(line, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return DialogFactory.createDialog(content);
    }
}
