/*
 * Builds and shows a bottom popup with share channels, a favourite toggle, font, report, dislike
 * and cancel actions. It reports each action either to a web page or as statistics events,
 * depending on the source type. show inflates the layout, initViews themes and binds the buttons,
 * fillMenuItems fills the lower row from the given names, and the buttons then slide in on a
 * spring chain. onClick routes each click to a share helper, a web notification or favourite
 * handling, then dismisses the popup; the dismiss callback reports a close unless cancelMenu ran
 * first. Callers set the source type, cbas prefix and suffix, and article id before show, because
 * every event string and saved id is built from them.
 */
package com.evtanix.android.component.zx.function;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.impl.ShareManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectManager;
import unnamed.DialogParams;
import unnamed.KeyboardPopup;
import unnamed.PopupDismissListener;
import unnamed.PopupShareListener;
import unnamed.ShareActionHandler;
import unnamed.ShareLauncher;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil;

/**
 * 讯息的菜单弹窗
 * 应用场景有“资讯”、Feeds流以及短视频
 */

public class DialogMenuView implements View.OnClickListener, ShareManager.IShareResultListener, CollectManager.CollectListener {


    /**
     * Selects the reporting path: ZxWeb notifies the web page, while the three feed types save ids
     * and send statistics events.
     */
    public enum CbasType {
        ZxWeb,
        FeedTsh,
        FeedGz,
        FeedVideo;
    }

    private KeyboardPopup popup;

    // 分享的button
    private DrawableTextView weixinButton;
    private DrawableTextView circleButton;
    private DrawableTextView weiboButton;
    private DrawableTextView qqButton;
    private DrawableTextView qqZoneButton;
    private DrawableTextView copyLinkButton;

    //收藏功能的button
    private DrawableTextView collectButton;

    // 字号
    private DrawableTextView fontButton;

    // 取消和举报
    private DrawableTextView reportButton;
    private TextView cancelView;
    private DrawableTextView dislikeButton;

    // 记录点击cancel的状态，如果结束状态没有点击cancel按钮，则进行一次cancel操作
    private boolean cancelled = false;

    // 记录点击哪个分享button，分享回调的时候区分分享渠道
    private View lastClickedView;

    private CbasType sourceType = CbasType.ZxWeb;

    // cbas 上报的前缀，和后缀.
    private String cbasPrefix;
    /**
     * Events are built as prefix + ".function." + action + "." + suffix. An unset prefix or suffix
     * is concatenated as the text "null".
     */
    private String cbasSuffix;

    // 文章id
    private String articleId;

    private ShareActionHandler shareActionHandler;

    // 收藏item的id
    private String itemId;

    // 收藏的url
    private String itemUrl;

    // 收藏使用的标题
    private String itemTitle;

    private String itemKey;

    private Context context;

    private boolean showCopyLink = true;


    /**
     * Copies the favourite fields from the model: title from the topic, item id from getUrl, item
     * URL from getChannel, and key from the share text. handleFavorite and the web share events
     * use them as they are.
     */
    public DialogMenuView(Context context, ShareHXDataModel shareModel) {
        shareActionHandler = ShareLauncher.createHandler(shareModel, context);
        itemTitle = shareModel.getTopic();
        itemId = shareModel.getUrl();
        itemUrl = shareModel.getChannel();
        itemKey = shareModel.getShareText();
        this.context = context;
    }

    /**
     * show always adds this listener, and onShareResult removes it after the first result, so this
     * method is only needed for control outside that cycle.
     */
    public void setShareListening(boolean isOpen) {
        if (isOpen) {
            ShareManager.addShareResultListener(this);
        } else {
            ShareManager.removeShareResultListener(this);
        }
    }

    /**
     * The manager holds one listener, so passing false clears whatever listener is currently set,
     * even if it is not this instance.
     */
    public void setFavoriteListening(boolean isOpen) {
        if (isOpen) {
            CollectManager.getInstance().setCollectListener(this);
        } else {
            CollectManager.getInstance().setCollectListener(null);
        }
    }


