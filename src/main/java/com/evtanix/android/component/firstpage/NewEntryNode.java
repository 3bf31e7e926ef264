/*
 * Shows a row of tappable home-page shortcuts, each an icon over a one-line title, built from a
 * JSON array in the node entity's content. setEnity parses the array into the shared entries list,
 * drops items without an icon URL, and hands the list to notifyNodeDataArrive. onDataArrived then
 * either starts icon downloads or builds the row views and paints cached icons onto them. Up to
 * four items are spread across the screen width, while five or more sit in a fixed-width strip
 * inside the horizontal scroll view. Clicks report a statistic and open the item's link, and a
 * delayed task releases the row's cached bitmaps one second after the page goes to the background
 * unless the page returns to the foreground first.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * 新入口模块
 */
public class NewEntryNode extends AbsFirstpageNode implements View.OnClickListener {

    /**
     * One parsed shortcut, filled from the JSON keys iconurl, title, url, tjid and webrsid; tjid
     * becomes part of the click statistic name and webrsid goes into the click StatParam.
     */
    class EntryItem {
        String iconUrl;
        String title;
        String url;
        String tjid;
        String webrsid;
    }

    /**
     * Views created for one shortcut, kept so refreshIcons can repaint the icon and title color
     * without rebuilding the row.
     */
    class EntryViewHolder {
        ImageView icon;
        TextView titleView;
    }

    /**
     * Row of item views inside the scroll view; rebuildEntries clears and refills it, and widens
     * it when the row has to scroll.
     */
    private LinearLayout container;
    private HorizontalScrollView scrollView;
    /**
     * Indexed the same as entries, so entryViews[i] belongs to entries.get(i); reallocated on
     * every rebuild.
     */
    private EntryViewHolder[] entryViews;
    /**
     * Assigned both by setEnity and, as a side effect, inside parseEntries; null or empty keeps
     * the node hidden.
     */
    private List<EntryItem> entries;

    public NewEntryNode(Context context) {
        super(context);
    }

    public NewEntryNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareContent(NodeEntity enity, NodeDataCallback callback) {
    }

    @Override
    protected void onLoadContent(NodeEntity enity, NodeDataCallback callback) {
        // Loading again cancels a bitmap release that onBackground may have scheduled.
        if (handler != null) {
            handler.removeCallbacks(showDelayedRunnable);
        }

        if (entries == null || entries.size() == 0) {
            setVisibility(GONE);
        } else {
            notifyNodeDataArrive(entries);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hidden until rebuildEntries finds at least one entry to show.
        setVisibility(GONE);

        bindViews();
        applyThemeColor();
    }

    @Override
    protected void onDataArrived(Object content) {
        // areIconsReady returns true only when every icon is already cached, so this branch runs
        // when at least one icon is missing and downloads the rest.
        if (!areIconsReady()) {
            preloadIcons();
        }else {
            // The rebuild has to come first because refreshIcons writes into the holders it
            // creates.
            rebuildEntries();
            refreshIcons();
        }
    }

    /**
     * Scheduled by onBackground with a one-second delay. It skips the release when the current
     * activity is a Hexin whose task queue is not empty; otherwise it asks BitmapCache to release
     * the bitmaps held under container. onForeground and onLoadContent cancel it, and onForeground
     * repaints the icons afterwards.
     */
    private Runnable showDelayedRunnable = new Runnable() {
        @Override
        public void run() {
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null
                    && MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
                Hexin hexin = (Hexin) MiddlewareProxy.getUiManager().getActivity();
                if (hexin.getTaskQueue() != null && hexin.getTaskQueue().size() > 0) {
                    return;
                }
            }
            if (container != null)
                BitmapCache.getInstance().release(container);
        }
    };

