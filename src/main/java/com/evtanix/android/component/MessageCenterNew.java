/*
 * Shows a pull-to-refresh expandable list of messages of one type, grouped by calendar day. It
 * keeps a JSON cache of up to 20 messages per type and a file of read flags under the app cache
 * directory. loadData builds a request URL and hands a RequestTask to CollectManager; the task
 * fetches and parses JSON, merges the result into the shared messages list, sorts it newest first
 * and saves the cache, then posts onRefreshComplete and showNormal through the handler. showNormal
 * regroups messages into groups, which MessageAdapter renders, and refreshEmptyState either shows
 * the empty tip or expands every group. initView, run from onFinishInflate, must come before the
 * other methods because it creates the lists, handler, adapter and header views they use.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HexinAbsExpandableListView;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageItem;
import unnamed.NotifyManager;
import unnamed.PageLifecycle;
import unnamed.PageQueueListener;
import unnamed.DialogFactory;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.ResourceIds;
import unnamed.CollectManager;
import unnamed.UserManager;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

public class MessageCenterNew extends PullToRefreshExpandableListView implements ExpandableListView.OnChildClickListener,
        PullToRefreshExpandableListView.OnRefreshListener, PageLifecycle, PageQueueListener {
    public static final int REQUEST_TIME_OUT = 10000;
    public static final long REQUEST_TIME_GAP = 300000; // 数据请求时间间隔5分钟

    public static String TAG = "MessageCenterNew";
    public static int BMSGTYPE_COUNT = 5;// 消息的个数 资阅:5 提醒:6
    // 消息的类型 资阅：5 提醒:6
    public static int BMSGTYPE_ZYXX = BMSGTYPE_COUNT;
    public static int BMSGTYPE_TXXX = BMSGTYPE_ZYXX + 1;
    /**
     * Subdirectory of the app cache directory that holds one cache file per message type plus the
     * shared "states" file of read flags.
     */
    private static String CACHE_DIR_NAME = "messagecenternew";
    // 请求方向 old：更旧的数据
    public static String TYPE_OLD = "old";
    // 请求方向 new或空：更新的数据
    public static String TYPE_NEW = "new";
    // 操作类型
    public static int OPERATYPE_PUSH = 1;
    public static int OPERATYPE_ZNX = 2;
    public static int OPERATYPE_WXTS = 3;
    // 标识id
    public static String ID = "id";
    // 标识title
    public static String TITLE = "title";
    // 标识time
    public static String TIME = "time";

    public static String ISREAD = "isread";

    public static String USERNAME = "username";
    // 请求参数模板
    public static String URL_PREFIX = "reqtype=getinfo"
            + "&username=%s&userid=%s&platform=%s&type=%s" + "&msgtype=%s&time=%s";

    public static String LIST_POSITION = "list_position";

    public static int INVALIDATA_LIST_POSITION = -1;

    public static String READ_STATE_CHANGE_ACTION = "com.evtanix.android.component.MessageCenterNew.ReadChage";

    private Context mContext = null;
    private LayoutInflater inflater = null;
    /**
     * Day groups built by groupMessages from messages. The adapter reads only this list, so it has
     * to be rebuilt after messages changes.
     */
    ArrayList<MessageGroup> groups = null;
    /**
     * Flat list sorted newest first. RequestTask fills it and the UI later regroups it;
     * messageIndex maps child positions back into it.
     */
    ArrayList<MessageItem> messages = null;
    ArrayList<MessageItem> cachedMessages = null;
    /**
     * Read flags keyed by buildKey ("time#id"). onForeground replaces the map from disk, and
     * saveStates writes it back whole.
     */
    HashMap<String, Boolean> readStates = null;
    /**
     * Wall-clock milliseconds of the last loadData call. It starts at zero, so the first
     * onForeground always loads; after that it drives the five-minute gap and the "updated" label.
     */
    private long lastRequestTime = 0;

    /**
     * Set from the styleable attribute in initAttrs. It decides the cache file name, the msgtype
     * URL parameter and the behaviour specific to the reminder type.
     */
    private int msgType = BMSGTYPE_ZYXX;
    private String urlPrefix = "";
    private String userName = null;
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private String cacheDir = null;
    private Handler handler = null;
    private MessageAdapter adapter = null;
    /**
     * True until the first RequestTask finishes. While it is set, loadData shows cached messages
     * first and the task merges its result with them.
     */
    boolean isFirstLoad = true;
    private TextView emptyView = null;
    private FrameLayout.LayoutParams emptyParams = null;
    private TextView groupHeader = null;
    private ExpandableListView listView = null;
    private boolean pendingRefresh = false;
    /**
     * Cleared while groupMessages rebuilds groups, so getChildView returns views without binding
     * instead of reading a half-built list.
     */
    private boolean dataReady = false;
    /** False once an "old" request brings nothing more. */
    private boolean hasMoreData = true;
    private int position = 0;

    public MessageCenterNew(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public MessageCenterNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Index 4 of this styleable holds the message type; when it is absent, msgType stays
        // BMSGTYPE_ZYXX.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.PullToRefresh);
        if (a.hasValue(4)) {
            msgType = a.getInteger(4, MessageCenterNew.BMSGTYPE_ZYXX);
        }
        a.recycle();
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation so that the wrapper view and the refreshable list already exist
        // when initView uses them.
        initView();

    }

    /**
     * Needs emptyView and groupHeader from initView. onForeground calls it each time, so the
     * colours follow the current theme.
     */
    private void applyTheme() {

        emptyView.setTextColor(ThemeManager.getColor(mContext, R.color.text_dark_color));
        emptyView.setBackgroundColor(ThemeManager.getColor(mContext, R.color.global_bg));
        groupHeader.setBackgroundResource(ThemeManager.getDrawableRes(mContext, R.drawable.dragable_list_title_bg));
        groupHeader.setTextColor(ThemeManager.getColor(mContext, R.color.text_dark_color));
    }

    private void initView() {
        this.groups = new ArrayList<MessageGroup>();
        this.messages = new ArrayList<MessageItem>();
        this.cachedMessages = new ArrayList<MessageItem>();
        this.readStates = new HashMap<String, Boolean>();
        mContext = getContext();
        inflater = LayoutInflater.from(mContext);
        // Resolves to the app cache directory followed by messagecenternew; readCache, saveCache
        // and the states methods create it on demand.
        cacheDir = mContext.getCacheDir() + File.separator + CACHE_DIR_NAME + File.separator;
        // Handler bound to the thread running initView. RequestTask posts UI updates through it,
        // and markRead posts the deferred save of read flags.
        handler = new Handler();
        // Must come before the groupHeader setup below, which uses the header this call inflates.
        initHeader();
        setOnRefreshListener(this);

        listView = (ExpandableListView) getRefreshableView();
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setIndicatorBounds(0, 0);
        listView.setClickable(true);
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(this);
        // Consuming every group click keeps groups expanded, since refreshEmptyState expands all
        // of them and the user cannot collapse one.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last first-visible position seen; -1 forces the first callback to update the header.
            int lastFirstVisible = -1;

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Updates the sticky header only when the first visible position moves, in either
                // direction. The shift by one matches groupTitleAt, where -1 is the first group's
                // own row: first visible 0 gives position -1 and so the first group's title.
                if (lastFirstVisible > firstVisibleItem) {
                    lastFirstVisible = firstVisibleItem;
                    updateHeader(firstVisibleItem - 1);
                } else if (lastFirstVisible == -1 || lastFirstVisible < firstVisibleItem) {
                    lastFirstVisible = firstVisibleItem;
                    updateHeader(firstVisibleItem - 1);
                }

            }
        });

        // The empty tip is created here but attached only by refreshEmptyState when there are no
        // groups; the params centre it in the wrapper.
        emptyView = (TextView) inflater.inflate(R.layout.view_messagecenternew_nomessage_tipview, null);
        emptyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyParams.gravity = Gravity.CENTER;

        // 设置默认不可点击
        groupHeader.setClickable(false);
        groupHeader.setSelected(false);
        groupHeader.setLongClickable(false);
        // Stays hidden until refreshEmptyState finds at least one group.
        groupHeader.setVisibility(View.INVISIBLE);
        emptyView.setText(getResources().getString(R.string.no_collection));
        // Laid over the list as a sticky day header, whose text updateHeader changes on scroll.
        getRefreshableViewWrapper().addView(groupHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        urlPrefix = ResourceManager.getInstance().getString(R.string.messagecenter_interface) + URL_PREFIX;
        CollectManager.getInstance();

    }

    private void updateHeader(int firstVisibleItem) {
        groupHeader.setText(groupTitleAt(firstVisibleItem));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Logger2.debug(TAG, "groupPosition##" + groupPosition + "##" + "" + "childPosition##" + childPosition);
        // messages长度大于0的时候才可以展示子类并点击
        if (messages != null && messages.size() > 0) {
            // Groups are built from messages in order, so the group and child positions map
            // straight to a flat index through messageIndex.
            MessageItem item = this.messages.get(this.messageIndex(groupPosition, childPosition));
            this.reportClick(item, childPosition);
            // Setting the item's own flag and then calling markRead keeps both the flag written by
            // saveCache and the map that colours rows up to date.
            item.isRead = true;
            UrlUtils.openMessage(item.model);
            this.markRead(item);
            // Counts clicks only for the reminder type; see checkNotifySetting.
            this.checkNotifySetting();
            return true;
        }
        return false;
    }

    // 计算动态统计参量，标识为日期加上子项序号
    private void reportClick(MessageItem item, int position) {

        // Items without a model are skipped, because the page id is taken from the model URL.
        if (!(item == null || item.model == null)) {
            // Parses the page id out of the URL and falls back to the given default when none is
            // found.
            String pageid = UrlUtils.parsePageId(item.model.url, String.valueOf(2804));
            StatParam sp = null;
            // The label is "seq_" plus the id for the ZYXX type and "tixing_" plus the id, with
            // the code as extra, for TXXX. Any other type leaves sp null, so nothing is sent.
            if (this.msgType == MessageCenterNew.BMSGTYPE_ZYXX) {
                sp = new StatParam(pageid, null, "seq_" + item.id);
            } else if (this.msgType == MessageCenterNew.BMSGTYPE_TXXX) {
                sp = new StatParam(pageid, null, "tixing_" + item.id);
                if (!TextUtils.isEmpty(item.model.code)) {
                    sp.setExtra(item.model.code);
                }
            }
            if (sp != null) {
                // The event id is the item's day plus the 1-based child position. For example, the
                // second child of its day gives "yyyyMMdd.2" with that day's digits. item.time is
                // in seconds, hence toMillis.
                String time = DateUtils.formatDate(toMillis(item.time), "yyyyMMdd") + "." + (position + 1);
                StatisticsUtil.onEvent(time, sp);
            }
        }

    }

    /**
     * 
     * 提醒中心额外处理，如果点击3次提醒中心，就弹出提示设置通知栏权限对话框
     * 
     */
    private void checkNotifySetting() {
        // Runs only for the reminder type on API 16 and above, and only while the application's
        // pending flag is set. The flag is cleared at the end, so each pending flag adds at most
        // one count.
        if (msgType == BMSGTYPE_TXXX) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                if (HexinApplication.getInstance().isNotifyTipPending()) {
                    boolean tipOpen = SharedPrefsHelper.getBoolean(getContext(), "sp_messagenotify_setting",
                            "sp_key_is_show_setting_notification", false);
                    if (!tipOpen) {
                        // With a stored count of 0 or 1, the count is raised by one. Once it
                        // reaches 2, the third counted click shows the dialog instead, and so does
                        // each later one until the dialog is cancelled.
                        int times = SharedPrefsHelper.getInt(getContext(),
                                "sp_enter_txxx_skim",
                                "sp_key_enter_txxx_num", 0);
                        if (times >= 2) {
                            showNotificationTipDialog();
                        } else {
                            SharedPrefsHelper.putInt(getContext(), "sp_enter_txxx_skim",
                                    "sp_key_enter_txxx_num", ++times);
                        }
                    }
                    HexinApplication.getInstance().setNotifyTipPending(false);
                }
            }
        }

    }

    // 标识消息为已读状态
    private void markRead(final MessageItem item) {
        // Same key that groupMessages seeds and getChildView looks up.
        readStates.put(buildKey(item.id, item.time), true);
        // The whole map is written later on the handler's thread rather than inside the click; the
        // adapter refresh below recolours the row at once.
        handler.post(new Runnable() {

            @Override
            public void run() {
                saveStates(readStates);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getLastRequstTime() {
        // Text for the pull header's "updated at" label, taken from the time loadData last ran.
        return "更新于：" + dateTimeFormat.format(lastRequestTime);
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void pageQueueFocusPageChange(int index, int id_page, int skin_type) {
        // Any focus change reloads newer messages, because loadData maps null to TYPE_NEW.
        loadData(null);
    }

    @Override
    public void onPageFinishInflate() {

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

    public void onActivity() {
    }

    public void onBackground() {
    }

    public void onForeground() {

        // Clears the posted notifications only for the reminder type.
        if (msgType == BMSGTYPE_TXXX) {
            NotifyManager.getInstance().cancelNotifications();
        }

        this.applyTheme();
        // Marks pushes as seen: the flag is keyed by the current user name, or by "is_new_push"
        // when there is no name.
        SharedPreferences spf = getContext().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        if (spf != null) {
            SharedPreferences.Editor editor = spf.edit();
            if (UserManager.userInfo.getUserName() != null) {
                editor.putBoolean(UserManager.userInfo.getUserName(), false);
            } else {
                editor.putBoolean("is_new_push", false);
            }
            editor.commit();
        }
        long now = System.currentTimeMillis();
        // Reloads read flags from disk, dropping entries older than the seven-day cutoff; rows are
        // repainted from this map.
        readStates = readStates();
        // Within five minutes of the last request, only the pull header is reset; otherwise newer
        // messages are requested. For example, returning two minutes after a load starts no
        // request.
        if (now - lastRequestTime < REQUEST_TIME_GAP) {
            onRefreshComplete();
            if (pendingRefresh) {
                this.pendingRefresh = false;
            }
        } else {
            this.loadData(null);
        }

    }

    /**
     * 弹出通知开关的设置提示
     */
    private void showNotificationTipDialog() {
        String title = getResources().getString(R.string.setting_notification_tip_title);
        String msg = getResources().getString(R.string.setting_notification_tip_msg);
        String ok = getResources().getString(R.string.setting_notification_tip_ok);
        // The OK button cancels the dialog, and cancelling also happens on back press.
        final Dialog dialog = DialogFactory.createTipDialog(getContext(), title, (CharSequence) msg, ok);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        if (dialog != null) {
            // Every cancel records that the tip was shown, which stops checkNotifySetting from
            // counting or prompting again.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    SharedPrefsHelper.putBoolean(getContext(), "sp_messagenotify_setting",
                            "sp_key_is_show_setting_notification", true);
                    dialog.cancel();
                }
            });
            // The dialog is not shown while the current activity is finishing.
            if (!NetworkUtils2.isActivityFinishing(MiddlewareProxy.getCurrentActivity())) {
                dialog.show();
            }
        }

    }

    /** Shows the header's loading view while the first load runs. */
    private void showLoadingMan() {
        if (getHeaderLayout() != null) {
            getHeaderLayout().refreshing();
        }
    }

    public void showNormal(boolean noCache) {
        // Regroups from scratch each time. Sorting first lets groupMessages start a new group at
        // each day change and keeps messageIndex in line with the adapter.
        Collections.sort(messages, timeComparator);
        this.groupMessages(messages);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    /**
     * 刷新内容填充状态
     */
    private void refreshEmptyState() {

        // emptyView is removed in both branches before any add, because adding a view that already
        // has a parent throws.
        if (groups != null && groups.size() > 0) {
            getRefreshableViewWrapper().removeView(emptyView);
            groupHeader.setVisibility(View.VISIBLE);

            // 展开子目录
            for (int i = 0; i < groups.size(); i++) {
                listView.expandGroup(i);
            }
            // Sets the header for the current scroll position right away instead of waiting for a
            // scroll event.
            updateHeader(listView.getFirstVisiblePosition() - 1);
        } else {
            getRefreshableViewWrapper().removeView(emptyView);
            groupHeader.setVisibility(View.INVISIBLE);
            getRefreshableViewWrapper().addView(emptyView, emptyParams);
        }
    }

    public void onRemove() {
        this.onRemoveListener();
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list gets android.R.id.list as its id.
        HexinAbsExpandableListView refreshableView = new HexinAbsExpandableListView(context, attrs);
        refreshableView.setId(android.R.id.list);
        return refreshableView;
    }

    private void initHeader() {
        groupHeader = (TextView) inflater.inflate(R.layout.view_messagecenternew_list_group, null);
        // 设置默认不可点击
        groupHeader.setClickable(false);
        groupHeader.setSelected(false);
        groupHeader.setLongClickable(false);
    }

    /**
     * 加载数据的入口<br>
     * 
     * @param refreshType
     *            请求类型：new:[请求更新的数据] old:[请求更旧的数据]
     */
    private void loadData(String refreshType) {
        // Cached messages shown on the first load. They are also handed to RequestTask so the task
        // can merge them with the response.
        ArrayList<MessageItem> placeCaches = null;
        long requestTime = 0;
        if (isFirstLoad) {
            showLoadingMan();
            // 读取cache,缓存中最多保存20条数据.
            placeCaches = this.readCache();
            // 缓存的用户与当前用户不一致时不使用缓存
            if (userName == null) {
                if (UserManager.userInfo.isUserValid() && UserManager.userInfo.getUserName() == null) {

                } else {
                    placeCaches.clear();
                }
            } else {
                if (UserManager.userInfo.isUserValid()) {
                    if (!(userName.equals(UserManager.userInfo.getUserName()))) {
                        placeCaches.clear();
                    }

                }
            }
            // 第一次加载隐藏分组标题
            groupHeader.setVisibility(View.INVISIBLE);
            // Shows the cache immediately and uses its newest time as the request time.
            if (placeCaches != null && placeCaches.size() > 0) {
                Collections.sort(placeCaches, timeComparator);
                requestTime = (placeCaches.get(0)).time;
                groups.clear();
                messages.clear();
                messages.addAll(placeCaches);
                this.showNormal(true);
            }
        }
        // Null is treated as a request for newer data.
        if (refreshType == null) {
            refreshType = TYPE_NEW;
        }
        lastRequestTime = System.currentTimeMillis();
        // Newer data starts from the head of messages, which is sorted newest first. Older data
        // starts from the tail, or from the current clock when the list is empty.
        if (refreshType == TYPE_NEW) {
            // 请求更新的数据
            if (messages.size() > 0) {
                requestTime = (messages.get(0)).time;
            }
        } else if (refreshType == TYPE_OLD) {
            // 请求更旧的数据
            if (messages.size() > 0) {
                requestTime = (messages.get(messages.size() - 1)).time;
            } else {
                requestTime = System.currentTimeMillis();
            }
        }
        String userNameT = UserManager.userInfo.getUserName() == null ? "" : UserManager.userInfo.getUserName().trim();
        String userId = UserManager.userInfo.getUserId() == null ? "" : UserManager.userInfo.getUserId();
        // Example with user "u", id "7", direction new, type 5 and newest time 1000: the query
        // reads reqtype=getinfo&username=u&userid=7&platform=gphone&type=new&msgtype=5&time=1000.
        // With no known time, the last value is empty.
        String url = String.format(urlPrefix, userNameT, userId.trim(), "gphone", refreshType, msgType,
                requestTime == 0 ? "" : requestTime + "");
        Logger2.debug("MessageCenterNew", "##url##" + url);
        // isFirstLoad becomes the task's append flag. The task's result reaches the screen only
        // through the handler post at its end.
        CollectManager.getInstance().execute(new RequestTask(isFirstLoad, url, refreshType, placeCaches));

    }

    // 计算子项在消息列表中的绝对位置
    private int messageIndex(int groupPosition, int childPostion) {
        // Adds the sizes of all earlier groups to the child position. For example, with group
        // sizes 3 and 2, group 1 child 1 maps to index 4.
        int length = 0;
        for (int i = 0; i < groupPosition && groups.size() > 0; i++) {
            MessageGroup group = groups.get(i);
            length += group.items.size();
        }
        return length + childPostion;
    }

    private String groupTitleAt(int pos) {
        // Walks the flattened rows: each group takes one slot for itself and then one per child,
        // starting at -1. With groups A (2 items) and B (1 item), positions -1, 0 and 1 give A,
        // positions 2 and 3 give B, and any later position gives an empty string.
        int rest = -1;
        int j;

        for (j = 0; j < groups.size(); j++) {
            if (rest == pos) {
                return groups.get(j).title;
            }
            else {
                rest++;
                for (int m = 0; m < groups.get(j).items.size(); m++) {
                    if (rest == pos) {
                        return groups.get(j).title;
                    }
                    rest++;
                }
            }
        }
        return "";

    }

    private ArrayList<MessageItem> readCache() {
        File dir = new File(cacheDir);
        // Creates the directory on demand so the cache files have somewhere to live.
        if (!dir.exists())
            dir.mkdirs();
        // One cache file per message type, named after msgType.
        File cacheFile = new File(cacheDir + File.separator + this.msgType);
        InputStream stream;
        String json = "";
        try {
            stream = new FileInputStream(cacheFile);
            // Reads the whole file in one call sized by available(). A missing file is logged and
            // leaves json empty, which parseJson turns into an empty list.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            json = new String(buffer, "utf-8");
            stream.close();
        } catch (IOException e) {
            Logger2.printException(e);
        }
        // Type 1 also restores userName and each item's read flag.
        return this.parseJson(json, 1);
    }

    private long toMillis(long time) {
        return time * 1000;// 时间戳是到秒的
    }

    // 将消息按照天进行分组
    private void groupMessages(ArrayList<MessageItem> messages) {

        // Expects messages sorted newest first and cuts a new group whenever the day string
        // changes. For example, items from days D, D and D-1 give groups D (2 items) and D-1 (1
        // item); an empty list gives no groups.
        dataReady = false;
        groups.clear();
        MessageGroup group = new MessageGroup();
        boolean save = false;
        for (int i = 0; i < messages.size(); i++) {
            MessageItem item = messages.get(i);
            long time = item.time;
            Date itemDate = new Date(toMillis(time));
            String itemKey = buildKey(item.id, time);
            // Seeds the map from the item's own flag only when no state is stored, so a flag
            // loaded from the states file or set by a click takes precedence.
            if (!readStates.containsKey(itemKey))
                readStates.put(itemKey, item.isRead);
            String dateKey = dayFormat.format(itemDate);
            // The first item opens the first group.
            if (group.title == null) {
                group.title = dateKey;
                group.time = time;
                group.items = new ArrayList<MessageItem>();
                save = false;
                // The save flag adds the open group once the final item is placed, because
                // otherwise groups are only added when the day changes.
                if (i == messages.size() - 1)
                    save = true;
            } else {
                if ((group.title.equals(dateKey))) {
                    save = false;
                    if (i == messages.size() - 1)
                        save = true;
                } else {
                    // A new day closes the current group and opens another.
                    groups.add(group);
                    group = new MessageGroup();
                    group.title = dateKey;
                    group.time = time;
                    group.items = new ArrayList<MessageItem>();
                    save = false;
                    if (i == messages.size() - 1) {
                        save = true;
                    }
                }
            }

            group.items.add(item);
            if (save) {
                groups.add(group);
            }
        }
        dataReady = true;
    }

    private HashMap<String, Boolean> readStates() {
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();

        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        File cacheFile = new File(cacheDir + File.separator + "states");
        InputStream stream;
        String data = "";
        try {
            stream = new FileInputStream(cacheFile);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            data = new String(buffer, "utf-8");
            stream.close();
        } catch (IOException e) {
            Logger2.printException(e);
        }
        // The file holds entries of the form "time#id=value" joined by "@@"; an empty or missing
        // file yields no entries.
        String[] parts = data.split("@@");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part == null || part.equalsIgnoreCase(""))
                continue;
            String[] pair = part.split("=");
            // 老化,如果数据超过7天则去掉
            boolean can = true;
            // Entries whose seconds prefix is at or before the seven-day cutoff are dropped; a
            // non-numeric prefix is kept.
            String timePart = pair[0];
            timePart = timePart.split("#")[0];
            if (StringUtils2.isNumeric(timePart)) {
                if (toMillis(Long.parseLong(timePart)) > getSevenDayTimeMillis()) {
                    can = true;
                } else {
                    can = false;
                }
            }
            // Any value other than "false", ignoring case, reads as true.
            if (can)
                states.put(pair[0], pair[1].equalsIgnoreCase("false") ? false : true);
        }
        return states;
    }

    private void saveStates(HashMap<String, Boolean> states) {
        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        File cacheFile = new File(cacheDir + File.separator + "states");
        OutputStream stream;
        String data = "";
        // Writes every entry in the map; entries past the cutoff are dropped on the next
        // readStates.
        Iterator<Map.Entry<String, Boolean>> iterator = states.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<java.lang.String, java.lang.Boolean> entry = iterator
                    .next();
            data += entry.getKey() + "=" + entry.getValue() + "@@";
        }
        try {
            stream = new FileOutputStream(cacheFile);
            stream.write(data.getBytes("utf-8"));
            stream.flush();
            stream.close();
        } catch (IOException e) {
            Logger2.printException(e);
        }
    }

    private String buildKey(String id, long time) {
        // For example, time 1000 and id "a" give "1000#a". readStates relies on the time coming
        // before the "#".
        return time + "#" + id;
    }

    // 缓存最新的消息，最多保存20条
    private void saveCache(ArrayList<MessageItem> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        // messages must already be sorted newest first. Its head time is stored in preferences for
        // this type, and only the first 20 items are cached.
        long newTime = (messages.get(0)).time;
        SharedPrefsHelper.putLong(this.getContext(), "sp_messagecenter_time",
                "sp_key_message_center_prefix_" + msgType, newTime);
        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        File cacheFile = new File(cacheDir + File.separator + this.msgType);
        OutputStream stream;
        JSONObject json = new JSONObject();

        String data = "";
        try {
            json.put(USERNAME, UserManager.userInfo.getAccountName());
            // count must equal the list length, because parseJson rejects a mismatch.
            json.put("count", messages.size() < 20 ? messages.size() : 20);
            JSONArray list = new JSONArray();
            for (int j = 0; j < (messages.size() < 20 ? messages.size() : 20); j++) {
                JSONObject obj = new JSONObject();
                MessageItem item = messages.get(j);
                obj.put(ID, item.id);
                obj.put(TITLE, item.title);
                obj.put(TIME, item.time);
                obj.put(ISREAD, item.isRead);
                MDataModel mdata = item.model;
                JSONObject mObj = new JSONObject();
                // The model is stored under short keys inside "M", which parseJson hands back to
                // HexinUtils.parseJsonToModel.
                mObj.put("A", mdata.action);
                mObj.put("F", mdata.pageId);
                mObj.put("P", mdata.param);
                mObj.put("C", mdata.code);
                mObj.put("U", mdata.url);
                mObj.put("PN", mdata.packageName);
                mObj.put("CN", mdata.className);
                mObj.put("T", mdata.title);
                mObj.put("N", mdata.name);
                mObj.put("AT", mdata.actionType);
                mObj.put("Q", mdata.qValue);
                mObj.put("Z", mdata.zValue);
                mObj.put("YYBID", mdata.yybId);
                obj.put("M", mObj);
                list.put(obj);
            }
            json.put("list", list);
            data = json.toString();
        } catch (JSONException e1) {
            Logger2.printException(e1);
        }
        // If building the JSON threw, data stays empty and an empty file replaces the cache, which
        // reads back as no messages.
        try {
            stream = new FileOutputStream(cacheFile);
            stream.write(data.getBytes("utf-8"));
            stream.flush();
            stream.close();
        } catch (IOException e) {
            Logger2.printException(e);
        }
    }

    // 将json格式的数据解析成message list
    // type为1时表示解析本地缓存，同时读取缓存的用户名和已读状态
    // 数量与列表长度不一致时返回null
    private ArrayList<MessageItem> parseJson(String jsonString, int type) {
        Logger2.debug(TAG, "##jsonString##" + jsonString);
        ArrayList<MessageItem> list = new ArrayList<MessageItem>();
        String listTag = "list";
        try {
            if (jsonString == null) {
                jsonString = "";
            }
            // An empty string throws JSONException here; it is caught and gives an empty list.
            JSONObject root = new JSONObject(jsonString);
            if (type == 1) {
                this.userName = root.getString(USERNAME);
            }
            JSONArray messageList;
            int count;
            messageList = root.getJSONArray(listTag);
            count = root.getInt("count");
            // A null result is treated by RequestTask like an empty one, and loadData checks for
            // it before showing the cache.
            if (messageList == null || count != messageList.length())
                return null;
            for (int i = 0; i < messageList.length(); i++) {
                JSONObject item = messageList.getJSONObject(i);
                MessageItem message = new MessageItem();
                message.id = item.optString(ID);
                message.title = item.optString(TITLE);
                message.time = item.optLong(TIME);
                JSONObject m = item.optJSONObject("M");
                MDataModel data = null;
                if (m != null) {
                    // Items without an "M" object are skipped. The model takes the item's title
                    // and time so that timeComparator can sort on its timestamp.
                    data = HexinUtils.parseJsonToModel(m);
                    data.title = message.title;
                    data.timestamp = message.time;
                }
                if (data == null) {
                    continue;
                }
                if (!(TextUtils.isEmpty(data.promotionUrl) && TextUtils.isEmpty(data.promotionContent))) {
                    // 有推广内容时跳转到页面2635
                    data.pageId = String.valueOf(2635);
                }
                message.model = data;
                // Server results (type 0) leave isRead at its default; their read state comes from
                // readStates instead.
                if (type == 1) {
                    message.isRead = item.optBoolean(ISREAD);
                }
                // Keeps only messages newer than the seven-day cutoff.
                if (toMillis(message.time) > this.getSevenDayTimeMillis()) {
                    list.add(message);
                }
            }

        } catch (JSONException e) {
            Logger2.printException(e);
        }
        return list;
    }

    private long getSevenDayTimeMillis() {
        // Subtracts today's elapsed hours, minutes and seconds, then six more days, leaving the
        // start of the day six days back plus the current millisecond part. For example, at
        // 14:30:15 on day D the cutoff is day D-6 at 00:00:00, so today and the six days before it
        // pass.
        long millis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        long time = millis - (hour * 60 * 60 * 1000) - (minutes * 60 * 1000) - (seconds * 1000) - (6 * 24 * 60 * 60 * 1000);
        return time;
    }

    /**
     * One calendar day: title in yyyy/MM/dd, time of its first (newest) item, and its items in
     * list order.
     */
    class MessageGroup {
        ArrayList<MessageItem> items = null;
        String title;
        long time;
    }

    /**
     * Orders by model timestamp, newest first, with equal timestamps comparing as 0. It reads each
     * item's model; parseJson skips items that have none.
     */
    Comparator<MessageItem> timeComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            return compareMessages((MessageItem) o1, (MessageItem) o2);
        }

        public int compareMessages(MessageItem m1, MessageItem m2) {
            return m1.model.timestamp < m2.model.timestamp ? 1 : (m1.model.timestamp > m2.model.timestamp ? -1 : 0);
        }
    };

    class MessageAdapter extends BaseExpandableListAdapter {

        private MessageAdapter() {
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Views are themed once when inflated; recycled views reuse the holder stored in their
            // tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_message_item, null);
                holder = new ViewHolder();
                int tc = ThemeManager.getColor(getContext(), R.color.text_dark_color);
                int ts = ThemeManager.getColor(getContext(), R.color.text_light_color);
                holder.source = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
                holder.source.setTextColor(ts);
                holder.split = (TextView) convertView.findViewById(R.id.split);
                holder.split.setBackgroundColor(ThemeManager.getColor(mContext, R.color.list_divide_color));
                holder.title = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
                holder.title.setTextColor(tc);
                // 提醒中心需要改变四行展示
                if (msgType == BMSGTYPE_TXXX) {
                    holder.title.setMaxLines(4);
                }
                // 低版本系统上提醒列表不做省略处理
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && msgType == BMSGTYPE_TXXX) {
                    holder.title.setEllipsize(null);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Returns the view unbound while groupMessages is rebuilding groups.
            if (!dataReady) {
                return convertView;
            }
            MessageItem item = groups.get(groupPosition).items.get(childPosition);
            // Unread or unknown items use the dark text colour and read ones the light colour;
            // markRead's notifyDataSetChanged triggers this repaint.
            if (readStates.get(buildKey(item.id, item.time)) == null
                    || !readStates.get(buildKey(item.id, item.time)).booleanValue()) {
                holder.title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            } else {
                holder.title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
            }
            if (groups.get(groupPosition).items.get(childPosition).title == null
                    || groups.get(groupPosition).items.get(childPosition).title.equals("")) {
                holder.title.setText("wu  ..");
            }
            holder.title.setText(groups.get(groupPosition).items.get(childPosition).title);

            // Shows only hour and minute, since the day is already in the group title.
            holder.source.setText(timeFormat.format(new Date(toMillis(groups.get(groupPosition).items.get(childPosition).time))));

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the given view or inflates a day title, then themes it and makes it
            // non-clickable.
            convertView = convertView != null ? convertView : inflater
                    .inflate(R.layout.view_messagecenternew_list_group, parent, false);
            TextView text = (TextView) convertView;
            text.setText(groups.get(groupPosition).title);
            text.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dragable_list_title_bg));
            text.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            // 设置默认不可点击
            text.setClickable(false);
            text.setSelected(false);
            text.setLongClickable(false);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolder {
            TextView title;
            TextView source;
            TextView split;
        }

    }

    /**
     * Fetches one page for loadData, merges it into the shared messages list, saves the cache when
     * the list changed, and posts the UI refresh through the handler.
     */
    class RequestTask implements Runnable {
        private String url = null;
        // 是否在更新成功之后与上一次数据合并
        private boolean append = false;
        // 请求类型 new/old
        private String type;
        /**
         * The first-load cache that loadData showed; it is merged back in when append is set.
         */
        ArrayList<MessageItem> cachedMessages = null;

        public RequestTask(boolean append, String url, String type, ArrayList<MessageItem> cachedMessages) {
            this.url = url;
            this.type = type;
            this.append = append;
            this.cachedMessages = cachedMessages;
        }

        public void run() {
            // Whitespace is stripped from the URL before the request, and a count mismatch in the
            // response gives a null list.
            String jsonString = httpGet(url);
            ArrayList<MessageItem> list = parseJson(jsonString, 0);
            Logger2.debug(TAG, "list size is null##" + (list == null));
            if (list != null && list.size() > 0) {
                Logger2.debug(TAG, "list size##" + list.size());
            }
            boolean requestDone = false;
            // First load with a cache: fewer than 20 new items are merged with the cache, 20 or
            // more replace it, and an empty or failed response keeps the cache. For example, 20
            // cached plus 5 new gives 25 items, of which saveCache stores the newest 20.
            if (append && cachedMessages != null && cachedMessages.size() > 0) {
                // 对cache进行一下处理
                messages.clear();
                if (list != null && list.size() > 0) {
                    if (list.size() < 20) {
                        messages.addAll(cachedMessages);
                        messages.addAll(list);
                    } else {
                        messages.addAll(list);
                    }
                    requestDone = true;
                } else {
                    requestDone = true;
                    messages.addAll(cachedMessages);
                }
            } else {
                // Later loads append to the list, except that 20 or more newer items replace it.
                // An empty response to an "old" request marks that no older data exists.
                if (list != null && list.size() > 0) {
                    // type为new且数据满20条时去掉旧的数据
                    if (TYPE_NEW.equalsIgnoreCase(type) && list.size() >= 20) {
                        messages.clear();
                    }
                    messages.addAll(list);
                    requestDone = true;
                } else {
                    if (TYPE_OLD.equalsIgnoreCase(type)) {
                        MessageCenterNew.this.hasMoreData = false;
                    }
                }
            }
            // Cleared whatever the result, so later loads skip the cache step and the append
            // merge.
            isFirstLoad = false;
            // Only a changed list is sorted and cached; the UI update below is posted either way,
            // so the pull header always resets.
            if (requestDone) {
                Collections.sort(messages, timeComparator);
                saveCache(messages);
            }
            handler.post(new Runnable() {
                public void run() {
                    onRefreshComplete();
                    showNormal(true);
                }
            });
        }

        private String httpGet(String url) {

            String newUrl = url.trim().replaceAll("\\s+", "");
            String result = HexinUtils.requestJsonString(newUrl);
            return result;
        }
    }

    /**
     * Pull types 0 and 1 ask for newer data and 2 for older; any other value also asks for newer.
     */
    public void onRefresh(int type) {
        String refreshType = TYPE_NEW;
        switch (type) {
        case 0:
            refreshType = TYPE_NEW;
            break;
        case 1:
            refreshType = TYPE_NEW;
            break;
        case 2:
            refreshType = TYPE_OLD;
            break;
        }
        loadData(refreshType);
    }
}
