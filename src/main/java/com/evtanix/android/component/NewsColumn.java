/*
 * Shows a list of news columns. On its first foreground it requests an XML column list, turns each
 * node into a ColumnItem and shows each row as a number and name plus today's update count.
 * parseStruct fills a private item list, and the adapter is refilled from it only when status 2 or
 * 10 arrives in onStatusChanged; statuses 4 to 7 show toasts instead. Tapping a row records a
 * click statistic and dispatches an action that carries the clicked ColumnItem, a parameter type
 * that NewsColumnLm accepts. While in the foreground the view is registered as a theme listener,
 * so divider and selector colours follow theme changes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.Logger2;
import unnamed.ParseResult;
import unnamed.ResourceManager;
import unnamed.ResourceIds;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.UrlUtils;
import unnamed.XmlDataProcessor;
import unnamed.XmlParseResult;

/**
 * 栏目信息
 */
public class NewsColumn extends NewsBase implements
        AdapterView.OnItemClickListener, ComponentContainerListener {
    public static final String TAG = "NewsColumn";

    public NewsColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read from NewsGroup styleable index 0; -1 when absent.
     */
    protected int groupStyle;

    private ColumnAdapter adapter;
    /**
     * Latest parsed columns, kept apart from the adapter's own list, so parsing does not change
     * the rows on screen until rebuildList runs.
     */
    private List<ColumnItem> items;
    /**
     * Node count of the last XML result.
     */
    private int count;
    /**
     * True until the first foreground request. It is cleared before that request, so later
     * foregrounds take the five-minute refresh path.
     */
    protected boolean needsLoad;

    /**
     * Milliseconds of the last request; starting at 0 means the first timed check passes at once.
     */
    private long lastRequestTime = 0;

    public NewsColumn(Context context) {
        this(context, null);
    }

    /**
     * Runs from the NewsBase constructor, so the adapter and items exist before any request
     * callback.
     */
    @Override
    protected void onInit(Context context, AttributeSet attrs) {
        super.onInit(context, attrs);
        if (context != null && attrs != null) {
            TypedArray a = context
                    .obtainStyledAttributes(attrs, ResourceIds.Styleable.NewsGroup);
            groupStyle = a.getInt(0, -1);
            a.recycle();
        }
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        adapter = new ColumnAdapter();
        setOnItemClickListener(this);
        setAdapter(adapter);
        items = new ArrayList<NewsColumn.ColumnItem>();
        needsLoad = true;
    }

    @Override
    protected void onRefreshStarted() {
        super.onRefreshStarted();
        StatisticsUtil.recordAction(2, "refresh", null, true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {

        // Positions outside the adapter's range are ignored.
        if (position >= 0 && adapter != null
                && adapter.getCount() > position) {
            ColumnItem item = adapter.getItemAt(position);
            if (item != null) {
                String columnId = item.getColumnId();
                // Only records a statistic; the navigation itself is done by the action that
                // follows.
                openColumnPage(columnId);
                // The action and its parameter both name frame 2707, and the clicked ColumnItem is
                // passed into the parameter.
                final ActionRequest ar = new ActionRequest(0, 2707);
                final EQGotoParam param = new EQGotoParam(19, item);
                param.mUsedFrameId = 2707;
                param.setUsedForAllCtrl();
                ar.setParam(param);
                MiddlewareProxy.executorAction(ar);
            }
        }
    }

    private void openColumnPage(String columnId) {
        String frame = String.valueOf(2707);
        // The statistics id is "lanmu" plus the column id; for example, column id "12" gives
        // "lanmu12".
        String lmOpenedCbasId = String.format("lanmu%s", columnId);
        String referPage = UrlUtils.buildReferPage(frame, null);
        StatParam sp = new StatParam(referPage, null, null);
        StatisticsUtil.recordClick(lmOpenedCbasId, sp);
    }

    /**
     * Reapplied on every foreground and on every theme change, so the divider, selector and cache
     * hint match the current theme.
     */
    private void applyTheme() {
        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.list_divide_color);
        setDivider(new ColorDrawable(dividerColor));
        setDividerHeight(1);
        setSelector(ThemeManager.getDrawableRes(getContext(),
                R.drawable.list_item_pressed_bg));
        setCacheColorHint(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onForeground() {
        applyTheme();
        // The URL is read again from its resource on every foreground.
        if (urlResId != -1) {
            url = ResourceManager.getInstance().getUrl(urlResId);
        }
        // The first visit issues a request with a loading tip. Later visits request again only
        // when at least 300000 ms have passed since lastRequestTime: a return after 4 minutes does
        // nothing, and one after 6 minutes calls requestData.
        if (url != null && needsLoad) {
            needsLoad = false;
            if (parser == null) {
                // Default parser, kept in the field so pull-to-refresh reuses it.
                parser = new XmlDataProcessor();
            }
            Logger2.d(TAG, url);
            lastRequestTime = new Date().getTime();
            requestDataWithTitle(url, parser, "正在加载数据...");
        } else {
            long interval = new Date().getTime() - lastRequestTime;
            if (interval  >= 300000) {
                lastRequestTime = new Date().getTime();
                requestData(url, parser);
            }
        }
        // Registered on each foreground and removed in onRemove.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    protected void onStatusChanged(int status) {
        super.onStatusChanged(status);
        // 2 and 10 are the same statuses for which the base handler finishes the refresh, and they
        // are the only ones that update the rows.
        switch (status) {
            case 2:
            case 10:
                rebuildList();
                break;
            case 4:
                ToastUtil2.makeText(getContext(), "请求失败！", 2000, 3).show();
                break;
            case 5:
                ToastUtil2.makeText(getContext(), "请求超时！", 2000, 3).show();
                break;
            case 6:
                ToastUtil2.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
                break;
            case 7:
                ToastUtil2.makeText(getContext(), "数据异常！", 2000, 3).show();
                break;
        }
    }

    private void rebuildList() {
        // An empty or null items list leaves the adapter as it is, so the previous rows stay
        // visible.
        if (items != null && items.size() > 0) {
            int size = items.size();
            adapter.clear();
            for (int i = 0; i < size; i++) {
                adapter.addItem(items.get(i));
            }
        }

    }

    /**
     * An inner (non-static) class, so it can use the outer view's context, resources and
     * itemLayoutRes.
     */
    class ColumnAdapter extends BaseAdapter {
        private List<ColumnItem> items;
        private LayoutInflater inflater;

        public ColumnAdapter() {
            items = new ArrayList<ColumnItem>();
            this.inflater = LayoutInflater.from(getContext());
        }

        /**
         * Does not notify; rebuildList relies on the addItem calls that follow to notify the list.
         */
        public void clear() {
            items.clear();
        }

        /**
         * Null items are dropped without a notification.
         */
        public void addItem(ColumnItem item) {
            if (item != null) {
                items.add(item);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * No bounds check; callers must pass 0 <= position < getCount().
         */
        public ColumnItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates itemLayoutRes when no view is recycled, and that layout must contain
         * newscolumn_item_text. For position 0, name "A" and today "5", the text is "1.A" followed
         * by "5" between the two string resources, all in the theme text colour.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = this.inflater.inflate(itemLayoutRes, null);
            }
            ColumnItem item = getItemAt(position);
            // The 1-based row number is also stored on the item.
            item.setIndex(position + 1);
            int textColor = ThemeManager.getColor(getContext(),
                    R.color.text_dark_color);
            TextView textView = (TextView) view
                    .findViewById(R.id.newscolumn_item_text);
            StringBuilder builder = new StringBuilder();
            builder.append("<font color=\"").append(textColor).append("\">")
                    .append(position + 1).append(".").append(item.getName())
                    .append("</font>").append("<font color=\"")
                    .append(textColor).append("\">")
                    .append(getResources().getString(R.string.today_update_text))
                    .append(item.getToday())
                    .append(getResources().getString(R.string.item_text))
                    .append("</font>");
            textView.setText(Html.fromHtml(builder.toString()));

            return view;
        }

    }

    /**
     * Plain holder built by parseStruct and passed on as the navigation parameter when a row is
     * tapped.
     */
    public static class ColumnItem {
        private String name;
        private String url;
        private String urlWithSuffix;
        private int index;
        private String today;
        private String columnId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setUrl(String url) {
            // Both url and urlWithSuffix hold the suffixed value: "abc/" becomes "abc/0_0_1_1/",
            // and a null argument becomes "null0_0_1_1/" through string concatenation.
            this.urlWithSuffix = url + "0_0_1_1/";
            this.url = urlWithSuffix;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * @return the columnId
         */
        public String getColumnId() {
            return columnId;
        }

        /**
         * @param columnId
         *            the columnId to set
         */
        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }
    }

    @Override
    protected void parseStruct(ParseResult struct) {
        // Any result that is not an XmlParseResult is ignored.
        if (!(struct instanceof XmlParseResult)) {
            return;
        }

        XmlParseResult columnInfoStruct = (XmlParseResult) struct;
        // The four arrays are parallel: index i of each belongs to the same node, and each must
        // have at least count entries.
        String[] names = columnInfoStruct.getValues("name"); // 栏目名
        String[] todays = columnInfoStruct.getValues("today"); // 今日更新
        String[] urls = columnInfoStruct.getValues("url"); // 待处理url
        String[] columIds = columnInfoStruct.getValues("columnId");
        count = columnInfoStruct.getCount(); // 节点总数

        // Cleared only when count is positive, so an empty response keeps the previous list. The
        // rows are not updated here; that waits for status 2 or 10.
        if (count > 0) {
            items.clear();
        }

        for (int i = 0; i < count; i++) {
            ColumnItem item = new ColumnItem();
            item.setUrl(urls[i]);
            item.setName(names[i]);
            item.setToday(todays[i]);
            item.setColumnId(columIds[i]);
            items.add(item);
        }

    }

    @Override
    protected InputStream getDebugStream() {
        InputStream istream = null;
        // Looks in the app's private files first. openFileInput throws IllegalArgumentException
        // for a name containing a path separator, as this one does, so that branch and the
        // not-found branch both fall back to the bundled asset of the same name. A missing asset
        // or any other failure returns null.
        try {
            istream = getContext().openFileInput("debug_res/newscolumn.txt");
        } catch (FileNotFoundException e) {
            try {
                istream = getContext().getAssets().open(
                        "debug_res/newscolumn.txt");
            } catch (IOException e2) {
                Logger2.printStackTrace(e2);
            }
        } catch (IllegalArgumentException e) {
            try {
                istream = getContext().getAssets().open(
                        "debug_res/newscolumn.txt");
            } catch (IOException e2) {
                Logger2.printStackTrace(e2);
            }
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        return istream;

    }

    @Override
    protected String getClassName() {
        // Passed to NewsRequestManager from the superclass constructor, so it returns a constant.
        return "NewsColumn";
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Hides the title bar for this page.
        TitleStruct title = new TitleStruct();
        title.setTitleBarVisible(false);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * Replaces the base behaviour, which calls setListItemTheme, with applyTheme.
     */
    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }
}
