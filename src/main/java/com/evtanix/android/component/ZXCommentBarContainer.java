/*
 * Hosts the bottom bar under a web news article: an edit box that opens a comment popup, a ticker
 * for jumping between the article and its comments, and share and collect buttons. Layout is
 * delegated to the inner BarLayoutController, which turns a button flag and a bar mode into
 * widths, weights and visibilities. The comment popup is the inner CommentPopupWindow, created on
 * first use and reused afterwards. A global-layout listener on the activity's decor view watches
 * for the soft keyboard: it hides the bar while the keyboard is up and restores the layout stored
 * in the article model once it goes down. Page lifecycle calls add and remove that listener and
 * register the share/collect view with CollectManager; the article model must be set through
 * setStatuaModel before comments are sent or the layout can be restored.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.android.component.zx.comment.ShareSum;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ScrollTextView;
import com.evtanix.android.view.ZXCommentBox;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BrowserCallback;
import unnamed.ClipboardHelper;
import unnamed.CollectManager;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ScreenUtils;
import unnamed.SumView;

public class ZXCommentBarContainer extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener, ScrollTextView.ItemClickListener, PageLifecycle {
    public static final String MEDTHOD_SCROLLBACK_TO_NEWS = "scrollBackToNews";
    public static final String METHOD_SCROLL_TO_COMMENTS = "scrollToComments";
    public static final String METHOD_SEND_COMMENTS = "sendComments";
    public static final int SOFTKEY_PARAM = 5;
    private TextView editView;
    private SumView commandView;
    private ShareAndCollect shareAndCollect;
    private CommentPopupWindow commentPopup;
    /**
     * Non-null only between addLayoutListener and removeLayoutListener; the null check stops a
     * second registration when onForeground runs twice.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Built in onFinishInflate once the child views are found, so showViewByFlag is a no-op before
     * inflation finishes.
     */
    private BarLayoutController barController = null;
    /**
     * Article info from the page; supplies the news id for sending comments, the comment count,
     * and the buttonFlag/barMode restored when the keyboard hides.
     */
    private NewsZXContentPage.ZXArticleInfo statusModel;

    /**
     * Holds the same child views as the outer bar and rearranges them; the outer container is
     * hidden only when the chosen combination leaves nothing to show.
     */
    class BarLayoutController {
        private TextView editView;
        private LinearLayout container;
        private ShareAndCollect shareCollectView;
        private SumView commandView;

        BarLayoutController(ShareAndCollect shareCollectView, TextView editView, SumView commandView, LinearLayout container) {
            this.commandView = commandView;
            this.editView = editView;
            this.container = container;
            this.shareCollectView = shareCollectView;
        }

        /**
         * The second argument is treated as the bar mode, not as a View visibility value. The
         * container is shown only when applyLayoutMode returns true, which happens in every case
         * except mode 0 with flag 3.
         */
        public void setVisibilityForFlag(int flag, int visibility) {
            if (applyLayoutMode(flag, visibility)) {
                this.container.setVisibility(VISIBLE);
            } else {
                this.container.setVisibility(GONE);
            }
        }

        // mode picks which of edit box and comment ticker are shown; flag picks the share/collect buttons
        private boolean applyLayoutMode(int flag, int mode) {
            // Mode 0 shows only the share/collect group stretched across the bar, mode 1 shows the
            // edit box beside it, mode 2 shows the ticker beside it, and any other mode shows edit
            // box, ticker and buttons together.
            switch (mode) {
                case 0:
                    this.editView.setVisibility(GONE);
                    this.commandView.setVisibility(GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.shareCollectView.getLayoutParams();
                    layoutParams.width = -1;
                    layoutParams.weight = 1.0f;
                    this.shareCollectView.setLayoutParams(layoutParams);
                    // Only this mode passes the flag's result back, so mode 0 with flag 3 (both
                    // buttons gone) makes setVisibilityForFlag hide the whole bar; onKeyboardShown
                    // relies on exactly this.
                    boolean updateButtonVisibility = updateButtonVisibility(flag);
                    View shareButton = this.shareCollectView.getShareButton();
                    if (shareButton instanceof ImageView) {
                        ((ImageView) shareButton).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    View collectButton = this.shareCollectView.getCollectButton();
                    if (collectButton instanceof ImageView) {
                        ((ImageView) collectButton).setScaleType(ImageView.ScaleType.CENTER);
                    }
                    return updateButtonVisibility;
                case 1:
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.shareCollectView.getLayoutParams();
                    layoutParams2.width = getResources().getDimensionPixelSize(R.dimen.zx_shareandcollect_width);
                    layoutParams2.gravity = 21;
                    layoutParams2.weight = 1.0f;
                    this.shareCollectView.setLayoutParams(layoutParams2);
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.editView.getLayoutParams();
                    layoutParams3.width = getResources().getDimensionPixelSize(R.dimen.zx_edit_width);
                    layoutParams3.weight = 1.0f;
                    layoutParams3.gravity = 17;
                    this.editView.setLayoutParams(layoutParams3);
                    this.editView.setVisibility(VISIBLE);
                    this.commandView.setVisibility(GONE);
                    updateButtonVisibility(flag);
                    return true;
                case 2:
                    LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.shareCollectView.getLayoutParams();
                    // With both buttons (flag 0) the group gets weight 2 against the ticker's 1,
                    // so it takes two thirds of the width; with one button the two views split the
                    // width evenly.
                    if (flag == 0) {
                        layoutParams4.weight = 2.0f;
                    } else {
                        layoutParams4.weight = 1.0f;
                    }
                    layoutParams4.width = 0;
                    this.shareCollectView.setLayoutParams(layoutParams4);
                    LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.commandView.getLayoutParams();
                    layoutParams5.weight = 1.0f;
                    layoutParams5.width = 0;
                    layoutParams5.gravity = 17;
                    layoutParams5.leftMargin = 0;
                    this.commandView.setLayoutParams(layoutParams5);
                    this.editView.setVisibility(GONE);
                    this.commandView.setVisibility(VISIBLE);
                    updateButtonVisibility(flag);
                    return true;
                default:
                    LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.shareCollectView.getLayoutParams();
                    int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.zx_shareandcollect_width);
                    // With flag 0 both buttons need the full dimension; any other flag gives half
                    // of it, e.g. a 120px dimension becomes 60px for a single button.
                    if (flag == 0) {
                        layoutParams6.width = dimensionPixelSize;
                    } else {
                        layoutParams6.width = dimensionPixelSize / 2;
                    }
                    layoutParams6.gravity = 21;
                    layoutParams6.weight = 0.0f;
                    this.shareCollectView.setLayoutParams(layoutParams6);
                    LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.editView.getLayoutParams();
                    layoutParams7.width = getResources().getDimensionPixelSize(R.dimen.zx_edit_width);
                    layoutParams7.gravity = 17;
                    layoutParams7.leftMargin = getResources().getDimensionPixelSize(R.dimen.zx_bar_marginleft);
                    this.editView.setLayoutParams(layoutParams7);
                    LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.commandView.getLayoutParams();
                    layoutParams8.width = -2;
                    layoutParams8.weight = 1.0f;
                    layoutParams8.gravity = 17;
                    layoutParams8.leftMargin = getResources().getDimensionPixelSize(R.dimen.zx_bar_marginleft);
                    this.commandView.setLayoutParams(layoutParams8);
                    this.editView.setVisibility(VISIBLE);
                    this.commandView.setVisibility(VISIBLE);
                    updateButtonVisibility(flag);
                    View shareButton2 = this.shareCollectView.getShareButton();
                    if (shareButton2 instanceof ImageView) {
                        ((ImageView) shareButton2).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    View collectButton2 = this.shareCollectView.getCollectButton();
                    if (collectButton2 instanceof ImageView) {
                        ((ImageView) collectButton2).setScaleType(ImageView.ScaleType.CENTER);
                    }
                    return true;
            }
        }

        /**
         * Returns whether the share/collect group stays visible; an unknown flag leaves the button
         * visibilities as they were and still returns true.
         */
        private boolean updateButtonVisibility(int flag) {
            switch (flag) {
                case 0:
                    this.shareCollectView.setVisibility(VISIBLE);
                    this.shareCollectView.getShareButton().setVisibility(VISIBLE);
                    this.shareCollectView.getCollectButton().setVisibility(VISIBLE);
                    return true;
                case 1:
                    this.shareCollectView.setVisibility(VISIBLE);
                    this.shareCollectView.getShareButton().setVisibility(GONE);
                    this.shareCollectView.getCollectButton().setVisibility(VISIBLE);
                    return true;
                case 2:
                    this.shareCollectView.setVisibility(VISIBLE);
                    this.shareCollectView.getShareButton().setVisibility(VISIBLE);
                    this.shareCollectView.getCollectButton().setVisibility(GONE);
                    return true;
                case 3:
                    this.shareCollectView.setVisibility(GONE);
                    return false;
                default:
                    return true;
            }
        }
    }

    /**
     * Popup holding the inflated comment box; it links itself to the box so the box can refer back
     * to the window.
     */
    class CommentPopupWindow extends PopupWindow {
        private ZXCommentBox commentBox;

        CommentPopupWindow(Context context, int i) {
            super(context);
            View inflateContent = inflateContent(context, i);
            // Spans the full screen width and wraps its content height.
            setupWindow(inflateContent, ScreenUtils.getScreenWidth(HexinApplication.getInstance()), -2);
            if (inflateContent instanceof ZXCommentBox) {
                this.commentBox = (ZXCommentBox) inflateContent;
                this.commentBox.setPopupWindow(this);
            }
        }

        private View inflateContent(Context context, int id) {
            return LayoutInflater.from(context).inflate(id, null);
        }

        /**
         * Hides the soft keyboard before the window closes, so the input does not stay open over
         * the page.
         */
        @Override
        public void dismiss() {
            this.commentBox.showOrHideSystemInput(false);
            super.dismiss();
        }

        private void setupWindow(View contentView, int width, int height) {
            setSoftInputMode(16);
            setWidth(width);
            setHeight(height);
            setContentView(contentView);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            setOutsideTouchable(true);
            setTouchable(true);
            setAnimationStyle(R.style.PopupNoAnimation);
        }

        /**
         * Tells the web page a comment is being opened, drops the popup under the given anchor,
         * then raises the soft keyboard for the box; a null anchor does nothing.
         */
        public void showAt(View view) {
            if (view != null) {
                NotifyNativeEventToWeb.sendClientEventToWeb("open_comment", 2, null);
                showAsDropDown(view);
                this.commentBox.showOrHideSystemInput(true);
            }
        }

        public ZXCommentBox getCommentBox() {
            return this.commentBox;
        }
    }

    public ZXCommentBarContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyTheme();
        // Must follow initViews, since the controller stores the view references that initViews
        // looks up.
        this.barController = new BarLayoutController(this.shareAndCollect, this.editView, this.commandView, this);
    }

    /**
     * Only an Activity context has a decor view to watch; with any other context the keyboard is
     * never tracked.
     */
    private void addLayoutListener() {
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (this.layoutListener == null) {
                this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // a visible frame at least a fifth shorter than the decor view means the soft keyboard is up
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int height = rect.height();
                        int height2 = decorView.getHeight();
                        // The threshold is a fifth of the visible frame height. Example: decor
                        // 2000, visible 1200 gives threshold 240 and a gap of 800, so the keyboard
                        // counts as shown; visible 1950 gives threshold 390 and a gap of 50, so it
                        // counts as hidden.
                        int i = height / 5;
                        // A zero height means the window is not laid out yet, and then neither
                        // callback fires.
                        if (height > 0 && height2 > 0) {
                            if (height2 - height >= i) {
                                ZXCommentBarContainer.this.onKeyboardShown();
                            } else if (height2 - height < i) {
                                ZXCommentBarContainer.this.onKeyboardHidden();
                            }
                        }
                    }
                };
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            }
        }
    }

    private void onKeyboardShown() {
        if (getVisibility() == 0) {
            // Mode 0 with flag 3 removes both buttons, so the controller hides the whole bar while
            // typing.
            showViewByFlag(3, 0);
        }
    }

    /**
     * Restores the article's own layout only if the bar was hidden and a model is set; with no
     * model the bar stays hidden.
     */
    private void onKeyboardHidden() {
        if (getVisibility() != 0 && this.statusModel != null) {
            showViewByFlag(this.statusModel.buttonFlag, this.statusModel.barMode);
        }
    }

    private void removeLayoutListener() {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null && this.layoutListener != null) {
                // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
                // earlier spelling.
                if (Build.VERSION.SDK_INT > 15) {
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
                } else {
                    decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
                }
                // Cleared so the next onForeground registers a fresh listener.
                this.layoutListener = null;
            }
        }
    }

    private void initViews() {
        this.editView = (TextView) findViewById(R.id.zx_edit_tv);
        this.editView.setOnClickListener(this);
        this.commandView = (SumView) findViewById(R.id.zx_command_tv);
        this.shareAndCollect = (ShareAndCollect) findViewById(R.id.zx_shareandcollect);
        initCommandBar();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        this.editView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.circle_bg));
        this.commandView.initTheme();
        this.editView.setTextColor(getResources().getColor(R.color.gray_999999));
    }

    private void initCommandBar() {
        // Item 0 is a blank label with the news icon and item 1 the article label; onItemClick
        // relies on this index order.
        this.commandView.setText(new String[]{" ", getResources().getString(R.string.zx_zhengwen)});
        this.commandView.setDrawable(new int[]{R.drawable.news, R.drawable.article});
        this.commandView.setOnItemClickListener(this);
        this.commandView.startScrollWithNonRepeat();
    }

    /**
     * Dispatches messages from the web page on callMethod; a null message is ignored.
     */
    public void updateDataAndUI(BrowserCallback.CallbackMessage callbackMessage) {
        if (callbackMessage != null) {
            Logger2.log("sharecount", "ZXCommentBarContainer updateDataAndUI callMethod = " + callbackMessage.callMethod);
            // A posted comment clears the popup's draft and restores the placeholder; the new
            // count is stored in the model and shown in the ticker only when a model is set.
            if ("updateComments".equals(callbackMessage.callMethod)) {
                if (this.commentPopup != null) {
                    ZXCommentBox box = this.commentPopup.getCommentBox();
                    if (box != null) {
                        box.getEditable().clear();
                    }
                }
                this.editView.setText(getResources().getString(R.string.zx_say_something));
                if (callbackMessage.params != null && callbackMessage.params.containsKey("comments") && this.statusModel != null) {
                    this.statusModel.comments = callbackMessage.params.get("comments");
                    this.commandView.updateComments(this.statusModel.comments);
                }
            } else if ("copyCommentFromWeb".equals(callbackMessage.callMethod)) {
                if (callbackMessage.params != null && callbackMessage.params.containsKey("comment")) {
                    String str = callbackMessage.params.get("comment");
                    ClipboardHelper.copyText(getContext(), str);
                }
            } else if ("updateShareCount".equals(callbackMessage.callMethod)) {
                if (callbackMessage.params != null && callbackMessage.params.containsKey("shareCount")) {
                    String str2 = callbackMessage.params.get("shareCount");
                    Logger2.log("sharecount", "ZXCommentBarContainer updateDataAndUI shareCount = " + str2);
                    if (!(this.shareAndCollect == null || this.shareAndCollect.getShareSum() == null)) {
                        this.shareAndCollect.getShareSum().updateComments(str2);
                    }
                }
            } else if (!this.commandView.isCurrentStatus(callbackMessage.callMethod)) {
                this.commandView.startScrollWithNonRepeat();
            }
        }
    }

    /**
     * The flag chooses the share/collect buttons and the second value the bar mode; see
     * BarLayoutController.applyLayoutMode.
     */
    public void showViewByFlag(int flag, int visibility) {
        if (this.barController != null) {
            this.barController.setVisibilityForFlag(flag, visibility);
        }
    }

    public void filterErrorCollection() {
        this.shareAndCollect.registerCollectListener();
    }

    public void changeCollectBtnStatus(boolean isCollected) {
        this.shareAndCollect.setCollectBtnChecked(isCollected);
    }

    /**
     * Shows a share count of "0" when the share/collect view has a counter.
     */
    public void resetShareSum() {
        ShareSum shareSum = this.shareAndCollect.getShareSum();
        if (shareSum != null) {
            shareSum.updateComments("0");
        }
    }

    public void updateScrolltextView(String str) {
        this.commandView.updateComments(str);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /**
     * Closes an open popup, which also hides the keyboard, and stops keyboard tracking while the
     * page is hidden.
     */
    @Override
    public void onBackground() {
        if (this.commentPopup != null && this.commentPopup.isShowing()) {
            this.commentPopup.dismiss();
        }
        removeLayoutListener();
    }

    /**
     * Reapplies theme colours and resumes keyboard tracking; the share/collect view becomes
     * CollectManager's listener while the page is in front.
     */
    @Override
    public void onForeground() {
        applyTheme();
        addLayoutListener();
        CollectManager.getInstance().setCollectListener(this.shareAndCollect);
    }

    /**
     * Unregisters from CollectManager so it no longer reports to this bar after the page is
     * removed.
     */
    @Override
    public void onRemove() {
        CollectManager.getInstance().setCollectListener((CollectManager.CollectListener) null);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * The web page is told about a tap on the edit box even when the user then has to log in; the
     * popup hangs below the page's title bar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zx_edit_tv:
                NotifyNativeEventToWeb.sendClientEventToWeb("edit_comment_pen", 2, null);
                if (checkLogin()) {
                    showCommentPopup(getRootView().findViewById(R.id.page_title_bar));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A temporary user is sent to the login screen and no popup opens.
     */
    private boolean checkLogin() {
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
            return false;
        }
        return true;
    }

    /**
     * The popup is built once, and its dismiss listener and box context are set at that time;
     * later calls only show it again, so a draft survives between openings.
     */
    private void showCommentPopup(View view) {
        if (this.commentPopup == null) {
            this.commentPopup = new CommentPopupWindow(getContext(), R.layout.pouwin_zx_command);
            this.commentPopup.setOnDismissListener(this);
            this.commentPopup.getCommentBox().setContext(this);
        }
        this.commentPopup.showAt(view);
    }

    /**
     * Index 0 is the news item set up in initCommandBar; any other index is treated as the article
     * item.
     */
    @Override
    public void onItemClick(int i) {
        if (i == 0) {
            NotifyNativeEventToWeb.sendClientEventToWeb("comments_to_news", 2, null);
            NotifyWebHandleEvent.notifyWebHandle(METHOD_SCROLL_TO_COMMENTS, null, false);
            return;
        }
        NotifyNativeEventToWeb.sendClientEventToWeb("news_to_comments", 2, null);
        NotifyWebHandleEvent.notifyWebHandle(MEDTHOD_SCROLLBACK_TO_NEWS, null, false);
    }

    /**
     * Sends the news id, comment text and current user id to the web page; statusModel must
     * already be set.
     */
    public void sendComments(String str) {
        NotifyWebHandleEvent.notifyWebHandle(METHOD_SEND_COMMENTS, new String[]{this.statusModel.newsId, str, MiddlewareProxy.getUserId()}, true);
    }

    /**
     * When the popup closes, the edit box shows either the placeholder or a coloured draft label
     * followed by the unsent text.
     */
    @Override
    public void onDismiss() {
        ZXCommentBox box = this.commentPopup.getCommentBox();
        if (box != null) {
            String obj = box.getEditable().toString();
            // Text made only of whitespace counts as empty and does not leave a draft.
            if (TextUtils.isEmpty(obj) || obj.trim().length() == 0) {
                this.editView.setText(getResources().getString(R.string.zx_say_something));
                return;
            }
            // The theme colour is the int from ThemeManager, put into the font tag as a decimal
            // number.
            this.editView.setText(Html.fromHtml("<font color='" + ThemeManager.getColor(getContext(), R.color.zx_command_textColor) + "'> " + getResources().getString(R.string.zx_draft) + "</font>" + obj));
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    /**
     * Also passes the model to the share/collect view so both work on the same article.
     */
    public void setStatuaModel(NewsZXContentPage.ZXArticleInfo newsItemData) {
        this.statusModel = newsItemData;
        this.shareAndCollect.setStatusModel(newsItemData);
    }
}
