/*
 * Turns the entry data held by EntryManager into the flat ListItem rows that the home page and
 * edit screens hand to RecyclerView adapters, and handles what happens when an entry is tapped.
 * buildEntries walks every group in order: it emits a GROUP_TITLE row before each group after the
 * first, one APPS row per app and a closing FILL row, and can record where each title lands. The
 * first-page and edit builders instead read the selected apps and keep only those inside
 * isEntryVisible's version range. jumpToEntry repeats the minimum-version check, then either shows
 * an upgrade dialog or records a click statistic and sends the app's URL to a web page, an in-app
 * browser or the URL intent handler.
 */
package com.evtanix.android.component.firstpage.entry.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionRequest;
import unnamed.EntryData;
import unnamed.EntryManager;
import unnamed.HangqingConfigManager;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.QuickAddDialogHelper;
import unnamed.UserManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TabUiManager;
import unnamed.UpgradeManager;
import unnamed.UrlUtils;

/**
 * 首页模块化入口
 *
 */

public class EntryUtils {
    /**
     * ViewHolder的类型
     */
    public enum ViewType {
        EDIT(0), // 编辑item
        DIVIDER(1), // 分割线
        RECENT(2), // 最近使用item
        TAB(3), // 标签栏
        GROUP_TITLE(4), // 分组标题
        APPS(5), // 具体应用
        EMPTY(6),
        FILL(7),
        ADD_TITLE(8),
        FIRSTPAGE_ENTRY(9); // 常用模块的具体应用

        /**
         * Integer form of the row type, distinct for each constant and running 0 to 9 in
         * declaration order.
         */
        private int value = 0;

        ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 具体应用
     */
    public static class AppItem {
        /**
         * Wraps one app with its placement. buildEntries fills groupName, groupIndex, page (set
         * equal to groupIndex), indexInGroup and position, while the first-page and edit builders
         * set only some of these or none, leaving the rest at 0 or null.
         */
        private EntryData.App app;
        public String groupName; // 属于哪个分组
        public boolean selected; // 是否是已经选中的
        public int groupIndex; // 分组index
        public int page; // 页码
        public int indexInGroup; // 在当前页（组）中的index
        /**
         * Absolute row index within the list built by buildEntries, counting title rows. For
         * example, when the first group has 3 apps, the first app of the second group is at 4.
         */
        public int position;


        public AppItem(EntryData.App app, boolean selected) {
            this.app = app;
            this.selected = selected;
        }

        public EntryData.App getApp() {
            return app;
        }
    }

    /**
     * 某一项
     */
    public static class ListItem {
        /**
         * Row kind that the adapter dispatches on. As built in this class, data holds a Group for
         * GROUP_TITLE, an AppItem for APPS and FIRSTPAGE_ENTRY, and null for EMPTY, FILL and
         * ADD_TITLE.
         */
        ViewType type;
        Object data;

        public ViewType getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public ListItem(ViewType type, Object data) {
            this.type = type;
            this.data = data;
        }

        /**
         * Returns null rather than throwing when the row carries no AppItem, so callers can probe
         * any row type.
         */
        public AppItem getAppItem() {
            return data instanceof AppItem ? (AppItem) data : null;
        }

        public EntryData.App getApp() {
            AppItem item = getAppItem();
            EntryData.App app = null;
            if (item != null) {
                app = item.getApp();
            }
            return app;
        }

        public static ListItem emptyItem() {
            return new ListItem(ViewType.EMPTY, null);
        }

        public static ListItem addTitleItem() {
            return new ListItem(ViewType.ADD_TITLE, null);
        }

        /**
         * Builds the trailing "more" row: a synthetic app with id more_function, marked selected
         * and placed at the given page and slot index.
         */
        static ListItem createFirstpageItem(int page, int indexInGroup) {
            // 构造 “更多” 元素
            EntryData.App app = createMoreApp();

            AppItem item = new AppItem(app, true);
            item.page = page;
            item.indexInGroup = indexInGroup;
            return new ListItem(ViewType.FIRSTPAGE_ENTRY, item);
        }
    }

