package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.Locale;

/**
 * The capital query of the simulated futures account (page {@value #PAGE_ID}, the reply FuturesMoniZiJin shows):
 * control values 2300 trade date, 2284 opening equity, 2262 equity, 2263 available funds, 2264 fund usage rate,
 * 2285 closed profit, 2281 fees. The listener gets the trade date (the pages keep it as the account's trade time)
 * and equity, available funds and yield on the UI thread. Once the positions' total floating profit is known
 * (setTotalYingKui), equity is opening equity + closed profit + that total - fees, and the yield is
 * (equity - opening equity) / opening equity; before that, the reply's equity is shown. The yield formula is the
 * usual futures one; the server's own yield field is not known.
 */
public class CapitalRequest implements DataReceiver {
    public static final int PAGE_ID = 22833;

    public interface AccountListener {
        void onAccountIdReceived(String accountId);

        void onCapitalReceived(String equity, String availableFunds, String yieldRate);
    }

    private AccountListener listener;
    protected CtrlStruct data;
    private Double totalYingKui;

    public void setAccountListener(AccountListener listener) {
        this.listener = listener;
    }

    public void request() {
        // The request carries this object's instance id, which routes the reply back to receive.
        MiddlewareProxy.request(MiddlewareProxy.getCurrentPageId(), PAGE_ID, InstanceIdHelper.getInstanceId(this), "");
    }

    public void setTotalYingKui(Double total) {
        totalYingKui = total;
        // This re-delivers with the last reply. Before any reply arrives, only the total is kept.
        if (data != null) UiThreadHelper.runOnUiThread(this::deliver);
    }

    @Override
    public void receive(DataStruct reply) {
        // Other reply kinds are ignored, and the last capital reply stays in use.
        if (!(reply instanceof CtrlStruct)) return;
        data = (CtrlStruct) reply;
        // Listener calls are moved to the UI thread, since receive may run on another thread.
        UiThreadHelper.runOnUiThread(this::deliver);
    }

    protected void deliver() {
        if (listener == null || data == null) return;
        listener.onAccountIdReceived(data.getCtrlValue(2300));
        String equity = equity();
        listener.onCapitalReceived(equity, data.getCtrlValue(2263), yieldRate(equity));
    }

    protected String equity() {
        Double open = number(2284), closed = number(2285), fees = number(2281);
        // If any part is missing or not a number, the reply's own equity (2262) is shown.
        if (totalYingKui == null || open == null || closed == null || fees == null) return data.getCtrlValue(2262);
        // For example, an opening equity of 100000, a closed profit of 500, a floating profit of
        // 1200 and fees of 30 give "101670.00".
        return format(open + closed + totalYingKui - fees);
    }

    private String yieldRate(String equityText) {
        Double open = number(2284), equity = parse(equityText);
        if (open == null || equity == null || open == 0) return "--";
        // For example, (101670 - 100000) / 100000 × 100 gives "1.67%". An opening equity of 0
        // gives "--".
        return format((equity - open) / open * 100) + "%";
    }

    private Double number(int id) {
        return parse(data.getCtrlValue(id));
    }

    private static Double parse(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(double v) {
        // Locale.US always writes a "." decimal point, which parse can read back.
        return String.format(Locale.US, "%.2f", v);
    }
}
