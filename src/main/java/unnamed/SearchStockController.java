package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.search.TransactionSearchStockLayout;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

/**
 * The stock search of the buy/sell page: a TransactionSearchStockLayout (layout
 * view_transaction_search_stock) in a window over the whole page. show() opens it for the page's
 * transaction type (1 buy, 2 sell); hide/dismiss close it and tell the hide callback; the close
 * button and the back key close it too.
 */
public class SearchStockController {
    /** Told when the search closes. */
    public interface Callback {
        void onHide();
    }

    private final Context context;
    private final int type;
    private final TransactionSearchStockLayout layout;
    private final PopupWindow window;
    private Callback hideCallback;

    public SearchStockController(Context context, int type) {
        this.context = context;
        this.type = type;
        layout = (TransactionSearchStockLayout) LayoutInflater.from(context).inflate(R.layout.view_transaction_search_stock, null);
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOnDismissListener(() -> {
            layout.hideSoftBoard();
            if (hideCallback != null) hideCallback.onHide();
        });
        layout.setCloseOnclickListener(v -> hide());
        layout.setOnImeBackListener(this::hide);
    }

    public void setOnItemClickListener(TransactionSearchStockLayout.OnItemClickListener listener) {
        layout.setOnItemClickListener(listener);
    }

    public void setOnQuickSearchListener(TransactionSearchStockLayout.QuickSearchListener listener) {
        layout.setQuickSearchListener(listener);
    }

    public void setOnHideListener(Callback callback) {
        this.hideCallback = callback;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void show() {
        Activity activity = activity(context);
        if (activity == null || activity.isFinishing() || window.isShowing()) return;
        View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) return;
        layout.onForeground(type, new ArrayList<EQBasicStockInfo>());
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
    }

    public void hide() {
        if (window.isShowing()) window.dismiss();
    }

    public void hideImmediately() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    /** Empties the search box (and so the results). */
    public void clearSearchText() {
        layout.clearSearchResult();
    }

    public void reset() {
        clearSearchText();
    }

    public void destroy() {
        hide();
        layout.clearKeyboardListener();
        hideCallback = null;
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
