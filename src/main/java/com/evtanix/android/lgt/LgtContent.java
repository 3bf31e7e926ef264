/*
 * Shows a stock's discussion board as a list of posts with inline comments and inserted ad rows,
 * and lets the user post, reply, refresh and page further. Network work runs on a private
 * HandlerThread: UI code queues worker messages (22 fetch list, 10 send post, 11 send comment, 16
 * request user info), and each worker step posts its result to mainHandler, whose handleMessage
 * updates the shared postList model and the list. A load runs onForeground, initData, clearHeader,
 * then a delayed message 21 that reads ad config and calls requestPost(1). parseRuntimeParam must
 * run first to set stock, market and URL format; release stops both handlers and the thread and
 * saves unsent drafts.
 */
package com.evtanix.android.lgt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.ad.HXLgtAdManager;
import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import unnamed.ActionRequest;
import unnamed.AdStatReporter;
import unnamed.BackgroundExecutor;
import unnamed.BitmapCache;
import unnamed.CommentDataModel;
import unnamed.CommentHelper;
import unnamed.CommentItem;
import unnamed.CommentUtils;
import unnamed.FlashOrderManager;
import unnamed.GotoFrameAction;
import unnamed.InputMethodHelper;
import unnamed.LgtAuthor;
import unnamed.LgtComponent;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.NewCommentDialog;
import unnamed.NewPostDialog;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoRequester;
import unnamed.UserManager;

/**
 * Acts as the UI-thread Handler.Callback for its own mainHandler, and as the listener for comment
 * loads, comment and post buttons, ad image downloads and the outer scroll view, so most user and
 * network events end up in this class.
 */
public class LgtContent extends FenshiListBaseContent implements Handler.Callback, View.OnClickListener, LgtComponent, FenshiOutScrollView.ScrollListener, CommentView.OnCommentLoadFinishListener, CommentView.OnCommentClickListener, LgtAdPostView.OnAdImageDownloadFinishListener, PostView.OnCommentBtnClickListener {
    /**
     * In initData, a reload of the same stock within this many milliseconds of the last load start
     * only re-renders the cached list instead of requesting it again.
     */
    public static final long REFRESH_INTERVAL_ONFORGROUND = 60000;
    /**
     * Milliseconds that onScroll waits before running ScrollShownChecker; each new qualifying
     * scroll removes and re-posts it, so only the last one in a burst runs.
     */
    public static final int DELAY_TIME_CHECK_VIEW_SHOWN = 200;
    public static final String TAG = "LgtContent";
    /**
     * Appended to the list URL by requestPost when the first page is loaded around targetPostId.
     */
    public static final String REQUEST_NEEDPID_PARAM = "&needpid=1";
    /**
     * Soft input mode captured by setInputMethod(true) before it switches the mode, and written
     * back by setInputMethod(false) from onPause; it keeps 2 until the first capture.
     */
    private int savedInputMethod = 2;
    private PostListAdapter adapter;
    private CommentDataModel postList;
    private Handler mainHandler;
    private Handler workHandler;
    /**
     * Stock code of the last load that was started; set to null whenever a load fails or cannot
     * start, which makes the next initData request the list again instead of only re-rendering it.
     */
    private String lastLoadedCode;
    private String stockCode;
    /**
     * Load start time used by the 60000 ms reuse check in initData; set to now plus 500 ms to
     * match the delay before message 21, and to -1 when loading toward a target post so the next
     * initData always reloads.
     */
    private long lastLoadTime;

    private Dialog bindMobileDialog;
    private HandlerThread workThread;
    private View focusView;
    /**
     * Together with postKeyPending, makes a saved draft be restored only once per instance, on the
     * first creation of the matching dialog.
     */
    private boolean commentKeyPending = true;
    private boolean postKeyPending = true;
    private boolean topMode = false;
    private NewPostDialog newPostDialog;
    private NewCommentDialog newCommentDialog;
    /**
     * True only for a refresh started by the user through refreshByUser; clampMaxItems clears it
     * and scrolls out of top mode, and the offline path in clearHeader keeps lastLoadedCode while
     * it is set.
     */
    private boolean refreshing = false;
    /**
     * Format taking page, stock code, last post id and user id in that order; chosen by
     * updateListUrl from the market, so parseRuntimeParam must run before requestPost, which
     * formats it without a null check.
     */
    private String listUrlFormat;
    /**
     * Cleared when the server answers -4 or the board is disabled, and set again when initData
     * starts a new load; exposed through isSurport.
     */
    private boolean supported = true;
    private String userId;
    private String userNameBackup;
    private String nickName;
    /**
     * Post to load around, taken from the runtime parameters when tabid is 5; 0 means a normal
     * first page, and it is reset by refreshByUser and onActivity.
     */
    private int targetPostId = 0;
    private LgtAdConfigModel adConfig = null;
    /**
     * While true, notifyParentOverScroll drops overscroll events; onForeground clears it and
     * onPause sets it.
     */
    private boolean paused = true;
    private PopupWindow adPopupWindow;
    private ScheduledFuture<?> refreshFuture = null;
    /**
     * Count of pages appended by load-more; initData resets it to 0 and requestPost(2) asks for
     * page pageIndex + 1.
     */
    private int pageIndex = 0;

    private ScrollShownChecker viewShownChecker;
    private FenshiOutScrollView outScrollView;
    /**
     * Scroll position at the last visibility check; 0 or less means no baseline yet, so the next
     * onScroll only records one.
     */
    private int lastScrollY;
    /**
     * Average row height measured once in onLayout, used by onScroll as the minimum scroll
     * distance that triggers a visibility check.
     */
    private int itemHeight;
    /**
     * Cached screen bounds of the outer scroll view for isViewVisible; a value of 0 or less means
     * not measured yet.
     */
    private int scrollViewTop;
    private int scrollViewBottom;
    private String stockName;
    private EQBasicStockInfo stockInfo;
    private int tabId = 1;
    /**
     * Makes onForeground register the scroll listener only once; onActivity and release clear it
     * so the next foreground registers it again.
     */
    private boolean scrollListenerSet;
    private String marketCode;

    public LgtContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LgtContent(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // The loading views are set up here because inflateLoadingViews looks up child views,
        // which exist only after inflation.
        super.onFinishInflate();
        inflateLoadingViews();
        showFooterLoading();
    }

    public void showOrHideBottomAndRefreshView() {
        View pageView = (View) getParent();
        if (pageView instanceof LgtPage) {
            ((LgtPage) pageView).showOrHideBottomAndFloatView();
        }
    }

    public boolean isTopMode() {
        return topMode;
    }

    public boolean isSurport() {
        return supported;
    }

    private void inflateLoadingViews() {
        // Sets up the focus holder, the two handlers and the adapter; findViewById throws on a
        // null result below, so the layout must contain R.id.focusview.
        focusView = findViewById(R.id.focusview);
        focusView.setFocusable(true);

        initViews();

        adapter = new PostListAdapter();
        setAdapter(adapter);
    }

