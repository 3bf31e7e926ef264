/*
 * Shows the warning as a dialog with only an OK button, which just dismisses it, so nothing waits
 * on the user's answer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

/** Shows a delisting-period warning before a buy order of the stock (a sell needs none). */
public final class ExitMarketWarningHelper {
    private ExitMarketWarningHelper() {
    }

    public static void show(Context context, ExitMarketWarning warning, boolean isBuy, EQBasicStockInfo stock) {
        // No dialog appears for a sell, a null context or warning, or a warning with empty text.
        if (context == null || warning == null || !isBuy || TextUtils.isEmpty(warning.getContent())) return;
        // The stock's name replaces the title only when the title is empty and a stock is given;
        // otherwise an empty title is passed on unchanged.
        String title = TextUtils.isEmpty(warning.getTitle()) && stock != null ? stock.mStockName : warning.getTitle();
        final Dialog dialog = DialogFactory.createDialog(context, title, warning.getContent(), context.getString(R.string.button_ok));
        View ok = dialog.findViewById(R.id.ok_btn);
        if (ok != null) ok.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
