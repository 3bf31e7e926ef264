/*
 * One helper per page keeps the share content, the menu options and the set of menu urls in its
 * fields. show builds a fresh model and DialogMenuView from those fields, and handleMessage lets
 * web messages write into the same fields. Because feed setters and web messages share this state,
 * a page's shareInfo overwrites item content until the next reset or set call. setActive, reached
 * through onForeground and onBackground, decides whether an open menu hears results.
 * checkShareSdkEnabled replies to the page through NotifyWebHandleEvent and then to an optional
 * listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.zx.function.DialogMenuView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The share menu ({@link DialogMenuView}) of a news, feed or video item, and of a web page that asks
 * for it. Feed pages fill the share content and call {@link #show(Context)}. A web page sends
 * "HXBottomOptionMenu" (show, optionConfig: func list and shareInfo); its url then counts as a menu
 * page, the title bar's "menuRightView" opens the menu, and "HXSendShareObject" shares at once.
 */
public class ShareSdkHelper {
    private static final String MENU_BUTTON_TAG = "menuRightView";

    private final Context context;
    private Browser browser;
    private DialogMenuView menu;
    /**
     * This holds exact url strings, so the same page with a different query counts as another url.
     * Urls are added by the show messages and removed by hide or by a menu message without show.
     */
    private final Set<String> menuUrls = new HashSet<>();
    private List<String> menuItems;
    private List<String> extraIds;
    private String url, title, content, imageUrl;
    private String cbasPrefix, cbasSuffix, articleId;
    private DialogMenuView.CbasType sourceType = DialogMenuView.CbasType.ZxWeb;
    /**
     * The two listening flags record what the page asked for; setActive combines them with the
     * active state before passing them to the menu.
     */
    private boolean favoriteEnabled, shareListening, favoriteListening, showCopyLink = true, active;

    public ShareSdkHelper(Context c) {
        context = c;
    }

    // ---- share content (feed items) ----

    /** Clears the item's share content before the next item is set. */
    public void reset() {
        // reset keeps cbasPrefix, sourceType, showCopyLink, the listening flags and extraIds,
        // since these belong to the page rather than to the item.
        url = title = content = imageUrl = null;
        cbasSuffix = articleId = null;
        favoriteEnabled = false;
        menuItems = null;
    }

    /**
     * These two entry points take the description before the image and swap the two when
     * forwarding to setShareInfo, which takes the image first.
     */
    public void share(String u, String t, String desc, String img) { setShareInfo(u, t, img, desc); }
    public void setShareContent(String u, String t, String desc, String img) { setShareInfo(u, t, img, desc); }

    public void setShareInfo(String u, String t, String img, String desc) {
        url = u;
        title = t;
        imageUrl = img;
        content = desc;
    }

    public void setMenuItems(List<String> items) { menuItems = items; }
    public void setChannels(List<String> items) { setMenuItems(items); }
    public void setExtraIds(List<String> ids) { extraIds = ids; }
    public List<String> getExtraIds() { return extraIds; }

    public void setFavoriteEnabled(boolean on) { favoriteEnabled = on; }
    public void setCbasPrefix(String v) { cbasPrefix = v; }
    public void setCbasSuffix(String v) { cbasSuffix = v; }
    public void setPosition(String v) { setCbasSuffix(v); }
    public void setSourceType(DialogMenuView.CbasType t) { sourceType = t; }
    public void setCbasType(DialogMenuView.CbasType t) { setSourceType(t); }
    public void setArticleId(String id) { articleId = id; }
    public void setContentId(String id) { setArticleId(id); }

    public void setShowCopyLink(boolean on) {
        showCopyLink = on;
        // Changes reach a menu that is already open. With no menu, the field is only stored and
        // applied at the next show.
        if (menu != null) {
            menu.setShowCopyLink(on);
        }
    }

    public void setShareListening(boolean on) {
        shareListening = on;
        if (menu != null) {
            menu.setShareListening(on);
        }
    }

    public void setFavoriteListening(boolean on) {
        favoriteListening = on;
        if (menu != null) {
            menu.setFavoriteListening(on);
        }
    }

    /** While active the open menu hears share and favourite results; inactive closes it. */
    public void setActive(boolean on) {
        active = on;
        if (menu != null) {
            // The menu listens only while active and the page asked for it. For example, going
            // inactive makes both flags false for the menu and then dismisses it, while the page's
            // own flags are kept for later.
            menu.setShareListening(on && shareListening);
            menu.setFavoriteListening(on && favoriteListening);
            if (!on) {
                menu.dismiss();
            }
        }
    }

