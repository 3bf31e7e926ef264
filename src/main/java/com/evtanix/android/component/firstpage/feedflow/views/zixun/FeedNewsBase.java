/*
 * Base for feed news views that send requests through NewsRequestManager and act on its callbacks.
 * Status values from the manager are posted to a Handler, which enables or completes the
 * pull-to-refresh view and then calls onStatusChanged. Parsed results go straight to the
 * subclass's onStructReceived. The request URL and a placeholder resource can come from layout
 * attributes. A cached file under the app cache directory can be parsed on a background thread and
 * replayed through onStructLoaded.
 */
package com.evtanix.android.component.firstpage.feedflow.views.zixun;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.android.component.NewsPullToRefreshComponent;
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
import unnamed.ToastUtil2;

public abstract class FeedNewsBase extends FeedZiXunBase implements NewsRequestManager.StatusCallback {

    public static final String TIME_FROM_LINUX_WIN = "000";
    public static final int MS_TO_S = 1000;
    protected NewsRequestManager requestManager;
    protected String requestUrl;
    protected String cacheDirPath;
    protected String resolvedUrl;
    protected PullToRefreshExpandableListView refreshView;
    /**
     * Last status delivered through the handler and passed to onStatusChanged.
     */
    private int status;
    protected DataProcessor processor;
    public static final String TAG = "NewsBase";
    public static final int WHAT_STATUS_CHANGED = 0;
    /**
     * 加载缓存成功
     */
    public static final int LOAD_CACHE_SUCCESS = 8;
    protected int placeholderResId;
    protected int urlResId;

    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view; statuses are handled there in the order sent.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STATUS_CHANGED:
                    if (msg.obj instanceof Integer) {
                        status = (Integer) msg.obj;
                        if (refreshView != null) {
                            // Status 1 disables pull-to-refresh; 2 completes it with true and
                            // enables it; 4, 5, 6, 7 and 10 complete it and enable it; other
                            // values leave the view unchanged. onStatusChanged still runs for
                            // every Integer status, even without a refresh view.
                            if (1 == status) {
                                refreshView.setPullToRefreshEnabled(false);
                            } else if (2 == status) {
                                refreshView.onRefreshComplete(true);
                                refreshView.setPullToRefreshEnabled(true);
                            } else if (4 == status
                                    || 7 == status
                                    || 5 == status
                                    || 10 == status
                                    || 6 == status) {
                                refreshView.onRefreshComplete();
                                refreshView.setPullToRefreshEnabled(true);
                            }
                        }
                        onStatusChanged(status);
                    }
                    break;

