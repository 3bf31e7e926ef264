package unnamed;

import android.content.Context;

/**
 * Starts a share of a {@link ShareInfo}. Sharing goes to apps outside this one (Weixin, QQ, Weibo), which
 * are never opened here: every share reports that no share app is installed.
 */
public class ShareLauncher {
    public static final String NO_SHARE_APP = "您没有安装可分享的应用";

    private final ShareInfo info;
    private final Context context;

    private ShareLauncher(ShareInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    public static ShareLauncher create(ShareInfo info, Context context) { return new ShareLauncher(info, context); }
    public static ShareLauncher of(ShareInfo info, Context context) { return create(info, context); }
    public static ShareLauncher launch(ShareInfo info, Context context) { return create(info, context); }

    public ShareInfo getShareInfo() { return info; }

    /** Reports that no share app is installed; returns false (nothing was shared). */
    public boolean launch() {
        Logger2.info("AM_SHARE", "ShareLauncher: no share app, type=" + (info != null ? info.shareType : -1));
        if (context != null) ToastUtil2.makeText(context, NO_SHARE_APP, 0).show();
        return false;
    }

    public boolean show() { return launch(); }
    public boolean share() { return launch(); }
    /** platform: the share target the user picked (a platform code); none is reachable here. */
    public boolean share(int platform) { return launch(); }

    public boolean share(String title, String description) {
        if (info != null) {
            info.title = title;
            info.content = description;
        }
        return launch();
    }

    public boolean shareImage(String imagePath) {
        if (info != null) info.image = imagePath;
        return launch();
    }
}
