package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.plugininterface.impl.ShareManager;

/**
 * The share panel of one share model: the user picks a target, 1 Weixin friend, 2 Weixin moments,
 * 3 Weibo, 4 QQ friend, 5 QQ zone, 6 copy the link. The apps behind 1, 2, 4, 5 are outside this one and
 * are never installed here ({@link WeixinInstallChecker}, {@link QqInstallChecker}): such a share
 * says so and ends with a failed result. Weibo goes to the app's own {@link SinaWeiBoShare} page.
 * Copying the link is done for real. Results (0 shared,
 * 1 not shared) go to the handler's callback and to {@link ShareManager}'s listeners.
 */
public class ShareActionHandler {
    public static final int WEIXIN_FRIEND = 1, WEIXIN_MOMENTS = 2, WEIBO = 3, QQ_FRIEND = 4, QQ_ZONE = 5, COPY_LINK = 6;
    public static final int RESULT_SUCCESS = 0, RESULT_FAIL = 1;
    /**
     * Index i names target i + 1; show() depends on this order.
     */
    private static final String[] TARGET_NAMES = {"微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间", "复制链接"};

    /** The target of the last share (the Weixin and Weibo result pages read it; 2 is moments). */
    public static int shareTarget, shareMode, mode;

    protected final ShareHXDataModel model;
    protected final Context context;
    private ShareCallback callback;
    private OnShareItemClickListener itemClickListener;
    private Dialog dialog;

    /** Told of the result of a share, and of the link that a panel shares. */
    public interface ShareCallback {
        /** @return true when the result was handled */
        default boolean onShareResult(int result) {
            return false;
        }

        default void recordShareClick(String url) {
        }
    }

    /** Told which target the user picked, before the share. */
    public interface OnShareItemClickListener {
        boolean onShareItemClick(int shareType);
    }

    public ShareActionHandler(ShareHXDataModel model, Context context) {
        this.model = model;
        this.context = context;
    }

    public ShareHXDataModel getShareDataModel() { return model; }
    public ShareCallback getCallback() { return callback; }
    public void setShareCallback(ShareCallback callback) { this.callback = callback; }
    public void setOnShareItemClickListener(OnShareItemClickListener l) { itemClickListener = l; }
    public Dialog getDialog() { return dialog; }

    /** The prefix of the panel's statistics events. */
    public String getStatisticsPrefix() { return model instanceof ShareInfo && ((ShareInfo) model).cbasId != null ? ((ShareInfo) model).cbasId : "share"; }
    public String getStatPrefix() { return getStatisticsPrefix(); }

    // ----- the panel

    /** Shows the panel of targets; picking one shares to it. */
    public void show() {
        // With no context no panel opens and nothing is reported.
        if (context == null) return;
        // Any panel already open is closed first, so only one is ever shown.
        dismiss();
        // List positions start at 0 and target codes at 1, hence which + 1.
        dialog = new AlertDialog.Builder(context).setItems(TARGET_NAMES, (d, which) -> share(which + 1)).create();
        dialog.show();
        notifyDialogCreated();
    }

    /** @param preview whether the share's picture is shown first: no preview here, the panel opens at once */
    public void show(boolean preview) { show(); }
    public void showShareDialog() { show(true); }
    public void shareDirectly() { show(false); }
    public void share() { show(); }

    public void dismiss() {
        // Closes the dialog only when it is showing, but always drops the reference.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    public void onClose() { dismiss(); }
    public void notifyDialogCreated() { Logger2.info("AM_SHARE", "share panel shown"); }
    public void onPreviewShown() { }

    // ----- sharing to a target

    public void onShare(int target) { share(target); }
    public void shareTo(int target) { share(target); }
    public void dispatchAction(int target) { share(target); }
    public void share(int target, boolean closePanel) {
        // Closed before sharing, so a share that fails does not leave the panel open.
        if (closePanel) dismiss();
        share(target);
    }

    /** Shares to the target; returns whether it was shared. */
    public boolean share(int target) {
        // All three fields get the target before sharing, so the result pages read it even when
        // this share fails.
        shareTarget = shareMode = mode = target;
        // The listener's return value is ignored; it cannot stop the share.
        if (itemClickListener != null) itemClickListener.onShareItemClick(target);
        boolean shared;
        if (target == COPY_LINK) {
            shared = copyLink();
        } else if (target == WEIXIN_FRIEND || target == WEIXIN_MOMENTS) {
            shared = new WeixinInstallChecker(context).share(model, target);
        } else if (target == WEIBO && context != null) {
            // the app's Weibo page shares the whole model (ShareManager.weiboShareText would rebuild it from four strings,
            // losing the topic, channel and share text that page reads); it reports the result itself
            Bundle extras = new Bundle();
            extras.putParcelable("sina", model);
            context.startActivity(new Intent(context, SinaWeiBoShare.class).putExtra("INTENT_OPERATION", 1).putExtras(extras));
            // Returns before the callback and ShareManager are told; the Weibo page reports its
            // own result.
            return true;
        } else {
            // Targets 4, 5, any unknown code and Weibo with no context all end here.
            Logger2.info("AM_SHARE", "share target " + target + ": app not installed");
            if (context != null) ToastUtil2.makeText(context, ShareLauncher.NO_SHARE_APP, 0).show();
            shared = false;
        }
        // Every path but Weibo reports once, to the callback first and then to ShareManager.
        int result = shared ? RESULT_SUCCESS : RESULT_FAIL;
        if (callback != null) callback.onShareResult(result);
        ShareManager.notifyShareResult(result);
        return shared;
    }

    private boolean copyLink() {
        String url = model == null ? null : model.getUrl();
        ClipboardManager cm = context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty link or no clipboard counts as a failed share.
        if (TextUtils.isEmpty(url) || cm == null) return false;
        cm.setPrimaryClip(ClipData.newPlainText("share", url));
        // The link is recorded only after it is on the clipboard.
        if (callback != null) callback.recordShareClick(url);
        ToastUtil2.makeText(context, "链接已复制", 0).show();
        return true;
    }
}