    /**
     * Creates a fresh node on each call, named 更多, with id more_function and the icon that
     * EntryManager supplies.
     */
    @NonNull
    public static unnamed.EntryModels.AppNode createMoreApp() {
        unnamed.EntryModels.AppNode app = new unnamed.EntryModels.AppNode();
        app.setName("更多");
        app.setId("more_function");
        app.setIcon(EntryManager.getInstance().getMoreIcon());
        return app;
    }

    /**
     * 根据数据源，生成RecyclerView需要的item.
     *
     * @param groupOffsets 如果传入不为null，它将逐个被填入每个分组（tab）标题的offset。
     */
    public static List<ListItem> buildEntries(List<Integer> groupOffsets) {
        // The list is cleared and refilled, so it ends with one offset per group and -1 for the
        // first group.
        if (groupOffsets != null) {
            groupOffsets.clear();
        }

        // 遍历所有分组（第一个分组为常用，不生成标题）
        int nextIndex = 0;
        // Selected ids are copied into a set so each app's selected flag is a constant-time
        // lookup; a null id list leaves every app unselected.
        List<String> selectedIds = EntryManager.getInstance().getSelectedIds();
        List<EntryData.Group> groups = EntryManager.getInstance().getGroups();
        List<EntryUtils.ListItem> items = new ArrayList<>();
        Set<String> selectedSet = new HashSet<>();
        if (selectedIds != null) {
            selectedSet.addAll(selectedIds);
        }

        if (groups != null) {
            // Example: group 0 with 3 apps and group 1 with 2 apps yield the rows app, app, app,
            // title, app, app, FILL, with offsets [-1, 3] and app positions 0, 1, 2, 4, 5.
            for (int i = 0; i < groups.size(); ++i) {
                EntryData.Group group = groups.get(i);
                if (i != 0) {
                    // 每个分组的头部
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroup(group);
                    groupInfo.setPosition(i);
                    groupInfo.setOffset(nextIndex);

                    if (groupOffsets != null) {
                        groupOffsets.add(nextIndex);
                    }
                    // nextIndex counts every row emitted so far, which keeps offsets and positions
                    // equal to indexes in the returned list; the final FILL row is added without
                    // advancing it.
                    ++nextIndex;
                    items.add(new EntryUtils.ListItem(ViewType.GROUP_TITLE, group));
                } else { // 若是常用分组第一项不占位
                    if (groupOffsets != null) {
                        groupOffsets.add(-1);
                    }
                }

                // 本组内的每个应用
                List<EntryData.App> apps = EntryManager.getInstance().getAppsByIds(group.getAppIds());
                // Apps are resolved from the group's id list by EntryManager. A null result adds
                // no app rows for this group, but its title row has already been emitted.
                if (apps != null) {
                    for (int j = 0; j < apps.size(); ++j) {
                        EntryUtils.AppItem appItem =
                                new EntryUtils.AppItem(apps.get(j), selectedSet.contains(apps.get(j).getId()));
                        appItem.groupName = group.getName();
                        appItem.groupIndex = i;
                        appItem.page = i;
                        appItem.indexInGroup = j;
                        appItem.position = nextIndex++;
                        items.add(new EntryUtils.ListItem(ViewType.APPS, appItem));
                    }
                }
            }

            // 末尾补充一个填充项
            items.add(new ListItem(ViewType.FILL, null));
        }


        return items;
    }

