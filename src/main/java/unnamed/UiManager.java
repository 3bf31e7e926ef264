/*
 * Base controller of the main window: subclasses supply the activity, the page and the frame, and
 * every other lookup here derives from them. The title bar, tab bar and root layout come only from
 * a TabActivity, so on any other activity they are null. It keeps a list of pages and views tied
 * to the window and at most one progress dialog, and it shows toasts, dialogs, push messages and
 * downloads on the current activity, doing nothing when there is no activity or it is finishing.
 */
package unnamed;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.service.push.PushService;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.TabActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The UI controller of the main window (MainController is the one the start code builds): the
 * activity, the current page, the shared title bar and tab bar, and the app's alerts and dialogs.
 * Many names of the title bar (getBackManager, getPageNavigator ...) all reach that bar.
 */
public abstract class UiManager {
    /**
     * Objects are compared with equals; addPage ignores one that is already present.
     */
    private final List<Object> registered = new ArrayList<>();
    /**
     * Only one progress dialog is tracked; showing a new one dismisses the old one first.
     */
    private ProgressDialog progressDialog;
    private boolean enabled = true;
    private int menuType;

    public abstract AppCompatActivity getActivity();

    public abstract BasePage getCurrentPage();

    public abstract BaseFrame getCurrentFrame();

    /** The handler of the main window; messages sent with handleMessage go to it. */
    public Handler getHandler() {
        // Because this returns null, handleMessage sends nothing unless a subclass returns its
        // handler.
        return null;
    }

    public BasePage getCurrentBasePage() { return getCurrentPage(); }
    public BasePage getCurFocusPage() { return getCurrentPage(); }

    public BasePage getCurrentComponent() { return getCurrentPage(); }

    public EQBasicStockInfo getCurrentStock() {
        BasePage page = getCurrentPage();
        // Null when there is no page, or when its stock info is not an EQBasicStockInfo.
        Object info = page != null ? page.getStockInfo() : null;
        return info instanceof EQBasicStockInfo ? (EQBasicStockInfo) info : null;
    }

    public AppCompatActivity getCurrentActivity() { return getActivity(); }
    public AppCompatActivity getTopActivity() { return getActivity(); }
    public Context getCurrentContext() { return getActivity(); }

    public TitleBar getTitleBar() {
        AppCompatActivity a = getActivity();
        // Only a TabActivity carries the title bar; every alias below shares this null case.
        return a instanceof TabActivity ? ((TabActivity) a).getTitleBar() : null;
    }

    public TitleBar getBackActionHost() { return getTitleBar(); }
    public TitleBar getBackActionManager() { return getTitleBar(); }
    public TitleBar getBackManager() { return getTitleBar(); }
    public TitleBar getCurrentController() { return getTitleBar(); }
    public TitleBar getCurrentContainer() { return getTitleBar(); }
    public TitleBar getCurrentPageContainer() { return getTitleBar(); }
    public TitleBar getHostActivity() { return getTitleBar(); }
    public TitleBar getPageNavigator() { return getTitleBar(); }
    public TitleBar getTitleBarContainer() { return getTitleBar(); }
    public TitleBar getTitleBarHolder() { return getTitleBar(); }
    public TitleBar getTopPage() { return getTitleBar(); }

    public ViewParent getTitleBarParent() {
        TitleBar bar = getTitleBar();
        return bar != null ? bar.getParent() : null;
    }

    public TabWidget getTabWidget() {
        AppCompatActivity a = getActivity();
        return a instanceof TabActivity ? ((TabActivity) a).getTabWidget() : null;
    }

    public TabWidget getBottomBar() { return getTabWidget(); }

    public View getRootLayout() {
        AppCompatActivity a = getActivity();
        return a instanceof TabActivity ? ((TabActivity) a).getRootContentView() : null;
    }

    /** The root layout of the tab activity, else the activity's content frame. */
    public View getRootContainer() {
        View root = getRootLayout();
        AppCompatActivity a = getActivity();
        // Example: a TabActivity with a root layout gives that layout, another activity gives its
        // content frame, and no activity gives null.
        return root != null || a == null ? root : a.findViewById(android.R.id.content);
    }

    public View getNavigationView() { return getTitleBar(); }

