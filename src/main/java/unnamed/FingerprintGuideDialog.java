package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that fingerprint login can be turned on for the trading account; the answer is
 * counted under the page's statistics prefix and the type of page it came from.
 */
public class FingerprintGuideDialog {
    private final Context context;
    private int fromType;
    private String statPrefix = "";

    public FingerprintGuideDialog(Context context) {
        this.context = context;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setStatPrefix(String statPrefix) {
        // A null prefix becomes empty, so the key never starts with the text "null".
        this.statPrefix = statPrefix == null ? "" : statPrefix;
    }

    public AlertDialog show() {
        // Pressing back or touching outside the dialog closes it with no click, so nothing is
        // counted.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("可在设置中开启指纹登录，交易登录更快捷")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Prefix "trade." and fromType 3 give "trade.zhiwen.ok.3". fromType is 0
                        // until it is set.
                        StatisticsUtil.sendClick(statPrefix + "zhiwen.ok." + fromType, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        StatisticsUtil.sendClick(statPrefix + "zhiwen.cancel." + fromType, false);
                    }
                }).create();
        dialog.show();
        // The dialog is returned so the caller can dismiss it with its page.
        return dialog;
    }
}