    private ShareHXDataModel buildModel() {
        // A new model is built on every call, so an earlier menu does not see later setters. The
        // title also fills the topic, and the article id travels in the share text.
        ShareHXDataModel model = new ShareHXDataModel(NotifyWebHandleEvent.FROM_WEB_SHARE_TYPE_ULR);
        model.setUrl(url);
        model.setTitle(title);
        model.setTopic(title);
        model.setContent(content);
        model.setThumbImageUrl(imageUrl);
        model.setShareText(articleId);
        return model;
    }

    /** Opens the share menu for the content set. */
    public void show(Context c) {
        // The helper keeps at most one menu, so the previous one is dismissed before it is
        // replaced.
        if (menu != null) {
            menu.dismiss();
        }
        menu = new DialogMenuView(c, buildModel());
        menu.setCbasPrefix(cbasPrefix);
        menu.setCbasSuffix(cbasSuffix);
        menu.setArticleId(articleId);
        menu.setSourceType(sourceType);
        menu.setShowCopyLink(showCopyLink);
        List<String> items = menuItems;
        // When favourites are on, "collect" is put first unless it is already present. For
        // example, ["wx","qq"] becomes ["collect","wx","qq"]. The list is copied so that the
        // caller's list, or the list read from the web config, stays unchanged.
        if (favoriteEnabled && (items == null || !items.contains("collect"))) {
            items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
            items.add(0, "collect");
        }
        menu.show(c, items);
        // Listening is set after show: ZxWeb sources always hear share results, and showing
        // favourites forces favourite listening on.
        menu.setShareListening(shareListening || sourceType == DialogMenuView.CbasType.ZxWeb);
        menu.setFavoriteListening(favoriteListening || favoriteEnabled);
        active = true;
    }

    // ---- web pages ----

    public void bindBrowser(Browser b) { browser = b; }
    public void attachBrowser(Browser b) { bindBrowser(b); }

    /** Whether the page at u asked for the share menu. */
    public boolean isTargetUrl(String u) { return u != null && menuUrls.contains(u); }
    public boolean isShareable(String u) { return isTargetUrl(u); }
    public boolean isSupportedUrl(String u) { return isTargetUrl(u); }

