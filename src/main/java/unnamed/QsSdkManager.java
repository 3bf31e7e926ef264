package unnamed;

import android.os.Bundle;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * The broker SDK (券商 SDK) mode: when the app runs inside a broker's SDK, trading goes to the broker's own
 * pages. It keeps the broker's name and an opener, which the SDK host sets; a flash order is handed to the
 * opener as a bundle of the button type and the stock.
 * Not known: the SDK's own interface is not in the code; the bundle keys are this class's.
 */
public final class QsSdkManager {
    public static final String KEY_BUTTON_TYPE = "flash_button_type";
    public static final String KEY_STOCK_CODE = "stock_code";
    public static final String KEY_STOCK_NAME = "stock_name";
    public static final String KEY_MARKET = "stock_market";

    /** Opens the broker's order page for a bundle made by {@link #createFlashOrderBundle}. */
    public interface FlashOrderOpener {
        void openFlashOrder(Bundle bundle);
    }

    private static final QsSdkManager INSTANCE = new QsSdkManager();

    private String qsName = "";
    private FlashOrderOpener opener;
    private Bundle lastBundle;

    private QsSdkManager() {
    }

    public static QsSdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getQsName() {
        return qsName;
    }

    public synchronized void setQsName(String name) {
        // Null is stored as "", so getQsName never returns null.
        qsName = name == null ? "" : name;
    }

    public synchronized void setFlashOrderOpener(FlashOrderOpener opener) {
        this.opener = opener;
    }

    public Bundle createFlashOrderBundle(int buttonType, EQBasicStockInfo stock) {
        Bundle b = new Bundle();
        b.putInt(KEY_BUTTON_TYPE, buttonType);
        // A null stock gives a bundle with only the button type, so the opener must allow the
        // three stock keys to be missing.
        if (stock != null) {
            b.putString(KEY_STOCK_CODE, stock.mStockCode);
            b.putString(KEY_STOCK_NAME, stock.mStockName);
            b.putString(KEY_MARKET, stock.mMarket);
        }
        return b;
    }

    /** Hands the order to the SDK host's opener (kept as the last order when none is set). */
    public void openFlashOrder(Bundle bundle) {
        FlashOrderOpener o;
        // The opener is read under the lock but called outside it, so a slow or re-entrant opener
        // does not hold this manager's lock.
        synchronized (this) {
            // Every order is kept as the last one, even when an opener takes it.
            lastBundle = bundle;
            o = opener;
        }
        if (o != null) {
            // The opener runs on the caller's thread.
            o.openFlashOrder(bundle);
        }
    }

    public synchronized Bundle getLastFlashOrder() {
        return lastBundle;
    }
}