    /** Rebuilds the options menu for the given menu type. */
    public void createMenu(int type) {
        // invalidateOptionsMenu makes the activity recreate its options menu; with no activity
        // only the type is stored.
        menuType = type;
        AppCompatActivity a = getActivity();
        if (a != null) a.invalidateOptionsMenu();
    }

    public void handleMessage(int what) {
        Handler h = getHandler();
        // sendEmptyMessage carries only the what code, and the handler deals with it on its own
        // thread.
        if (h != null) h.sendEmptyMessage(what);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        View root = getRootLayout();
        // Only the root view is enabled or disabled; View.setEnabled does not change its children.
        if (root != null) root.setEnabled(enabled);
    }

    // pages and views that follow the main window
    public void addPage(Object page) { if (!registered.contains(page)) registered.add(page); }
    public void removePage(Object page) { registered.remove(page); }
    public void register(Object view) { addPage(view); }
    public void unregister(Object view) { registered.remove(view); }
    public void registerComponent(Object view) { addPage(view); }
    public void unregisterComponent(Object view) { registered.remove(view); }

    // messages and dialogs
    /** Shows a short message (the share result); the flags ask for a long toast and for a dialog instead. */
    public void showMessage(String content, boolean longToast, boolean asDialog) {
        AppCompatActivity a = getActivity();
        // Null or empty text shows nothing.
        if (a == null || TextUtils.isEmpty(content)) return;
        // As a dialog, the text is shown without a title.
        if (asDialog) showAlert(null, content);
        else Toast.makeText(a, content, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showAlert(String title, String message) { showDialog(title, message); }

    public void showDialog(String title, String message) {
        AppCompatActivity a = getActivity();
        // A finishing activity's window may no longer accept a dialog, so nothing is shown then.
        if (a == null || a.isFinishing()) return;
        DialogFactory.createDialog(a, title, message, a.getString(android.R.string.ok)).show();
    }

    public void showMessage(String code, String message) { showDialog(code, message); }

    /** Shows the alert with its button text; false when there is no window to show it on. */
    public boolean showAlertWithCheck(String buttonText, String message, int type, boolean cancelable) {
        AppCompatActivity a = getActivity();
        if (a == null || a.isFinishing()) return false;
        CommonDialog d = DialogFactory.createDialog(a, null, message,
                TextUtils.isEmpty(buttonText) ? a.getString(android.R.string.ok) : buttonText);
        d.setCancelable(cancelable);
        d.show();
        return true;
    }

    public void showProgressDialog(android.content.DialogInterface.OnCancelListener listener, String title, String message) {
        AppCompatActivity a = getActivity();
        if (a == null || a.isFinishing()) return;
        hideProgressDialog();
        // The dialog is indeterminate and cancelable, and the listener runs when the user cancels
        // it.
        progressDialog = ProgressDialog.show(a, title, message, true, true, listener);
    }

    public void hideProgressDialog() {
        // The reference is dropped even when the dialog was already gone, so a later show starts
        // from nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    /** Shows a push message in the window; false when there is none. */
    public boolean showPushMessage(PushService.PushMessage message, int id) {
        AppCompatActivity a = getActivity();
        if (a == null || a.isFinishing() || message == null) return false;
        CommonDialog dialog = DialogFactory.createDialog(a, message.getTitle(), message.getContent(), a.getString(android.R.string.ok));
        // looking at it opens the message, as Hexin's own push dialog does
        dialog.findViewById(com.evtanix.plat.monitrade.R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            PushService.getInstance().doPushMessage(id, PushService.PUSH_SHOW_DIALOG);
        });
        dialog.show();
        return true;
    }

    /** Downloads the site's file with the system download manager. */
    public void startDownload(EQSiteInfoBean bean) {
        AppCompatActivity a = getActivity();
        if (a == null || bean == null || TextUtils.isEmpty(bean.getSiteUrl())) return;
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) return;
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(bean.getSiteUrl()));
        // A destination is set only when both folder and file name are given; otherwise the
        // download manager picks its default place.
        if (!TextUtils.isEmpty(bean.getFilePath()) && !TextUtils.isEmpty(bean.getFileName())) {
            r.setDestinationUri(Uri.fromFile(new File(bean.getFilePath(), bean.getFileName())));
        }
        r.setTitle(bean.getNotificationName());
        // The download id that enqueue returns is not kept, so this class cannot track or cancel
        // the download.
        dm.enqueue(r);
    }
}