    private void initViews() {
        // mainHandler runs on the thread that builds the view and dispatches to handleMessage; the
        // worker handler below runs blocking network calls off that thread.
        mainHandler = new Handler(this);
        workThread = new HandlerThread("Comment Requst Thread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null)
                    return false;
                // Worker message codes: 22 fetches a list page whose URL is in obj and type in
                // arg1, 10 sends a new post, 11 sends a comment, 16 requests user info; every
                // result goes back through mainHandler.
                switch (msg.what) {
                    case 22:
                        parseResponse((String) msg.obj, msg.arg1);
                        break;
                    case 10:
                        sendNewPost((String) msg.obj, mainHandler);
                        break;
                    case 11:
                        sendNewComment((CommentHelper.CommentRequest) msg.obj, mainHandler);
                        break;
                    case 16:
                        showNoDataInfo();
                        break;
                }
                return false;
            }
        });
    }

    private void showToast(String message) {
        // Toast shown for 2000 ms; the last argument is passed straight to ToastUtil.
        ToastUtil.makeText(getContext(), message, 2000, 1).show();
    }

    @Override
    public void setTheme() {
        applyThemeColors();
        setFenshiListTheme();
        showFooterLoading();
        clearFooter();
    }

    /**
     * Re-themes only the PostView rows that are current children of contentList; rows bound later
     * pick up the theme in getView through initTheme.
     */
    private void clearFooter() {
        if (contentList == null)
            return;
        int itemCount = contentList.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = contentList.getChildAt(i);
            if (itemView instanceof PostView) {
                ((PostView) itemView).initTheme();
            }
        }
    }

    /**
     * Only sets the background to the theme's global color; onForeground and setTheme call it to
     * match the current theme.
     */
    private void showFooterLoading() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /**
     * A tabId of -1 falls back to 1, and an empty name or code keeps the previous value. If the
     * same stock was loaded within the interval, the cached list is re-rendered; otherwise a fresh
     * load starts through clearHeader.
     */
    public void initData(int tabId, String stockName, String stockCode) {
        focusView.requestFocus();
        pageIndex = 0; // 重置页索引
        if (tabId != -1) {
            this.tabId = tabId;
        } else {
            this.tabId = 1;
        }

        if (!TextUtils.isEmpty(stockName)) {
            this.stockName = stockName;
        }

        if (!TextUtils.isEmpty(stockCode)) {
            this.stockCode = stockCode;
        }

        if (this.stockCode != null) {
            long timeNow = System.currentTimeMillis();
            // Example: lastLoadTime 10 000, now 50 000 and the same code gives 40 000 ≤ 60000, so
            // only refreshList runs; with lastLoadTime -1 the difference always exceeds the
            // interval and a reload starts.
            if (this.stockCode.equals(lastLoadedCode) && timeNow - this.lastLoadTime <= REFRESH_INTERVAL_ONFORGROUND) {
                refreshList();
            } else {
                supported = true;
                this.clearHeader();
                // Set even when clearHeader took the offline path, so a reload within the next
                // minute is skipped unless that path cleared lastLoadedCode.
                lastLoadTime = System.currentTimeMillis() + 500;

            }
        }
    }

    /**
     * Starts a first-page load. Offline, it drops the cached list only when the stock changed,
     * re-renders, shows a toast and keeps lastLoadedCode only during a user refresh. Online, it
     * records the code, shows the pull-down state and replaces any pending message 21 with one due
     * in 500 ms, so rapid calls end in one load.
     */
    private void clearHeader() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (!stockCode.equals(lastLoadedCode)) {
                postList = null;
            }
            refreshList();
            showToast(getResources().getString(R.string.network_not_avaliable));
            if (!refreshing) {
                lastLoadedCode = null;
            }
        } else {
            lastLoadedCode = stockCode;
            if (mainHandler != null) {
                startPullDownRefresh();
                mainHandler.removeMessages(21);
                Message message = Message.obtain();
                message.what = 21;
                mainHandler.sendMessageDelayed(message, 500);
            }
        }
    }

    public void onResume(int tabId, String stockName, String stockCode) {
        // User info is read first so that userId is set before any load or send that builds
        // requests from it.
        initUserInfo();
        initData(tabId, stockName, stockCode);
    }

    /**
     * Updates userId and the fallback user name only when logged in; when logged out the earlier
     * values stay in place.
     */
    public void initUserInfo() {
        if (UserManager.INSTANCE.isLoggedIn()) {
            this.userId = UserManager.INSTANCE.getUserId();
            this.userNameBackup = UserManager.INSTANCE.getUserName();
        }
    }

    /**
     * Scans from the end and skips ad rows, because ads are mixed into the post list and carry no
     * usable post id; returns 0 when there is no list or only ads. Example: posts 40, 37 then an
     * ad give 37.
     */
    private int getLastPostId() {
        if (postList != null) {
            List<CommentItem> commentItems = postList.getPosts();
            if (commentItems != null) {
                int size = commentItems.size();
                if (size > 0) {
                    for (int i = size - 1; i >= 0; i--) {
                        CommentItem lastItem = commentItems.get(i);
                        if (!lastItem.isAd()) {
                            return lastItem.getPostId();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Runs on the worker thread: requestJsonString fetches the URL queued by requestPost, and the
     * parsed model goes to mainHandler as 0 for a first page (type 1) or 9 for a further page
     * (type 2).
     */
    private void parseResponse(String jsonString, int requestType) {
        CommentDataModel result = CommentHelper.parsePostList(0, HexinUtils.requestJsonString(jsonString));
        Message msg = Message.obtain();
        switch (requestType) {
            case 1 :
                msg.what = 0;
                break;
            case 2 :
                msg.what = 9;
                break;
        }
        msg.obj = result;
        if (mainHandler != null) {
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Inserts ad rows into the model's post list only when ad config was accepted by message 21;
     * the third argument is false for a first page and true after a page is appended.
     */
    private void processPostList(CommentDataModel postList, int requestType) {
        if (postList != null && adConfig != null) {
            List<CommentItem> commentList = postList.getPosts();
            switch (requestType) {
                case 1 :
                    CommentHelper.insertAds(commentList, adConfig, false);
                    break;
                case 2 :
                    CommentHelper.insertAds(commentList, adConfig, true);
                    break;
            }
        }
    }

    /**
     * Queues a user info request on the worker when the nickname is not known yet, so a name is
     * likely available when a sent post or comment is shown.
     */
    private void showHeaderLoading() {
        if (TextUtils.isEmpty(nickName) && workHandler != null) {
            workHandler.sendEmptyMessage(16);
        }
    }

    /**
     * Runs on the worker thread for message 16 and only asks UserInfoRequester for the current
     * user's info.
     */
    private void showNoDataInfo() {
        UserInfoRequester.INSTANCE.request();
    }

    /**
     * Type 1 asks for the first page with page 0 and last id 0, or, with a target post, uses that
     * id, adds the needpid flag and forces the next initData to reload. Type 2 asks for page
     * pageIndex + 1 after the last real post. Example: pageIndex 2 and last post 37 format page 3
     * with last id 37.
     */
    public void requestPost(int requestType) {
        if (TextUtils.isEmpty(stockCode)) {
            // Without a stock code no request is made, and clearing lastLoadedCode lets the next
            // initData try again.
            lastLoadedCode = null;
            return;
        }


        String lastPostId = "";
        int lastId = getLastPostId();
        // Reset before each request; the result handlers clear it again on -4, -8 or the 1000-item
        // cap.
        hasMoreData = true;
        int lastPid = 0;

        switch (requestType) {
            case 1 :
                if (targetPostId > 0) {
                    lastId = targetPostId;
                    lastPostId = REQUEST_NEEDPID_PARAM;
                    lastLoadTime = -1;
                } else {
                    lastId = lastPid = 0;
                }
                break;
            case 2 :
                lastPid = pageIndex + 1;
                break;
        }

        // A temporary user sends an empty user id in the list URL.
        String userId = MiddlewareProxy.isUserInfoTemp() ? "" : MiddlewareProxy.getUserId();
        String url = String.format(listUrlFormat, lastPid,
                stockCode, lastId, userId);
        url += lastPostId;
        if (!TextUtils.isEmpty(url)) {
            if (workHandler != null) {
                Message msg = Message.obtain();
                msg.what = 22;
                msg.obj = url;
                msg.arg1 = requestType;
                workHandler.sendMessage(msg);
            } else if (mainHandler != null) {
                Message msg = Message.obtain();
                switch (requestType) {
                    case 1 :
                        msg.what = 0;
                        break;
                    case 2 :
                        msg.what = 9;
                        break;
                }
                String jsonString = null;
                msg.obj = jsonString;
                if (mainHandler != null) {
                    mainHandler.sendMessage(msg);
                }
            }
        } else {
            lastLoadedCode = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg == null)
            return false;

        switch (msg.what) {
            case 0 :
                postList = (CommentDataModel) msg.obj;
                // Sentinel used when the page is null, so clampMaxItems takes its generic failure
                // branch.
                int errorCode = -111;
                if (postList != null) {
                    errorCode = postList.getErrorCode();
                }
                this.clampMaxItems(errorCode);
                break;

            case 9 :
                CommentDataModel dataModel = (CommentDataModel) msg.obj;
                handleLoadMoreResult(dataModel);
                break;

            case 14 :
                CommentHelper.NewPostRequest result = (CommentHelper.NewPostRequest) msg.obj;
                handleNewPostResult(result);
                break;
            case 15 :
                CommentHelper.CommentRequest commentResult = (CommentHelper.CommentRequest) msg.obj;
                handleNewCommentResult(commentResult);
                break;
            case 21 :
                // Ad config is looked up for the current market and kept only when
                // AdQsSelectHelper.filterAd accepts it; otherwise no ads are inserted into the
                // page requested next.
                LgtAdConfigModel config = HXLgtAdManager.getInstance().getNeedShowLgtAdConfigModels(
                        marketCode);
                adConfig = !AdQsSelectHelper.filterAd(config) ? null : config;
                requestPost(1);
                break;
            case 19 :
            case 20 :
                break;
            case 6 :
                // arg1 is the post id, arg2 the code of the timeout message to cancel and obj the
                // comment JSON. A parse result of 0 shows every loaded comment, 2 sets load state
                // 6, and any other result keeps state 7; an empty response also sets state 6.
                if (postList != null) {
                    CommentItem temp;
                    if ((temp = postList.findPost(msg.arg1)) != null) {
                        // The pending timeout is removed first so that it cannot later mark this
                        // post as failed after its comments arrived.
                        removeTimeoutMessage(msg);
                        int pos = postList.indexOfPost(msg.arg1);
                        temp.resetLoadState();
                        String jsonString = (String) msg.obj;
                        if (!TextUtils.isEmpty(jsonString)) {
                            temp.setLoadState(7);
                            int result2 = CommentHelper.parseComments(postList,
                                    msg.arg1, jsonString);
                            if (result2 == 0) {
                                temp.setShownCount(temp.getLoadedCount());
                                refreshPosition(pos);
                            } else if (result2 == 2) {
                                temp.setLoadState(6);
                                refreshPosition(pos);
                            }

                        } else {
                            Logger.error(TAG, "handleMessage():WHAT_INIT_COMMENT_jsonString=" + jsonString);
                            temp.setLoadState(6);
                            refreshPosition(pos);
                        }
                    }
                }
                break;
            case 12 :
                showToast(getResources().getString(R.string.lgt_send_new_post_fail));
                break;
            case 13 :
                showToast(getResources().getString(R.string.lgt_send_comment_fail));
                break;
            default :
                // Reached by any code not listed above; marks the post in arg1 with load state 6
                // and redraws only its row.
                Logger.debug(TAG, "超时消息：" + msg.arg2);
                if (postList != null) {
                    CommentItem temp;
                    if ((temp = postList.findPost(msg.arg1)) != null) {
                        temp.setLoadState(6);
                        refreshPosition(postList.indexOfPost(msg.arg1));
                    }
                }
                break;

        }

        return true;
    }

    /**
     * Reports a statistic for codes 0, -9 and -99, then on success with a positive id and a known
     * user adds the new post to the model locally, creating an author entry if needed, so no
     * reload is required. Codes -4, -9 and -99 have their own messages, and a server message
     * overrides the default text.
     */
    private void handleNewPostResult(CommentHelper.NewPostRequest result) {
        CommentHelper.CommentResult executeResult = CommentHelper.parseSendResult(result.response, 1);
        clampStart(executeResult.code);
        String message = executeResult.message;
        if (executeResult.code == 0) {
            int newPostId = executeResult.id;
            if (newPostId > 0 && !TextUtils.isEmpty(userId)) {
                CommentItem cmt = new CommentItem();
                cmt.setContent(result.content);
                // Post time is stored in seconds since the epoch.
                cmt.setTime(System.currentTimeMillis() / 1000);
                cmt.setFrom("android");
                cmt.setPostId(newPostId);
                Logger.debug(TAG, "afterSendNewPost:newpostid:" + newPostId);
                int userIdInteger = 0;
                if (userId != null) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric id, so userId
                    // must hold digits here.
                    userIdInteger = Integer.valueOf(userId);
                }
                cmt.setUserId(userIdInteger);
                CommentItem.PostInfo itemCommentItem = new CommentItem.PostInfo();
                itemCommentItem.setPostId(newPostId);
                itemCommentItem.setCommentCount(0);
                cmt.setPostInfo(itemCommentItem);
                // When no list was loaded yet, an empty model with error code 0 is created so that
                // the new post can still be shown.
                if (postList == null) {
                    postList = new CommentDataModel();
                    postList.setErrorCode(0);
                }
                if (postList != null) {
                    LgtAuthor author = postList.getAuthor(userIdInteger);
                    if (author == null) {
                        author = new LgtAuthor();
                        author.setUserId(userIdInteger);
                        author.setNickName(getUserNickName());
                        author.setAvatarUrl(CommentUtils.getAvatarUrl(String.valueOf(userIdInteger)));
                        postList.addAuthor(author);
                    }
                    postList.addPost(cmt);
                    refreshList();
                    if (newPostDialog != null) {
                        newPostDialog.clearContent();
                    }
                    showToast(
                            TextUtils.isEmpty(message) ? getResources().getString(
                                    R.string.lgt_send_new_post_success) : message);
                    hideStatus();
                }
            }
        } else if (executeResult.code == -4) {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_refresh_no_posts) : message);
        } else if (executeResult.code == -9) {
            if (newPostDialog != null) {
                newPostDialog.clearContent();
            }
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_posts_checking) : message);
        } else if (executeResult.code == -99) {
            if (newPostDialog != null) {
                newPostDialog.clearContent();
            }
            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(R.string.lgt_bind_mobile_dialog_title);
            }
            // The bind-mobile dialog may be suppressed by the user's earlier choice or already
            // showing; in that case the message is shown as a toast instead.
            if (!showBindMobileDialog(message)) {
                showToast(message);
            }
        } else {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_new_post_fail) : message);
        }
    }

    /**
     * Reports the new-post click statistic only for result codes -99, 0 and -9; other codes report
     * nothing.
     */
    private void clampStart(int resultCode) {
        switch (resultCode) {
            case -99 :
            case 0 :
            case -9 :
                StatisticsUtil.reportStockClick(1, "fenshi_lungu.faxintie",
                        stockInfo, false);
                break;
            default :
                break;
        }
    }

    /**
     * Returns the cached nickname, else fetches it from UserManager; if that is still empty and
     * the worker exists, it queues a user info request and returns the name saved by initUserInfo
     * for now.
     */
    private String getUserNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = UserManager.INSTANCE.getNickName();
            if (TextUtils.isEmpty(nickName) && workHandler != null) {
                workHandler
                        .sendEmptyMessage(16);
                return userNameBackup;
            }
        }
        return nickName;
    }

    /**
     * Mirrors handleNewPostResult for comments: on success it builds the comment locally, resolves
     * names and redraws only the post's row. Author name falls back to the model, then the user's
     * nickname, then the numeric id; target name falls back to the id. Example: author 1024 with
     * no nickname anywhere shows "1024".
     */
    private void handleNewCommentResult(CommentHelper.CommentRequest result) {
        CommentHelper.CommentResult executeResult = CommentHelper.parseSendResult(result.response, 2);
        String message = executeResult.message;
        if (executeResult.code == 0) {
            int newCommentId = executeResult.id;
            if (newCommentId > 0 && !TextUtils.isEmpty(userId)) {
                CommentItem.Comment comment = new CommentItem.Comment();
                comment.setPostId(result.postId);
                comment.setAuthorId(result.authorId);
                comment.setCommentId(newCommentId);
                // Comment time is stored in milliseconds.
                comment.setTime(System.currentTimeMillis());
                comment.setContent(result.content);
                comment.setReplyId(result.replyId);
                comment.setTargetId(result.targetId);
                String toName;
                String fromName;
                Logger.debug(TAG, "afterSendNewComment:newCommenId:" + newCommentId + "pid:"
                        + result.postId + " aid:" + result.authorId + " rid:" + result.replyId
                        + " tid:" + result.targetId);
                if (postList != null) {
                    fromName = postList.getNickName(result.authorId);
                    if (fromName == null || fromName.trim().length() <= 0) {
                        fromName = getUserNickName();
                    }
                    toName = postList.getNickName(result.targetId);
                } else {
                    toName = null;
                    fromName = null;
                }

                if (fromName == null) {
                    fromName = "" + result.authorId;
                }

                if (toName == null) {
                    toName = "" + result.targetId;
                }
                comment.setAuthorName(fromName);
                comment.setTargetName(toName);
                if (postList != null) {
                    postList.addComment(comment);
                    refreshPosition(postList.indexOfPost(result.postId));
                    if (newCommentDialog != null) {
                        newCommentDialog.clearContent();
                    }
                    showToast(
                            TextUtils.isEmpty(message) ? getResources().getString(
                                    R.string.lgt_send_comment_success) : message);
                }
            }
        } else if (executeResult.code == -4) {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_refresh_no_posts) : message);
        } else if (executeResult.code == -9) {
            if (newCommentDialog != null) {
                newCommentDialog.clearContent();
            }
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_posts_checking) : message);
        } else if (executeResult.code == -99) {
            if (newCommentDialog != null) {
                newCommentDialog.clearContent();
            }
            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(R.string.lgt_bind_mobile_dialog_title);
            }
            if (!showBindMobileDialog(message)) {
                showToast(message);
            }
        } else {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_comment_fail) : message);
        }
    }

    /**
     * The timeout message code travels in arg2 of the comment result; removing every pending
     * message with that code stops the default branch of handleMessage from firing for this load.
     */
    private void removeTimeoutMessage(Message msg) {
        if (msg == null) {
            return;
        }
        int timeoutWhat = msg.arg2;
        if (mainHandler != null) {
            mainHandler.removeMessages(timeoutWhat);
            Logger.info(TAG, "handleMessage():WHAT_INIT_COMMENT()_remove timeout msg,what=" + timeoutWhat);
        }
    }

    /**
     * Scrolls the outer scroll view out of top mode, if one was found in onForeground.
     */
    private void hideStatus() {
        if (outScrollView != null) {
            outScrollView.smoothScrollToTopMode(false);
        }
    }

    /**
     * Handles a first-page result. 0 inserts ads and shows success; -4 means no posts, disables
     * paging and marks the board unsupported; -8 shows nothing; any other code, including -111 for
     * a null page, clears lastLoadedCode so the next initData reloads. The list is then redrawn
     * and its pull state reset.
     */
    private void clampMaxItems(int errorCode) {
        if (refreshing) {
            hideStatus();
            refreshing = false;
        }
        if (errorCode == 0) {
            processPostList(postList, 1);
            showToast(getResources().getString(R.string.lgt_refresh_success));
        } else if (errorCode == -4) {
            String noData = getResources().getString(R.string.lgt_refresh_no_posts);
            showToast(noData);
            setNodataInfoText(noData);
            hasMoreData = false;
            supported = false;
            showOrHideBottomAndRefreshView();

        } else if (errorCode != -8) {
            lastLoadedCode = null;
            showToast(getResources().getString(R.string.lgt_refresh_fail));
        }

        refreshList();
        resetList();

        // The default empty-list text is restored unless -4 just set the no-posts text.
        if (errorCode != -4) {
            setNodataInfoText(getResources().getString(R.string.list_nodata_info));
        }
    }

    /**
     * Handles a further page. 0 appends it, advances pageIndex, inserts ads and redraws only the
     * changed range; -8 ends paging; -4 marks the board empty. A null page or any other code keeps
     * the generic error message, and the pull state is reset in every case.
     */
    private void handleLoadMoreResult(CommentDataModel result) {
        String message = getContext().getString(R.string.data_request_error);
        if (result != null) {
            int loadError = result.getErrorCode();

            switch (loadError) {
                case 0 :
                    if (postList != null) {
                        int startIndex = 0;
                        if (postList.getPosts() != null) {
                            startIndex = postList.getPosts().size();
                        }
                        postList.append(result);
                        pageIndex++;
                        processPostList(postList, 2);
                        int endIndex = 0;
                        if (postList.getPosts() != null) {
                            endIndex = postList.getPosts().size();
                        }
                        // Example: 20 rows before and 31 after appending 10 posts and one ad
                        // redraw rows 19 to 31, so the previous last row is redrawn too.
                        refreshItems(startIndex - 1, endIndex);
                    } else {
                        postList = result;
                        processPostList(postList, 2);
                        refreshList();
                    }
                    message = getContext().getString(R.string.lgt_load_more_success);
                    break;
                case -8 :
                    hasMoreData = false;
                    message = getContext().getString(R.string.lgt_no_more_post);
                    break;
                case -4 :
                    message = getContext().getString(R.string.lgt_refresh_no_posts);
                    setNodataInfoText(message);
                    supported = false;
                    hasMoreData = false;
                    showOrHideBottomAndRefreshView();
                    break;
            }
        }
        resetList();
        showToast(message);
    }

    /**
     * Returns null when code, content or sign is empty. Content is URL-encoded as UTF-8 and stays
     * raw if encoding throws; the format takes code, content and sign in that order.
     */
    private String buildNewPostUrl(String stockCode, String postContent, String sign) {
        String url = null;
        if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(postContent) && !TextUtils.isEmpty(sign)) {
            String urlFormat = ResourceManager.getInstance().getString(R.string.lgt_send_newpost_url);
            String encode = postContent;
            try {
                encode = URLEncoder.encode(postContent, "utf-8");
            } catch (Exception e) {
                Logger.printException(e);
            }
            url = String.format(urlFormat, stockCode, encode, sign);
        }
        return url;
    }

    /**
     * Runs on the worker thread for message 10 and blocks on the network call. It replies 12 with
     * the content when no URL could be built, otherwise 14 with content, response and the current
     * userId.
     */
    public void sendNewPost(String postContent, Handler handler) {
        if (handler != null) {
            String sign = CommentUtils.getSign();
            String url = buildNewPostUrl(stockCode, postContent, sign);
            Logger.debug(TAG, "sendNewPost:url:" + url);
            if (url == null) {
                Message msg = Message.obtain();
                msg.what = 12;
                CommentHelper.NewPostRequest result = new CommentHelper.NewPostRequest();
                result.content = postContent;
                msg.obj = result;
                handler.sendMessage(msg);
            } else {
                String jsonString = HexinUtils.requestJsonString(url);
                Message msg = Message.obtain();
                msg.what = 14;
                CommentHelper.NewPostRequest result = new CommentHelper.NewPostRequest();
                result.content = postContent;
                result.response = jsonString;
                result.userId = userId;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs on the worker thread for message 11; fills response and userId into the same request
     * object and replies 15, or replies 12 when CommentUtils returns no URL.
     */
    public void sendNewComment(CommentHelper.CommentRequest request, Handler handler) {
        if (handler != null) {
            String sign = CommentUtils.getSign();
            String url = CommentUtils.buildCommentUrl(stockCode, request.postId,
                    request.replyId, request.authorId, request.targetId, request.content,
                    sign);
            Logger.debug(TAG, "sendNewComment:url:" + url);
            if (url == null) {
                Message msg = Message.obtain();
                msg.what = 12;
                msg.obj = request;
                handler.sendMessage(msg);
            } else {
                String jsonString = HexinUtils.requestJsonString(url);
                Message msg = Message.obtain();
                msg.what = 15;
                request.response = jsonString;
                request.userId = userId;
                msg.obj = request;
                handler.sendMessage(msg);
            }
        }
    }

    private void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void dismissPostDialog(NewPostDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Switches the input mode, hides the flash order overlay and creates the post dialog once,
     * restoring a saved draft the first time. The send listener is attached on every call; sending
     * needs network, non-empty content and a live worker, and then queues message 10 and closes
     * the dialog.
     */
    private void showNewPostInput() {
        setInputMethod(true);
        if (FlashOrderManager.getInstance().isShowing()) {
            FlashOrderManager.getInstance().hide();
        }

        if (newPostDialog == null) {
            newPostDialog = new NewPostDialog();
            if (postKeyPending) {
                String content = CommentUtils.getLastContent("last_post_key");
                if (!TextUtils.isEmpty(content)) {
                    newPostDialog.setContent(content);
                }
                postKeyPending = false;
            }
        }
        if (!newPostDialog.isShowing()) {
            newPostDialog.show(this);
        }

        newPostDialog.setOnSendClickListener(new NewPostDialog.OnSendClickListener() {

            @Override
            public void onSendClick(View view) {
                if (view.isEnabled()) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showToast(getResources().getString(R.string.network_not_avaliable));
                    } else {
                        if (newPostDialog != null) {
                            String postContent = newPostDialog.getContent();
                            if (workHandler != null && !TextUtils.isEmpty(postContent)) {
                                showHeaderLoading();
                                Message msg = Message.obtain();
                                msg.what = 10;
                                msg.obj = postContent;
                                workHandler.sendMessage(msg);
                                if (newPostDialog != null) {
                                    newPostDialog.hideSoftInput();
                                    newPostDialog.dismiss();
                                }
                                return;
                            }
                        }
                        showToast(getResources().getString(R.string.lgt_send_new_post_fail));
                    }
                }
            }
        });
    }

    /**
     * true saves the current soft input mode and switches to mode 18; false restores the saved
     * one, and onPause passes false.
     */
    private void setInputMethod(boolean hasInput) {
        if (hasInput) {
            savedInputMethod = InputMethodHelper.getSoftInputMode();
            InputMethodHelper.setSoftInputMode(18);
        } else {
            InputMethodHelper.setSoftInputMode(savedInputMethod);
        }
    }

    private void showCommentInput(final CommentHelper.CommentRequest request, final String toNickName) {

        setInputMethod(true);
        if (FlashOrderManager.getInstance().isShowing()) {
            FlashOrderManager.getInstance().hide();
        }

        // 延迟50ms后再弹出评论输入框
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The comment dialog is created once and reused; its request and target name are
                // replaced only when it is not already showing.
                if (newCommentDialog == null) {
                    newCommentDialog = new NewCommentDialog();
                    newCommentDialog.setCommentRequest(request);
                    newCommentDialog.setToNickName(toNickName);
                    if (commentKeyPending) {
                        String content = CommentUtils.getLastContent("last_comment_key");
                        if (!TextUtils.isEmpty(content)) {
                            newCommentDialog.setContent(content);
                        }
                        commentKeyPending = false;
                    }
                }

                if (!newCommentDialog.isShowing()) {
                    newCommentDialog.setToNickName(toNickName);
                    newCommentDialog.setCommentRequest(request);
                    newCommentDialog.show(LgtContent.this);
                }

                newCommentDialog.setOnSendClickListener(new NewPostDialog.OnSendClickListener() {

                    @Override
                    public void onSendClick(View view) {
                        if (view.isEnabled()) {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                showToast(getResources().getString(R.string.network_not_avaliable));
                            } else {
                                if (newCommentDialog != null) {
                                    String postContent = newCommentDialog.getContent();
                                    CommentHelper.CommentRequest copy = newCommentDialog.getCommentRequest();
                                    if (copy != null && workHandler != null && !TextUtils.isEmpty(postContent)) {
                                        // The dialog's request receives the typed text before it
                                        // is queued as message 11 for sendNewComment.
                                        StatisticsUtil.reportStockClick(1, "fenshi_lungu.pinglun",
                                                stockInfo, false);
                                        showHeaderLoading();
                                        copy.content = postContent;
                                        Message msg = Message.obtain();
                                        msg.what = 11;
                                        msg.obj = copy;
                                        workHandler.sendMessage(msg);
                                        if (newCommentDialog != null) {
                                            newCommentDialog.hideSoftInput();
                                            newCommentDialog.dismiss();
                                        }
                                        return;
                                    }
                                }
                                // Reached when the dialog, its request, the worker or the content
                                // is missing.
                                showToast(getResources().getString(R.string.lgt_send_new_post_fail));
                            }
                        }
                    }
                });
            }
        }, 50);
    }

    @Override
    public void onBackground() {
        onPause();
    }

    @Override
    public void onForeground() {
        if (outScrollView == null) {
            outScrollView = (FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll);
        }
        showFooterLoading();
        if (handleNoDataInfo()) {
            supported = false;
            hasMoreData = false;
            return;
        }
        if (!scrollListenerSet && outScrollView != null) {
            outScrollView.setOnscrollListener(this);
            scrollListenerSet = true;
        }
        paused = false;
        showOrHideBottomAndRefreshView();
        nickName = UserManager.INSTANCE.getNickName();
        onResume(tabId, stockName, stockCode);
    }

    @Override
    public void setTopMode(boolean mode) {
        this.topMode = mode;
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void handleLGTTabOnClick() {
        refreshByUser();
    }

    @Override
    public void onRemove() {
        release();
        release3();
    }

    /**
     * Resets scroll tracking, the target post and the last visible row, cancels any pending
     * visibility check and clears scrollListenerSet so that the next onForeground registers the
     * listener again.
     */
    public void onActivity() {
        lastScrollY = 0;
        targetPostId = 0;
        lastPosition = -1;
        this.itemHeight = 0;
        this.scrollViewTop = 0;
        this.scrollViewBottom = 0;
        if (viewShownChecker != null) {
            viewShownChecker.cancel();
            viewShownChecker = null;
        }

        scrollListenerSet = false;
    }

    @Override
    public void parseRuntimeParam(EQParam euqParam) {
        if (euqParam != null) {
            applyStockParam(euqParam);
            updateListUrl();
        }
    }

    /**
     * Only a basic stock info value is used. The tab goes back to 1, and when the extra parameters
     * carry tabid 5 with a numeric postid that post becomes the load target; postid is then
     * removed from the map so a later read of the same map finds no target.
     */
    private void applyStockParam(EQParam euqParam) {
        Object obj = euqParam.getValue();
        if (obj instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) obj;
            stockName = stockInfo.mStockName;
            this.stockCode = stockInfo.mStockCode;
            tabId = 1;

            marketCode = stockInfo.mMarket;
            HashMap<String, String> map = stockInfo.getMoreParams();
            if (map != null) {
                String tabid = map.get("tabid");
                String postid = map.get("postid");
                if (tabid != null && tabid.trim().equals("5") && StringUtils.isNumber(postid)) {
                    targetPostId = Integer.valueOf(postid);
                    map.remove("postid");
                }
            }
        }
    }

    /**
     * When CommentUtils reports a disabled-board message, ads are dropped, the message replaces
     * the empty-list text and true is returned; otherwise the default empty text is set and false
     * is returned.
     */
    private boolean handleNoDataInfo() {
        String infoStr = CommentUtils.getDisabledInfo();
        boolean result;
        if (infoStr != null) {
            adConfig = null;
            setNodataInfoText(infoStr);
            refreshList();
            result = true;
        } else {
            result = false;
            setNodataInfoText(getResources().getString(R.string.list_nodata_info));
        }

        return result;
    }

    private void updateListUrl() {
        // Hong Kong and US markets use the history list URL format, every other market the
        // new-post format.
        if (isOverseasMarket(marketCode)) {
            listUrlFormat = ResourceManager.getInstance().getString(R.string.lgt_history_url);
        } else {
            listUrlFormat = ResourceManager.getInstance().getString(R.string.lgt_newpost_url);
        }
    }

    private boolean isOverseasMarket(String marketCode) {
        return HexinUtils.isHKStockByMarket(marketCode)
                || HexinUtils.isUSStockByMarket(marketCode);
    }

    /**
     * Clears the cached nickname so onForeground fetches it again, closes both input dialogs, the
     * ad popup and the bind dialog, stops the focus holder from taking focus, frees avatars of
     * visible rows, ends any pull refresh and restores the soft input mode.
     */
    public void onPause() {
        nickName = null;
        paused = true;
        dismissPostDialog(newPostDialog);
        dismissPostDialog(this.newCommentDialog);
        dismissPopup(adPopupWindow);
        focusView.setFocusable(false);
        focusView.setFocusableInTouchMode(false);
        showOrHideBottomAndRefreshView();
        recycleHeadImages();
        if (isRefreshing()) {
            resetList();
        }
        if (bindMobileDialog != null && bindMobileDialog.isShowing()) {
            bindMobileDialog.dismiss();
        }
        setInputMethod(false);
    }

    /**
     * Only PostView rows currently attached to contentList release their avatar images.
     */
    private void recycleHeadImages() {
        if (contentList == null)
            return;
        int itemCount = contentList.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = contentList.getChildAt(i);
            if (itemView instanceof PostView) {
                ((PostView) itemView).recycleHeadImage();
            }
        }
    }

    /**
     * An ImageView click is taken as refresh and reports a statistic; any TextView click opens the
     * new-post input.
     */
    public void handleOnClickEvent(View v) {
        if (v instanceof ImageView) {
            StatisticsUtil.reportStockClick(1, "fenshi_lungu.refresh",
                    stockInfo, false);
            refreshByUser();
        } else if (v instanceof TextView) {

            showNewPostInput();
        }
    }

    /**
     * Ignored while a refresh runs; clearing targetPostId makes the reload a plain first page.
     */
    private void refreshByUser() {
        if (!isRefreshing()) {
            this.refreshing = true;
            targetPostId = 0;
            this.clearHeader();
        }
    }

    @Override
    public void notifyCommentLoadFinish(int position) {
        refreshPosition(position);
    }

    @Override
    public void onCommentClick(int position, CommentItem.Comment comment, View v) {
        if (comment != null && !isRefreshing()) {
            CommentHelper.CommentRequest request = new CommentHelper.CommentRequest();
            request.authorId = Integer.valueOf(userId == null ? "0" : userId);
            request.targetId = comment.getAuthorId();
            request.postId = comment.getPostId();
            request.replyId = comment.getCommentId();
            String toNickName = null;
            if (postList != null) {
                toNickName = postList.getNickName(request.targetId);
            }

            showCommentInput(request, toNickName == null ? "" : toNickName);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onClick(View v, CommentItem comment) {
        String tag = (String) v.getTag();
        if (tag != null) {
            switch (tag) {
                //回复评论
                case "comment" :
                    onCommentReply(comment);
                    break;
                //点击用户图标，跳转到用户个人中心
                case "head_image" :
                    openUserCenter(comment);
                    break;
            }
        }
    }

    /**
     * Reports the avatar click with a statistic, then opens the user center page for the post's
     * author in the common browser frame with the user id placed into the URL format.
     */
    private void openUserCenter(CommentItem comment) {
        String jumpTo = String.format("sns_lungu_myindex_%d", comment.getUserId());
        StatisticsUtil.reportParamClick(1, "fenshi_lungu.head",
                new StatParam(String.valueOf(2804),
                        null, jumpTo), false);
        ActionRequest request = new GotoFrameAction(0, 2804);
        EQParam param = new EQGotoParam(19, null);
        param.setValue(CommonBrowserLayout.createCommonBrowserEnity(
                "",
                String.format(ResourceManager.getInstance().getString(R.string.lgt_user_center_url),
                        comment != null ? comment.getUserId() : ""),
                "no"));
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Replying to a post itself: replyId 0 and the target is the post's author; without a known
     * nickname the numeric user id is shown as the target name.
     */
    private void onCommentReply(CommentItem comment) {
        if (isRefreshing() || comment == null) {
            return;
        }

        CommentHelper.CommentRequest request = new CommentHelper.CommentRequest();
        request.authorId = Integer.valueOf(userId == null ? "0" : userId);
        request.postId = comment.getPostId();
        request.replyId = 0;
        request.targetId = comment.getUserId();
        String toNickName = null;
        if (postList != null) {
            toNickName = postList.getNickName(comment.getUserId());
        }

        showCommentInput(request, toNickName == null ? ("" + comment.getUserId()) : toNickName);
    }

    @Override
    public void onAdImageDownloadFinish() {
        refreshList();
    }

    @Override
    protected void requestData() {
        if (postList != null && postList.getPosts() != null && postList.getPosts().size() >= 1000) {
            showToast(getResources().getString(R.string.lgt_load_more_end));
            resetList();
            hasMoreData = false;
        } else {
            requestPost(2);
        }
    }

    @Override
    public void notifyTopViewMode(boolean mode) {
        // Unlike setTopMode, this also updates the bottom bar and floating views of the page.
        this.topMode = mode;
        showOrHideBottomAndRefreshView();
    }

    /**
     * Handlers are cleared of callbacks and messages before being dropped, so queued work does not
     * run later; the model is cleared, the thread quit and the adapter detached. Unsent text from
     * both dialogs is saved under the keys that the input methods read back through
     * CommentUtils.getLastContent.
     */
    public void release() {
        BackgroundExecutor.cancel(refreshFuture, true);
        refreshFuture = null;
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (postList != null) {
            postList.clear();
            postList = null;
        }

        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
        if (adapter != null) {
            adapter = null;
            setAdapter(null);
        }

        if (viewShownChecker != null) {
            viewShownChecker.cancel();
            removeCallbacks(viewShownChecker);
            viewShownChecker = null;
        }

        setOnItemClickListener(null);
        String postContent = null;
        if (newPostDialog != null) {
            postContent = newPostDialog.getContent();
            dismissPostDialog(newPostDialog);
            newPostDialog = null;
        }

        String commentContent = null;
        if (newCommentDialog != null) {
            commentContent = newCommentDialog.getContent();
            dismissPostDialog(newCommentDialog);
            newCommentDialog = null;
        }

        // 保存未发送的帖子和评论内容
        if (!TextUtils.isEmpty(commentContent) || !TextUtils.isEmpty(postContent)) {
            SharedPreferences sp = getContext().getSharedPreferences("lgt_save_last_content", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (!TextUtils.isEmpty(postContent)) {
                editor.putString("last_post_key", postContent);
            }
            if (!TextUtils.isEmpty(commentContent)) {
                editor.putString("last_comment_key", commentContent);
            }
            // commit writes synchronously, so the drafts are stored before release returns.
            editor.commit();
        }

        // The parent is cast to LgtPage without a type check, so when it is non-null it must be an
        // LgtPage.
        if (getParent() != null) {
            ((LgtPage) getParent()).releaseResource();
        }
        this.newPostDialog = null;
        this.newCommentDialog = null;
        if (outScrollView != null) {
            outScrollView.setOnscrollListener(null);
        }
        scrollListenerSet = false;
        bindMobileDialog = null;
        BitmapCache.getInstance().clear(2);
    }

    /**
     * Closes the bind dialog if shown, then opens the bind-mobile page.
     */
    private void jumpToBindMobile() {
        if (bindMobileDialog != null && bindMobileDialog.isShowing()) {
            bindMobileDialog.dismiss();
        }
        HexinUtils.jumpToBindMobilePage(getContext());
    }

    /**
     * Shows the bind-mobile dialog only when CommentUtils.shouldShowTip allows it for the time
     * stored per user and no such dialog is already showing. Binding opens the bind page, "do not
     * show" stores the current time and closes, and cancel only closes; each button reports a
     * statistic. Returns false when nothing was shown so the caller can fall back to a toast.
     */
    private boolean showBindMobileDialog(String content) {
        boolean showed = false;
        Context context = getContext();
        long lastTime = SharedPrefsHelper.getLong(context, "_sp_selfcode_tip", CommentUtils.getUserKey("lgt_bindmobile_time"));
        if (CommentUtils.shouldShowTip(lastTime) && (bindMobileDialog == null || !bindMobileDialog.isShowing())) {
            bindMobileDialog = CommentUtils.createBindMobileDialog(getContext(), content);
            if (bindMobileDialog != null) {
                Button positiveButton = (Button) bindMobileDialog.findViewById(R.id.btn_bind_now);
                Button neutralButton = (Button) bindMobileDialog.findViewById(R.id.btn_bind_notshow);
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.reportClick("bangdingshouji");
                        jumpToBindMobile();

                    }
                });
                neutralButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPrefsHelper.putLong(getContext(), "_sp_selfcode_tip", CommentUtils.getUserKey("lgt_bindmobile_time"), System.currentTimeMillis());
                        StatisticsUtil.reportClick("buzaixianshi");
                        if (bindMobileDialog != null) {
                            bindMobileDialog.dismiss();
                        }
                    }
                });


                Button cancelButton = (Button) bindMobileDialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.reportClick("guanbi");
                        if (bindMobileDialog != null) {
                            bindMobileDialog.dismiss();
                        }
                    }
                });

                bindMobileDialog.show();
                showed = true;
            } else {
                showed = false;
            }
        }
        return showed;
    }

    /**
     * Closes the flash order overlay and shows at most one popup below the tapped ad label, whose
     * tag holds the ad model set in getView. The arrow on the row points up while the popup is
     * open and back down on dismiss.
     */
    private void showAdPopup(final View view) {
        FlashOrderManager.getInstance().close();
        if (adPopupWindow == null || !adPopupWindow.isShowing()) {
            TextView popupTextView = new TextView(getContext());
            popupTextView.setText(getResources().getString(R.string.lgt_ad_not_care));
            popupTextView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.lgt_not_care_bg));
            final LgtAdConfigModel adModel = (LgtAdConfigModel) view.getTag();
            popupTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Choosing the popup option removes that ad type's rows; if any were removed,
                    // ads stop being inserted for now, the type is saved as filtered and the list
                    // is redrawn. Statistics are reported either way.
                    dismissPopup(adPopupWindow);
                    if (adModel != null) {
                        int adType = adModel.getType();
                        boolean shouldRefresh = removeAdsOfType(adType);
                        if (shouldRefresh) {
                            adConfig = null;
                            HXLgtAdManager.getInstance().addAdTypeToFilterAdTypesMapAndSaveToLocal(
                                    adType);
                            refreshList();
                        }
                        StatisticsUtil.reportStockClick(1, "fenshi_lungu.hate",
                                stockInfo, false);
                        AdStatReporter.reportClose("lungutangad", adModel.getAdId(),
                                String.valueOf(adType), 0);

                    }
                }
            });
            adPopupWindow = new PopupWindow(popupTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            adPopupWindow.setFocusable(true);
            adPopupWindow.setOutsideTouchable(true);
            adPopupWindow.setTouchable(true);
            // A background drawable together with outside touches lets a tap outside the popup
            // dismiss it.
            adPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            adPopupWindow.showAsDropDown(view);
            ImageView arrowImg = (ImageView) view.findViewById(R.id.lgt_ad_arrow_image);
            if (arrowImg != null) {
                arrowImg.setImageResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.lgt_arrow_up));
            }
            adPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ImageView arrowImg = (ImageView) view.findViewById(R.id.lgt_ad_arrow_image);
                    if (arrowImg != null) {
                        arrowImg.setImageResource(ThemeManager.getDrawableRes(getContext(),
                                R.drawable.lgt_arrow_down));
                    }
                }
            });
        }
    }

    /**
     * Removes ad rows of the given type through the iterator so the list can shrink while it is
     * walked. It returns true at the first matching ad with display 1, leaving later ads of that
     * type in place; otherwise it removes every match and returns true if any was found. Example:
     * two type-3 ads with display 0 are both removed.
     */
    private boolean removeAdsOfType(int adType) {
        boolean shouldRefresh = false;
        if (postList != null) {
            List<CommentItem> itemsList = postList.getPosts();
            if (itemsList != null) {
                for (Iterator<CommentItem> it = itemsList.iterator(); it.hasNext(); ) {
                    CommentItem item = it.next();
                    if (item != null && item.isAd()) {
                        LgtAdConfigModel adModel = item.getAdConfig();
                        if (adModel != null && adModel.getType() == adType) {
                            it.remove();
                            if (adModel.getDisplay() == 1) {
                                return true;
                            }
                            shouldRefresh = true;
                        }
                    }
                }
            }
        }
        return shouldRefresh;
    }

    @Override
    public void refreshList() {
        dismissPopup(adPopupWindow);
        super.refreshList();
    }

    @Override
    protected boolean refreshItemAt(int position) {
        dismissPopup(adPopupWindow);
        return super.refreshItemAt(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentList != null && itemHeight <= 0) {
            int childCount = contentList.getChildCount();
            if (childCount > 0) {
                itemHeight = contentList.getHeight() / childCount;
            }
        }
    }

    @Override
    public void onScroll(int firstVisibleItem, int y) {
        if (lastScrollY <= 0) {
            lastScrollY = y;
        } else if (Math.abs(y - lastScrollY) >= itemHeight) {
            if (viewShownChecker == null) {
                viewShownChecker = new ScrollShownChecker();
            }
            removeCallbacks(viewShownChecker);
            viewShownChecker.setScrollPosition(y);
            postDelayed(viewShownChecker, DELAY_TIME_CHECK_VIEW_SHOWN);
        }
    }

    /**
     * Compares screen positions: a view counts as visible when its top lies within the outer
     * scroll view or it crosses that view's top edge. The scroll view bounds are measured on first
     * use and cached. Example: bounds 100 to 900 and a view from 80 to 160 count as visible.
     */
    private boolean isViewVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        int[] viewLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        int viewTop = viewLoc[1];
        int viewBottom = viewTop + view.getHeight();

        if (scrollViewTop <= 0 || scrollViewBottom <= 0) {
            outScrollView.getLocationOnScreen(viewLoc);
            scrollViewTop = viewLoc[1];
            scrollViewBottom = scrollViewTop + outScrollView.getHeight();
        }
        if ((viewTop >= scrollViewTop && viewTop < scrollViewBottom)
                || (viewTop < scrollViewTop && viewBottom > scrollViewTop)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void notifyParentOverScroll(boolean isBottom) {
        if (!paused) {
            super.notifyParentOverScroll(isBottom);
        }
    }

    /**
     * Serves rows from postList; the count is 0 until a page is loaded.
     */
    class PostListAdapter implements FenshiListBaseContent.ItemAdapter {

        @Override
        public int getCount() {
            return postList != null && postList.getPosts() != null ? postList.getPosts().size() : 0;
        }

        @Override
        public View getView(int position, View convertView) {
            PostView postView = null;
            boolean isAdView = false;
            if (postList != null) {
                CommentItem commentItem = postList.getPost(position);
                if (commentItem != null) {
                    isAdView = commentItem.isAd();
                }

                if (convertView == null) {
                    if (isAdView) {
                        postView = (LgtAdPostView) LayoutInflater.from(getContext())
                                .inflate(R.layout.view_lgt_list_ad_item, null);
                    } else {
                        postView = (PostView) LayoutInflater.from(getContext())
                                .inflate(R.layout.view_lgt_list_item, null);
                        postView.getCommentView().setCommentLoadFinishedListener(LgtContent.this);
                        postView.setCommentBtnListener(LgtContent.this);
                    }
                } else {
                    View tempView = null;
                    if (!isAdView && convertView instanceof LgtAdPostView) {
                        tempView = LayoutInflater.from(getContext()).inflate(
                                R.layout.view_lgt_list_item, null);
                        ((PostView) tempView).getCommentView().setCommentLoadFinishedListener(LgtContent.this);
                        ((PostView) tempView).setCommentBtnListener(LgtContent.this);
                    } else if (isAdView && !(convertView instanceof LgtAdPostView)) {
                        tempView = LayoutInflater.from(getContext()).inflate(
                                R.layout.view_lgt_list_ad_item, null);
                    } else {
                        tempView = convertView;
                    }
                    postView = (PostView) tempView;
                }
                if (postView != null) {
                    postView.initTheme();
                }
                if (!isAdView && commentItem != null) {
                    postView.setPost(commentItem);
                    postView.getUsername().setText(postList.getNickName(commentItem.getUserId()));
                    postView.setContentViewText(commentItem.getContent());
                    postView.getTimeandfrom().setText(commentItem.getTimeAndFrom());
                    LgtAuthor author = postList.getAuthor(commentItem.getUserId());
                    if (author != null) {
                        // Rows within five of the last first-visible row, or the first five when
                        // none is known, load their avatar with false and the others with true.
                        // Example: lastPosition 10 passes false for rows below 15.
                        int savedLastPosition = (lastPosition == -1) ? 5 : lastPosition + 5;
                        if (position < savedLastPosition) {
                            postView.setAvatorUrl(author.getAvatarUrl(), false);
                        } else {
                            postView.setAvatorUrl(author.getAvatarUrl(), true);
                        }
                    }
                    postView.getCommentView().setDataModel(postList);
                    postView.getCommentView().setPosition(position);
                    List<SpannableString> previewComments = commentItem.getPreviewComments();
                    int replyCount = commentItem.getCommentCount();
                    // True when there are preview comments or the post reports more comments than
                    // are shown.
                    boolean hasMoreReplies = previewComments.size() > 0 || commentItem.getMoreCommentCount() > 0;
                    postView.getCommentView().onCommentClickListener(LgtContent.this);
                    postView.getCommentView().showComments(previewComments, commentItem.getCommentStatus(),
                            hasMoreReplies, commentItem.getPreviewCommentList());
                } else if (commentItem != null) {
                    LgtAdPostView adPostView = (LgtAdPostView) postView;
                    adPostView.setPost(commentItem);
                    adPostView.setOnAdImageDownloadFinishListener(LgtContent.this);
                    LgtAdConfigModel adModel = commentItem.getAdConfig();
                    if (adModel != null) {
                        adPostView.getUsername().setText(adModel.getTitle());
                        if (TextUtils.isEmpty(adModel.getIconUrl())) {
                            adPostView.setDefaultUserHead();
                        } else {
                            adPostView.setAvatorUrl(adModel.getIconUrl());
                        }
                        adPostView.setLgtAdImgUrl(adModel.getImgUrl());
                    }
                    // The label view gets the ad model as its tag so showAdPopup can find it, or
                    // is hidden when the ad asks for no label. A show is reported each time the
                    // row is bound.
                    View popupTextView = adPostView.getTuiGuangView();
                    boolean showAdsText = adModel.isShowAdsText();
                    if (showAdsText) {
                        popupTextView.setTag(adModel);
                        popupTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showAdPopup(view);
                            }
                        });
                    } else {
                        popupTextView.setVisibility(View.GONE);
                    }
                    adPostView.setLgtAdConfigModel(adModel);
                    adPostView.setContentViewText(commentItem.getContent());
                    adPostView.getTimeandfrom().setText(commentItem.getTimeAndFrom());
                    AdStatReporter.reportShow(1, "lungutangad", adModel.getAdId(),
                            String.valueOf(adModel.getType()));
                }
            }
            return postView;
        }
    }

    /**
     * Posted by onScroll after a delay to tell list rows whether they are on screen; the cancelled
     * flag lets onActivity and release stop an instance that is already posted.
     */
    class ScrollShownChecker implements Runnable {
        boolean cancelled = false;
        int scrollPosition = 0;

        public void setScrollPosition(int position) {
            scrollPosition = position;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // The baseline for onScroll moves only here, once a check actually runs.
            lastScrollY = scrollPosition;
            if (contentList != null) {
                int count = contentList.getChildCount();
                int first = -1;
                View view = null;
                boolean lastShown = false;
                // Only rows that implement ViewShownListener are notified. The first visible row's
                // index is kept for the avatar choice in getView, and the loop stops at the first
                // hidden row after a shown one, since the rows below it are off screen too.
                for (int i = 0; i < count; i++) {
                    view = contentList.getChildAt(i);
                    boolean shown = false;
                    if (view instanceof FenshiOutScrollView.ViewShownListener) {
                        shown = isViewVisible(view);
                        if (shown && (first == -1 || first > i)) {
                            first = i;
                        }
                        ((FenshiOutScrollView.ViewShownListener) view).notifyViewShown(i, shown);
                        if (lastShown && (shown == false)) {
                            break;
                        }

                        lastShown = shown;
                    }
                }
                lastPosition = first;
            }
        }

    }

}
