/*
 * Shows a list of common questions, where each row opens a browser page, plus a fixed entry for
 * other questions. The two-argument constructor loads the list from a cached JSON array in a local
 * file. Each time the page comes to the foreground, it fetches the array again from the configured
 * URL if the list is empty, no fetch time is stored, or the last fetch is at least a day old;
 * otherwise it only redraws. The fetch runs on a background executor and passes results to
 * messageHandler, which swaps the list, redraws it and records the fetch time, and the fetched
 * text also overwrites the cache file. onPageFinishInflate must run before onForeground, because
 * it binds the views and reads the URL.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.BackgroundExecutor;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;

/**
 * 意见反馈页面（常见问题）
 * 
 */
public class FeedBackListPage extends RelativeLayout implements PageLifecycle {
    /**
     * 问题实体类
     * 
     */
    public class QuestionItem {
        /**
         * The title is the row's label and href is the URL the row opens when tapped.
         */
        String title;
        String href;
    }

    private TextView questionTypeTitle;
    private TextView otherQuestionView;
    private LinearLayout contentContainer;
    /**
     * Set from the cache file in the constructor, replaced by handler message 1, and cleared and
     * nulled in onRemove.
     */
    private List<QuestionItem> questionList;

    /**
     * Read in onPageFinishInflate; when it is null or empty, no fetch is started.
     */
    private String questionTypeUrl;