    /** The menu button of the title bar opens the page's share menu. */
    public void setupTitleStruct(TitleStruct t) {
        // A null title struct, or a right view without the tagged button, leaves nothing wired and
        // gives no error.
        View right = t == null ? null : t.getRightView();
        View button = right == null ? null : right.findViewWithTag(MENU_BUTTON_TAG);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click resets the source to ZxWeb, so a feed source set earlier does not
                    // tag statistics for the web menu.
                    sourceType = DialogMenuView.CbasType.ZxWeb;
                    show(v.getContext());
                }
            });
        }
    }

    public void addShareButton(TitleStruct t) { setupTitleStruct(t); }

    /**
     * Takes the page's share-menu calls; true when the message was one of them (the page then
     * handles nothing more of it).
     */
    public boolean handleMessage(BrowserCallback.CallbackMessage m, String pageUrl) {
        // Returning false leaves the message to the caller's own handling.
        if (m == null || m.action == null) {
            return false;
        }
        switch (m.action) {
            case NotifyWebHandleEvent.W2C_MENU_METHOD:
                readMenu(m, pageUrl);
                return true;
            case NotifyWebHandleEvent.W2C_METHOD_SHOWMENU:
                // A null page url is not stored, while the hide branch removes it without error
                // because HashSet accepts null.
                if (pageUrl != null) {
                    menuUrls.add(pageUrl);
                }
                return true;
            case NotifyWebHandleEvent.W2C_METHOD_HIDEMENU:
                menuUrls.remove(pageUrl);
                if (menu != null) {
                    menu.dismiss();
                }
                return true;
            case NotifyWebHandleEvent.W2C_METHOD_CLICKSHARE:
                // The page's url, title, thumbnail and content replace the stored share content. A
                // separate DialogMenuView, which is not kept in the menu field, is then asked to
                // share by the page's type string.
                setShareInfo(param(m, NotifyWebHandleEvent.W2C_PARAMS_CLICKSHARE_URL),
                        param(m, NotifyWebHandleEvent.W2C_PARAMS_CLICKSHARE_TITLE),
                        param(m, NotifyWebHandleEvent.W2C_PARAMS_CLICKSHARE_THUMBIMAGEURL),
                        param(m, NotifyWebHandleEvent.W2C_PARAMS_CLICKSHARE_CONTENT));
                new DialogMenuView(context, buildModel())
                        .shareByType(param(m, NotifyWebHandleEvent.W2C_PARAMS_CLICKSHARE_SHARETYPE));
                return true;
            default:
                return false;
        }
    }

    /**
     * Both aliases run the full handler, so they change menu urls and share content just as
     * handleMessage does.
     */
    public boolean interceptMessage(BrowserCallback.CallbackMessage m, String pageUrl) { return handleMessage(m, pageUrl); }
    public boolean isDuplicate(BrowserCallback.CallbackMessage m, String pageUrl) { return handleMessage(m, pageUrl); }

    private void readMenu(BrowserCallback.CallbackMessage m, String pageUrl) {
        // Any value other than the show value, including a missing parameter, unregisters the url
        // and keeps the earlier items and content.
        if (!NotifyWebHandleEvent.W2C_MENU_PARAMSVALUE_SHOW_SHOW.equals(param(m, NotifyWebHandleEvent.W2C_MENU_PARAMS_SHOW))) {
            menuUrls.remove(pageUrl);
            return;
        }
        if (pageUrl != null) {
            menuUrls.add(pageUrl);
        }
        sourceType = DialogMenuView.CbasType.ZxWeb;
        String config = param(m, NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG);
        // An empty config still leaves the url registered, but the earlier items and content stay
        // in place.
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(config);
            JSONArray funcs = o.optJSONArray(NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG_FUNC);
            List<String> items = new ArrayList<>();
            // A missing func array yields an empty list that replaces the earlier items. For
            // example, funcs ["a","b"] gives menuItems [a, b].
            for (int i = 0; funcs != null && i < funcs.length(); i++) {
                items.add(funcs.optString(i));
            }
            menuItems = items;
            JSONObject share = o.optJSONObject(NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG_SHAREINFO);
            if (share != null) {
                // The url defaults to the page url, while the other missing fields become empty
                // strings through optString rather than null.
                setShareInfo(share.optString(NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG_SHAREINFO_URL, pageUrl),
                        share.optString(NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG_SHAREINFO_TITLE),
                        share.optString(NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG_SHAREINFO_THUMBIMAGEURL),
                        share.optString(NotifyWebHandleEvent.W2C_MENU_PARAMS_CONFIG_SHAREINFO_CONTENT));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, so a malformed config leaves the items
            // and content unchanged after the url has been registered.
            Logger2.logException(e);
        }
    }

    private static String param(BrowserCallback.CallbackMessage m, String key) {
        // A message without params yields null for every key.
        return m.params == null ? null : m.params.get(key);
    }

    /** The page is in front again: the menu hears results. */
    public void onForeground() { setActive(true); }
    public void show() { onForeground(); }
    public void onBackground() { setActive(false); }
    public void hide() { onBackground(); }

    /** Answers the page's "HXIsShareSDKEnabled" for its shareSDK (0 Weixin, 1 QQ, 2 Weibo). */
    public void checkShareSdkEnabled(BrowserCallback.CallbackMessage m, EnabledListener l) {
        // A null message or any sdk value other than the Weixin and QQ constants, including
        // Weibo's, is answered as not enabled.
        String sdk = m == null ? null : param(m, NotifyWebHandleEvent.W2C_PARAMS_SHAREENABLE_SHARESDK);
        boolean on;
        if (NotifyWebHandleEvent.W2C_PARAMS_VALUE_WX.equals(sdk)) {
            on = new WeixinInstallChecker(context).isInstalled();
        } else if (NotifyWebHandleEvent.W2C_PARAMS_VALUE_QQ.equals(sdk)) {
            on = QqInstallChecker.isInstalled(context);
        } else {
            on = false;
        }
        // The page receives the OK or BAD value before the local listener is called.
        NotifyWebHandleEvent.notifyWebHandle(NotifyWebHandleEvent.W2C_METHOD_SHARE_ENABLE, new String[] {
                on ? NotifyWebHandleEvent.W2C_RETURNVALUE_SHAREENABLE_OK : NotifyWebHandleEvent.W2C_RETURNVALUE_SHAREENABLE_BAD}, false);
        if (l != null) {
            l.onResult(on);
        }
    }

    public interface EnabledListener {
        void onResult(boolean enabled);
    }
}
