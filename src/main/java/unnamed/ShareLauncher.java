/*
 * All seven static factories build the same kind of launcher, and every instance method ends in
 * the inherited show(). Some of them first write a title, content or image path into the inherited
 * model.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.component.share.ShareHXDataModel;

/**
 * Starts a share of a share model through its {@link ShareActionHandler} panel. Sharing goes to apps
 * outside this one (Weixin, QQ, Weibo), which are not installed here (see the handler).
 */
public class ShareLauncher extends ShareActionHandler {
    public static final String NO_SHARE_APP = "您没有安装可分享的应用";

    /**
     * The constructor is private, so instances come only from the static factories below.
     */
    private ShareLauncher(ShareHXDataModel info, Context context) {
        super(info, context);
    }

    public static ShareLauncher create(ShareHXDataModel info, Context context) { return new ShareLauncher(info, context); }
    public static ShareLauncher of(ShareHXDataModel info, Context context) { return create(info, context); }
    public static ShareLauncher launch(ShareHXDataModel info, Context context) { return create(info, context); }
    public static ShareLauncher createShare(ShareHXDataModel info, Context context) { return create(info, context); }
    public static ShareLauncher createHandler(ShareHXDataModel info, Context context) { return create(info, context); }
    public static ShareLauncher createShareHandler(ShareHXDataModel info, Context context) { return create(info, context); }
    public static ShareLauncher showSharePanel(ShareHXDataModel info, Context context) { return create(info, context); }

    /**
     * This returns null when the model is a plain ShareHXDataModel or null, so callers must check
     * before reading the ShareInfo-only fields.
     */
    public ShareInfo getShareInfo() { return model instanceof ShareInfo ? (ShareInfo) model : null; }

    /** Opens the share panel. */
    public void launch() { show(); }
    public void start() { show(); }

    /**
     * The title and description replace whatever the model held. With a null model nothing is
     * written, but the panel still opens.
     */
    public void share(String title, String description) {
        if (model != null) {
            model.setTitle(title);
            model.setContent(description);
        }
        show();
    }

    /**
     * The image path overwrites the model's existing one before the panel opens.
     */
    public void shareImage(String imagePath) {
        if (model != null) model.setImagePath(imagePath);
        show();
    }
}
