package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * STAND-IN for the Weixin app check and share: Weixin is an app outside this one and its SDK is not part of
 * the build, so Weixin always counts as not installed and a share reports that. It keeps the state the
 * Weixin callbacks hand to the app (the pending jump from Weixin, the last share event, the web share ids).
 */
public class WeixinInstallChecker {
    /** A page jump asked for by Weixin; MiddlewareProxy.notifyJumpFromOtherApp runs and clears it. */
    public static JumpParam weixinJumpParam;
    /** Ids the web page gave with its share, handed back with the share result. */
    public static String extraIds;
    /** The last share event Weixin returned (a ShareEvent). */
    public static Object lastEvent;

    private final Context context;

    public WeixinInstallChecker(Context context) {
        this.context = context;
    }

    /**
     * Always false, and isWeixinInstalled and isSupported follow it, so callers always take the
     * not-installed path.
     */
    public boolean isInstalled() { return false; }
    public boolean isWeixinInstalled() { return isInstalled(); }
    public boolean isSupported() { return isInstalled(); }

    /** Shares nothing: reports that Weixin is not installed; returns false. */
    public boolean share(com.evtanix.android.component.share.ShareHXDataModel info, int mode) {
        Logger2.info("AM_SHARE", "WeixinInstallChecker: Weixin not installed, share mode " + mode);
        // The toast needs a context; without one, the log line is the only trace of the failed
        // share.
        if (context != null) ToastUtil2.makeText(context, "您没有安装微信或者您当前版本不支持分享功能", 0).show();
        return false;
    }

    /**
     * An image share goes the same way as any other share.
     */
    public boolean shareImage(com.evtanix.android.component.share.ShareHXDataModel info, int mode) { return share(info, mode); }

    public static void record(Object event) {
        // Only the latest event is kept; each call overwrites the one before.
        lastEvent = event;
    }

    /** The default share thumbnail: the app icon, or null without an activity. */
    public static Bitmap loadDefaultBitmap(Activity activity) {
        if (activity == null) return null;
        // Decodes the app's icon resource; the result can be null when that icon cannot be decoded
        // as a bitmap.
        return BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
    }
}