    /**
     * Message 1 carries a freshly parsed list in msg.obj and replaces the current list; message 2
     * redraws the list already held.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    questionList = (List<QuestionItem>) msg.obj;
                    refreshQuestionList();
                    // Stored after any non-empty response, even one that parses to no items; an
                    // empty list still forces a fetch on the next foreground because onForeground
                    // checks the list first.
                    SharedPrefsHelper.saveLong(getContext(), "sp_feedback_table", "sp_key_feedback_request_time",
                            System.currentTimeMillis());
                }
                    break;
                // Sent when the held list is fresh enough or the fetch returned nothing, so the
                // rows are drawn from what is already held.
                case 2: {
                    refreshQuestionList();
                }
                default:
                    break;
            }
        }
    };

    public FeedBackListPage(Context context) {
        super(context);
    }
    
    public FeedBackListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the cache, so the other two start with a null list and
        // always fetch on the first foreground.
        loadLocalQuestions();
    }
    
    public FeedBackListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
        ResourceManager resourceManager = ResourceManager.getInstance();
        questionTypeUrl = resourceManager.getString(R.string.feedback_questiontype_url);
    }
    private void initViews() {
        questionTypeTitle = (TextView) findViewById(R.id.title_questionType);

        otherQuestionView = (TextView) findViewById(R.id.feedback_otherquestion);
        contentContainer = (LinearLayout) findViewById(R.id.feedback_content_view);
        otherQuestionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed help URL through the middleware, built like a row tap but with
                // the help title, the extra "no" argument and false as the request's third
                // argument.
                ActionRequest request = new ActionRequest(1, 2804, false);
                // 标题
                String title = getContext().getResources().getString(R.string.feedback_and_help_title);
                // URL地址
                String url = ResourceManager.getInstance().getString(R.string.feedback_and_help_page_url);
                EQGotoParam gotoParamGK = new EQGotoParam(19, CommonBrowserLayout
                        .createCommonBrowserEnity(title, url, "no"));
                request.setParam(gotoParamGK);

                MiddlewareProxy.executorAction(request);
            }
        });
    }
    
    /**
     * 加载本地的常见问题 
     */
    private void loadLocalQuestions() {
        // When the file cannot be opened, the list stays null, so onForeground will fetch.
        InputStream is = FileUtils.openFile(getContext(), "feedback_questiontype_info.txt");
        if (is == null ) {
            Logger2.error("FeedBackListPage", "文件读取出错");
        } else {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len = 0;
            try {
                // The bytes are gathered whole and decoded once with the platform charset, so a
                // multi-byte character split across a 1024-byte boundary stays intact. Read errors
                // keep whatever text was gathered so far.
                while ((len = is.read(data, 0, data.length)) != -1) {
                    result.write(data, 0, len);
                }
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }finally{
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger2.printStackTrace(e);
                    }
                }
            }
            // Malformed text makes the JSONArray constructor throw, so the list comes back empty
            // rather than partly filled.
            questionList = parseQuestions(result.toString());
        }
    }
    /**
     * 解析问题列表
     * 
     */
    private List<QuestionItem> parseQuestions(String values) {
        // Never returns null: empty input or a JSONException gives an empty list. Example:
        // [{"title":"A","href":"u"}] gives one item with title A and href u.
        List<QuestionItem> questionList = new ArrayList<QuestionItem>();
        if (values == null || "".equals(values)) {
            return questionList;
        }
        try {
            JSONArray array = new JSONArray(values);
            if (array != null) {
                int cnt = array.length();
                for (int i = 0; i < cnt; i++) {
                    JSONObject object = array.optJSONObject(i);
                    QuestionItem item = new QuestionItem();
                    // optString returns an empty string for a missing key instead of throwing, so
                    // an entry without a title still becomes a row with no text.
                    item.title = object.optString("title");
                    item.href = object.optString("href");
                    questionList.add(item);
                }
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return questionList;
    }

    /**
     * Ignores the message and always returns 0.
     */
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        applyTheme();
        boolean isFirstRequest = true;
        if (questionList != null && questionList.size() > 0) {
            long startTime = SharedPrefsHelper.getLong(getContext(), "sp_feedback_table", "sp_key_feedback_request_time");
            long time = System.currentTimeMillis() - startTime;
            // 1000*60*60*24 is 86,400,000 ms, one day. Example: a fetch 23 hours ago gives
            // 82,800,000, which is below the limit, so no fetch happens and message 2 redraws the
            // list; a stored time of 0 also forces a fetch.
            if (startTime == 0 || 1000 * 60 * 60 * 24 <= time) {
                isFirstRequest = true;
            } else {
                isFirstRequest = false;
            }
        } else {
            isFirstRequest = true;
        }
        if (isFirstRequest) {
            requestRemoteQuestions();
        } else {
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // Colors are looked up again on every foreground, so a theme change shows when the page
        // returns.
        int bg_color = ThemeManager.getColor(getContext(), R.color.global_bg);
        int text_color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textBlueColor = ThemeManager.getColor(getContext(), R.color.feedback_text_color_blue);
        int titleBgColor = ThemeManager.getColor(getContext(), R.color.feedback_sendpage_title);
        int itemBgColor = ThemeManager.getColor(getContext(), R.color.apply_item_bg);
        
        setBackgroundColor(bg_color);
        View layout = findViewById(R.id.feedback_scroll_view);
        layout.setBackgroundColor(itemBgColor);
        questionTypeTitle.setBackgroundColor(titleBgColor);
        questionTypeTitle.setTextColor(text_color);

        otherQuestionView.setBackgroundColor(bg_color);
        otherQuestionView.setTextColor(textBlueColor);
    }
    /**
     * 请求服务器端问题列表
     * 
     */
    private void requestRemoteQuestions() {
        if (questionTypeUrl != null && !"".equals(questionTypeUrl)) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread, so all view work goes through messageHandler. If
                    // onRemove has already nulled the handler, no message is sent.
                    String values = HexinUtils.requestJsonString(questionTypeUrl);
                    // The field is read once into a local, so the null check and the send use the
                    // same reference even if onRemove nulls the field in between.
                    Handler handler = messageHandler;
                    if (values != null && !"".equals(values)) {
                        // Parsing runs on the background thread, so the main thread only swaps in
                        // the finished list.
                        List<QuestionItem> questionList = parseQuestions(values);
                        if (handler != null) {
                            Message msg = handler.obtainMessage(1, questionList);
                            handler.sendMessage(msg);
                        }
                        // The raw response overwrites the cache that loadLocalQuestions reads the
                        // next time the page is built; this write happens even when the handler is
                        // already gone.
                        FileUtils.saveFile(getContext(), values.getBytes(), "feedback_questiontype_info.txt");
                    } else if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }
    /**
     * 刷新问题列表
     * 
     */
    private void refreshQuestionList() {
        // A null or empty list leaves the existing rows in place instead of clearing them.
        if (questionList != null && questionList.size() > 0) {
            // Clearing first keeps repeated refreshes from duplicating rows.
            contentContainer.removeAllViews();
            for (final QuestionItem item : questionList) {
                // Copied into a final local so each row's click listener opens its own item's URL.
                final String href = item.href;
                View child = LayoutInflater.from(getContext()).inflate(R.layout.view_feedback_title_item, contentContainer, false);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionRequest request = new ActionRequest(1, 2804);
                        String url = href;
                        String title = getResources().getString(R.string.feedback_and_help);
                        EQGotoParam gotoParamGK = null;
                        gotoParamGK = new EQGotoParam(19,
                                CommonBrowserLayout.createCommonBrowserEnity(title, url));
                        request.setParam(gotoParamGK);
                        MiddlewareProxy.executorAction(request);
                    }
                });
                // The cast relies on the root of view_feedback_title_item being a TitleItem.
                TitleItem titleItem = (TitleItem) child;
                titleItem.setNameValue(item.title);
                titleItem.initTheme();
                contentContainer.addView(titleItem);
            }
        }
    }
    @Override
    public void onRemove() {
        if (messageHandler != null) {
            // Drops pending refresh messages so none arrive after removal. Nulling the handler
            // makes any later request callback skip the removed page.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // Emptied and nulled, so a later onForeground on this instance sees no list and takes the
        // fetch branch.
        if (questionList != null) {
            questionList.clear();
            questionList = null;
        }
    }
    @Override
    public void onBackground() {
    }

}
