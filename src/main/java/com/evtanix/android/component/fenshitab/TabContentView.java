/*
 * Shows one tab page at a time below a fenshi tab bar. Each tab's layout is inflated the first
 * time it is used and cached, so later switches reattach the same view. initView and onTabChange
 * pick the view for the current index. On a switch, the components registered by the dispatcher
 * are told by integer codes to go to background, go to foreground or refresh. Views implementing
 * PageTitleProvider also get container callbacks. Views are cached in tabViews by layout key,
 * while component lists, containers, scroll listeners and browsers are keyed by tab position, so
 * currentIndex must index tabList. setParam and setStockInfo should be called before a switch,
 * because the switch passes runtimeParam and stockInfo on to the new tab's components.
 */
package com.evtanix.android.component.fenshitab;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.TabCommonBrowserLayout;
import com.evtanix.android.component.fenshitab.component.cfg.HangQingCFGTableLayout;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionTableLayout;
import com.evtanix.android.service.CBASConstants;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarketUtils;
import unnamed.FrameIdUpdatable;
import unnamed.TabLayoutConfig;
import unnamed.TabRecordManager;
import unnamed.TabIndexResolver;
import unnamed.TabInfo;
import unnamed.DefaultComponentDispatcher;
import unnamed.PageNavigator;
import unnamed.TabPageParam;
import unnamed.StockRequestManager;
import unnamed.TabViewScrollChangeListener;
import unnamed.TabScrollListener;
import unnamed.TabEventListener;
import unnamed.ComponentDispatcher;
import unnamed.UserBehaviorRecorder;
import unnamed.PageComponent;
import unnamed.PageTitleProvider;
import unnamed.BasePage;
import unnamed.DialogFactory;
import unnamed.ExtraData;
import unnamed.ColorUtil;
import unnamed.StatisticsLogger;
import unnamed.Log2;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

public class TabContentView extends LinearLayout implements TabEventListener
{
    /**
     * Created on the first registration and null until then; notifyComponentsScrollChanged and
     * clearAll both check for null.
     */
    protected List<TabViewScrollChangeListener> scrollChangeListeners;
    /**
     * Last entry parameter given to setParam. buildTabParam rebuilds it for each tab, and
     * reportTabShow reads it for the stock to log.
     */
    protected EQParam runtimeParam;
    /**
     * Decides whether question requests are allowed, and is passed to the requesters and to the
     * ETF click log.
     */
    protected EQBasicStockInfo stockInfo;

    public TabContentView(Context context)
    {
        super(context);
    }

    public TabContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** ***********************************公共接口方法开始*********************************** */
    /**
     * set入口参数,包括股票代码，股票名称等
     */
    public void setParam(EQParam param)
    {
        runtimeParam = param;
    }

    public boolean isViewsEmpty()
    {
        // Counts cached tab root views, so it turns true again after clearAll.
        return tabViews.size() == 0;
    }

    /**
     * 初始化tabs
     */
    public void initView(List<TabInfo> tablist, int index, String stockCode, String stockName)
    {
        // The tabs are reset when an earlier list exists and the new one has a different size, or
        // when the stock name differs from the stored one. The first call has a null stored name,
        // so any non-null name resets. A null name is stored as the text "null", so a later null
        // name also resets. A reset sends code 1 to the current tab and code 3 to every tab, then
        // drops all caches.
        boolean changeTabByValueChanged = (tabList != null && tablist.size() != tabList.size() || !TextUtils
                .equals(this.stockName, stockName));
        if (changeTabByValueChanged)
        {
            dispatchEvent(1);
            dispatchEvent(3);
            clearAll();
        }
        tabList = tablist;
        currentIndex = index;

        // Views are cached by layout key, not by position. A cached view gets code 9 instead of
        // being rebuilt.
        View contentView = tabViews.get(tabList.get(currentIndex).getLayoutKey());
        if (contentView == null)
        {
            contentView = createTabView(currentIndex);
        }
        else
        {
            dispatchEvent(9);
        }

        if (contentView != null)
        {
            // Only one tab view is ever a child here; the previous one is detached but stays
            // cached in tabViews.
            removeAllViews();
            addView(contentView);
            updateTabContainerState(contentView);
        }

        // Stored after the reset check above, so that check compares against the name from the
        // previous call.
        this.stockCode = (stockCode == null ? "null" : stockCode);
        this.stockName = (stockName == null ? "null" : stockName);

    }