                default:
                    break;

            }
        }

    };

    public FeedNewsBase(Context context) {
        // Delegates with null attrs, so the manager is still created, no attributes are read, and
        // only cacheDirPath and initAttributes run.
        this(context, null);
    }

    public FeedNewsBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getClassName runs here before any subclass constructor body, so overrides must not
        // depend on subclass fields.
        requestManager = new NewsRequestManager(context, getClassName());
        requestManager.setCallback(this);
        readAttributes(context, attrs);
    }

    public FeedNewsBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }


    public int getStatus() {
        return requestManager.getStatus();
    }

    public boolean isRequesting() {
        return requestManager.isRequesting();
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (context != null && attrs != null) {
            // Index 1 of the styleable holds the URL resource and index 0 the placeholder.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.NewsBase);

            // 布局属性中配置的url
            urlResId = a.getResourceId(1, -1);
            // -1 is the default for an absent URL attribute, and in that case requestUrl stays
            // unset.
            if (urlResId != -1) {
                requestUrl = ResourceManager.getInstance().getString(urlResId);
                requestUrl = NetworkUtils2.formatUrl(requestUrl, null);
                // 解析得到的url
                resolvedUrl = requestUrl;
            }

            // 占位符
            placeholderResId = a.getResourceId(0, 0);

            // The TypedArray is recycled as soon as both ids are read.
            a.recycle();
        }
        // Set whenever a context is given, with or without attributes.
        if (context != null) {
            // Cache files live in <cache dir>/infomationCache/, which loadInformationCache puts in
            // front of each file name.
            cacheDirPath = context.getCacheDir() + File.separator + "infomationCache" + File.separator;
        }

        // Runs even when context or attrs is null, so overrides must handle both.
        initAttributes(context, attrs);
    }

    protected abstract void initAttributes(Context context, AttributeSet attrs);

    protected abstract String getClassName();

    protected void requestData(String url, DataProcessor processor) {
        // Normal requests pass dataIsFresh as false; the pull-to-refresh path passes true.
        requestDataFresh(url, processor, false);
    }

    protected void requestDataFresh(String url, DataProcessor processor, boolean dataIsFresh) {

        // The request start time is recorded only on a NewsPullToRefreshComponent.
        if (refreshView instanceof NewsPullToRefreshComponent) {
            ((NewsPullToRefreshComponent) refreshView).setRequestTimeBefore(System.currentTimeMillis());
        }

        requestManager.request(url, processor, null, null, dataIsFresh);
    }

    protected void onRefreshRequested() {

    }

    public void requestWhenPullToFresh() {
        if (requestUrl != null) {
            // A stock_mlist URL still holding an unfilled "%s" is not sent: the hook runs, the
            // header resets, and a toast says no watchlist stocks have been added.
            if (requestUrl.indexOf("stock_mlist") != -1 && requestUrl.indexOf("%s") != -1) {
                onStockListEmpty();
            }
            if (requestUrl.indexOf("stock_mlist") != -1 && requestUrl.indexOf("%s") != -1) {
                if (refreshView != null) {
                    refreshView.resetHeader();
                }
                ToastUtil2.makeText(getContext(), "您未添加自选股", 2000, 3)
                        .show();
            } else {
                if (refreshView instanceof NewsPullToRefreshComponent) {
                    ((NewsPullToRefreshComponent) refreshView).setRequestTimeBefore(System.currentTimeMillis());
                }
                requestDataFresh(requestUrl, processor, true);
                // The hook runs only after a fresh request has been sent.
                onRefreshRequested();
            }
        }
    }

    protected void onStockListEmpty() {

    }

    protected void cancelRequest() {
        if (requestManager != null) {
            requestManager.cancel();
        }
    }

    protected void onStatusChanged(int newStatus) {

    }

    protected InputStream getDebugStream() {
        return null;
    }

    protected void notifyStatus(int status) {
        // Takes a pooled message and puts the status in it as an Integer, the type handleMessage
        // checks for.
        Message msg = handler.obtainMessage(WHAT_STATUS_CHANGED);
        msg.obj = status;
        handler.sendMessage(msg);
    }

    public void setPullToRefresh(PullToRefreshExpandableListView listView) {
        this.refreshView = listView;
    }

    public String getRefreshShowTime(Date date) {
        String time = "";
        if (date != null) {
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTime(new Date());
            Calendar modifyTime = Calendar.getInstance();
            modifyTime.setTime(date);
            SimpleDateFormat sdf = new SimpleDateFormat();
            // A date on the same calendar day as now gives "HH:mm", otherwise "MM月dd日"; a null
            // date gives "".
            if (modifyTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)
                    && modifyTime.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR)) {
                sdf.applyPattern("HH:mm");
            } else {
                sdf.applyPattern("MM月dd日");
            }
            time = sdf.format(date);
        }
        return time;
    }

    @Override
    public final void changeInfoStatus(int status) {
        // Sends the status through the handler instead of handling it on the calling thread.
        notifyStatus(status);
    }

    @Override
    public final void handleStruct(ParseResult result) {
        // Unlike status changes, results go on directly on the calling thread; FeedAllDayLayout
        // posts them to the UI thread itself.
        onStructReceived(result);
    }

    protected abstract void onStructReceived(ParseResult result);

    protected void onStructLoaded(ParseResult result) {

    }

    /**
     * Does nothing if the file is absent. Otherwise it parses the file on BackgroundExecutor, and
     * for a non-null result calls onStructLoaded and then onStatusChanged(LOAD_CACHE_SUCCESS) on
     * that thread, not through the handler.
     */
    public void loadInformationCache(String fileName, final DataProcessor processor) {

        final String path = cacheDirPath + fileName;
        File cacheFile = new File(path);

        if (cacheFile.exists()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileInputStream fis = new FileInputStream(path);
                        ParseResult result = processor.parse(fis);
                        if (result != null) {
                            try {
                                onStructLoaded(result);
                                onStatusChanged(LOAD_CACHE_SUCCESS);
                            } catch (Exception e) {
                                // Failures in the hooks are logged, so the stream is still closed
                                // afterwards.
                                Logger2.printStackTrace(e);
                            }
                        }
                        fis.close();
                    } catch (FileNotFoundException e) {
                        // A file that disappears between the exists check and opening is logged
                        // and skipped.
                        Logger2.printStackTrace(e);
                    } catch (IOException e) {
                        Logger2.printStackTrace(e);
                    }
                }
            });
        }


    }

}
