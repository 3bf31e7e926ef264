/*
 * Wraps a ToastUtil2 for plain toast calls and holds the static helpers for a news page's collect
 * and share banner. The makeText forms only build a ToastUtil2 and keep it, so setGravity and show
 * reach that object. The static show helpers build and show in one step with Toast.LENGTH_SHORT.
 * The collect helpers hand work to CollectManager, and the banner helpers set images and
 * visibility on views the page passes in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * Plain toasts (shown times as in {@link ToastUtil2}), and the collect/share banner of the news
 * pages.
 */
public final class ToastUtil {
    /** Site flag of the banner: the article may be shared. */
    public static final int SITE_SHARE = 1;
    /** Site flag of the banner: the article may be collected. */
    public static final int SITE_COLLECT = 2;

    private final ToastUtil2 toast;

    private ToastUtil(ToastUtil2 toast) {
        this.toast = toast;
    }

    public static ToastUtil makeText(Context context, String text, int duration, int type) {
        return new ToastUtil(ToastUtil2.makeText(context, text, duration, type));
    }

    public static ToastUtil makeText(Context context, String text, int duration) {
        return new ToastUtil(ToastUtil2.makeText(context, text, duration));
    }

    /**
     * Unlike the other makeText forms, this one takes the duration before the text, and its last
     * value is a gravity.
     */
    public static ToastUtil makeText(Context context, int duration, String text, int gravity) {
        return new ToastUtil(ToastUtil2.makeTextWithGravity(context, duration, text, gravity));
    }

    /** A toast at the gravity. */
    public static ToastUtil create(Context context, int duration, String text, int gravity) {
        return makeText(context, duration, text, gravity);
    }

    public void setGravity(int gravity) {
        toast.setGravity(gravity);
    }

    public void show() {
        toast.show();
    }

    public static void showToast(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) { showToast(context, text); }

    public static void showToast(Context context, int textRes) {
        // The resource id is turned into text with the given Context before the toast is built.
        showToast(context, context.getString(textRes));
    }

    /** The toast after the first collection: names what was collected. */
    public static void showCollectTip(Context context, String title) {
        String text = context.getString(R.string.collection_successful);
        // A null or empty title shows only the success text; otherwise the title follows after a
        // full-width colon.
        showToast(context, title == null || title.isEmpty() ? text : text + "：" + title);
    }

    /**
     * Asks to collect the page; false when it cannot be done now (no address, or a temporary
     * user, whose collect waits for the login).
     */
    public static boolean requestCollect(String title, String userId, String url) {
        if (android.text.TextUtils.isEmpty(url) || com.evtanix.middleware.MiddlewareProxy.isUserInfoTemp()) {
            return false;
        }
        CollectManager.getInstance().addCollect(title, userId, url);
        return true;
    }

    /**
     * Asks to collect a news article by its id (the item's key; the title shown is the article's
     * title, else its display title). False when it cannot be done now: no id, or a temporary user.
     */
    public static boolean collectNews(String displayTitle, String title, String id) {
        if (android.text.TextUtils.isEmpty(id) || com.evtanix.middleware.MiddlewareProxy.isUserInfoTemp()) {
            return false;
        }
        // The id goes in the first argument and the chosen title in the second, with null as the
        // third.
        CollectManager.getInstance().addCollect(id, android.text.TextUtils.isEmpty(title) ? displayTitle : title, null);
        return true;
    }

    /** Shows the collect button as collected or not. */
    public static void setCollectState(ImageView button, boolean collected) {
        if (button != null) {
            button.setImageResource(ThemeManager.getDrawableRes(button.getContext(),
                    collected ? R.drawable.has_collected : R.drawable.to_collect));
            // The selected state follows the collected flag, so other code can read the state from
            // the button later.
            button.setSelected(collected);
        }
    }

    /** Shows the buttons that the site flags allow, and the banner when any of them shows. */
    public static void updateBannerVisibility(int site, LinearLayout banner, ImageView collectButton, ImageView shareButton) {
        // The site value is a bit set: 3 shows both buttons, 1 only share, 2 only collect, and 0
        // hides the banner as well.
        boolean share = (site & SITE_SHARE) != 0;
        boolean collect = (site & SITE_COLLECT) != 0;
        // Each null view is skipped, so a page without one of the buttons can still pass the
        // others.
        if (shareButton != null) {
            shareButton.setVisibility(share ? View.VISIBLE : View.GONE);
        }
        if (collectButton != null) {
            collectButton.setVisibility(collect ? View.VISIBLE : View.GONE);
        }
        if (banner != null) {
            banner.setVisibility(share || collect ? View.VISIBLE : View.GONE);
        }
    }
}
