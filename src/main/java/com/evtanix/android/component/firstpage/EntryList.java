/*
 * Shows home-page entry shortcuts as a swipeable grid of pages. A JSON array from the node entity
 * is parsed and filtered by version range and feature switches, then sorted by position and split
 * into pages of itemsPerPage items. Each page is a GridView kept in gridViews and served to the
 * ViewPager by EntryPagerAdapter, and GridAdapter renders each page's slice of the shared item
 * list. A cell click goes through onClick to jumpToItem, which either offers an upgrade or opens
 * the entry URL. setEnity must run after onFinishInflate, because buildGrids uses the pager, page
 * index and adapter created there.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HexinAbsGridView;
import com.evtanix.android.view.PageIndex;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebEntryConfig;
import unnamed.EntryItem;
import unnamed.MoniNodeConfigManager;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.NodeIconManager;
import unnamed.UpgradeManager;
import unnamed.FeedModeManager;
import unnamed.TabUiManager;
import unnamed.TabSwitchState;
import unnamed.PureStateManager;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.HangqingConfigManager;
import unnamed.BitmapCache;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;
import unnamed.UrlUtils;

/**
 * 首页节点：入口列表，按页以宫格形式展示入口。
 */
public class EntryList extends AbsFirstpageNode implements View.OnClickListener, PureStateManager.PureStateListener {
    /**
     * Node entity id as a string, set when content is prepared or grids are built and passed to
     * the click statistics in jumpToItem.
     */
    private String stockCode = null;
    private ViewPager viewPager = null;
    private PageIndex pageIndex = null;
    private LayoutInflater inflater = null;
    /**
     * One grid per page, in page order; null until the first buildGrids that finds items, and its
     * size is the pager's page count.
     */
    private List<HexinAbsGridView> gridViews = null;
    private EntryPagerAdapter EntryPagerAdapter = null;
    private HxURLIntent urlIntent = null;
    private ViewGroup.LayoutParams pageLayoutParams = null;
    /**
     * prevPage and currentPage hold the pages before and after a swipe, so the scroll statistic
     * can compare them once the pager settles.
     */
    private int prevPage = 0;
    private int currentPage = 0;
    /**
     * Lets only one icon download start at a time: getView clears it when it starts a download,
     * and the background job sets it back on the main thread when it ends.
     */
    private boolean needIconDownload = true;
    /**
     * Created on the first draw and removed and nulled in onBackground.
     */
    private Runnable drawTickTask = null;

    /**
     * These defaults match feed mode; updateLayoutMetrics overwrites them for the current mode
     * when an entity is set.
     */
    private int indexCircleSize = getResources().getDimensionPixelSize(R.dimen.dp_6);
    private int indexCircleSpace = getResources().getDimensionPixelSize(R.dimen.dp_6);
    private int itemLayoutId = R.layout.firstpage_node_entrylist_item;
    private int indexMarginBottom = getResources().getDimensionPixelOffset(R.dimen.dp_6);
    private int gridPadding = getResources().getDimensionPixelOffset(R.dimen.dp_14);
    private int columnCount = 4;
    /**
     * Computed once when the object is built, so it stays 8 even after updateLayoutMetrics changes
     * columnCount to 5; each page holds 8 items in either mode.
     */
    private int itemsPerPage = columnCount * 2;

