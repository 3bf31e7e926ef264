/*
 * Base list component for news pages that hands network requests to a NewsRequestManager and turns
 * its callbacks into UI updates. Construction reads styled attributes (a URL resource id and a row
 * layout), builds the request manager with this object as its callback, then calls the onInit
 * hook. Status reports from the manager arrive in changeInfoStatus and are posted to a Handler, so
 * they are applied on the thread that built the view. There they adjust the attached
 * pull-to-refresh view and then reach the onStatusChanged hook. Parsed results arrive in
 * handleStruct and go to the abstract parseStruct, while a cached file can be parsed on a
 * background executor and handed to onStructCached.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.android.component.zx.AbsNewsBaseWithHangQing;
import com.evtanix.android.view.PullToRefreshExpandableListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BackgroundExecutor;
import unnamed.DataProcessor;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.NewsRequestManager;
import unnamed.ParseResult;
import unnamed.ResourceIds;
import unnamed.ResourceManager;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;

public abstract class NewsBase extends AbsNewsBaseWithHangQing implements
        ThemeChangeListener, NewsRequestManager.RequestCallback {
    /**
     * loadInformationCache passes this value straight to onStatusChanged after onStructCached
     * succeeds; it never goes through sendStatus or the Handler.
     */
    public static final int LOAD_CACHE_SUCCESS = 8;// 读缓存成功
    /**
     * Message.what used by sendStatus; handleMessage ignores every other what value.
     */
    public static final int WHAT_STATUS_CHANGED = 0;
    public static final String TIME_FROM_LINUX_WIN = "000";
    public static final int MS_TO_S = 1000;
    public static final String TAG = "NewsBase";

    public NewsBase(Context context) {
        this(context, null);
    }

    /**
     * getClassName is an abstract call made here during construction, before the subclass's field
     * initialisers have run, so overrides must not depend on instance fields; NewsColumn returns a
     * constant.
     */
    public NewsBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the two-argument and three-argument constructors create requestManager.
        requestManager = new NewsRequestManager(context, getClassName());
        requestManager.setCallback(this);

        initAttributes(context, attrs);
    }

    public NewsBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        requestManager = new NewsRequestManager(context, getClassName());
        requestManager.setCallback(this);
        initAttributes(context, attrs);
    }

    /**
     * Request URL, set from the URL resource in initAttributes and reused by
     * requestWhenPullToFresh; subclasses may replace it.
     */
    protected String url;
    /**
     * Parser reused for pull-to-refresh requests; stays null until a subclass sets it.
     */
    protected DataProcessor parser;
    /**
     * Last status applied by the handler; getStatus reads the manager, not this field.
     */
    private int status;

    /**
     * Formatted URL from initAttributes; stays null when the URL attribute is absent.
     */
    protected String resolvedUrl;
    /**
     * Row layout from attribute index 0; 0 when the attribute is absent.
     */
    protected int itemLayoutRes;
    /**
     * URL resource id from attribute index 1, -1 when that attribute is absent; it stays 0 when
     * the view is built without any attributes.
     */
    protected int urlResId;
    protected PullToRefreshExpandableListView pullToRefreshView;
    /**
     * Ends with a separator so loadInformationCache can append a file name directly; null when
     * built without attributes.
     */
    protected String cacheDir;

    public int getStatus() {
        return requestManager.getStatus();
    }

    /**
     * 判断是否正在发起请求
     * 
     * @return 若有请求在执行就为true，否则false
     */
    public boolean isRequesting() {
        return requestManager.isRequesting();
    }

    protected NewsRequestManager requestManager;

    private void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, ResourceIds.Styleable.NewsBase);
            this.urlResId = a.getResourceId(1, -1);
            if (urlResId != -1) {
                url = ResourceManager.getInstance().getUrl(urlResId);
                url = NetworkUtils2.formatUrl(url, null);
                this.resolvedUrl = url;
            }

            this.itemLayoutRes = a.getResourceId(0, 0);
            a.recycle();
            // The cache directory is only set when attributes are present.
            cacheDir = context.getCacheDir() + File.separator + "infomationCache"
                    + File.separator;
        }
        // onInit runs even without attributes, so subclasses such as NewsColumn still build their
        // adapter when created in code.
        onInit(context, attrs);
    }

    protected void onInit(Context context, AttributeSet attrs) {

    }

    public void setListItemTheme() {
    }

    @Override
    public void notifyThemeChanged() {
        // 换肤之后，去更新界面色彩
        setListItemTheme();
    }

    protected void requestData(String url, DataProcessor parser) {
        requestDataOption(url, parser, false);
    }

    /**
     * Stamps the attached NewsPullToRefreshComponent with the request start time, which its header
     * shows, then hands url, parser and isPull to the manager.
     */
    protected void requestDataOption(String url, DataProcessor parser, boolean isPull) {
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) pullToRefreshView).setRequestTimeBefore(System.currentTimeMillis());
        }
        requestManager.request(url, parser, null, null, isPull);
    }

    protected void requestDataWithTitle(String url, DataProcessor parser, String title) {
        if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) pullToRefreshView).setRequestTimeBefore(System.currentTimeMillis());
        }
        requestManager.requestWithTip(url, parser, title);
    }

    /**
     * Called from NewsPullToRefreshComponent.onRefresh; nothing happens while url is null.
     */
    public void requestWhenPullToFresh() {
        if (url != null) {
            // A URL containing "stock_mlist" with an unfilled %s gets the onStockListRefresh hook
            // first. url is read again afterwards, so a hook that fills the placeholder lets the
            // request go ahead; if the URL still matches, the header is reset and a toast is shown
            // instead of a request.
            if (url.indexOf("stock_mlist") != -1 && url.indexOf("%s") != -1) {
                onStockListRefresh();
            }
            if (url.indexOf("stock_mlist") != -1 && url.indexOf("%s") != -1) {
                if (pullToRefreshView != null) {
                    pullToRefreshView.resetHeader();
                }
                ToastUtil2.makeText(getContext(), "您未添加自选股", 2000, 3).show();
            } else {
                if (pullToRefreshView instanceof NewsPullToRefreshComponent) {
                    ((NewsPullToRefreshComponent) pullToRefreshView).setRequestTimeBefore(System.currentTimeMillis());
                }

                // Pull refreshes reuse the current url and parser with isPull set to true.
                requestDataOption(url, parser, true);
                onRefreshStarted();
            }
        }
    }

    protected void onRefreshStarted() {
    }

    protected void onStockListRefresh() {
    }

    /**
     * Does nothing if the manager was never created.
     */
    protected void cancelRequest() {
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    protected void onStatusChanged(int status) {

    }

    /**
     * Default hook returning no debug input; NewsColumn overrides it.
     */
    protected InputStream getDebugStream() {
        return null;
    }

    protected abstract void parseStruct(ParseResult struct);

    protected abstract String getClassName();

    /**
     * Boxes the status as an Integer, which handleMessage checks for, and queues it so the view
     * update runs on the handler's looper rather than on the caller's thread.
     */
    protected void sendStatus(int status) {
        Message message = handler.obtainMessage(WHAT_STATUS_CHANGED);
        message.obj = status;
        handler.sendMessage(message);
    }

    /**
     * A Handler built with no argument binds to the Looper of the thread constructing the view.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case WHAT_STATUS_CHANGED:
                    if (message.obj instanceof Integer) {
                        status = (Integer) message.obj;
                        // 请求中禁用下拉刷新，请求结束后恢复
                        if (pullToRefreshView != null) {
                            // Status 2 finishes the refresh with true and re-enables pulling, 1
                            // disables pulling, and 4, 5, 6, 7 and 10 finish with the no-argument
                            // call and re-enable it. Any other value leaves the view alone but
                            // still reaches onStatusChanged.
                            if (2 == status) {
                                pullToRefreshView.onRefreshComplete(true);
                                pullToRefreshView.setPullToRefreshEnabled(true);
                            } else if (1 == status) {
                                pullToRefreshView
                                        .setPullToRefreshEnabled(false);
                            } else if (4 == status
                                    || 7 == status
                                    || 5 == status
                                    || 10 == status
                                    || 6 == status) {
                                pullToRefreshView.onRefreshComplete();
                                pullToRefreshView.setPullToRefreshEnabled(true);
                            }
                        }
                        onStatusChanged(status);
                    }
                    break;
            }
        }
    };

    /**
     * Set by NewsPullToRefreshComponent.createRefreshableView; until then status changes touch no
     * refresh view.
     */
    public void setPullToRefresh(PullToRefreshExpandableListView pullToRefresh) {
        this.pullToRefreshView = pullToRefresh;
    }

    /**
     * Compares YEAR and DAY_OF_YEAR in the default time zone: a time of 9:05 today gives "09:05",
     * and any other day gives month and day in the MM月dd日 pattern. A null date gives "".
     */
    public String getRefreshShowTime(Date date) {
        String updatTimeText = "";
        if (date != null) {
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTime(new Date());
            Calendar updateTime = Calendar.getInstance();
            updateTime.setTime(date);
            SimpleDateFormat formatter = new SimpleDateFormat();
            if (updateTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                    && updateTime.get(Calendar.DAY_OF_YEAR) == currentTime
                            .get(Calendar.DAY_OF_YEAR)) {
                formatter.applyPattern("HH:mm");
            } else {
                formatter.applyPattern("MM月dd日");
            }
            updatTimeText = formatter.format(date);
        }
        return updatTimeText;
    }

    /**
     * Final so subclasses react through onStatusChanged; this path reaches it via sendStatus and
     * the handler.
     */
    @Override
    public final void changeInfoStatus(int status) {
        sendStatus(status);
    }

    /**
     * Final so parsed request results always go to parseStruct.
     */
    @Override
    public final void handleStruct(ParseResult struct) {
        parseStruct(struct);
    }

    /**
     * 缓存结构
     * 
     * @param struct
     */
    protected void onStructCached(ParseResult struct) {

    }

    /**
     * 读取缓存数据
     * 
     * @param cacheFileName 缓存文件名
     * @param parser 解析器
     */
    public void loadInformationCache(final String cacheFileName,
            final DataProcessor parser) {
        final String path = cacheDir + cacheFileName;
        File file = new File(path);
        // A missing file schedules nothing and reports no status.
        if (file.exists()) {
            // Parsing runs on the background executor, so onStructCached and
            // onStatusChanged(LOAD_CACHE_SUCCESS) are called on that worker thread, not on the
            // handler's thread.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileInputStream fis = new FileInputStream(path);
                        ParseResult structure = parser.parse(fis);
                        // A null parse result skips both callbacks. Exceptions thrown by the
                        // callbacks are logged, so fis.close still runs.
                        if (structure != null) {
                            try {
                                onStructCached(structure);
                                onStatusChanged(LOAD_CACHE_SUCCESS);
                            } catch (Exception ex) {
                                Logger2.printStackTrace(ex);
                            }
                            fis.close();
                        }
                    } catch (FileNotFoundException e) {
                        Logger2.printStackTrace(e);
                    } catch (IOException e) {
                        Logger2.printStackTrace(e);
                    }
                }

            });
        }
    }
}
