package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** Login dialogs: dismissing one safely, and the prompt to switch to mobile data for the carrier login. */
public final class DialogUtils {
    /** Hears the change-network prompt's buttons. */
    public interface ChangeNetCallback {
        void onOk();

        void onCancel();
    }

    private DialogUtils() {
    }

    public static void dismiss(Dialog dialog) {
        // Null-safe, and a dialog not showing is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The change-network prompt (not shown yet), or null without a context. */
    public static CommonDialog showChangeNetDialog(Context context, ChangeNetCallback callback) {
        if (context == null) {
            return null;
        }
        CommonDialog dialog = DialogFactory.createPromptDialog(context, "提示",
                "本机号码登录需使用移动数据网络，请关闭WLAN后重试", "取消", "确定");
        // ok_btn goes to onOk and cancel_btn to onCancel; the dialog is returned unshown.
        bind(dialog, com.evtanix.plat.monitrade.R.id.ok_btn, callback, true);
        bind(dialog, com.evtanix.plat.monitrade.R.id.cancel_btn, callback, false);
        return dialog;
    }

    private static void bind(CommonDialog dialog, int id, ChangeNetCallback callback, boolean ok) {
        View button = dialog.findViewById(id);
        // A layout without this id gets no listener, and that button does nothing.
        if (button != null) {
            button.setOnClickListener(v -> {
                // Dismissed before the callback, so the callback may show another dialog.
                dialog.dismiss();
                if (callback != null) {
                    if (ok) callback.onOk(); else callback.onCancel();
                }
            });
        }
    }
}