    @Override
    public void notifyThemeChanged() {
        // Icons pass through ThemeManager.getTransformedBitmap and titles take theme colors, so a
        // theme change needs a full repaint.
        refreshIcons();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (handler != null) {
            // The 1000 ms delay gives onForeground a window to cancel the release if the page
            // returns quickly.
            handler.postDelayed(showDelayedRunnable, 1000);
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (handler != null) {
            handler.removeCallbacks(showDelayedRunnable);
        }
        // Reapplies icons, which showDelayedRunnable may have released while the page was in the
        // background.
        refreshIcons();
    }

    @Override
    public void onRemove() {
        super.onRemove();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the entry index set in addEntryView.
        int index = (Integer) view.getTag();
        // The guard rejects indexes equal to or beyond size.
        if (entries == null || entries.size() <= index) {
            return;
        }

        EntryItem item = entries.get(index);
        String url = item.url;
        String title = item.title;
        // The stat URL is built from the link and 2804, the same value later passed to
        // openWebPage.
        StatParam param = new StatParam(UrlUtils.buildStatUrl(url, String.valueOf(2804)), null, item.webrsid);

        // The click is reported before the URL check, so an item with an empty link still counts
        // as a click but opens nothing.
        StatisticsUtil.reportClick(String.format("shouye_icons.%s", item.tjid), param, false, "29");

        if (url == null || url.equals("")) {
            return;
        }
        HxURLIntent urlintent = new HxURLIntent();
        // Links for which isHttpHeader is true open through openWebPage; every other link goes
        // through urlLoading, which needs the context to be an Activity.
        if (urlintent.isHttpHeader(url)) {
            UrlUtils.openWebPage(url, title, 2804);
        } else {
            urlintent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, title);
        }
    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        if (entity != null) {
            // parseEntries returns null for null content or any JSON error, which leaves entries
            // null and the node hidden.
            entries = parseEntries(entity.content);
            removeEmptyEntries();
            notifyNodeDataArrive(entries);
        }
    }

    /**
     * 移除Icon为空的入口
     */
    private void removeEmptyEntries() {
        if (entries == null || entries.size() == 0) {
            return;
        }

        for (int i = 0; i < entries.size(); i++) {
            if (TextUtils.isEmpty(entries.get(i).iconUrl)) {
                // Stepping i back after a removal re-checks the element that shifted into slot i;
                // with icons "a", "", "", "b", removing slot 1 moves the second blank there, and
                // without i-- it would be skipped.
                entries.remove(i);
                i--;
            }
        }
    }

