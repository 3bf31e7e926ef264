/*
 * A feedback and help form that lets the user type text, attach one picture, submit both to a
 * configured URL and read earlier feedback with any staff replies underneath. Typing triggers a
 * delayed search whose hits appear in a drop-down popup, and tapping a hit opens a detail page in
 * the in-app browser. Background threads fetch the search results and reply history. Search
 * results reach the UI thread through the numbered messages of MessageHandler, while reply views
 * are posted directly with post(). The page expects onForeground before use, because it sets the
 * picture size, registers the album and upload listeners and loads replies, and it expects
 * onRemove on teardown to unregister them. Upload results come back through SubmitCallback, which
 * resets the form and starts the 40-second resubmit throttle.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.SharedPrefsHelper;
import unnamed.InstanceManager;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.HangqingConfigManager;
import unnamed.UserManager;
import unnamed.BitmapCache;
import unnamed.LoadingDialog;
import unnamed.AlbumPicker;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.FeedbackUploader;
import unnamed.ResourceManager;

/**
 * Acts as a page (PageLifecycle), a receiver of middleware data (receive) and a listener for
 * pictures chosen in the album picker.
 */
public class FeedBackSendPage extends LinearLayout implements PageLifecycle, DataReceiver,
        AlbumPicker.AlbumPickerListener {
    private ImageView backImage;
    private TextView naviTitle;
    private View titleBar;

    /**
     * 跟随框编辑UI控件
     */
    private TextView titleView;
    private EditText contentEdit;
    private ImageView picPreview;
    private ImageView picAddButton;
    private Button sendButton;

    // 相册照片路径地址
    private String picPath = null;
    /**
     * Width and height bounds for decoding the chosen picture; onForeground sets both to the same
     * dimension, so the preview is sampled against a square box.
     */
    private int picWidth;
    private int picHeight;

    /**
     * Holds one inflated view per feedback record; showReplies empties and refills it each time a
     * non-empty reply list arrives.
     */
    private LinearLayout replyContainer;

    // 回填行情
    private String hangqing;

    // 反馈和求助界面跳转的子菜单标识
    private String cate = "0";
    private TextView picTitleView;
    // 图片上传回调
    private SubmitCallback submitCallback;
    // 提交反馈服务器地址
    private String submitUrl = null;
    // 提交返回信息地址
    private String replyInfoUrl = null;

    protected LoadingDialog loadingDialog;
    private LayoutInflater inflater;


    public static final String FEEDBACK_HKUS_CATE = "12";
    public static final String FEEDBACK_ZT_ANALYSIS_NEW = "15";
    /**
     * Gates the delayed search in the text watcher; it is false for category "12" or after the
     * popup's close label is tapped, and updateAutoSearchFlag recomputes it on every onForeground.
     */
    private boolean autoSearch  = true;
    private SearchAdapter searchAdapter;
    /**
     * Created with the view, so its messages run on the thread that built the page; codes are 1
     * show popup, 2 refresh list, 3 dismiss, 4 search URL, 5 parsed search JSON. onRemove sets it
     * to null, and the background tasks check for null before posting.
     */
    private Handler handler = new MessageHandler();
    /**
     * Filled by setData on the UI thread and cleared by dismissPopup; the adapter keeps its own
     * copy, so clearing this list does not empty rows already shown.
     */
    private List<SearchItem> searchResults = new ArrayList<SearchItem>();

    /**
     * One popup is reused for the page's lifetime; showSearchPopup replaces its content view each
     * time it is opened.
     */
    private PopupWindow searchPopup = new PopupWindow(getContext());

    public FeedBackSendPage(Context context) {
        super(context);
    }

    /**
     * Inflation from XML goes through this constructor, so the upload callback, both server URLs,
     * the loading dialog and the inflater are prepared here; the other two constructors leave them
     * null.
     */
    public FeedBackSendPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        submitCallback = new SubmitCallback();
        submitUrl = ResourceManager.getInstance().getString(R.string.feedback_submit_url);
        loadingDialog = new LoadingDialog(context, LoadingDialog.STYLE_DEFAULT);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        replyInfoUrl = ResourceManager.getInstance().getString(R.string.feedback_get_replyinfo_url);
    }

    public FeedBackSendPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // View lookups have to wait until the children exist, which is why initViews runs here and
        // not in the constructor.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.feedback_text_title);
        picTitleView = (TextView) findViewById(R.id.feedback_pic_title);
        // 文本内容
        contentEdit = (EditText) findViewById(R.id.feedback_text_edit);
        // 图片预览区域
        picPreview = (ImageView) findViewById(R.id.feedback_pic_perview);
        // 图片添加按钮
        picAddButton = (ImageView) findViewById(R.id.feedback_pic_add);
        // 提交按钮
        sendButton = (Button) findViewById(R.id.feedback_send_button);
        // 显示返回内容
        replyContainer = (LinearLayout) findViewById(R.id.feedback_replay_content);
        // 标题文本
        naviTitle = (TextView) findViewById(R.id.navi_title);
        // 返回键
        backImage = (ImageView) findViewById(R.id.backimg);
        // 标题栏
        titleBar = findViewById(androidx.loader.R.id.title);

        // The watcher drives two things: the debounced search and whether the send button is
        // enabled, which needs either text or a picture.
        contentEdit.addTextChangedListener(new TextWatcher() {

            // 编辑框内容改变时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // 编辑框内容改变前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 编辑框内容改变后调用
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (handler != null) {
                        // Debounce: each edit drops the queued search and schedules a new one 500
                        // ms later. Typing "a" then "ab" within half a second sends only the "ab"
                        // query. A search already running on the background thread is not
                        // cancelled and can still deliver its result.
                        handler.removeMessages(4);
                        if (autoSearch) {
                            String url = buildSearchUrl(s);
                            if (url != null) {
                                Message msg = handler.obtainMessage(4,url);
                                handler.sendMessageDelayed(msg, 500);
                            }
                        }
                    }
                    // Any non-empty text is enough to submit, even without a picture.
                    setSendBtnClickable(true);
                } else {
                    // With the text cleared, a valid picture still keeps submission possible; the
                    // popup is closed either way.
                    if (isPicturePath()) {
                        setSendBtnClickable(true);
                    } else {
                        setSendBtnClickable(false);
                    }
                    dismissPopup(searchPopup);
                }
            }
        });
        picAddButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page's context must be an Activity, because the picker is handed one; any
                // other context type fails this cast.
                Activity activity = (Activity) getContext();
                AlbumPicker.getInstance().pickImage(activity);
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty or missing submit URL makes the button do nothing at all.
                if (submitUrl != null && !"".equals(submitUrl)) {
                    long currentMillis = System.currentTimeMillis();
                    // Throttle: the time is stored only after a successful upload. If the last
                    // send was at 100000 ms and now is 130000 ms, the gap 30000 is below 40000, so
                    // a toast is shown and nothing is sent; a gap of exactly 40000 passes.
                    long lastSubmitTime = SharedPrefsHelper.getLong(HexinApplication.getInstance(),
                            "sp_feedback_table", "sp_key_feedback_send_time");

                    // 判断投诉是否太过频繁，提交时间间隔小于40秒
                    if (lastSubmitTime > 0 && (40000 > currentMillis - lastSubmitTime)) {
                        String toastValue = getContext().getResources().getString(
                                R.string.feedback_toast_info_submit_too_often);
                        ToastUtil2.makeText(getContext(), toastValue, 2000, 3).show();
                        return;
                    }
                    // 判断net work
                    if (!NetworkUtils.isNetworkAvailable()) {
                        String toastValue = getContext().getResources().getString(
                                R.string.feedback_toast_info_submit_no_Network);
                        ToastUtil2.makeText(getContext(), toastValue, 2000, 3).show();
                        return;
                    }

                    // 本地不存在照片时，只上传用户填写的文本园区
                    if (isPicturePath()) {
                        // The picture goes up as multipart field "file" together with the same
                        // form parameters; the loading dialog for this branch is shown by
                        // SubmitCallback.onStart.
                        FeedbackUploader.getInstance().uploadFile(picPath, "file", submitUrl,
                                getUploadParams());
                    } else {
                        // The text-only branch shows the loading dialog itself before starting the
                        // upload.
                        showLoading();
                        FeedbackUploader.getInstance().uploadText(submitUrl, getUploadParams());
                    }
                    // 不允许继续提交
                    setSendBtnClickable(false);
                }
            }
        });

        // Starts disabled, because the form is empty until text or a picture arrives.
        setSendBtnClickable(false);

        naviTitle.setText(getResources().getString(R.string.feebback_help));
    }

    /**
     * Trims the text, URL-encodes it as UTF-8 and inserts it into the configured search URL with
     * String.format. Any exception, such as a format mismatch, is logged and null is returned, so
     * the watcher schedules no search.
     */
    private String buildSearchUrl(Editable s) {
        String url = null;
        try {
            String content = URLEncoder.encode(s.toString().trim(),
                    "utf-8");
            String mUrl = ResourceManager.getInstance().getString(
                    R.string.feedback_search_url);
            url = String.format(mUrl, content);
        } catch (Exception e) {
            Logger2.log(e);
        }
        return url;
    }

    /**
     * Does nothing unless the popup is showing, so the result list survives while the popup is
     * closed.
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            searchResults.clear();
            popup.dismiss();
        }

    }

    /**
     * Expects a "result" array; if it is missing, no items are added. Sends what 2 to
     * refresh an open popup, or what 1 to build and show it.
     */
    private void setData(JSONObject data) {
        if (data != null) {
            if (searchResults != null) {
                searchResults.clear();
            }
            JSONArray arr = data.optJSONArray("result");
            // Non-object entries are skipped, and optString turns missing keys into empty strings,
            // so every item has non-null fields.
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject json = arr.optJSONObject(i);
                if (json != null) {
                    String pageid = json.optString("page_id");
                    String content = json.optString("content");
                    String title = json.optString("title");
                    searchResults.add(new SearchItem(pageid, content, title));
                }
            }
            // Chooses between refreshing the open list (2) and building and showing the popup (1);
            // both are queued rather than run inline.
            if (searchPopup != null && searchPopup.isShowing()) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }

        }
    }

    /**
     * Requires an image extension that is all lower case or all upper case: "a.jpg" and "a.JPEG"
     * qualify, while "a.Jpg" does not, and such a file is not uploaded.
     */
    private boolean isPicturePath() {
        return picPath != null
                && !"".equals(picPath)
                && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                || picPath.endsWith(".gif") || picPath.endsWith(".GIF")
                || picPath.endsWith(".jpg") || picPath.endsWith(".JPG")
                || picPath.endsWith(".jpeg") || picPath.endsWith(".JPEG"));
    }

    /**
     * Starts from the map supplied by MiddlewareProxy and adds "content" only when the box has
     * text, while "hangqing" and "cate" are always put, even when hangqing is still null.
     */
    private HashMap<String, String> getUploadParams() {
        HashMap<String, String> params = MiddlewareProxy
                .getFeedbackMapInfo(getContext());
        if (contentEdit != null && contentEdit.getText() != null
                && !"".equals(contentEdit.getText().toString())) {
            params.put("content", contentEdit.getText().toString());
        }
        params.put("hangqing", hangqing);
        params.put("cate", cate);
        return params;
    }

    private void setSendBtnClickable(boolean isClickable) {
        if (isClickable) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.feedback_submit_btn);
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(R.drawable.feedback_submit_disable_bg);
        }
    }

    /**
     * picPath is cleared before the text, so the watcher fired by setText("") finds no picture and
     * disables the send button.
     */
    private void resetInput() {
        picPath = null;
        if (contentEdit != null) {
            contentEdit.setText("");
        }
        if (picPreview != null) {
            picPreview.setImageDrawable(null);
            picPreview.setImageBitmap(null);
            // The preview bitmap is cached under this fixed key; removing it here pairs with the
            // put in onNotifyImageReceivedSuccess.
            BitmapCache.getInstance().remove("2131298551");
            picPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when there is no UI manager. The dialog is rebuilt if it belongs to a different
     * activity than the current one, and a dialog already showing is dismissed and shown again.
     */
    private void showLoading() {
        if (MiddlewareProxy.getUiManager() != null) {
            if (loadingDialog == null || (loadingDialog.getContext() != MiddlewareProxy.getUiManager().getActivity())) {
                loadingDialog = new LoadingDialog(MiddlewareProxy.getUiManager().getActivity(), LoadingDialog.STYLE_DEFAULT);
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Closes the dialog and popup and drops every queued message, including a pending delayed
     * search, so nothing pops up while the page is hidden.
     */
    @Override
    public void onBackground() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        dismissPopup(searchPopup);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onForeground() {
        // The picture bounds must be set before a picture arrives, since
        // onNotifyImageReceivedSuccess decodes against them.
        picHeight = getResources().getDimensionPixelSize(R.dimen.feedback_sendpage_pic_area_image_height);
        picWidth = picHeight;
        applyTheme();
        // The album picker and uploader are shared instances; registering here makes this page the
        // receiver of their callbacks while it is shown, and onRemove clears both.
        AlbumPicker.getInstance().setListener(this);
        FeedbackUploader.getInstance().setCallback(submitCallback);

        // hangqing is filled from the runtime data cache first; only if it is still empty is a
        // middleware request sent, and its reply arrives in receive.
        if (hangqing == null || "".equals(hangqing)) {
            RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
            if (manager != null) {
                hangqing = manager.getHangqing();
            }
            if (hangqing == null || "".equals(hangqing)) {
                requestRuntimeData();
            }
        }

        // Reply history is reloaded on every return to the page.
        requestReplies();
        updateAutoSearchFlag();

        // Clearing focus keeps the edit box from taking focus when the page comes to the front.
        contentEdit.clearFocus();
    }

    /**
     * 港股的反馈和帮助跳转过来的 我们不弹出
     */
    private void updateAutoSearchFlag() {
        // Category "12" never searches; for others the flag is reset to true, so closing the popup
        // silences search only until the next onForeground.
        if (FEEDBACK_HKUS_CATE.equals(cate)) {
            autoSearch = false;
        } else {
            autoSearch = true;
        }
    }

    /**
     * 请求反馈回复记录
     */
    private void requestReplies() {
        // Parameters are appended straight onto replyInfoUrl, which supplies its own query
        // separator: the result is base + "op=getfeedback&for=<value>" plus "&username=..." for
        // logged-in users.
        if (replyInfoUrl != null && !"".equals(replyInfoUrl)) {
            HangqingConfigManager configManager = MiddlewareProxy
                    .getHangqingConfigManager();
            StringBuffer sb = new StringBuffer(replyInfoUrl);
            sb.append("op=getfeedback").append("&");
            String phoneType = configManager.getValue("for");
            sb.append("for").append("=").append(phoneType);

            // The stored user name is decoded as GBK and re-encoded as UTF-8; if either charset is
            // unsupported the username parameter is left out and the request still goes out.
            if (UserManager.instance.isLoggedIn()) {
                try {
                    String username = URLDecoder.decode(
                            UserManager.instance.getUserName(), "GBK");
                    String encodeUserName = URLEncoder.encode(username,
                            "utf-8");
                    sb.append("&").append("username").append("=")
                            .append(encodeUserName);
                } catch (UnsupportedEncodingException e) {
                    Logger2.log(e);
                }
            }

            final String url = sb.toString();
            // Network fetch and JSON parsing run on the background executor; only showReplies
            // touches views, and it posts to the UI thread.
            BackgroundExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    String jsonstr = HexinUtils.requestJsonString(url);
                    if (jsonstr != null && !"".equals(jsonstr)) {
                        ArrayList<ReplyItem> replies = parseReplies(jsonstr);
                        if (replies != null) {
                            showReplies(replies);
                        }
                    }
                }
            });
        }
    }

    /**
     * post() moves the view work onto the UI thread because this is called from the background
     * task.
     */
    private void showReplies(final ArrayList<ReplyItem> replies) {
        post(new Runnable() {

            @Override
            public void run() {
                // An empty or null list leaves the views already shown in place instead of
                // clearing them.
                if (replyContainer != null && replies != null
                        && replies.size() > 0) {
                    clearReplyContainer();

                    int size = replies.size();
                    for (int i = 0; i < size; i++) {
                        View view = createReplyView(replies.get(i));
                        if (view != null) {
                            replyContainer.addView(view);
                        }
                    }
                    // The parent ScrollView's background is repainted with the theme colour after
                    // the rows are added.
                    int light = ThemeManager.getColor(getContext(), R.color.global_bg);
                    ViewParent parent = getParent();
                    if (parent instanceof ScrollView) {
                        ((ScrollView) parent).setBackgroundColor(light);
                    }
                }
            }
        });
    }

    /**
     * 清楚内容
     */
    private void clearReplyContainer() {
        if (replyContainer != null) {
            replyContainer.removeAllViews();
        }
    }

    /**
     * Returns null when there is no inflater or item, and showReplies skips null views.
     */
    private View createReplyView(ReplyItem item) {
        View content = null;
        if (inflater == null || item == null) {
            return content;
        }
        // Inflated against the container for layout parameters but not attached; showReplies adds
        // it.
        content = inflater.inflate(R.layout.view_feedback_reply_item,
                replyContainer, false);
        // 用户反馈时间
        TextView userTime = (TextView) content
                .findViewById(R.id.item_user_time);
        userTime.setTextColor(ThemeManager.getColor(getContext(),
                R.color.feedback_reply_time_color));
        userTime.setText(item.feedbackTime);

        // 用户反馈图标
        ImageView userIcon = (ImageView) content
                .findViewById(R.id.item_user_icon);
        Bitmap bitmap = ThemeManager.getTransformedBitmap(getContext(),
                R.drawable.feedback_user_icon);
        userIcon.setImageBitmap(bitmap);

        // 用户反馈内容
        TextView userFeedback = (TextView) content
                .findViewById(R.id.item_user_feedbackcontent);
        if (Build.VERSION.SDK_INT >= 11) {
            userFeedback.setTextIsSelectable(true);
        }
        userFeedback.setTextColor(ThemeManager.getColor(getContext(),
                R.color.feedback_reply_content_color));
        userFeedback.setText(item.feedbackContent);
        userFeedback.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.feedback_item_content_bg));

        // A missing reply, including the literal text "null", leaves the staff block in its layout
        // state, so only the user's half is shown.
        if (item.replyContent == null || "".equals(item.replyContent)
                || "null".equals(item.replyContent)) {
            return content;
        }

        // 客服反馈布局
        View thsContentLayout = content
                .findViewById(R.id.item_ths_content);
        thsContentLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        thsContentLayout.setVisibility(View.VISIBLE);

        // 客服反馈时间
        TextView thsTime = (TextView) content
                .findViewById(R.id.item_ths_time);
        thsTime.setTextColor(ThemeManager.getColor(getContext(),
                R.color.feedback_reply_time_color));
        thsTime.setText(item.replyTime);

        // 客服反馈图标
        ImageView thsIcon = (ImageView) content
                .findViewById(R.id.item_ths_icon);
        Bitmap thsBitmap = ThemeManager.getTransformedBitmap(getContext(),
                R.drawable.feedback_ths_icon);
        thsIcon.setImageBitmap(thsBitmap);

        // 客服反馈内容
        TextView thsFeedback = (TextView) content
                .findViewById(R.id.item_ths_feedbackcontent);
        thsFeedback.setText(item.replyContent);
        thsFeedback.setTextColor(ThemeManager.getColor(getContext(),
                R.color.feedback_reply_content_color));
        thsFeedback.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.reply_item_content_bg));

        return content;

    }

    /**
     * Returns null when "code" is non-zero or missing (getInt throws, which is caught) and when
     * "result" is absent or empty. A JSON error partway through the loop returns the items parsed
     * so far.
     */
    private ArrayList<ReplyItem> parseReplies(String jsonstr) {
        ArrayList<ReplyItem> array = null;
        try {
            JSONObject json = new JSONObject(jsonstr);
            // "code" 0 means success; any other value drops the whole response.
            int code = json.getInt("code");
            if (code != 0) {
                return null;
            }
            JSONArray arr = json.optJSONArray("result");
            if (arr == null || arr.length() <= 0) {
                return array;
            }

            int lenth = arr.length();
            array = new ArrayList<ReplyItem>(lenth);
            ReplyItem item = null;
            for (int i = 0; i < lenth; i++) {
                // getJSONObject throws for a non-object entry, which ends parsing through the
                // catch below.
                JSONObject itemObj = arr.getJSONObject(i);
                if (itemObj != null) {
                    item = new ReplyItem();
                    item.feedbackTime = itemObj.optString("feedback_time");
                    item.feedbackContent = itemObj
                            .optString("feedback_content");
                    item.replyTime = itemObj.optString("reply_time");
                    item.replyContent = itemObj.optString("reply_content");
                }

                array.add(item);
            }
        } catch (JSONException e) {
            Logger2.log(e);
        }
        return array;
    }

    /**
     * Reads all theme colours first, then paints the parent scroll view, this page, the reply
     * list, the input areas, the edit box, the button and the two section titles.
     */
    private void applyTheme() {
        int loginBgColor = ThemeManager.getColor(getContext(),
                R.color.global_bg);
        int loginTextColOor = ThemeManager.getColor(getContext(),
                R.color.feedback_sendpage_text_title);
        int loginBtnColor = ThemeManager.getColor(getContext(),
                R.color.text_dark_color);
        int titleColor = ThemeManager.getColor(getContext(),
                R.color.feedback_sendpage_title);
        int contentBGcolor = ThemeManager.getColor(getContext(),
                R.color.feedback_sendpage_cotent_bg);
        int hintTextColor = ThemeManager.getColor(getContext(),
                R.color.feedback_sendpage_hint_text);

        // The parent is painted only when the page sits directly inside a ScrollView.
        ViewParent parent = getParent();
        if (parent instanceof ScrollView) {
            ((ScrollView) parent).setBackgroundColor(loginBgColor);
        }
        setBackgroundColor(loginBgColor);
        replyContainer.setBackgroundColor(loginBgColor);

        findViewById(R.id.feedback_text_area)
                .setBackgroundColor(contentBGcolor);
        findViewById(R.id.feedback_picture_area).setBackgroundColor(
                contentBGcolor);

        contentEdit.setTextColor(ThemeManager.getColor(getContext(),
                R.color.lgt_post_send_content_color));

        // 界面背景色
        setBackgroundColor(loginBgColor);

        // 内容区域颜色
        findViewById(R.id.feedback_text_area)
                .setBackgroundColor(contentBGcolor);
        findViewById(R.id.feedback_picture_area).setBackgroundColor(
                contentBGcolor);

        // 反馈内容文本颜色
        contentEdit.setTextColor(ThemeManager.getColor(getContext(),
                R.color.lgt_post_send_content_color));
        // 背景色和提示文本色
        contentEdit.setBackgroundColor(contentBGcolor);
        contentEdit.setHintTextColor(hintTextColor);

        // 提交按钮颜色
        sendButton.setTextColor(loginBtnColor);

        // 标题背景色和文本色
        titleView.setBackgroundColor(titleColor);
        titleView.setTextColor(loginTextColOor);

        picTitleView.setTextColor(loginTextColOor);
        picTitleView.setBackgroundColor(titleColor);

        // 标题栏背景
        titleBar.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_normal_bg_img));
        naviTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        // The title bar is themed and then hidden, so the page shows without its own navigation
        // bar.
        hideTitleBar();
    }

    /**
     * 隐藏标题栏
     */
    private void hideTitleBar(){
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivity() {
    }

    /**
     * Undoes everything onForeground and the constructor set up: the instance registration, the
     * shared listeners, the dialog, the popup and the handler.
     */
    @Override
    public void onRemove() {
        InstanceManager.unregister(this);
        AlbumPicker.getInstance().setListener(null);
        FeedbackUploader.getInstance().setCallback(null);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.release();
            loadingDialog = null;
        }
        dismissPopup(searchPopup);
        // Queued messages are dropped before the handler is nulled, so pending searches are
        // discarded and background threads stop posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * 参数：子菜单Id
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // The sub-menu id is taken only from a String value of type 26; anything else falls back
        // to category "0".
        if (param != null && param.getValueType() == 26
                && param.getValue() instanceof String) {
            cate = (String) param.getValue();
        } else {
            cate = "0";
        }
    }

    /**
     * An empty path is ignored. Otherwise the picture is decoded down toward picWidth by
     * picHeight, shown in place of the add button and cached, and sending is enabled even with no
     * text.
     */
    @Override
    public void onNotifyImageReceivedSuccess(String path, Intent data) {
        if (path != null && !"".equals(path)) {
            picPath = path;
            Bitmap sampledBitmap = BitmapDecoder.decodeSampledBitmap(path, picWidth, picHeight);
            if (picPreview != null) {
                BitmapCache.getInstance().remove("2131298551");
                picPreview.setImageBitmap(sampledBitmap);
                picPreview.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the add button's space in the layout; a
                // successful upload makes it visible again.
                picAddButton.setVisibility(View.INVISIBLE);
                BitmapCache.getInstance().put("2131298551", sampledBitmap);
                setSendBtnClickable(true);
            }
        }
    }

    @Override
    public void onNotifyImageReceivedFail() {
    }

    /**
     * Receives the uploader's progress and result; it is registered in onForeground and cleared in
     * onRemove.
     */
    class SubmitCallback implements FeedbackUploader.UploadCallback {

        @Override
        public void onStart(long fileSize) {
            showLoading();
        }

        @Override
        public void onProgress(long progress) {
        }

        @Override
        public void onUploadResult(int result, String errorMsg) {

            // The dialog is closed for every outcome before the toast is shown.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Toast style 2 is the default; results 2 and 3 switch to styles 3 and 4 and re-enable
            // sending. Any other result code shows errorMsg unchanged and leaves the button
            // disabled.
            int showType = 2;
            // Result 1 replaces errorMsg with a message read from the server's JSON, clears the
            // form, restores the add button, reloads replies and records the send time that the
            // 40-second throttle reads.
            if (1 == result) {
                errorMsg = parseResultMessage(errorMsg);
                resetInput();
                picAddButton.setVisibility(View.VISIBLE);
                requestReplies();
                SharedPrefsHelper.putLong(HexinApplication.getInstance(),
                        "sp_feedback_table", "sp_key_feedback_send_time",
                        System.currentTimeMillis());
            } else if (2 == result) {
                setSendBtnClickable(true);
                showType = 3;
            } else if (3 == result) {
                showType = 4;
                setSendBtnClickable(true);
            }

            ToastUtil2.makeText(getContext(), errorMsg, 2000, showType).show();
        }

        /**
         * Worked cases: {"code":0,"result":0} gives the success string, {"code":0,"result":1} the
         * failure string, {"code":0} (result defaults to -1) the server-error string,
         * {"code":5,"errormsg":"x"} gives "x", and text that is not JSON gives the server-error
         * string. A null or empty input returns "".
         */
        private String parseResultMessage(String resultMsg) {
            String msg = "";
            if (resultMsg != null && !"".equals(resultMsg)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(resultMsg);
                } catch (JSONException e) {
                    Logger2.log(e);
                    msg = getContext().getResources().getString(
                            R.string.feedback_toast_info_server_error);
                    return msg;
                }
                int code = json.optInt("code");
                if (code != 0) {
                    msg = json.optString("errormsg");
                } else {
                    code = json.optInt("result", -1);
                    if (code == 0) {
                        msg = getContext().getResources().getString(
                                R.string.feedback_toast_info_submit_success);
                    } else if (code == 1) {
                        msg = getContext().getResources().getString(
                                R.string.feedback_toast_info_submit_fail);
                    } else {
                        msg = getContext().getResources().getString(
                                R.string.feedback_toast_info_server_error);
                    }
                }
            }
            return msg;
        }

    }

    /**
     * One feedback record as parsed from the reply history; all four fields come from optString
     * and are never null.
     */
    class ReplyItem {
        String feedbackContent;
        String feedbackTime;
        String replyContent;
        String replyTime;
    }

    /**
     * Middleware data comes in here; only an ErrorMessage is used, and its text becomes hangqing
     * and is written back to the runtime cache when non-empty.
     */
    @Override
    public void receive(DataStruct message) {
        if (message instanceof ErrorMessage) {
            hangqing = ((ErrorMessage) message).getText();
            if (hangqing != null && !"".equals(hangqing)) {
                RuntimeDataManager manager = MiddlewareProxy
                        .getmRuntimeDataManager();
                if (manager != null) {
                    manager.setHangqing(hangqing);
                }
            }
        }
    }

    /**
     * 行情运行数据请求
     */
    private void requestRuntimeData() {
        // Registers this page through getInstanceId so that the reply is routed back to receive.
        MiddlewareProxy.request(7001, 1256, getInstanceId(), "");
    }

    @Override
    public void request() {
    }

    /**
     * 获取pageId
     */
    public int getInstanceId() {
        // Each call registers the page again. A full registry is logged and -1 is returned.
        int pageId = -1;
        try {
            pageId = InstanceManager.register(this);
        } catch (QueueFullException e) {
            Logger2.log(e);
        }
        return pageId;
    }

    /**
     * Builds a fresh content view, binds the shared adapter to the current results and shows the
     * popup under the title view.
     */
    private void showSearchPopup() {
        View contentView = inflater.inflate(R.layout.feedback_and_help_search_popupwindow, null);
        applyPopupTheme(contentView);
        final ListView popList = (ListView) contentView.findViewById(R.id.lv_feedback_search_popupwindow);
        TextView colseLabel = (TextView) contentView.findViewById(R.id.tv_popupwindow_close);
        colseLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopup(searchPopup);
                // After the user closes the popup, typing no longer searches until the next
                // onForeground.
                autoSearch = false;
            }
        });
        if (searchAdapter == null) {
            searchAdapter = new SearchAdapter();
        }
        popList.setAdapter(searchAdapter);
        // setItems copies the list, so later clears of searchResults do not affect the rows shown.
        searchAdapter.setItems(searchResults);
        // 设置弹出窗体的View
        searchPopup.setContentView(contentView);
        // The width is 16/17 of the screen and centred: on a 1080-pixel screen it is 1080*16/17 =
        // 1016, and the x offset is (1080-1016)/2 = 32.
        int w = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // 设置弹出窗体的宽
        searchPopup.setWidth(w * 16 / 17);
        // 设置弹出窗体的高
        searchPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体动画效果
        searchPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        // 设置弹出窗体的背景
        searchPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.weituo_chicang_round_point_normal));
        // If the box was cleared while the search was running, the popup is prepared but not
        // shown.
        if (contentEdit.getText().toString().length() > 0) {
            searchPopup.showAsDropDown(titleView, (w - searchPopup.getWidth()) / 2, titleView.getHeight());
        }
    }

    /**
     * Colours the two message lines, the close label and the bottom strip; the root background
     * must be a GradientDrawable, because it is cast and recoloured.
     */
    private void applyPopupTheme(View view) {
        int contentBGcolor = ThemeManager.getColor(getContext(),
                R.color.feedback_sendpage_cotent_bg);
        int hintTextColor = ThemeManager.getColor(getContext(),
                R.color.feedback_reply_content_color);
        int bottomBackgroud = ThemeManager.getColor(getContext(),
                R.color.feedback_search_window_bottom);
        TextView message1 = (TextView)view.findViewById(R.id.tv_message1);
        message1.setTextColor(hintTextColor);
        TextView message2 = (TextView)view.findViewById(R.id.tv_message2);
        message2.setTextColor(hintTextColor);
        TextView close = (TextView)view.findViewById(R.id.tv_popupwindow_close);
        close.setTextColor(hintTextColor);
        LinearLayout bottom = (LinearLayout)view.findViewById(R.id.ll_bottom);
        bottom.setBackgroundColor(bottomBackgroud);
        GradientDrawable  gradientDrawable =  (GradientDrawable)view.getBackground();
        gradientDrawable.setColor(contentBGcolor);

    }

    /**
     * Fetches on the background executor and answers through the handler: 5 carries the parsed
     * object when "code" is 0, and 3 closes the popup for any other code. JSON errors are only
     * logged.
     */
    private void requestSearch(final String url) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String jsonString = HexinUtils.requestJsonString(url);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                    String code = jsonObject.optString("code");
                    // An empty "code" counts as failure, like a non-zero one.
                    if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 0) {
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.obj = jsonObject;
                            msg.what = 5;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }
                    }
                } catch (JSONException e) {
                    Logger2.log(e);
                }
            }
        });
    }

    class SearchViewHolder {
        TextView titleView;
    }

    /**
     * Shows the search hit titles; it keeps a private copy of the items so the page's own list can
     * be cleared independently.
     */
    class SearchAdapter extends BaseAdapter{
        private List<SearchItem> items = new ArrayList<SearchItem>();

        public SearchAdapter() {

        }

        /**
         * Copies instead of keeping the reference, then asks the list to redraw.
         */
        public void setItems(List<SearchItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through the holder tag. Positions outside the list return the row
         * unbound.
         */
        @Override
        public View getView(int postion , View convertView , ViewGroup group) {
            SearchViewHolder holder ;
            if (null == convertView) {
                holder = new SearchViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.feedback_search_listview_item, null);
                holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (SearchViewHolder)convertView.getTag();
            }
            if (postion >=0 && postion < items.size()) {
                final SearchItem item = items.get(postion);
                if (item != null) {
                    holder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.feedback_reply_content_color));
                    // Titles are rendered as HTML, so markup in the server's titles appears as
                    // styled spans.
                    holder.titleView.setText(Html.fromHtml(item.title), TextView.BufferType.SPANNABLE);
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetail(item);
                        }
                    });
                }
            }
            return convertView;
        }
        /**
         * Builds the detail URL from the hit's page id, clears the box and closes the popup, then
         * asks the middleware to open a browser page with that title and URL.
         */
        private void openDetail(SearchItem item) {
            String pageid = item.pageId;
            String url = String.format(ResourceManager.getInstance().getString(R.string.feedback_and_help_details_url), pageid);
            // Clearing the text also fires the watcher, which disables sending unless a picture is
            // attached.
            contentEdit.setText("");
            dismissPopup(searchPopup);
            NetworkUtils2.prepareActivity(MiddlewareProxy.getCurrentActivity());
            ActionRequest actionRequest = new ActionRequest(1, 1727, false);
            String title = getResources().getString(R.string.feedback_and_help);
            EQGotoParam param = new EQGotoParam(19,CommonBrowserLayout.createCommonBrowserEnity(title,url));
            actionRequest.setParam(param);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    class SearchItem {
        public String pageId;
        public String content;
        public String title;

        public SearchItem(String pageId, String content, String title) {
            this.pageId = pageId;
            this.content = content;
            this.title = title;
        }
    }

    /**
     * Runs on the handler's thread, the UI thread here, so background results cross over through
     * these codes before touching views.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 rebuilds and shows the popup; it is sent by setData when the popup is not
                // open.
                case 1:
                    showSearchPopup();
                    break;
                // Code 2 only refreshes the adapter, which exists once the popup has been shown at
                // least once.
                case 2:
                    if (searchAdapter != null) {
                        searchAdapter.setItems(searchResults);
                    }
                    break;
                case 3:
                    dismissPopup(searchPopup);
                    break;
                // Code 4 comes from the delayed text-watcher message and carries the search URL.
                case 4:
                    if (msg.obj instanceof String) {
                        requestSearch((String) msg.obj);
                    }
                    break;
                // Code 5 comes from requestSearch with a JSONObject whose "code" was 0.
                case 5:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    setData(jsonObject);
                    break;
                default:
                    break;
            }
        }
    }

}