    /**
     * Only ETF-related tabs react to a click here: the click is logged under the built id and a
     * tips dialog is shown. Other tabs and out-of-range indexes do nothing.
     */
    @Override
    public void onTabClick(View selectedView, int tabIndex)
    {
        if ((tabList != null && tabIndex < tabList.size())
                && HexinUtils.isRelativeETFTabItem(tabList.get(tabIndex).getLayoutKey()))
        {
            StatisticsLogger.saveClickBehavior(1, getClickEtfTabCbas(), stockInfo, false);
            showEtfTipsDialog();
        }
    }

    /**
     * Only TabCommonBrowserLayout views get a browser. There is one per tab position, created once
     * and reused until removeBrowser clears them.
     */
    private void setTabBrowser(View view, final int tabIndex)
    {
        if (view instanceof TabCommonBrowserLayout)
        {
            if (browsers.get(tabIndex) == null)
            {
                TabBrower tabBrower = new TabBrower(getContext());
                browsers.put(tabIndex, tabBrower);
            }
            ((TabCommonBrowserLayout)view).setBrowser(browsers.get(tabIndex));
        }
    }

    /**
     * Builds the click id "fenshi_interfix.des".
     */
    private String getClickEtfTabCbas()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("fenshi").append("_").append("interfix").append(".").append("des");
        return builder.toString();
    }

    /**
     * The dialog text comes from setContentText, and the view with id cancel_btn serves as the
     * confirm button, which only dismisses. If the factory returns null, nothing is shown.
     */
    private void showEtfTipsDialog()
    {
        final String title = getResources().getString(R.string.market_index_etf_tips_title);
        String ok = getResources().getString(R.string.market_index_etf_tips_ok);
        TextView contentView = new TextView(getContext());
        setContentText(contentView);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, contentView, ok, 3);
        if (dialog != null)
        {
            TextView okBtn = (TextView)dialog.findViewById(R.id.cancel_btn);
            okBtn.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Joins the tips, the warning label and the warning text, and bolds only the label. With a
     * 10-character tips text and a 4-character label, characters 10 up to 14 become bold.
     */
    private void setContentText(TextView contentView)
    {
        String tips = getResources().getString(R.string.market_index_etf_tips_content);
        String attention = getResources().getString(R.string.danger_prompt);
        String dangerousTips = getResources().getString(R.string.market_index_etf_dangerous_tips);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tips).append(attention).append(dangerousTips);

        int start = tips.length();
        int end = start + attention.length();
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(builder);
        contentView.setLineSpacing(0, 1.3f);
        contentView.setIncludeFontPadding(false);
        contentView.setTextColor(ColorUtil.getColor(getContext(), R.color.dialog_standrad_text_color));
        // The size is set in pixels because getDimensionPixelSize has already converted the
        // dimension.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                .getDimensionPixelSize(R.dimen.font_34));
    }


    /**
     * tab 切换处理
     */
    @Override
    public void onTabChange(View tabParamView, int oldPosition, int currentItem)
    {
        // Reselecting the same tab does nothing. Otherwise the steps run in order: record and
        // stats for the new tab, background for the old tab, swap of the child view, param and
        // question request, foreground for the new tab, an optional flush, and the show report.
        List<PageComponent> currentList = null;

        if (oldPosition != currentItem)
        {

            // Set before createTabView and dispatchParam, since both read currentIndex.
            currentIndex = currentItem;
            TabInfo tabInfo = tabList.get(currentItem);

            // 切换tab时，处置曲线当前tab记录更改
            TabRecordManager.saveCurrentTab(stockName, tabInfo);
            //设置tab切换统计信息
            TabIndexResolver.saveTabChangeInfo(tabInfo);

            // The old tab's components are looked up by oldPosition, so registrations must still
            // be keyed by the same positions as tabList.
            componentDispatcher.notifyComponents(1, componentLists.get(oldPosition));

            //tab切换通知容器隐藏
            notifyContainerState(1, containerComponents.get(oldPosition));

            this.removeAllViews();
            View contentView = tabViews.get(tabInfo.getLayoutKey());
            if (contentView == null)
            {
                // A fresh view registers its components inside createTabView, so the list is read
                // afterwards. A cached view's components get code 9 instead.
                contentView = createTabView(currentItem);
                currentList = componentLists.get(currentIndex);
            }
            else
            {
                currentList = componentLists.get(currentIndex);
                componentDispatcher.notifyComponents(9, currentList);
            }
            if (contentView != null)
            {
                updateTabContainerState(contentView);
                addView(contentView);
                // Each component of the new tab receives a param built from that tab's URL and
                // cbas id.
                dispatchParam(runtimeParam);
                dispatchHttpRequestIfNeed();

                // 通知容器显示
                notifyContainerState(2, containerComponents.get(currentIndex));
                componentDispatcher.notifyComponents(2, currentList);

                //tab切换 刷新通知
                if (needFlush(oldPosition) || needFlush(currentItem))
                {
                    // Runs when either the old or the new tab is marked as needing flush: the new
                    // tab's components get code 6 and a middleware flush is requested.
                    componentDispatcher.notifyComponents(6, currentList);
                    MiddlewareProxy.requestFlush(false);
                }
                reportTabShow(tabInfo);
            }
        }
    }

    /**
     * Returns -1 when there is no list, the index is out of range or the entry is null.
     */
    public int getCurrentTabLayoutKey()
    {
        int key = -1;
        if (tabList != null && currentIndex >= 0 && currentIndex < tabList.size())
        {
            TabInfo tabInfo = tabList.get(currentIndex);
            if (tabInfo != null)
            {
                key = tabInfo.getLayoutKey();
            }
        }
        return key;
    }

    /**
     * The key is a layout key, not a position. Returns null when that layout hasn't been built yet
     * or after clearAll.
     */
    public View getSelectedView(int key)
    {
        View selectedView = tabViews.get(key);
        return selectedView;
    }

    /**
     * Turns on the forum tab and composite-stock mode only for a HangQingCFGTableLayout, and the
     * contribution title only for a FenshiContributionTableLayout. Any other view turns both off.
     * With no enclosing FenshiOutScrollView nothing changes.
     */
    private void updateTabContainerState(View view)
    {
        FenshiOutScrollView outScrollView = findOutScrollView(this);
        if (outScrollView != null)
        {
            TabLayout tabLayout = outScrollView.getTabcontainer();
            if (tabLayout != null)
            {
                boolean isHqCfgTabLayout = (view instanceof HangQingCFGTableLayout);
                tabLayout.setForumTabVisibility(isHqCfgTabLayout);
                tabLayout.setContributionTitleVisibility(view instanceof FenshiContributionTableLayout);
            }
            if (outScrollView.getParent() instanceof FenshiFrameLayout)
            {
                FenshiFrameLayout rootViewGroup = (FenshiFrameLayout)outScrollView.getParent();
                boolean isHqCfgTabLayout = (view instanceof HangQingCFGTableLayout);
                rootViewGroup.setCompositeStockTab(isHqCfgTabLayout);
                rootViewGroup.setTopContributionShow(view instanceof FenshiContributionTableLayout);
            }
        }
    }

    /**
     * Walks up the parent chain from this view until it meets a FenshiOutScrollView, and returns
     * null when the chain ends.
     */
    private FenshiOutScrollView findOutScrollView(ViewGroup root)
    {
        FenshiOutScrollView outScrollView = null;
        if (root == null)
        {
            return null;
        }
        else if (root instanceof FenshiOutScrollView)
        {
            outScrollView = (FenshiOutScrollView)root;
        }
        else
        {
            outScrollView = findOutScrollView((ViewGroup)root.getParent());
        }
        return outScrollView;
    }

    // 更新分时或走势tab的cbas信息
    private void reportTabShow(TabInfo tabInfo)
    {
        // Tabs without a cbas id are not logged.
        if (tabInfo == null || tabInfo.getCbasId() == null)
        {
            return;
        }
        EQBasicStockInfo basicStockInfo = null;
        // Prefers the stock carried by runtimeParam; otherwise it logs one built from the stored
        // code and name.
        if (runtimeParam != null && runtimeParam.getValue() instanceof EQBasicStockInfo)
        {
            basicStockInfo = (EQBasicStockInfo)runtimeParam.getValue();

        }
        else
        {
            basicStockInfo = new EQBasicStockInfo(null, stockCode, stockName);
        }

        StatisticsLogger.saveBehavior(1, tabInfo.getCbasId(), basicStockInfo);

        // For the listed layout keys, the statistics source path is also set. It is the record
        // prefix plus the current page's cbas id and a dot, followed by the tab's cbas id. Without
        // a page cbas id, the fenshi path is used as the prefix instead.
        int tabId = tabInfo.getLayoutKey();
        // tab页点击把需要把当前tab页对应cbas代码放入stat
        if (tabId == 13 || tabId == 15 || tabId == 14 || tabId == 24 || tabId == 9)
        {
            ExtraData extradata = StatisticsLogger.getExtraData();
            if (extradata != null)
            {
                BasePage basePage = MiddlewareProxy.getCurrentPage();
                String cbasCode = null;
                if (basePage != null && basePage.getPageInfo() != null)
                {
                    cbasCode = basePage.getPageInfo().getPageCbasId();
                }
                String source = null;
                if (cbasCode == null)
                {
                    source = CBASConstants.fenshiPath;
                }
                else
                {
                    source = UserBehaviorRecorder.CBAS_PREFIX + cbasCode + ".";
                }
                extradata.setSourcePath(source + tabInfo.getCbasId());
            }
        }

    }

    /**
     * Returns null when there is no list, the index is invalid or the entry is null.
     */
    public String getCurrentTabCbasId()
    {
        String cbasId = null;
        if (tabList != null && currentIndex >= 0 && currentIndex < tabList.size())
        {
            TabInfo tabInfo = tabList.get(currentIndex);
            if (tabInfo != null)
            {
                cbasId = tabInfo.getCbasId();
            }
        }
        return cbasId;
    }

    /**
     * The first argument is a position in tabList, and out-of-range positions are ignored. The new
     * id affects later reports and params built for that tab.
     */
    public void changeCurrentTabCbasId(int intTabId, String newCbasId)
    {
        if (tabList != null && intTabId >= 0 && intTabId < tabList.size())
        {
            TabInfo tabInfo = tabList.get(intTabId);
            if (tabInfo != null)
            {
                tabInfo.setCbasId(newCbasId);
            }
        }
    }

    /** ***********************************公共接口方法结束*********************************** */

    /**
     * 是否需要刷新
     */
    private boolean needFlush(int cpos)
    {
        // Returns false for invalid positions or null entries.
        boolean flush = false;
        if (isValidIndex(cpos))
        {
            TabInfo tabInfo = tabList.get(cpos);
            if (tabInfo != null)
            {
                flush = tabInfo.isNeedFlush();
            }
        }

        return flush;
    }

    /**
     * 调用规则,不同股票情况下要判断各个层次的条件，需要先判断股票类型，然后判断tab类型。
     */
    public boolean needRequestQuestion()
    {
        // Both conditions must hold, the stock must support questions and the current tab's flag
        // must be set. An invalid current index yields false.
        boolean isNeedRequestQuestion = false;
        if (MarketUtils.isSupportQuestion(stockInfo) && isValidIndex(currentIndex))
        {
            TabInfo tabInfo = tabList.get(currentIndex);
            if (tabInfo != null)
            {
                isNeedRequestQuestion = tabInfo.isNeedRequestQuestion();
            }
        }
        return isNeedRequestQuestion;
    }

    /**
     * Only components implementing QuestionRequester are asked, and each receives the flag from
     * getTabIndexForRequestQuertion.
     */
    public void dispatchHttpRequestIfNeed()
    {
        if (needRequestQuestion())
        {
            List<PageComponent> currentList = componentLists.get(currentIndex);
            if (null != currentList)
            {
                int componentsSize = currentList.size();
                for (int i = 0; i < componentsSize; i++)
                {
                    PageComponent component = currentList.get(i);
                    if (component instanceof StockRequestManager.QuestionRequester)
                    {
                        ((StockRequestManager.QuestionRequester)component).request(getTabIndexForRequestQuertion(),
                                stockInfo);
                    }
                }
            }
        }
    }

    /**
     * Maps layout key 1 to "2" and 39 to "3"; any other tab sends an empty flag.
     */
    private String getTabIndexForRequestQuertion()
    {
        String tabFlag = "";
        int currentTabId = tabList.get(currentIndex).getLayoutKey();
        switch (currentTabId)
        {
            case 1:
                tabFlag = "2";
                break;
            case 39:
                tabFlag = "3";
                break;
            default:
                break;
        }
        return tabFlag;
    }

    /**
     * getMinimumHeight exists only from API 16, so older systems use the dimension instead. The
     * minimum is raised to the screen height minus the title bar, the tab bar plus 2, and the
     * bottom stock bar. For example, 1920 - 120 - (80 + 2) - 100 = 1618, so a view with a minimum
     * of 1200 becomes 1618, while one at 1700 is left unchanged.
     */
    private void setMinHeight(View view)
    {
        int tabcontentHeight = 0;
        if (Build.VERSION.SDK_INT >= 16)
        {
            tabcontentHeight = view.getMinimumHeight();
        }
        else
        {
            tabcontentHeight = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.fenshi_tabcontent_height);
        }

        int topbarHeight = DimenUtil.INSTANCE.getDimenPixelSize(R.dimen.titlebar_height);
        int bottomStockHeight = DimenUtil.INSTANCE.getDimenPixelSize(R.dimen.stock_bottom_height);
        int tabBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_tabbar_height) + 2;

        // 这边是屏幕高度再减去titlebar高度、tabbar高度、底部的股票名字高度
        int fenshiSendScrollHeight = ScreenUtils.getScreenHeight(MiddlewareProxy.getCurrentActivity(), false)
                - topbarHeight
                - tabBarHeight
                - bottomStockHeight;
        if (tabcontentHeight < fenshiSendScrollHeight)
        {
            view.setMinimumHeight(fenshiSendScrollHeight);
        }
    }

    /**
     * 加载布局并注册相应的组建
     */
    private View createTabView(int position)
    {
        // Negative positions and null entries return null, while a position beyond the list throws
        // IllegalArgumentException.
        ViewGroup contentView = null;
        if (position < 0)
        {
            return contentView;
        }
        if (tabList == null || !isValidIndex(position))
        {
            throw new IllegalArgumentException("Your tablist size is not below the index, tabList=" + tabList
                    + ", index=" + position);
        }
        TabInfo tabInfo = tabList.get(position);
        if (tabInfo == null)
        {
            return contentView;
        }
        try
        {
            // Layout key 4 takes its layout id from TabLayoutConfig rather than from the TabInfo.
            if (tabInfo.getLayoutKey() == 4)
            {
                contentView = (ViewGroup)LayoutInflater.from(getContext()).inflate(
                        TabLayoutConfig.getLayoutIds().get(4), null);
            }
            else
            {
                contentView = (ViewGroup)LayoutInflater.from(getContext()).inflate(
                        tabInfo.getLayoutId(),
                        null);
            }
            // The browser and the minimum height are applied before caching and registration, so
            // registered components see a prepared view.
            setTabBrowser(contentView, position);
            setMinHeight(contentView);
            tabViews.put(tabInfo.getLayoutKey(), contentView);

            // Components, the container and the scroll listener are recorded under the position,
            // while the view itself was cached above under its layout key.
            componentDispatcher.registerComponents(contentView, position, componentLists);
            registerContainer(contentView, position, containerComponents);
            componentDispatcher.registerScrollListener(contentView, position, scrollListeners);

        }
        catch (InflateException e)
        {
            // Inflation errors are rethrown with the layout id added to the message.
            throw new InflateException("Error occur when inflate layout, layoutid=" + tabInfo.getLayoutId() + "\r\n"
                    + e.toString(), e);
        }
        catch (Exception e)
        {
            // Any other exception is logged and the tab gets null, so callers skip adding a view.
            Log2.debug("TabLayout", "initView():e=" + e);
            contentView = null;
        }

        return contentView;
    }

    /**
     * An existing container at the same position is replaced. Views not implementing
     * PageTitleProvider are not recorded.
     */
    private void registerContainer(ViewGroup contentView, int position, SparseArray<PageTitleProvider> containers)
    {
        if (null != containers && contentView instanceof PageTitleProvider)
        {
            if (containers.get(position) != null)
            {
                containers.remove(position);
            }
            containers.put(position, (PageTitleProvider)contentView);
        }
    }

    /**
     * Also false when tabList is null.
     */
    private boolean isValidIndex(int index)
    {
        return (index >= 0 && tabList != null && tabList.size() > index);
    }

    /**
     * 在根据股票类型切换tab时，需要作出的更改
     * 
     * @param taskCode
     */
    public void dispatchEvent(int taskCode)
    {
        // Code 3 goes to the components of every built tab, and then each container is told it was
        // removed. Other codes go only to the current tab. For code 2 the container comes to the
        // foreground before its components; for code 1 the components are notified before the
        // container goes to the background.
        List<PageComponent> tmpList = null;

        if (taskCode == 3)
        {
            for (int i = 0, len = componentLists.size(); i < len; i++)
            {
                int key = componentLists.keyAt(i);
                tmpList = componentLists.get(key);
                componentDispatcher.notifyComponents(3, tmpList);
            }

            for (int i = 0, len = containerComponents.size(); i < len; i++)
            {
                int key = containerComponents.keyAt(i);
                PageTitleProvider view = containerComponents.get(key);
                if (view != null)
                {
                    view.onComponentContainerRemove();
                }
            }
        }
        else
        {
            if (taskCode == 2)
            {
                notifyContainerState(taskCode, containerComponents.get(currentIndex));
            }
            tmpList = componentLists.get(currentIndex);
            componentDispatcher.notifyComponents(taskCode, tmpList);
            if (taskCode == 1)
            {
                notifyContainerState(taskCode, containerComponents.get(currentIndex));
            }
        }
    }

    //跟新frameid
    public void updateFrameid(int prrsid)
    {
        // Passes the id to every component implementing FrameIdUpdatable across all built tabs,
        // not only the current one.
        for (int i = 0, len = componentLists.size(); i < len; i++)
        {
            int key = componentLists.keyAt(i);
            List<PageComponent> tmpList = componentLists.get(key);
            for (PageComponent component : tmpList)
            {
                if (component instanceof FrameIdUpdatable)
                {
                    ((FrameIdUpdatable)component).updateCurFrameid(prrsid);
                }
            }
        }
    }

    /**
     * 通知各个container的状态,主要包括背景，数据请求等
     * 
     * @param taskCode
     *            2: 前台, 1: 后台
     * @param container
     */
    private void notifyContainerState(int taskCode, PageTitleProvider container)
    {
        // Codes other than 1 and 2, or a null container, do nothing.
        if (container != null && taskCode == 2)
        {
            container.onComponentContainerForeground();
        }
        if (container != null && taskCode == 1)
        {
            container.onComponentContainerBackground();
        }
    }

    /**
     * Nothing is sent when the current tab has no components or the param is null. Each component
     * gets its own param from buildTabParam.
     */
    public void dispatchParam(EQParam paramItem)
    {
        List<PageComponent> currentList = componentLists.get(currentIndex);
        if (currentList != null && paramItem != null)
        {
            int componentsSize = currentList.size();
            for (int i = 0; i < componentsSize; i++)
            {
                PageComponent component = currentList.get(i);
                component.parseRuntimeParam(buildTabParam(paramItem));
            }
        }
    }

    /**
     * When the current tab has a non-blank URL, the param is wrapped as an EQParam of type 54
     * holding the stock, the URL and the tab's cbas id. Otherwise the param is returned unchanged.
     */
    private EQParam buildTabParam(EQParam paramItem)
    {
        String currentUrl = null;
        TabInfo tabInfo = null;
        if (tabList != null && tabList.get(currentIndex) != null)
        {
            tabInfo = tabList.get(currentIndex);
            currentUrl = tabList.get(currentIndex).getUrl();

            if (currentUrl != null && !"".equals(currentUrl.trim()))
            {
                if (paramItem.getValue() instanceof EQBasicStockInfo)
                {
                    try
                    {
                        // The kandian URL is filled with the stock code and market, and any other
                        // URL with the code, the name and an empty third argument. If formatting
                        // throws, the error is logged and the unformatted URL is kept.
                        if (kandianTabUrl.equals(currentUrl))
                        {
                            currentUrl = String.format(currentUrl,
                                    ((EQBasicStockInfo)paramItem.getValue()).mStockCode,
                                    ((EQBasicStockInfo)paramItem.getValue()).mMarket);
                        }
                        else
                        {
                            currentUrl = String.format(currentUrl,
                                    ((EQBasicStockInfo)paramItem.getValue()).mStockCode,
                                    ((EQBasicStockInfo)paramItem.getValue()).mStockName,
                                    "");
                        }
                    }
                    catch (Exception e)
                    {
                        Log2.printStackTrace(e);
                    }

                }

                // 添加cbas
                TabPageParam pageParam = new TabPageParam();
                pageParam.stockInfo = (EQBasicStockInfo)paramItem.getValue();
                pageParam.url = currentUrl;
                pageParam.cbasId = tabInfo.getCbasId();
                paramItem = new EQParam(54, pageParam);
            }
        }
        return paramItem;
    }

    /**
     * Drops cached views and all per-position registrations. Browsers stay until removeBrowser.
     */
    public void clearAll()
    {
        tabViews.clear();
        componentLists.clear();
        scrollListeners.clear();
        containerComponents.clear();
        if (scrollChangeListeners != null)
        {
            scrollChangeListeners.clear();
        }
    }

    /**
     * Each browser has its children removed before it is destroyed. The map is then emptied, so
     * setTabBrowser creates new ones later.
     */
    public void removeBrowser()
    {
        int size = browsers.size();
        for (int i = 0; i < size; i++)
        {
            TabBrower browser = browsers.valueAt(i);
            browser.removeAllViews();
            browser.destroy();
        }
        browsers.clear();
    }

    /**
     * Keyed by position; returns null when the current tab registered no listener.
     */
    public TabScrollListener getCurrentScrollListener()
    {
        return scrollListeners.get(currentIndex);
    }

    /**
     * Replaces the current tab's listener; a null listener is ignored.
     */
    public void setCurrentScrollListener(TabScrollListener l)
    {
        if (null != l && scrollListeners != null)
        {
            scrollListeners.put(currentIndex, l);
        }
    }

    public EQBasicStockInfo getStockInfo()
    {
        return stockInfo;
    }

    public void setStockInfo(EQBasicStockInfo mStockInfo)
    {
        this.stockInfo = mStockInfo;
    }

    protected List<TabInfo> tabList; // tab 页信息
    protected int currentIndex; // 当前页位置
    protected String stockCode;
    protected String stockName;

    // tab页的根view,保证切换tab后不用执行
    protected SparseArray<ViewGroup> tabViews = new SparseArray<ViewGroup>();
    /**
     * Component lists per tab position, filled by the dispatcher inside createTabView.
     */
    protected SparseArray<List<PageComponent>> componentLists = new SparseArray<List<PageComponent>>();
    // tab监听器
    protected SparseArray<TabScrollListener> scrollListeners = new SparseArray<TabScrollListener>();
    /**
     * Tab views implementing PageTitleProvider, per position; they receive the foreground,
     * background and removal callbacks.
     */
    protected SparseArray<PageTitleProvider> containerComponents = new SparseArray<PageTitleProvider>();
    /**
     * Browsers per position; clearAll keeps them.
     */
    private SparseArray<TabBrower> browsers = new SparseArray<TabBrower>();
    protected ComponentDispatcher componentDispatcher = new DefaultComponentDispatcher();
    /** The same dispatcher, under the name the trade tab views (Rzrq, Zcfz) use. */
    protected final ComponentDispatcher eventDispatcher = componentDispatcher;
    /**
     * Read once when the class loads, from the application's resources. buildTabParam compares
     * each tab URL against it to choose the format arguments.
     */
    private static final String kandianTabUrl;
    static
    {
        kandianTabUrl = HexinApplication.getInstance().getResources().getString(R.string.kandian_tab_url);
    }

    /**
     * 更新通知滑动信息
     */
    public void notifyComponentsScrollChanged(int x, int y, int oldX, int oldY)
    {
        // Listeners are called in the order they were registered.
        if (scrollChangeListeners != null && scrollChangeListeners.size() > 0)
        {
            for (TabViewScrollChangeListener scrollListener : scrollChangeListeners)
            {
                scrollListener.onScrollChanged(x, y, oldX, oldY);
            }
        }
    }

    /**
     * 注册滑动监听
     * 
     * @param listener
     */
    public void registerTabViewScrollChangeListener(TabViewScrollChangeListener listener)
    {
        // A null listener or one already registered is ignored.
        if (listener != null)
        {
            if (scrollChangeListeners == null)
            {
                scrollChangeListeners = new ArrayList<TabViewScrollChangeListener>();
            }
            if (!scrollChangeListeners.contains(listener))
            {
                scrollChangeListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged.
     */
    public void unRegisterTabViewScrollChangeListener(TabViewScrollChangeListener listener)
    {
        if (null != scrollChangeListeners)
        {
            scrollChangeListeners.remove(listener);
        }
    }
}