    public EntryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts true; buildGrids later sets it to whether there is more than one page.
        interceptEnabled = true;
        inflater = LayoutInflater.from(getContext());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The page index is not added as a child view; dispatchDraw paints it onto the canvas, so
        // changes to it need an invalidate.
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pageIndex.setCurrentColor(getResources().getColor(R.color.first_page_page_index_selected_color));
        pageIndex.setDefaultColor(Color.parseColor("#a0cccccc"));
        pageIndex.setCircleSpace(indexCircleSpace);
        pageIndex.setCircleSize(indexCircleSize, indexCircleSize);
        EntryPagerAdapter = new EntryPagerAdapter();
        viewPager.setAdapter(EntryPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old page is saved before it is overwritten so onPageScrollStateChanged can
                // tell whether the swipe moved pages.
                prevPage = currentPage;
                currentPage = position;
                pageIndex.setCurrentIndex(currentPage);
                // Redraws so dispatchDraw paints the dots with the new current index.
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reports only once the pager is idle on a different page: a swipe from page 0 to
                // 1 reports "scroll.0.to.1", and a swipe that springs back reports nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE && prevPage != currentPage) {
                    StatisticsUtil.reportEvent(String.format("scroll.%s.to.%s", prevPage, currentPage));
                }
            }
        });
        urlIntent = new HxURLIntent();
        // Shared by every page that instantiateItem adds, so each grid fills the pager.
        pageLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dots are drawn only when there are at least two pages.
        if (gridViews != null && gridViews.size() > 1) {
            drawPageIndex(canvas);
        }
        int delayMillis = 3000;
        // The null check starts only one task; it reposts itself every 3000 ms until onBackground
        // removes it and clears the field, and the next draw after that starts a new one.
        if (drawTickTask == null) {
            drawTickTask = new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this, delayMillis);
                }
            };
            handler.postDelayed(drawTickTask, delayMillis);
        }
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
            pageIndex.setCircleSize(indexCircleSize, indexCircleSize);
            pageIndex.setCircleSpace(indexCircleSpace);
        }
        // Shifting by the scroll offset keeps the dots in the visible area. The dot row sits dp_6
        // plus indexMarginBottom above the bottom edge, and the translation is undone so later
        // drawing is not offset.
        int bottomX = getScrollX();
        int size = getResources().getDimensionPixelSize(R.dimen.dp_6);
        int bottomY = this.getHeight() - size - indexMarginBottom;
        canvas.translate(bottomX, bottomY);
        pageIndex.draw(canvas);
        canvas.translate(-bottomX, -bottomY);
    }

    @Override
    protected void onPrepareContent(NodeEntity entity, final NodeDataCallback callback) {
        // Returns without calling the callback for a null entity, null content, or when parsing
        // leaves no items.
        if (entity == null) {
            return;
        }
        if (null == entity.content) {
            return;
        }
        this.stockCode = String.valueOf(entity.id);
        final List<EntryItem> entities = parseAndFilterItems(entity.content);
        if (entities == null || entities.size() == 0) {
            return;
        }
        callback.notifyNodeDataArrive(entities);
    }

    /**
     * Returns null for empty input or any JSON error, and otherwise a list that may be empty.
     * Every field is optional. An item is kept only if startVersion is at most the app's version
     * code and endVersion is at least it: with version code 500, an item with sversion 400 and
     * eversion 600 is kept, and one with eversion 450 is dropped.
     */
    public static List<EntryItem> parseAndFilterItems(String jsonString) {
        List<EntryItem> entryListItems = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        int verCode = HangqingConfigManager.getVersionCode();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                EntryItem item = new EntryItem();
                if (object.has("title")) {
                    item.title = object.getString("title");
                }
                if (object.has("imgurl")) {
                    item.imgUrl = object.getString("imgurl");
                }
                if (object.has("pic")) {
                    item.hotImgUrl = object.getString("pic");
                }
                if (object.has("jumpurl")) {
                    String url = object.getString("jumpurl");
                    // When WebEntryConfig is disabled, an entry whose URL contains this marker is
                    // skipped before its other fields are read.
                    if (!WebEntryConfig.getInstance().isEnabled() && url.contains("webid=2603")) {
                        continue;
                    } else {
                        item.jumpUrl = url;
                    }
                }
                if (object.has("position")) {
                    // optInt gives 0 when the value is not a number.
                    item.position = object.optInt("position");
                }
                if (object.has("version")) {
                    item.version = object.optInt("version");
                }
                if (object.has("sversion")) {
                    item.startVersion = object.optInt("sversion");
                }
                if (object.has("eversion")) {
                    item.endVersion = object.optInt("eversion");
                }
                // optString gives an empty string when the key is absent, so statId and webRsId
                // are never null here.
                item.statId = object.optString("tjid");
                item.webRsId = object.optString("webrsid");
                if (item.startVersion <= verCode && item.endVersion >= verCode) {
                    entryListItems.add(item);
                }
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            // One malformed element discards the whole list, and callers treat that like empty
            // input.
            entryListItems = null;
        }
        return entryListItems;
    }

    @Override
    protected void onLoadContent(NodeEntity nodeEntity, NodeDataCallback nodeDataCallback) {

    }

    @Override
    protected void onDataArrived(Object extraData) {

    }

    /**
     * Persists that the first-run auto scroll has run; buildGrids reads the same key so the scroll
     * is shown only once.
     */
    public void setAutoScrollComplete() {
        SharedPrefsHelper.putBoolean(getContext(), "sp_firstpage", "sp_key_firstpage_entrylist_autoscroll", true);
    }

    @Override
    public void onForeground() {
        // Registered here and removed in onBackground. A state change made while in the background
        // is caught through isStateChanged below.
        PureStateManager.getInstance().addListener(this);
        super.onForeground();
        viewPager.requestLayout();
        if (handler != null) {
            // Cancels the icon recycling that onBackground scheduled if the user comes back within
            // 1000 ms.
            handler.removeCallbacks(recycleIconsTask);
        }
        // Rebuilds the pages if the state changed while in the background, then clears the flag so
        // the rebuild is not repeated.
        if (PureStateManager.getInstance().isStateChanged()) {
            reloadEntries();
            PureStateManager.getInstance().setStateChanged(false);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        PureStateManager.getInstance().removeListener();
        if (handler != null) {
            // Recycling is delayed by 1000 ms so that a quick return to the foreground can cancel
            // it.
            handler.postDelayed(recycleIconsTask, 1000);
            if (drawTickTask != null) {
                handler.removeCallbacks(drawTickTask);
                drawTickTask = null;
            }
        }
    }

    /**
     * 显示升级弹框
     */
    private void showUpgradeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("下载升级程序包");
        alertDialogBuilder.setMessage("您的版本不支持该功能，点击确定下载最新版本！");
        alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed only in this branch, and only after the site info is
                // built. With no upgrade URL, or when buildEQSiteInfoBean returns null, the
                // handler returns and the dialog stays open.
                String upgradeUrl = UpgradeManager.getInstance().getUpgradeUrl();
                if (upgradeUrl != null) {
                    // Name derived from the upgrade URL by createMd5Name and passed to
                    // buildEQSiteInfoBean.
                    String md5Name = FirstpageBitmapManager.createMd5Name(upgradeUrl);
                    try {
                        EQSiteInfoBean siteInfoBean = HexinUtils.buildEQSiteInfoBean(upgradeUrl, md5Name, "更新程序", "");
                        if (siteInfoBean == null) {
                            return;
                        }
                        HexinUtils.showLoadingDialog(getContext(), siteInfoBean);
                    } catch (Exception e) {
                        Logger2.printStackTrace(e);
                    }
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * 点击入口后跳转；版本不满足时提示升级
     *
     * @param data 被点击的入口
     */
    private void jumpToItem(EntryItem data) {
        if (data == null) {
            return;
        }
        int localVersion = HangqingConfigManager.getVersionCode();
        // An entry that needs a newer version shows the upgrade dialog and neither jumps nor
        // reports a click: entry version 520 on local version 510 shows the dialog.
        if (data.version > localVersion) {
            showUpgradeDialog();
        } else {
            String url = data.jumpUrl;
            if (url != null) {
                Logger2.debug("EntryList", "jumpFrame: url=" + url);
                // The click is reported before any routing, so the tab-switch case below is
                // counted as well.
                StatParam statParam = new StatParam(UrlUtils.getFrameId(url, String.valueOf(2804)), null, data.webRsId);
                StatisticsUtil.reportClick("shouye_gongge." + data.statId, statParam, false, stockCode);
                // Two frame ids of component-jump URLs are handled here. 2602 switches to tab 2
                // instead of loading the URL, and returns even when no switch happens because a
                // switch is already running or the UI manager is not a TabUiManager. 2203 resets
                // the saved market first and then loads as usual.
                if (HxURLIntent.isComponentJumpAction(url)) {
                    String jumpComStr = UrlUtils.getFrameId(url);
                    if (TextUtils.equals(jumpComStr, String.valueOf(2602))) {
                        if (!TabSwitchState.getInstance().isSwitching() && MiddlewareProxy.getUiManager() instanceof TabUiManager) {
                            TabUiManager uiManager = (TabUiManager) MiddlewareProxy.getUiManager();
                            uiManager.switchTab(2, false);
                        }
                        return;
                    } else if (TextUtils.equals(jumpComStr, String.valueOf(2203))) {
                        saveDefaultMarket();
                    }
                }
                // The context must be an Activity, or this cast throws.
                urlIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, data.title);
            }
        }
    }

    /**
     * Notifies the pager and every page's adapter, then reapplies the theme background. The cast
     * holds because buildGrids gives each grid a GridAdapter.
     */
    private void refreshGrids() {
        EntryPagerAdapter.notifyDataSetChanged();
        for (int i = 0; gridViews != null && i < gridViews.size(); i++) {
            ((GridAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
        }
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
    }

    /**
     * Resets the saved market choice in the shared table to id 0, its display name and sort order
     * 0 before the jump.
     */
    private void saveDefaultMarket() {
        SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "gg_market_id", 0);
        String marketName;
        marketName = "沪深A";
        SharedPrefsHelper.putString(getContext(), "_sp_hexin_table", "market_name", marketName);
        SharedPrefsHelper.putInt(getContext(), "_sp_hexin_table", "market_sort_order_id", 0);
    }

    @Override
    public void notifyPureStateChanged() {
        reloadEntries();
    }

    /**
     * Posted to the UI thread because it removes and adds views. The page list is cleared rather
     * than nulled, so buildGrids refills the same list; if buildGrids finds no items, the pager is
     * left with no pages.
     */
    private void reloadEntries() {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.removeAllViews();
                }
                if (gridViews != null) {
                    gridViews.clear();
                }
                buildGrids();
                notifyGridsChanged();
            }
        });

    }

    @Override
    public void notifyThemeChanged() {
        // refreshGrids also reapplies the theme background color.
        notifyGridsChanged();
        refreshGrids();
    }

    /**
     * invalidateViews forces every visible cell to be rebuilt, so getView re-reads the theme
     * colors and icons.
     */
    private void notifyGridsChanged() {
        EntryPagerAdapter.notifyDataSetChanged();
        for (int i = 0; gridViews != null && i < gridViews.size(); i++) {
            GridView gridView = gridViews.get(i);
            GridAdapter adapter = (GridAdapter) gridView.getAdapter();
            adapter.notifyDataSetChanged();
            gridView.invalidateViews();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the ItemHolder that GridAdapter.getView attaches to each cell.
        EntryItem item = ((ItemHolder) v.getTag()).item;
        if (item != null) {
            jumpToItem(item);
        }
    }

    /**
     * 下载入口图标资源
     *
     * @param listener 图标下载完成后通知的监听
     */
    public void notifyNeedDownloadIcon(final MoniNodeConfigManager.ConfigListener listener) {
        // Runs off the main thread on a copy of the icon manager's entities. The listener is told
        // only when a download was needed and downloadIcons returned true, while the flag is reset
        // in every normal finish so a later missing icon can start another download.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                NodeIconManager iconManager = NodeIconManager.getInstance();
                ArrayList<NodeEntity> urlList = new ArrayList<>();
                urlList.addAll(iconManager.getNodeEntities());
                // An empty list has nothing to download; the flag is still reset below.
                boolean isIconDownloaded = urlList.isEmpty() || iconManager.isIconDownloaded(urlList);
                if (!isIconDownloaded) {
                    if (iconManager.downloadIcons(urlList, true)) {
                        listener.notifyNodeConfigDataArrive(true);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        needIconDownload = true;
                    }
                });
            }
        });
    }

    /**
     * Attached as each cell's tag; item links the cell to its entry for onClick.
     */
    class ItemHolder {
        ImageView iconView;
        TextView titleView;
        ImageView hotIconView;
        EntryItem item;
    }

    /**
     * 向上查找所在的FirstPage
     *
     * @param view 起始视图
     * @return 找到的FirstPage，找不到时为null
     */
    private ViewGroup findFirstPageAncestor(View view) {
        // Walks up the parents recursively and stops at the first FirstPage; returns null when the
        // chain ends at a parent that is not a ViewGroup before any FirstPage.
        ViewGroup group = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (group != null && !(group instanceof FirstPage)) {
            group = findFirstPageAncestor(group);
        }
        return group;
    }

    /**
     * Every page shares the same sorted list, and page chooses the slice that starts at page *
     * itemsPerPage.
     */
    class GridAdapter extends BaseAdapter {
        private List<EntryItem> items = null;
        private int page = 0;

        GridAdapter(List<EntryItem> items, int page) {
            this.items = items;
            this.page = page;
        }

        @Override
        public int getCount() {
            int size = 0;
            // With 19 items and 8 per page, pages 0 and 1 get 8, page 2 gets 19 - 16 = 3, and page
            // 3 gets 0 because 24 is more than 19.
            if (items != null && page >= 0 && (page * itemsPerPage <= items.size())) {
                if (items.size() - (page * itemsPerPage) >= itemsPerPage) {
                    size = itemsPerPage;
                } else if ((items.size() - (page * itemsPerPage) < itemsPerPage)
                        && (items.size() - page * itemsPerPage > 0)) {
                    size = items.size() - page * itemsPerPage;
                }
            }
            return size;
        }

        @Override
        public Object getItem(int i) {
            return items.get(page * itemsPerPage + i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh cell is inflated and its holder attached on every call.
            view = inflater.inflate(itemLayoutId, viewGroup, false);
            ItemHolder holder = new ItemHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imageView);
            holder.titleView = (TextView) view.findViewById(R.id.textView);
            holder.hotIconView = (ImageView) view.findViewById(R.id.hotImageView);
            view.setTag(holder);
            final EntryItem entry = items.get(page * itemsPerPage + i);
            // Icons are looked up by imgUrl. On a miss, the first miss while the flag is set
            // starts a download for all node icons through the enclosing FirstPage, and a loading
            // placeholder is shown meanwhile.
            Bitmap bitmapIcon = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), entry.imgUrl, null, false);
            if (bitmapIcon == null) {
                if (needIconDownload == true) {
                    needIconDownload = false;
                    ViewGroup fgrParent = findFirstPageAncestor(EntryList.this);
                    if (fgrParent != null && fgrParent instanceof FirstPage) {
                        FirstPage parent = (FirstPage) fgrParent;
                        notifyNeedDownloadIcon(parent);
                    }
                }
                // 图标未就绪时使用加载中的占位图标
                bitmapIcon = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.icon_loading);
            }
            if (bitmapIcon != null && !bitmapIcon.isRecycled()) {
                // The themed icon bitmap becomes the view's background, with the fixed overlay
                // drawable as its image on top.
                holder.iconView.setImageResource(R.drawable.firstpage_node_newentry_icon_bg);
                holder.iconView.setBackground(
                        new BitmapDrawable(EntryList.this.getResources(), ThemeManager.getTransformedBitmap(bitmapIcon)));
            }
            Bitmap bitmapHot = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), entry.hotImgUrl, null, false);
            // The hot badge appears only when its bitmap is cached; otherwise it is GONE and takes
            // no space.
            if (bitmapHot != null && !bitmapHot.isRecycled()) {
                holder.hotIconView.setImageBitmap(ThemeManager.getTransformedBitmap(bitmapHot));
                holder.hotIconView.setVisibility(View.VISIBLE);
            } else {
                holder.hotIconView.setVisibility(View.GONE);
            }
            holder.titleView.setText(entry.title);
            holder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.firstpage_entrylist_item_textcolor));
            holder.item = entry;
            view.setContentDescription(entry.title);
            // Every cell shares EntryList as its click listener, which finds the entry through the
            // tag.
            view.setOnClickListener(EntryList.this);
            return view;
        }
    }

    /**
     * Serves the prebuilt grids, adding and removing the same instances instead of creating pages.
     */
    class EntryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return gridViews == null ? 0 : gridViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(gridViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView view = gridViews.get(position);
            container.addView(view, pageLayoutParams);
            ((GridAdapter) view.getAdapter()).notifyDataSetChanged();
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // which reloadEntries needs because it replaces the grids.
            return POSITION_NONE;
        }

    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        // Metrics are updated before the grids are built, so new grids use the current mode's
        // columns, padding and item layout.
        updateLayoutMetrics();
        buildGrids();
        notifyGridsChanged();
    }

    private void buildGrids() {
        // Same guards as onPrepareContent; an early return leaves the existing grids as they are.
        if (entity == null) {
            return;
        }
        if (null == entity.content) {
            return;
        }
        this.stockCode = String.valueOf(entity.id);
        final List<EntryItem> entities = parseAndFilterItems(entity.content);
        if (entities == null || entities.size() == 0) {
            return;
        }
        if (gridViews == null) {
            gridViews = new ArrayList<>();
        }
        List<EntryItem> items = new ArrayList<>();
        String traderName = getResources().getString(R.string.trade_capital_name);
        for (EntryItem entity : entities) {
            // Entries whose title contains the trade capital name are dropped when pure
            // entrustment is on.
            if (!isHiddenEntry(entity, traderName)) {
                items.add(entity);
            }
        }
        Collections.sort(items, this.positionComparator);
        // Rounds up: 19 items give 19 / 8 = 2, plus 1 for the remainder, so 3 pages; 16 items give
        // exactly 2.
        int pageCount = items.size() / itemsPerPage;
        if (items.size() % itemsPerPage != 0) {
            pageCount += 1;
        }
        for (int i = 0; i < pageCount; i++) {
            HexinAbsGridView gridView = new HexinAbsGridView(getContext());
            gridView.setNumColumns(this.columnCount);
            // Every grid gets the same item list and its own page number.
            gridView.setAdapter(this.new GridAdapter(items, i));
            gridView.setClipChildren(false);
            gridView.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_20));
            gridView.setHorizontalSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_18));
            gridView.setPadding(gridPadding, 0, gridPadding, 0);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setClickable(true);
            gridView.setFocusable(true);
            gridView.setSelector(R.color.transparent);
            gridView.setGravity(Gravity.CENTER_HORIZONTAL);
            gridViews.add(gridView);
        }
        pageIndex.setCount(pageCount);
        EntryPagerAdapter.notifyDataSetChanged();
        // On the first run with several pages, the pager jumps to item 2 and returns to page 0
        // after 5000 ms, and the flag is saved so this runs once. ViewPager limits the jump to the
        // last page, so with two pages it lands on page 1.
        boolean viewed = SharedPrefsHelper.getBoolean(getContext(), "sp_firstpage", "sp_key_firstpage_entrylist_autoscroll", false);
        if (pageCount > 1 && !viewed) {
            viewPager.setCurrentItem(2);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks that the pager still has pages, since a reload may have emptied it
                    // during the delay.
                    if (viewPager.getAdapter().getCount() > 0) {
                        viewPager.setCurrentItem(0);
                        setAutoScrollComplete();
                    }
                }
            }, 5000);
        }
        // Enabled only when there is more than one page to swipe.
        interceptEnabled = pageCount > 1;
    }

    private void updateLayoutMetrics() {
        // Feed mode uses five columns, dp_6 dot spacing and margin, the feed item layout and dp_14
        // padding. Other modes use four columns, dp_8 spacing and margin, the nofeed layout and
        // dp_5 padding. Only the dot spacing is passed to an existing page index; the dot size
        // stays as it is.
        if (FeedModeManager.getInstance().isFeedMode()) {
            this.columnCount = 5;
        } else {
            this.columnCount = 4;
        }
        indexCircleSpace = getResources().getDimensionPixelSize(FeedModeManager.getInstance().isFeedMode() ? R.dimen.dp_6 : R.dimen.dp_8);
        itemLayoutId = FeedModeManager.getInstance().isFeedMode() ? R.layout.firstpage_node_entrylist_item : R.layout.firstpage_node_entrylist_item_nofeed;
        indexMarginBottom = getResources().getDimensionPixelOffset(FeedModeManager.getInstance().isFeedMode() ? R.dimen.dp_6 : R.dimen.dp_8);
        gridPadding = getResources().getDimensionPixelOffset(FeedModeManager.getInstance().isFeedMode() ? R.dimen.dp_14 : R.dimen.dp_5);

        if (pageIndex != null) {
            pageIndex.setCircleSpace(indexCircleSpace);
        }
    }

    private boolean isHiddenEntry(EntryItem ent, String screen) {
        // True only when pure entrustment is on and the title is non-empty and contains screen; a
        // null entry is never hidden.
        return WTModuleSwitchUtils.isPureEntrustmen() && ent != null && !TextUtils.isEmpty(ent.title) && ent.title.contains(screen);
    }

    private Runnable recycleIconsTask = new Runnable() {
        @Override
        public void run() {
            // Skips recycling while the page stack has entries. Otherwise it hands each cell of
            // every grid to BitmapCache, casting each cell to ViewGroup.
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null && hexin.getPageStack() != null && hexin.getPageStack().size() > 0) {
                return;
            }
            if (gridViews != null) {
                for (HexinAbsGridView gridView : gridViews) {
                    int childCount = gridView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ViewGroup childView = (ViewGroup) gridView.getChildAt(i);
                        BitmapCache.getInstance().recycle(childView);
                    }
                }
            }
        }
    };
    private Comparator<EntryItem> positionComparator = new Comparator<EntryItem>() {
        @Override
        public int compare(EntryItem o1, EntryItem o2) {
            return compareByPosition(o1, o2);
        }

        public int compareByPosition(EntryItem e1, EntryItem e2) {
            // Sorts ascending by position, and equal positions compare as 0. Collections.sort is
            // stable, so entries with equal positions keep their JSON order.
            return e1.position < e2.position ? -1 : (e1.position == e2.position ? 0 : 1);
        }
    };
}