    /**
     * 根据数据源，生成RecyclerView需要的item.
     *
     * @param groupOffsets 如果传入不为null，它将逐个被填入每个分组（tab）标题的offset。
     */
    public static List<ListItem> buildEntriesHidingCapital(List<Integer> groupOffsets) {
        List<EntryUtils.ListItem> items = EntryUtils.buildEntries(groupOffsets);
        // Filtering applies only in pure-entrustment mode and only to a non-empty list; otherwise
        // the list from buildEntries is returned as is.
        if (WTModuleSwitchUtils.isPureEntrustmen() && ListUtils.size(items) > 0) {
            // 纯委托环境下，隐藏标题包含 trade_capital_name 的应用
            String capitalName = HexinApplication.getInstance()
                    .getResources().getString(R.string.trade_capital_name);
            for (final EntryUtils.ListItem entry : items) {
                if (entry.getType() == EntryUtils.ViewType.APPS
                        && entry.getData() != null
                        && entry.getData() instanceof EntryUtils.AppItem) {
                    EntryData.App app = (
                            (EntryUtils.AppItem) entry.getData()).getApp();
                    if (app != null && app.getTitle() != null
                            && app.getTitle().contains(capitalName)) {
                        // Only the first APPS row whose title contains the capital name is
                        // removed. Returning right after the removal also stops the for-each loop
                        // from continuing over the modified list.
                        items.remove(entry);
                        return items;
                    }
                }
            }
        }
        return items;
    }

    /**
     * The edit list is the visible selected apps followed by one EMPTY filler row; AppToEditPage
     * then prepends an ADD_TITLE row.
     */
    public static List<ListItem> buildEditEntries() {
        List<EntryUtils.ListItem> items = buildVisibleApps();
        items.add(ListItem.emptyItem()); // 用于填充
        return items;
    }

    /**
     * app是否应该在应用列表中显示
     *
     * @param app app数据
     * @return true，代表该app要显示出来
     */
    public static boolean isEntryVisible(EntryData.App app) {
        // Both bounds are inclusive. For version 500, a min of "500" and a max of "500" keep the
        // app, while a min of "501" or a max of "499" hides it.
        int version = HangqingConfigManager.getVersionCode();
        String prop = app.getMinVersion();
        // A bound that is missing or not an integer makes Integer.valueOf throw
        // NumberFormatException, which is logged and treated as no limit on that side.
        try {
            if (Integer.valueOf(prop) > version) {
                return false;
            }
        } catch (NumberFormatException e) {
            Logger2.logException(e);
        }

        prop = app.getMaxVersion();
        try {
            if (Integer.valueOf(prop) < version) {
                return false;
            }
        } catch (NumberFormatException e) {
            Logger2.logException(e);
        }

        return true;
    }


    /**
     * 创建首页常用应用的item，末尾为 “更多” 元素
     */
    public static List<ListItem> buildFirstpageEntries() {
        // Only the first nine selected apps are examined, and null or out-of-range ones among them
        // are skipped, so fewer than nine rows may appear; indexInGroup counts only the rows kept.
        // The "more" row is always appended, even for a null app list, with indexInGroup equal to
        // the full selected count, so 12 selected apps give 12.
        List<EntryUtils.ListItem> items = new ArrayList<>();

        List<EntryData.App> apps = EntryManager.getInstance().getSelectedApps();
        AppItem appItem;
        if (apps != null) {
            int indexInGroup = 0;
            for (int i = 0; i < apps.size() && i < 9; ++i) {
                if (apps.get(i) != null && isEntryVisible(apps.get(i))) {
                    appItem = new AppItem(apps.get(i), true);
                    appItem.page = 0;
                    appItem.indexInGroup = indexInGroup++;
                    items.add(new ListItem(ViewType.FIRSTPAGE_ENTRY, appItem));
                }
            }
        }

        // 构造 “更多” 元素
        items.add(ListItem.createFirstpageItem(0,
                apps != null ? apps.size() : 0));

        return items;
    }

    /**
     * Unlike the first-page list, every selected app is considered with no cap; each one passing
     * isEntryVisible becomes an APPS row marked selected.
     */
    private static List<ListItem> buildVisibleApps() {
        List<EntryUtils.ListItem> items = new ArrayList<>();
        List<EntryData.App>
                tops = EntryManager.getInstance().getSelectedApps();
        if (tops != null) {
            for (EntryData.App top : tops) {
                if (isEntryVisible(top)) {
                    items.add(new EntryUtils.ListItem(ViewType.APPS, new EntryUtils.AppItem(top, true)));
                }
            }
        }
        return items;
    }

