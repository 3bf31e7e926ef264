package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;

import com.evtanix.android.feedback.FeedBackView;
import com.evtanix.plat.monitrade.R;

/** Whether an app is installed, and opening its page in an app market. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean check(Context context, String packageName) {
        try {
            // Flags 0: only existence is asked. From Android 11, a package outside the app's
            // declared package visibility also reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's market page; false when no market app is there. */
    public static boolean openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openAppMarket(Context context, String packageName) {
        return openMarket(context, packageName);
    }

    /** Shows the rate-the-app card in a dialog of the given theme; its buttons answer the callback. */
    public static void showFeedBackDialog(Activity activity, int theme, FeedBackCallback callback, FeedBackStyle style) {
        Dialog dialog = new Dialog(activity, theme);
        // Inflated with no parent; setContentView gives it the dialog's window as its parent.
        FeedBackView view = (FeedBackView) LayoutInflater.from(activity).inflate(R.layout.feedback_dialog_view, null);
        view.setStyle(style);
        view.setFeedBackCallBack(callback);
        view.setDialog(dialog);
        dialog.setContentView(view);
        dialog.show();
    }
}