    /**
     * Assigns the entries field before parsing and returns that same list. optString gives an
     * empty string for absent keys, but getString throws when tjid is missing, so one object
     * without tjid makes the whole call log the error and return null, as does content that is not
     * a JSON array. Array elements that are not objects are skipped.
     */
    private List<EntryItem> parseEntries(String content) {
        if (content == null) {
            return null;
        }

        entries = new ArrayList<EntryItem>();
        try {
            JSONArray jsonArray = new JSONArray(content);
            if (jsonArray != null && jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        EntryItem item = new EntryItem();
                        item.iconUrl = jsonObject.optString("iconurl");
                        item.title = jsonObject.optString("title");
                        item.url = jsonObject.optString("url");
                        item.tjid = jsonObject.getString("tjid");
                        item.webrsid = jsonObject.optString("webrsid");
                        entries.add(item);
                    }
                }
            }
            return entries;
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return null;
    }

    /**
     * 绑定相关界面元素
     */
    private void bindViews() {
        scrollView = (HorizontalScrollView) findViewById(R.id.firstpage_newentry_scroll);
        container = (LinearLayout) findViewById(R.id.firstpage_newentry_ll);
        // Starts true; rebuildEntries later keeps it true only for a scrolling row.
        interceptEnabled = true;
    }

    private void applyThemeColor() {
        if (scrollView != null) {
            scrollView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        }
    }

    /**
     * 重建或创建入口条目
     */
    private void rebuildEntries() {
        if (entries == null || entries.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        boolean shouldScroll;
        // More than four items switch to a scrolling row with no gaps between items.
        int entrySize = entries.size();
        if (entrySize > 4) {
            // 如需要启用滚动，不用设置item间距
            shouldScroll = true;
        } else {
            shouldScroll = false;
        }

        // Sized to all entries so each holder keeps its entry's index; a skipped item leaves its
        // slot null.
        entryViews = new EntryViewHolder[entrySize];
        int entryMargin = computeItemMargin(shouldScroll);
        container.removeAllViews();

        // Fewer than four items get equal margins on both sides; exactly four falls into the else
        // branch, where only left margins are used and the first item is flush left.
        if (entrySize < 4) {
            for (int i = 0; i < entrySize; i++) {
                // 如Icon为空，不显示该条目
                if (TextUtils.isEmpty(entries.get(i).iconUrl)) {
                    continue;
                }
                addEntryView(entryMargin, entryMargin, i);
            }
        } else {
            for (int i = 0; i < entrySize; i++) {
                // 如Icon为空，不显示该条目
                if (TextUtils.isEmpty(entries.get(i).iconUrl)) {
                    continue;
                }

                // The first item has no left margin, so gaps appear only between items; with more
                // than four, entryMargin is 0 and every item sits flush.
                if (i == 0) {
                    addEntryView(0, 0, i);
                } else {
                    addEntryView(entryMargin, 0, i);
                }
            }
        }

        if (shouldScroll) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // The container is made exactly wide enough for all items so the scroll view can move
            // through them; six 240 px slots give a 1440 px strip.
            layoutParams.width = getIconWidth() * entrySize;
            container.setLayoutParams(layoutParams);
            interceptEnabled = true;
        } else {
            interceptEnabled = false;
        }
    }

    /**
     * 计算item的横向间隔，滚动的情况下间隔为0
     */
    private int computeItemMargin(boolean shouldScroll) {
        // Returns -1 for an empty list, a case rebuildEntries has already returned on before
        // calling this.
        if (entries == null || entries.size() == 0) {
            return -1;
        }

        int entrySize = entries.size();
        int margin;
        if (shouldScroll) {
            margin = 0;
        } else {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (entrySize < 4) {
                // Splits the leftover width into a left and a right margin per item; a 1080 px
                // screen with three 200 px slots leaves 480, giving 480 / 3 / 2 = 80 px on each
                // side, so each item spans 360 px and the three fill the width.
                int totalMargin = screenWidth - getIconWidth() * entrySize;
                margin = totalMargin / entrySize / 2;
            } else {
                int totalMargin = screenWidth - getIconWidth() * entrySize;
                // Exactly four items: the leftover width becomes three equal gaps; 1080 px with
                // four 200 px slots gives (1080 - 800) / 3 = 93 px.
                margin = totalMargin / (entrySize - 1);
            }
        }

        return margin;
    }

    /**
     * Slot width is the icon's inner width plus the 16dp dimension on each side; used both for
     * each item's layout width and for the scrolling row width.
     */
    private int getIconWidth() {
        return getDimenPixelSize(R.dimen.firstpage_node_entrylist_item_inside_width_new) + getDimenPixelSize(R.dimen.on_sw360dp_default_value_16dp) * 2;
    }

    /**
     * 添加单个入口条目
     *
     * @param index       当前条目在列表中的索引
     */
    private void addEntryView(int leftMargin, int rightMargin, int index) {
        if (entries == null || entries.size() < index) {
            return;
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Each item is one slot wide while the icon inside is only the inner width, so the icon
        // sits centered with padding on both sides.
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(getIconWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        llparams.gravity = Gravity.CENTER_VERTICAL;
        llparams.leftMargin = leftMargin;
        llparams.rightMargin = rightMargin;

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconWidth = getDimenPixelSize(R.dimen.firstpage_node_entrylist_item_inside_width_new);
        LinearLayout.LayoutParams icLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        icLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // This background shows until refreshIcons replaces it with the downloaded icon.
        icon.setBackgroundResource(R.drawable.firstpage_node_ads_item_bg);
        linearLayout.addView(icon, icLayoutParams);

        TextView textview = new TextView(getContext());
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixelSize(R.dimen.firstpage_entrylist_item_textsize));
        textview.setTextColor(ThemeManager.getColor(getContext(), R.color.first_page_new_entry_text_color));
        // At most five ems on one line keep the title within the slot.
        textview.setMaxEms(5);
        textview.setLines(1);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvparams.gravity = Gravity.CENTER_HORIZONTAL;
        tvparams.topMargin = getDimenPixelSize(R.dimen.on_sw360dp_default_value_8dp);
        linearLayout.addView(textview, tvparams);

        container.addView(linearLayout, llparams);

        EntryViewHolder entryHolder = new EntryViewHolder();
        entryHolder.icon = icon;
        entryHolder.titleView = textview;
        entryHolder.titleView.setText(entries.get(index).title);
        // Stored at the entry's own index so refreshIcons can match it with entries.get(index).
        entryViews[index] = entryHolder;

        // The tag carries the index to onClick, and the content description exposes the title to
        // accessibility services.
        linearLayout.setTag(index);
        linearLayout.setContentDescription(entries.get(index).title);
        linearLayout.setOnClickListener(this);
    }

    private int getDimenPixelSize(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    private void refreshIcons() {
        if (entries == null || entries.size() == 0) {
            return;
        }

        if (entryViews == null || entryViews.length == 0) {
            return;
        }

        for (int i = 0; i < entries.size(); i++) {
            String iconUrl = entries.get(i).iconUrl;
            // No download listener is passed here; when null comes back, the icon keeps its
            // current drawable.
            Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), iconUrl, null, false);

            if (bitmap != null) {
                // The foreground resource is drawn over the icon bitmap, which is set as the
                // background.
                entryViews[i].icon.setImageResource(R.drawable.firstpage_node_newentry_icon_bg);
                // setBackground exists only from API level 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    // noinspection deprecation
                    entryViews[i].icon.setBackgroundDrawable(new BitmapDrawable(getResources(),
                            ThemeManager.getTransformedBitmap(bitmap)));
                } else {
                    entryViews[i].icon.setBackground(new BitmapDrawable(getResources(),
                            ThemeManager.getTransformedBitmap(bitmap)));
                }
            }
            // Title color is reapplied on each refresh so theme changes reach the titles too.
            entryViews[i].titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.firstpage_entrylist_item_textcolor));
        }

        applyThemeColor();
    }

    /**
     * 列表中所有Icon均已存在时返回true
     */
    private boolean areIconsReady() {
        // Returns false as soon as checkBitmapExist reports true for any entry with a non-empty
        // icon URL, and true otherwise, including for a null or empty list.
        if (entries != null && entries.size() > 0) {
            for (EntryItem entryItem : entries) {
                if (entryItem != null) {
                    if (!TextUtils.isEmpty(entryItem.iconUrl)) {
                        if (FirstpageBitmapManager.getInstance().checkBitmapExist(HexinApplication.getInstance(), entryItem.iconUrl)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 预加载Icon
     */
    private void preloadIcons() {
        if (entries != null && entries.size() > 0) {
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                if (entries.get(i) == null) {
                    continue;
                }
                // downloadIcon itself skips URLs already stored locally.
                downloadIcon(entries.get(i).iconUrl);
            }
        }
    }

    /**
     * 下载Icon
     */
    private void downloadIcon(String url) {
        // Each missing icon registers its own listener, so several completions can each run the
        // readiness check and post a rebuild.
        if (!isIconCached(url)) {
            //Icon下载完成后刷新入口
            FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), url, new FirstpageBitmapManager.BitmapDownloadListener() {
                @Override
                public void onBitmapDownloadComplete() {
                    // Rebuilds only once every icon exists by the areIconsReady check, and posts
                    // to run on the UI thread.
                    if (areIconsReady()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                rebuildEntries();
                                refreshIcons();
                            }
                        });
                    }
                }
            }, true);
        }
    }

    /**
     * Queries local storage through checkLocalBitmapExist, a different check from the
     * checkBitmapExist used by areIconsReady.
     */
    private boolean isIconCached(String url) {
        return FirstpageBitmapManager.getInstance().checkLocalBitmapExist(HexinApplication.getInstance(), url);
    }
}