    /**
     * 跳转行情某一界面
     *
     * @param item  需要跳转的界面
     * @param ctx   上下文
     * @param jumpParam 统计标识
     */
    public static void jumpToEntry(
            AppItem item,
            Context ctx,
            String jumpParam,
            boolean isFromMarket) {
        // A null item, or an item without an app, makes the method do nothing.
        EntryData.App app = null;
        if (item != null) {
            app = item.getApp();
        }
        if (app != null) {
            // 检查版本
            int version = HangqingConfigManager.getVersionCode();
            // miniHXVersion stays 0 when the minimum version is missing or unparsable, so such
            // apps are never blocked here; on tap only the minimum version is checked, not the
            // maximum.
            int miniHXVersion = 0;
            String prop = app.getMinVersion();
            try {
                miniHXVersion = Integer.valueOf(prop);
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            }

            if (miniHXVersion > version) {
                // 版本升级
                showUpgradeDialog(ctx);
            } else {
                String url = app.getUrl();
                // A null URL skips both the statistic and navigation.
                if (url != null) {
                    Logger2.debug("EntryUtils", "jumpFrame: url=" + url);
                    // 统计
                    StatParam param = new StatParam(UrlUtils.appendFrameId(url, String.valueOf(2804)), null, app.getStatTag());
                    StatisticsUtil.sendEntryClick(jumpParam, param, isFromMarket);

                    // 对于是否是跳转组件的id，做一些操作
                    if (HxURLIntent.isComponentJumpAction(url)) {
                        String jumpId = UrlUtils.getJumpId(url);
                        // For component jumps to 2602, nothing is opened and the method returns: a
                        // logged-out user is switched to tab index 2 when the UI manager is a
                        // TabUiManager, and a logged-in user gets no navigation.
                        if (TextUtils.equals(jumpId, String.valueOf(2602))) {
                            if (!UserManager.getInstance().isLoggedIn()) {
                                if (MiddlewareProxy.getUiManager() instanceof TabUiManager) {
                                    ((TabUiManager) MiddlewareProxy.getUiManager())
                                            .switchTab(2, false);
                                }
                            }
                            return;
                        } else if (TextUtils.equals(jumpId, String.valueOf(2203))) {
                            // A jump to 2203 first writes the default market settings, then
                            // continues to the normal routing below.
                            resetMarketDefaults(ctx);
                        }
                    }

                    HxURLIntent intent = new HxURLIntent();
                    String titleText = app.getTitle();
                    // HTTP URLs that contain "fontzoom" anywhere after the first character open
                    // through UrlUtils.openWebPage. Other HTTP URLs go out as an action request
                    // carrying a common browser entity, and non-HTTP URLs go to urlLoading.
                    if (intent.isHttpHeader(url)) {
                        if (url.indexOf("fontzoom") > 0) {
                            UrlUtils.openWebPage(url, titleText, 2804);
                        } else {
                            ActionRequest request = new ActionRequest(
                                    1,
                                    2804);
                            request.setGotoParam(new EQGotoParam(
                                    19,
                                    CommonBrowserLayout
                                            .createCommonBrowserEnity(titleText, url, "no")));
                            request.setFlag(true);
                            MiddlewareProxy.executorAction(request);
                        }
                    } else {
                        // ctx must be an Activity on this path, otherwise the cast throws
                        // ClassCastException.
                        intent.urlLoading(null, url, null, null, (Activity) ctx, null, true, titleText);
                    }

                    // Runs after every routed jump, but not after the 2602 early return or the
                    // upgrade dialog.
                    QuickAddDialogHelper.INSTANCE.onEntryJumped(ctx, item.app);
                }
            }
        }
    }

    private static void resetMarketDefaults(Context context) {
        SharedPrefsHelper.saveInt(
                context,
                "_sp_hexin_table",
                "gg_market_id",
                0);
        SharedPrefsHelper.saveString(
                context,
                "_sp_hexin_table",
                "market_name",
                "沪深A");
        SharedPrefsHelper.saveInt(
                context,
                "_sp_hexin_table",
                "market_sort_order_id",
                0);
    }

