/*
 * Shows an operations panel: a banner carousel on top and entry rows below, both filled from
 * MoniYunyingManager config. onForeground clears the banners and calls requestData, which asks for
 * the config on BackgroundExecutor. notifyConfigData then filters the banners and posts banners
 * and groups as messages 1 and 2 to messageHandler, which rebuilds the pager through
 * setViewPageModels and the entries through setGroupModels. Banner images load through TradeUtil,
 * which is handed messageHandler and code 3 so a finished download reaches
 * setHandlerDownloadViewpage. pageViews is shared by the pager adapter, the auto-scroll runnable
 * and the rebuild code, and the page dots are painted by hand in dispatchDraw.
 */
package com.evtanix.android.weituo.moni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.MoniYunyingItemView;
import com.evtanix.android.component.ad.AdQsSelectHelper;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.BindListener;
import unnamed.BindManager;
import unnamed.DimenUtil;
import unnamed.DisplayDensity;
import unnamed.MoniYunyingManager;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TradeUtil;
import unnamed.UrlUtils;

public class WeituoLoginMoniYunYing extends LinearLayout implements MoniYunyingManager.ConfigListener,
        FirstpageBitmapManager.BitmapDownloadListener, PageLifecycle {
    /**
     * Receives the title of the first group each time message 2 installs new groups.
     */
    public interface SmallYYWCallback {
        void onFirstItem(String keyword);
    }

    private LinearLayout entryContainer;

    /**
     * Banner image views in display order; BannerPagerAdapter serves pages straight from this
     * list, so any change to it must be followed by notifyDataSetChanged.
     */
    private List<ImageView> pageViews = new ArrayList<>();

    private LinearLayout splitLayout;

    private ViewPager viewPager;

    /**
     * Set by onBackground and cleared by onForeground; autoScrollRunnable stops rescheduling
     * itself while it is true.
     */
    private boolean isBackground = false;


    private BannerPagerAdapter adapter;

    private ArrayList<MoniYunyingManager.GroupModel> groupModels;

    private List<MoniYunyingManager.BannerModel> viewPageModels;

    /**
     * Page dots painted by drawPageIndex onto the canvas rather than added as a child view.
     */
    private PageIndex pageIndex = null;

    /**
     * Page the auto-scroller last moved to; only autoScrollRunnable changes it, and manual swipes
     * in onPageSelected do not update it.
     */
    private int currentPage;

    private SmallYYWCallback smallYYWCallback;

    public WeituoLoginMoniYunYing(Context context) {
        super(context);
    }

    public WeituoLoginMoniYunYing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Fixes the pager height from a dimension resource before the first layout pass.
        this.viewPager.getLayoutParams().height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.firstpage_node_yunyinglist_height);
        this.entryContainer = (LinearLayout) findViewById(R.id.enrtycontrain);
        this.adapter = new BannerPagerAdapter();
        this.viewPager.setAdapter(this.adapter);
        this.splitLayout = (LinearLayout) findViewById(R.id.splitlayout);
        this.pageIndex = new PageIndex(getContext());
        this.pageIndex.setPosition(3);
        Resources resources = getResources();
        this.pageIndex.setCurrentColor(resources.getColor(R.color.first_page_page_index_selected_color));
        this.pageIndex.setDefaultColor(resources.getColor(R.color.page_index_default_unselected_color));
        this.pageIndex.setType(2);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // The dots are not part of the view tree, so the whole layout is invalidated to
                // repaint them through dispatchDraw.
                WeituoLoginMoniYunYing.this.pageIndex.setCurrentIndex(arg0);
                WeituoLoginMoniYunYing.this.invalidate();
            }
        });
        // Colours any entry rows already present in the container.
        applyEntryTheme();
    }

    /**
     * Runs the config request off the calling thread; results come back through notifyConfigData.
     */
    protected void requestData() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MoniYunyingManager.getInstance().requestConfig(WeituoLoginMoniYunYing.this);
            }
        });
    }

    public void setSmallYYWCallback(SmallYYWCallback smallYYWCallback) {
        this.smallYYWCallback = smallYYWCallback;
    }

    /**
     * Reports the first group's title; does nothing when there are no groups or no callback is
     * set.
     */
    private void notifyFirstItemCallback() {
        if (this.groupModels != null && this.groupModels.size() != 0) {
            String code = this.groupModels.get(0).title;
            if (this.smallYYWCallback != null) {
                this.smallYYWCallback.onFirstItem(code);
            }
        }
    }

    /**
     * Rebuilds the entry list from groupModels: old rows are removed, then each group adds its
     * items followed by a split view.
     */
    private void buildEntryViews() {
        if (this.entryContainer != null && this.entryContainer.getChildCount() > 0) {
            this.entryContainer.removeAllViews();
        }
        if (this.groupModels != null && this.groupModels.size() != 0) {
            for (int i = 0; i < this.groupModels.size(); i++) {
                MoniYunyingManager.GroupModel model = this.groupModels.get(i);
                if ("1".equals(model.type)) {
                    List<MoniYunyingManager.EntryModel> childModels = model.items;
                    int childSize = childModels.size();
                    int index = 0;
                    // type "1" lays the entries out two per row
                    while (index < childSize) {
                        View lineView = null;
                        // An odd last item gets a row with a null right side, which notifyShow
                        // hides; e.g. 3 items give rows (0,1) and (2,null).
                        if (index + 1 >= childSize) {
                            lineView = createEntryRow(childModels.get(index), null);
                        } else {
                            lineView = createEntryRow(childModels.get(index), childModels.get(index + 1));
                            // Together with the increment below, this moves past both items used
                            // in the row.
                            index++;
                        }
                        this.entryContainer.addView(lineView);
                        index++;
                    }
                    // An empty type "1" group adds nothing, not even a split view.
                    if (childSize == 0) {
                        continue;
                    }
                } else {
                    List<MoniYunyingManager.EntryModel> childModels2 = model.items;
                    for (int j = 0; j < childModels2.size(); j++) {
                        this.entryContainer.addView(createEntryItem(childModels2.get(j)));
                    }
                }
                // Inside the loop i is always below the size, so a split view follows every group,
                // the last one included.
                if (i >= this.groupModels.size()) {
                    continue;
                } else {
                    this.entryContainer.addView(createSplitView());
                }

            }
        }
    }

    /**
     * Inflates a group separator and paints it and both of its lines with the theme background
     * colour.
     */
    private View createSplitView() {
        View groupSplit = LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_login_moni_yunying_split, (ViewGroup) null);
        groupSplit.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        groupSplit.findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        groupSplit.findViewById(R.id.line_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        return groupSplit;
    }

    /**
     * Shows or hides the pager, dots and split layout, and turns each banner model into an image
     * view appended to pageViews. pageViews is not cleared here; onBitmapDownloadComplete clears
     * it before calling this.
     */
    public void buildViewpage() {
        // With no banners, everything banner-related is hidden (8 is View.GONE) and auto-scroll is
        // not started.
        if (this.viewPageModels == null || this.viewPageModels.size() == 0) {
            this.pageIndex.setVisibility(8);
            this.viewPager.setVisibility(8);
            this.splitLayout.setVisibility(8);
            return;
        }
        if (this.pageIndex != null) {
            this.pageIndex.setVisibility(0);
            this.pageIndex.setCount(this.viewPageModels.size());
        }
        this.viewPager.setVisibility(0);
        this.splitLayout.setVisibility(0);
        this.viewPager.removeAllViews();
        this.pageIndex.setVisibility(0);
        int count = this.viewPageModels.size();
        for (int i = 0; i < count; i++) {
            ImageView view = createBannerView(this.viewPageModels.get(i));
            if (view != null) {
                setImageViewBitmap(view);
                this.pageViews.add(view);
            }
        }
        if (this.pageViews == null || this.pageViews.size() == 0) {
            this.viewPager.setVisibility(8);
            this.splitLayout.setVisibility(8);
        } else {
            // Banner order is randomised on each build.
            Collections.shuffle(this.pageViews);
        }
        // Restarts auto-scroll; iteratorviews schedules it only when there are at least two pages.
        iteratorviews(true);
    }

    /**
     * Uses the URL held in the view's tag. TradeUtil.loadBitmap is given messageHandler and code
     * 3, which dispatchMessage routes to setHandlerDownloadViewpage; a usable bitmap returned
     * right away is set at once.
     */
    private void setImageViewBitmap(ImageView imgView) {
        if (imgView != null && imgView.getTag() != null && (imgView.getTag() instanceof String)) {
            String url = (String) imgView.getTag();
            Bitmap bitmap = TradeUtil.loadBitmap(this.messageHandler, 3, TradeUtil.getCachePath(url), url, true);
            if (bitmap != null && !bitmap.isRecycled()) {
                imgView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Starts (true) or stops (false) the 6000 ms auto-scroll loop on the pager's handler, and does
     * nothing while getHandler returns null. Removing before posting keeps at most one pending
     * run.
     */
    public void iteratorviews(boolean flag) {
        if (this.viewPager != null && this.viewPager.getHandler() != null) {
            if (flag) {
                if (this.pageViews != null && this.pageViews.size() > 1) {
                    this.viewPager.getHandler().removeCallbacks(this.autoScrollRunnable);
                    this.viewPager.getHandler().postDelayed(this.autoScrollRunnable, 6000);
                }
            } else {
                this.viewPager.getHandler().removeCallbacks(this.autoScrollRunnable);
            }
        }
    }

    /**
     * The tag carries the image URL that setImageViewBitmap and setHandlerDownloadViewpage use to
     * match downloads back to this view. A click sends a click statistic and records the click
     * with MoniYunyingManager.
     */
    private ImageView createBannerView(final MoniYunyingManager.BannerModel banner) {
        if (banner == null) {
            return null;
        }
        ImageView imgview = new ImageView(getContext());
        imgview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgview.setTag(banner.imageUrl);
        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClickStat(WeituoLoginMoniYunYing.this.getCbasObj(banner), new StatParam(UrlUtils.getPageId(banner.jumpParam, ""), null, banner.url), false, banner.statId);
                MoniYunyingManager.recordBannerClick(banner.jumpParam, banner.id);
            }
        });
        return imgview;
    }


    /**
     * Builds the statistic object name from the current stat id minus its first two characters, or
     * a fixed prefix when no stat param exists, followed by "_banner." and the banner's statId.
     * E.g. id "abhome" with statId 7 gives "home_banner.7"; with no stat param the result is
     * "monijiaoyi_agu_zichan__banner.7".
     */
    public String getCbasObj(MoniYunyingManager.BannerModel model) {
        StringBuilder cbasObjBuilder = new StringBuilder();
        StatParam statParam = StatisticsUtil.getCurrentStatParam();
        if (statParam != null) {
            String cbasFirstIndexString = statParam.getCbasId();
            // An id of exactly two characters becomes empty.
            if (!TextUtils.isEmpty(cbasFirstIndexString) && cbasFirstIndexString.length() >= 2) {
                cbasFirstIndexString = cbasFirstIndexString.substring(2);
            }
            cbasObjBuilder.append(cbasFirstIndexString);
        } else {
            cbasObjBuilder.append("monijiaoyi_agu_zichan_");
        }
        cbasObjBuilder.append("_banner.").append(model.statId);
        return cbasObjBuilder.toString();

    }

    /**
     * Inflates one two-column row; a null model2 hides the right cell through notifyShow.
     */
    private View createEntryRow(final MoniYunyingManager.EntryModel model1, final MoniYunyingManager.EntryModel model2) {
        View entryView = LayoutInflater.from(getContext()).inflate(R.layout.layout_moni_yunyin_item_line, (ViewGroup) null);
        WeituoMoniYunyinItem leftitem = (WeituoMoniYunyinItem) entryView.findViewById(R.id.weituo_yunyin_item_left);
        WeituoMoniYunyinItem rightItem = (WeituoMoniYunyinItem) entryView.findViewById(R.id.weituo_yunyin_item_right);
        leftitem.notifyShow(model1);
        rightItem.notifyShow(model2);
        return entryView;
    }

    /**
     * Builds a full-width single entry with the fixed menu height; clicks are wired through
     * setJumpModel on MoniYunyingItemView.
     */
    private View createEntryItem(final MoniYunyingManager.EntryModel model) {
        MoniYunyingItemView enTryView = (MoniYunyingItemView) LayoutInflater.from(getContext()).inflate(R.layout.view_moni_operating_item, (ViewGroup) null);
        TextView titleView = (TextView) enTryView.findViewById(R.id.title_text);
        TextView textView2 = (TextView) enTryView.findViewById(R.id.subtitle_text);

        applyThemeColors(enTryView);

        titleView.setText(model.title);
        textView2.setText(model.subtitle);
        enTryView.setIconImage(model.iconUrl);
        enTryView.setHotImage(model.flagUrl);
        int moduleHeight = getResources().getDimensionPixelSize(R.dimen.weituo_firstpage_horizontal_menu_height);
        enTryView.setLayoutParams(new LayoutParams(-1, moduleHeight));
        enTryView.setJumpModel(model);
        return enTryView;
    }


    /**
     * Applies theme colours to whichever of the known child ids the view contains. Each lookup is
     * null-checked because entry rows, single items and split views come from different layouts.
     */
    private void applyThemeColors(View view) {
        View moni_operating_layout = view.findViewById(R.id.moni_operating_layout);
        View line = view.findViewById(R.id.line);
        View bottomLine = view.findViewById(R.id.bottom_line);
        TextView titleView = (TextView) view.findViewById(R.id.title_text);
        TextView textView2 = (TextView) view.findViewById(R.id.subtitle_text);
        View vSplitView = view.findViewById(R.id.line_split);
        if (vSplitView != null) {
            vSplitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        }


        if (line != null) {
            line.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
        if (bottomLine != null) {
            bottomLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
        if (titleView != null) {
            titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
        if (textView2 != null) {
            textView2.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_yunying_subtitle));
        }


    }

    /**
     * Pager adapter backed directly by pageViews, where each page is one of the image views.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return WeituoLoginMoniYunYing.this.pageViews == null ? 0 : WeituoLoginMoniYunYing.this.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page object is its own view, because instantiateItem returns the view it adds.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && (object instanceof View)) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = null;
            // An out-of-range position adds nothing and returns null.
            if (WeituoLoginMoniYunYing.this.pageViews != null && WeituoLoginMoniYunYing.this.pageViews.size() > position) {
                container.addView(WeituoLoginMoniYunYing.this.pageViews.get(position));
                obj = WeituoLoginMoniYunYing.this.pageViews.get(position);
            }
            return obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so a rebuilt pageViews list is shown.
            return -2;
        }
    }

    @Override
    public void onBitmapDownloadComplete() {
        // Posted to the view's thread; rebuilds every banner view from the current viewPageModels
        // and refreshes the pager.
        post(new Runnable() {
            @Override
            public void run() {
                WeituoLoginMoniYunYing.this.pageViews.clear();
                WeituoLoginMoniYunYing.this.buildViewpage();
                WeituoLoginMoniYunYing.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String statFlag) {
        return 0;
    }

    /**
     * Stops auto-scroll, and the flag keeps an already-running pass from rescheduling.
     */
    @Override
    public void onBackground() {
        this.isBackground = true;
        iteratorviews(false);
    }

    /**
     * Clears the current banners and requests fresh config; the pager stays empty until messages 1
     * and 2 arrive.
     */
    @Override
    public void onForeground() {
        this.isBackground = false;
        iteratorviews(true);
        applyEntryTheme();
        showSplitLayout(false);
        setVisibility(0);
        if (this.adapter != null && this.pageViews != null) {
            this.pageViews.clear();
            this.adapter.notifyDataSetChanged();
        }
        requestData();
    }

    /**
     * Re-applies theme colours to every current entry child; runs on inflate and on each return to
     * the foreground.
     */
    protected void applyEntryTheme() {
        if (this.entryContainer != null) {
            for (int idx = 0; idx < this.entryContainer.getChildCount(); idx++) {
                applyThemeColors(this.entryContainer.getChildAt(idx));
            }
        }
    }

    @Override
    public void onRemove() {
        if (this.entryContainer != null) {
            this.entryContainer.removeAllViews();
        }
        TradeUtil.clearCache();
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

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    /**
     * Clears the old banner list, adopts models when they are non-null, rebuilds the pager and
     * shows the split layout only if banners remain. With null models the old list is emptied and
     * kept, so the banners are hidden.
     */
    private void setViewPageModels(List<MoniYunyingManager.BannerModel> models) {
        if (this.viewPageModels != null) {
            this.viewPageModels.clear();
        }
        if (models != null) {
            this.viewPageModels = models;
        }
        buildViewpage();
        this.adapter.notifyDataSetChanged();
        if (this.viewPageModels == null || this.viewPageModels.size() == 0) {
            showSplitLayout(false);
        } else {
            showSplitLayout(true);
        }
    }

    /**
     * false hides the layout; true shows it and repaints its two lines with the theme background.
     */
    private void showSplitLayout(boolean flag) {
        if (!flag) {
            this.splitLayout.setVisibility(8);
            return;
        }
        this.splitLayout.setVisibility(0);
        this.splitLayout.findViewById(R.id.line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        this.splitLayout.findViewById(R.id.line_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /**
     * Uses the same replace rule as setViewPageModels: a null argument leaves the cleared old list
     * in place, which yields no entries.
     */
    private void setGroupModels(ArrayList<MoniYunyingManager.GroupModel> groupModels2) {
        if (this.groupModels != null) {
            this.groupModels.clear();
        }
        if (groupModels2 != null) {
            this.groupModels = groupModels2;
        }
        buildEntryViews();
    }

    /**
     * Finds the banner view whose tag equals the downloaded URL and sets its image once TradeUtil
     * returns a usable bitmap from the cache path.
     */
    private void setHandlerDownloadViewpage(String url) {
        ImageView imgView = null;
        for (int idx = 0; idx < this.pageViews.size(); idx++) {
            imgView = this.pageViews.get(idx);
            String tag = (String) imgView.getTag();
            if (tag != null && tag.equals(url)) {
                break;
            }
        }
        Bitmap bitmap = TradeUtil.loadBitmap(this.messageHandler, 3, TradeUtil.getCachePath(url), url, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageViewBitmap(imgView);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view, so the rebuild work for codes 1
     * and 2 runs there whichever thread calls notifyConfigData.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    WeituoLoginMoniYunYing.this.setViewPageModels((List) msg.obj);
                    return;
                case 2:
                    WeituoLoginMoniYunYing.this.setGroupModels((ArrayList) msg.obj);
                    // Groups are installed first, so the callback sees the new first title.
                    WeituoLoginMoniYunYing.this.notifyFirstItemCallback();
                    return;
                case 3:
                    WeituoLoginMoniYunYing.this.setHandlerDownloadViewpage((String) msg.obj);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Sorts the list with AdQsSelectHelper, then removes banners not meant for the current branch
     * id; a null or empty list yields null.
     */
    public List<MoniYunyingManager.BannerModel> getFilterViewPageModels(List<MoniYunyingManager.BannerModel> viewPageModels) {
        AdQsSelectHelper.sortAdDataList(viewPageModels);
        return filterByYYB(viewPageModels);
    }

    /**
     * Filters in place through the iterator, so the caller's own list is changed and then
     * returned.
     */
    private List<MoniYunyingManager.BannerModel> filterByYYB(List<MoniYunyingManager.BannerModel> viewPageModels) {
        if (viewPageModels == null || viewPageModels.isEmpty()) {
            return null;
        }
        String currentYYBId = getCurrentYYBId();
        Iterator<MoniYunyingManager.BannerModel> iterator = viewPageModels.iterator();
        while (iterator.hasNext()) {
            MoniYunyingManager.BannerModel viewPageModel = iterator.next();
            // banners without a branch restriction are kept for everyone
            if (viewPageModel.yybIds != null && !viewPageModel.yybIds.contains(currentYYBId)) {
                iterator.remove();
            }
        }
        return viewPageModels;
    }

    /**
     * Uses the bound account's yybId, or a fixed default id when nothing is bound.
     */
    private String getCurrentYYBId() {
        BindListener jumpInfo = BindManager.getInstance().getCurrentBind();
        if (jumpInfo != null) {
            return jumpInfo.yybId;
        }
        return "205252";
    }

    /**
     * Stops auto-scroll before the banners are replaced, then posts banners (1) and groups (2),
     * which the handler processes in that order.
     */
    @Override
    public void notifyConfigData(ArrayList<MoniYunyingManager.BannerModel> viewPageModels, ArrayList<MoniYunyingManager.GroupModel> groupModels2) {
        List<MoniYunyingManager.BannerModel> filterViewPageModels = getFilterViewPageModels(viewPageModels);
        iteratorviews(false);
        Message msg1 = new Message();
        msg1.what = 1;
        msg1.obj = filterViewPageModels;
        this.messageHandler.sendMessage(msg1);
        Message msg2 = new Message();
        msg2.what = 2;
        msg2.obj = groupModels2;
        this.messageHandler.sendMessage(msg2);
    }

    /**
     * Advances one page and wraps to 0 after the last one; with 3 pages, currentPage 2 goes to 0.
     * It then reposts itself after 6000 ms, removing any pending copy first so only one chain
     * runs. While backgrounded it does nothing, which ends the chain.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (!WeituoLoginMoniYunYing.this.isBackground && WeituoLoginMoniYunYing.this.viewPager != null && WeituoLoginMoniYunYing.this.adapter != null) {
                int pages = WeituoLoginMoniYunYing.this.currentPage;
                int count = WeituoLoginMoniYunYing.this.adapter.getCount();
                if (pages < count - 1) {
                    WeituoLoginMoniYunYing.this.viewPager.setCurrentItem(pages + 1);
                    WeituoLoginMoniYunYing.this.currentPage++;
                } else if (pages >= count - 1) {
                    WeituoLoginMoniYunYing.this.viewPager.setCurrentItem(0);
                    WeituoLoginMoniYunYing.this.currentPage = 0;
                }
                if (WeituoLoginMoniYunYing.this.viewPager.getHandler() != null) {
                    WeituoLoginMoniYunYing.this.viewPager.getHandler().removeCallbacks(WeituoLoginMoniYunYing.this.autoScrollRunnable);
                }
                WeituoLoginMoniYunYing.this.viewPager.postDelayed(WeituoLoginMoniYunYing.this.autoScrollRunnable, 6000);
            }
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPageIndex(canvas);
    }

    /**
     * Paints the dots only when there is more than one banner, offset 20 dp left of the scroll
     * position and at 87% of the pager height; e.g. density 2 and scroll 0 give x = -40. The
     * second translate restores the canvas for later drawing.
     */
    private void drawPageIndex(Canvas canvas) {
        int y;
        if (this.viewPageModels != null && this.viewPageModels.size() > 1) {
            if (this.pageIndex == null) {
                this.pageIndex = new PageIndex(getContext());
            }
            int sx = (int) (((float) getScrollX()) - (20.0f * DisplayDensity.density));
            if (this.viewPager != null) {
                y = (int) (((double) this.viewPager.getHeight()) * 0.87d);
            } else {
                // Without a pager, falls back to 30% of this view's height.
                y = (int) (((double) getHeight()) * 0.3d);
            }
            canvas.translate((float) sx, (float) y);
            this.pageIndex.draw(canvas);
            canvas.translate((float) (-sx), (float) (-y));
        }
    }
}