    @Override
    public void response(int flag, int result) {
        // For result 2, flag 0 switches the icon to collected and shows success; flags -2 and -1
        // and any other value each show a different message. For result 3, flag 0 switches the
        // icon back and confirms removal.
        if (result == 2) {
            if (flag == 0) {
                updateCollectButton(true);
                ToastUtil.showToast(context, context.getString(R.string.collection_successful));
            } else if (flag == -2) {
                ToastUtil.showToast(context, context.getString(R.string.collection_error));
            } else if (flag == -1) {
                ToastUtil.showToast(context, context.getString(R.string.collection_manaey_msg));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.collection_back_error));
            }
        } else if (result == 3) {
            if (flag == 0) {
                updateCollectButton(false);
                ToastUtil.showToast(context, context.getString(R.string.collection_cancel));
            } else {
                ToastUtil.showToast(context, context.getString(R.string.collection_back_error));
            }
        }
        // Re-enables the button that onClick disabled, for every result value, including values
        // neither branch handles. It needs initViews to have assigned collectButton.
        collectButton.setEnabled(true);
    }

    private void updateCollectButton(boolean hasCollected) {
        int drawableId = hasCollected ? R.drawable.has_collected : R.drawable.to_collect;
        collectButton.setDrawable(1, ThemeManager.getDrawableRes(context, drawableId));
    }


    public void setShowCopyLink(boolean isshow) {
        showCopyLink = isshow;
    }

    /**
     * 根据类型去分享一个页面
     * 类似1 微信  2 朋友圈 3 新浪 4 qq 5 空间
     */
    public void shareByType(String type) {
        // Only "1" to "5" map to a handler code. "6", "", or null leave the code at -1, and
        // nothing is shared.
        int to = -1;
        if ("1".equals(type)) {
            to = 1;
        } else if ("2".equals(type)) {
            to = 2;
        } else if ("3".equals(type)) {
            to = 3;
        } else if ("4".equals(type)) {
            to = 4;
        } else if ("5".equals(type)) {
            to = 5;
        }
        if (to != -1 && shareActionHandler != null) {
            shareActionHandler.share(to);
        }
    }


    /**
     * The inflated view must contain every id looked up here. Theming and listeners come first,
     * then fillMenuItems, then animateMenuIn, so the animation moves only the items actually
     * placed.
     */
    void initViews(Context context, View view, List<String> menuItems) {
        view.setBackgroundColor(ThemeManager.getColor(context, R.color.white_FFFFFF));
        // 分享view
        weixinButton = (DrawableTextView) view.findViewById(R.id.weixin);
        circleButton = (DrawableTextView) view.findViewById(R.id.circleOfFriends);
        qqButton = (DrawableTextView) view.findViewById(R.id.qq);
        qqZoneButton = (DrawableTextView) view.findViewById(R.id.qq_zone);
        weiboButton = (DrawableTextView) view.findViewById(R.id.weibo);
        copyLinkButton = (DrawableTextView) view.findViewById(R.id.copyLink);

        collectButton = (DrawableTextView) view.findViewById(R.id.collect);

        fontButton = (DrawableTextView) view.findViewById(R.id.fontSetting);

        reportButton = (DrawableTextView) view.findViewById(R.id.report);
        dislikeButton = (DrawableTextView) view.findViewById(R.id.dislike);

        cancelView = (TextView) view.findViewById(R.id.cancel);

        View divideLine = view.findViewById(R.id.divide_line);
        View divideZone =view.findViewById(R.id.divide_zone);

        final LinearLayout topLayer = (LinearLayout) view.findViewById(R.id.topLayer);
        final LinearLayout bottomLayer = (LinearLayout) view.findViewById(R.id.bottomLayer);

        // 设置初始化图标样式
        weixinButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.weixin));
        circleButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.circle_friends));
        qqButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.qq));
        qqZoneButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.qqzone));
        weiboButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.weibo));
        copyLinkButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.copy_link));

        weixinButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        circleButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        qqButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        qqZoneButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        weiboButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        copyLinkButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        // setShowCopyLink has effect only if it is called before show, because the flag is read
        // here while the menu is built.
        copyLinkButton.setVisibility(showCopyLink? View.VISIBLE : View.GONE);


        fontButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        reportButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));
        dislikeButton.setTextColor(ThemeManager.getColor(context, R.color.gray_666666));

        divideLine.setBackgroundColor(ThemeManager.getColor(context, R.color.gray_EEEEEE));
        divideZone.setBackgroundColor(ThemeManager.getColor(context, R.color.gray_F5F5F5));

        // The favourite icon reflects the manager's state at the moment the menu is built.
        boolean isCollected = CollectManager.getInstance().isCollected(itemUrl, itemId);
        int collectImageId = isCollected ? R.drawable.has_collected : R.drawable.to_collect;
        collectButton.setDrawable(1, ThemeManager.getDrawableRes(context, collectImageId));

        fontButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.font_setting));

        reportButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.report));
        dislikeButton.setDrawable(1, ThemeManager.getDrawableRes(context, R.drawable.dislike));

        cancelView.setTextColor(ThemeManager.getColor(context, R.color.common_text));

        // 设置onClickListener
        cancelView.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        // Cleared on every build, so a button left disabled by an earlier menu becomes usable
        // again.
        collectButton.setEnabled(true);
        // 设置菜单项
        fillMenuItems(bottomLayer, collectButton, fontButton, reportButton, dislikeButton, menuItems);
        animateMenuIn(topLayer, bottomLayer);
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public void setCbasSuffix(String cbasSuffix) {
        this.cbasSuffix = cbasSuffix;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSourceType(CbasType sourceType) {
        this.sourceType = sourceType;
    }

    private void animateMenuIn(final ViewGroup topGroup, final ViewGroup bottomGroup) {
        // One chain drives every column. Each spring follows the one before it, which staggers the
        // buttons' arrival.
        SpringChain springChain = SpringChain.create(40, 6, 50, 7);
        int maxChildCount = Math.max(topGroup.getChildCount(), bottomGroup.getChildCount());
        // Adds one spring per column index up to the longer row. getChildAt returns null past a
        // row's end, which is why both views are null-checked. With 6 top items and 3 bottom
        // items, springs 3 to 5 move only top-row views.
        for (int i = 0; i < maxChildCount; i++) {
            final View subView = topGroup.getChildAt(i);
            final View subView2 = bottomGroup.getChildAt(i);
            springChain.addSpring(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    float v = (float) spring.getCurrentValue();
                    if(subView!=null) {
                        subView.setTranslationY(v);
                    }
                    if(subView2!=null){
                        subView2.setTranslationY(v);
                    }
                }
            });
        }
        List<Spring> allSprings = springChain.getAllSprings();
        for (Spring spring : allSprings) {
            // Every spring starts at a 400 px downward offset, so every button begins below its
            // final place.
            spring.setCurrentValue(400);
        }
        // Drives control spring 0 to 0, and the chain pulls the remaining springs to 0 in turn.
        springChain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
    }

    public void show(Context context, List<String> menuItems) {
        // 开始监听
        ShareManager.addShareResultListener(this);
        // Inflated without a parent; the popup's DialogParams provides the container.
        View viewGroup = LayoutInflater.from(context).inflate(R.layout.menu, null);
        initViews(context, viewGroup, menuItems);
        DialogParams params = new DialogParams(viewGroup);
        // 重置cancel状态
        cancelled = false;
        popup = KeyboardPopup.builder(context)
                .setBackgroundColor(0).setGravity(Gravity.BOTTOM).setFocusable(false).setCancelable(true).setContent(params)
                .setBackgroundColor(context.getResources().getColor(R.color.transparent)).setOutsideTouchable(true)
                .setOnDismissListener(new PopupDismissListener() {
                    @Override
                    public void onDismiss(KeyboardPopup popup) {
                        // Runs for every dismissal not preceded by cancelMenu: outside touches,
                        // dismiss(), and the dismissal onClick performs after any other button.
                        if (!cancelled) {
                            // 需要cancel
                            switch (sourceType) {

                                case ZxWeb: {
                                    notifyWebMenu("other", "mask");
                                }
                                break;
                                // FeedTsh and FeedGz save the feed id, then fall through into
                                // FeedVideo, which saves the object id and sends the close event
                                // through sendEvent with type 2.
                                case FeedTsh:
                                case FeedGz: {
                                    StatisticsUtil.saveFeedId(articleId);
                                }
                                case FeedVideo: {
                                    StatisticsUtil.saveObjectId(articleId);
                                    StatisticsUtil.sendEvent(2, cbasPrefix + ".function.close."
                                            + cbasSuffix, null, false);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
                })
                .setOnCloseListener(new PopupShareListener() {
                    @Override
                    public void onShare(KeyboardPopup popup) {
                        // For ZxWeb this sends the same "share_2" event as cancelMenu. Other types
                        // report nothing here.
                        switch (sourceType) {
                            case ZxWeb: {
                                NotifyNativeEventToWeb.sendClientShareEventToWeb("share_2", 0, null, itemKey);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }).build();
        popup.show();
        // Called after popup.show so that ZxWeb receives "share_1" once the menu is visible.
        reportMenuShown();
    }

    private void reportMenuShown() {
        switch (sourceType) {
            case ZxWeb: {
                NotifyNativeEventToWeb.sendClientShareEventToWeb("share_1", 0, null, itemKey);
            }
            break;
            default:
                break;
        }
    }

    private void fillMenuItems(ViewGroup bottomGroup, View collect, View font, View report, View feedback, List<String> menuItems) {
        // Clears the row so that only the listed items are re-added, in list order.
        bottomGroup.removeAllViews();
        if (menuItems != null) {
            for (int i = 0, size = menuItems.size(); i < size; i++) {
                String item = menuItems.get(i);
                View view = null;
                // Names other than collect, font, report and fankui are skipped.
                if ("collect".equals(item)) {
                    view = collect;
                } else if ("font".equals(item)) {
                    view = font;
                } else if ("report".equals(item)) {
                    view = report;
                } else if ("fankui".equals(item)) {
                    view = feedback;
                }
                if (view != null) {
                    bottomGroup.addView(view);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // The margin follows the list index, not the number of views added. For
                    // ["share", "font"], font is the first view placed but gets dp_24.
                    if (i == 0) {
                        // 第一个菜单项使用较小的左边距
                        params.leftMargin = bottomGroup.getResources().getDimensionPixelOffset(
                                R.dimen.dp_16);
                    } else {
                        params.leftMargin = bottomGroup.getResources().getDimensionPixelOffset(
                                R.dimen.dp_24);
                    }
                }
            }
        }
    }

    // 关闭菜单弹窗
    public void dismiss() {
        // Does nothing if show has never run.
        if(popup!=null) {
            popup.dismiss();
        }
    }

    private void shareToWxFriend() {
        // 微信好友
        switch (sourceType) {
            case FeedTsh:
            case FeedGz: {
                StatisticsUtil.saveFeedId(articleId);
            }
            case FeedVideo: {
                StatisticsUtil.saveObjectId(articleId);
                StatisticsUtil.sendClickEvent(cbasPrefix + ".function.share.wxhy."
                        + cbasSuffix, false);
            }
            break;
            default:
                break;
        }
        // Uses the handler created in the constructor. Code 1 is the same code shareByType uses
        // for "1".
        shareActionHandler.share(1);
    }

    private void shareToWxMoments() {
        // 微信朋友圈
        switch (sourceType) {
            case FeedTsh:
            case FeedGz: {
                StatisticsUtil.saveFeedId(articleId);
            }
            case FeedVideo: {
                StatisticsUtil.saveObjectId(articleId);
                StatisticsUtil.sendClickEvent(cbasPrefix + ".function.share.wxpyq."
                        + cbasSuffix, false);
            }
            break;
            default:
                break;
        }
        shareActionHandler.share(2);

    }

    private void shareToWeibo() {
        // Same reporting pattern, with tag wbsina and handler code 3.
        switch (sourceType) {
            case FeedTsh:
            case FeedGz: {
                StatisticsUtil.saveFeedId(articleId);
            }
            case FeedVideo: {
                StatisticsUtil.saveObjectId(articleId);
                StatisticsUtil.sendClickEvent(cbasPrefix + ".function.share.wbsina."
                        + cbasSuffix, false);
            }
            break;
            default:
                break;
        }
        shareActionHandler.share(3);
    }

    private void shareToQq() {
        // Same reporting pattern, with tag qqhy and handler code 4.
        switch (sourceType) {
            case FeedTsh:
            case FeedGz: {
                StatisticsUtil.saveFeedId(articleId);
            }
            case FeedVideo: {
                StatisticsUtil.saveObjectId(articleId);
                StatisticsUtil.sendClickEvent(cbasPrefix + ".function.share.qqhy."
                        + cbasSuffix, false);
            }
            break;
            default:
                break;
        }
        shareActionHandler.share(4);
    }

    private void shareToQqZone() {
        // qq空间
        switch (sourceType) {
            case FeedTsh:
            case FeedGz: {
                StatisticsUtil.saveFeedId(articleId);
            }
            case FeedVideo: {
                StatisticsUtil.saveObjectId(articleId);
                StatisticsUtil.sendClickEvent(cbasPrefix + ".function.share.qqkj."
                        + cbasSuffix, false);
            }
            break;
            default:
                break;
        }
        shareActionHandler.share(5);
    }


    private void cancelMenu() {
        // Set first so that the dismiss onClick performs next skips the close report; this keeps a
        // cancel tap from being counted twice.
        cancelled = true;
        // 取消按钮
        switch (sourceType) {
            case ZxWeb: {
                NotifyNativeEventToWeb.sendClientShareEventToWeb("share_2", 0, null, itemKey);
            }
            break;
            case FeedTsh:
            case FeedGz: {
                StatisticsUtil.saveFeedId(articleId);
            }
            case FeedVideo: {
                StatisticsUtil.saveObjectId(articleId);
                StatisticsUtil.sendClickEvent(cbasPrefix + ".function.close."
                        + cbasSuffix, false);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Has no body; share outcomes are handled in onShareResult.
     */
    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareResult(int platId) {
        // If the last click was not one of the five share buttons, the channel is the empty
        // string.
        final String channel = shareChannelOf(lastClickedView);
        if (sourceType == CbasType.FeedTsh || sourceType == CbasType.FeedGz || sourceType == CbasType.FeedVideo) {
            // platId 0 counts as success. With prefix "p", suffix "s" and the weixin button, the
            // event is "p.function.share.wxhy.receipt.succ.s". Only the feed id is saved here, not
            // the object id.
            String shareResult = platId == 0 ? "succ." : "fail.";
            StatisticsUtil.saveFeedId(articleId);
            StatisticsUtil.sendClickEvent(cbasPrefix + ".function.share."
                    + channel + ".receipt." + shareResult + cbasSuffix, false);
        }
        // Stops listening after the first result; the next show registers again.
        ShareManager.removeShareResultListener(this);
    }

    private String shareChannelOf(View v) {
        // Any other view, including null, gives the empty string.
        return (v == weixinButton) ? "wxhy"
                : (v == circleButton) ? "wxpyq" : (v == weiboButton)
                ? "wbsina" : (v == qqButton) ? "qqhy"
                : (v == qqZoneButton) ? "qqkj" : "";
    }

    @Override
    public void onClick(View v) {
        // The five share buttons record themselves in lastClickedView before sharing, so the later
        // result can be attributed to them.
        if (v == weixinButton) {
            lastClickedView = weixinButton;
            shareToWxFriend();
        } else if (v == circleButton) {
            lastClickedView = circleButton;
            shareToWxMoments();
        } else if (v == weiboButton) {
            lastClickedView = weiboButton;
            shareToWeibo();
        } else if (v == qqButton) {
            lastClickedView = qqButton;
            shareToQq();
        } else if (v == qqZoneButton) {
            lastClickedView = qqZoneButton;
            shareToQqZone();
        } else if (v == copyLinkButton) {
            // Copy link uses handler code 6, sends no statistics and does not update
            // lastClickedView.
            shareActionHandler.share(6);
        } else if (v == reportButton) {
            notifyWebMenu("func", "report");
        } else if (v == fontButton) {
            notifyWebMenu("func", "font");
            // The web page is told first, then the native font dialog opens.
            MiddlewareProxy.showFontSettingDialog(context);
        } else if (v == dislikeButton) {
            notifyWebMenu("func", "fankui");
        } else if (v == cancelView) {
            cancelMenu();
        } else if (v == collectButton) {
            // Disabled until response re-enables it; if no collect listener is set, it stays
            // disabled until the next initViews.
            collectButton.setEnabled(false);
            handleFavorite(itemTitle, itemId, itemUrl);
        }
        // Every recognised click ends by releasing and dismissing the popup, which triggers the
        // dismiss callback.
        if (popup != null && popup.isShowing()) {
            popup.release();
            popup.dismiss();
        }
    }

    private void handleFavorite(String title, String nodeId, String url) {
        // If the title, id or URL is empty, only an error event is sent and nothing is changed.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(nodeId)
                || TextUtils.isEmpty(url)) {
            StatisticsUtil.saveFeedId(articleId);
            StatisticsUtil.sendClickEvent(cbasPrefix + ".function.fav.error."
                    + cbasSuffix, false);
            return;
        }

        // A temporary user gets a login event and is sent to login, and the favourite state is not
        // changed.
        if (MiddlewareProxy.isUserInfoTemp()) {
            StatisticsUtil.saveFeedId(articleId);
            StatisticsUtil.sendClickEvent(cbasPrefix + ".function.fav.login."
                    + cbasSuffix, false);
            MiddlewareProxy.gotoLoginActivity();
        } else {
            // Toggles the favourite: sends "cfav." and removes it when already collected,
            // otherwise sends "fav." and adds it. The outcome arrives later through response.
            final boolean isSelected = CollectManager.getInstance().isCollected(url, nodeId);
            StatisticsUtil.saveFeedId(articleId);
            StatisticsUtil.sendClickEvent(cbasPrefix + ".function."
                    + (isSelected ? "cfav." : "fav.") + cbasSuffix, false);
            if (!isSelected) {
                CollectManager.getInstance().addCollect(nodeId,
                        title, url);
            } else {
                // Removal is keyed by URL alone, while the add call above also passes the id and
                // title.
                CollectManager.getInstance().removeCollect(url);
            }
        }
    }

    private void notifyWebMenu(String type, String name) {
        // Builds {"method":"HXBottomOptionMenu","params":{"name":name,"type":type}}; for example,
        // report gives name "report" and type "func".
        JSONObject data = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            data.put("method", "HXBottomOptionMenu");
            params.put("name", name);
            params.put("type", type);
            data.put("params", params);
        } catch (JSONException e) {
            // The stack trace is printed, and the possibly incomplete object is still sent to the
            // web page.
            e.printStackTrace();
        }
        NotifyWebHandleEvent.responseToWeb(data);
    }

}