    /**
     * Builds a two-button dialog in which cancel only dismisses.
     */
    private static void showUpgradeDialog(Context context) {
        final Context ctx = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("下载升级程序包");
        builder.setMessage("您的版本不支持该功能，点击确定下载最新版本！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // With no download URL, the confirm tap does nothing and leaves the dialog open;
                // the file name passed along is derived from the URL by createMd5Name.
                String pno = UpgradeManager.getInstance().getDownloadUrl();
                if (pno != null) {
                    String md5 = FirstpageBitmapManager.createMd5Name(pno);
                    try {
                        EQSiteInfoBean siteBean =
                                HexinUtils.buildEQSiteInfoBean(
                                        pno,
                                        md5,
                                        "更新程序",
                                        "");
                        // When no site bean is built, the method returns before dismiss and the
                        // dialog stays visible; any exception is logged and the dialog is then
                        // dismissed.
                        if (siteBean == null) {
                            return;
                        }
                        HexinUtils.showLoadingDialog(ctx, siteBean);
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * 当前数据源，在某一组（不计标头）之前一共有多少项（含分组标题）。
     *
     * @param groupIndex 组号（不计标头）。
     */
    public static int countItemsBefore(int groupIndex) {
        // Sums, for each group before groupIndex, its app id count plus one title row for every
        // group except the first. Groups with 3, 5 and 2 ids and a groupIndex of 2 give 3 + (1 +
        // 5) = 9, while a groupIndex of 0 or below gives 0.
        int result = 0;
        List<EntryData.Group> groups = EntryManager.getInstance().getGroups();
        if (groups != null) {
            int N = groups.size();
            for (int i = 0; i < N; ++i) { // 第一个是 “常用” 分组
                if (i >= groupIndex) {
                    break;
                }

                result += i > 0 ? 1 : 0; // 分组标签
                List<String> groupList = groups.get(i).getAppIds();
                result += groupList != null ? groupList.size() : 0;
            }
        }
        return result;
    }

    /**
     * 获得某一组的组名称（不计标头）。
     *
     * @param groupIndex 组号（不计标头）。
     */
    public static String getGroupTitle(int groupIndex) {
        // Returns an empty string for a null group list, an index past the end, or a null group.
        String title = "";
        List<EntryData.Group> groups = EntryManager.getInstance().getGroups();
        if (groups != null) {
            EntryData.Group group = groups.size() > groupIndex ? groups.get(groupIndex) : null;
            title = group != null ? group.getName() : "";
        }
        return title;
    }

    /**
     * 获得数据源中的最后一个group
     */
    public static EntryData.Group getLastGroup() {
        // Null when the group list is null or empty.
        List<EntryData.Group> groups = EntryManager.getInstance().getGroups();
        return groups != null && groups.size() > 0 ? groups.get(groups.size() - 1) : null;
    }

    /**
     * 计算文本的高度
     *
     * @param textSizeResId 文本大小
     *                      （示例：R.dimen.txt_level_20，不是直接尺寸即dp值，e.g. 16）。
     * @return 该高度正好为top~bottom。
     */
    public static int measureTextHeight(int textSizeResId) {
        // A fresh Paint is sized in pixels from the dimension resource, and bottom minus top spans
        // the font's full extent; top -18.5 and bottom 4.9 give (int) 23.4 = 23.
        Paint paint = new Paint();
        paint.setTextSize(HexinApplication.getInstance().getResources()
                .getDimensionPixelSize(textSizeResId));

        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.bottom - metrics.top);
    }

    /**
     * 每一个分组（标签）的标题信息
     */
    public static class GroupInfo { // 分组信息（前端展示类）
        /**
         * Set-only holder; its offset matches the value that buildEntries adds to groupOffsets for
         * the same group.
         */
        private EntryData.Group group;
        private int position; // 第几个分组
        private int offset; // 该分组在数据源中的开始位置

        public void setGroup(EntryData.Group group) {
            this.group = group;
        }


        public void setPosition(int position) {
            this.position = position;
        }


        public void setOffset(int offset) {
            this.offset = offset;
        }
    }
}
