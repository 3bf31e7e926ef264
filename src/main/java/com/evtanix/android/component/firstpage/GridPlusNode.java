/*
 * Shows a grid of first-page shortcut entries. They are parsed from the node entity's data and
 * filtered by app version code; when nothing valid remains, five built-in entries with local icon
 * resources take their place. setEnity drives the flow: it parses, filters and picks the icon
 * mode, then showEntries sizes the grid and hands the list to GridAdapter. Each bound cell keeps
 * its badge text on its MarkViewHolder, and GridDecoration draws those badges over the grid. Taps
 * go through openEntry, which logs a statistic and routes the URL to an in-app browser, a
 * font-zoom page or the general URL handler.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.EntryModels;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.UserInfoManager;
import unnamed.HangqingConfigManager;
import unnamed.UserChangeListener;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.JsonUtils;

public class GridPlusNode extends AbsFirstpageNode implements UserChangeListener {
    private RecyclerView recyclerView;
    private GridAdapter adapter;
    /**
     * Used as both the placeholder and the failure image for every cell's icon.
     */
    private Drawable defaultDrawable = getResources().getDrawable(R.drawable.pic_default);
    /**
     * Cache of the built-in entries, filled on first use by buildDefaultEntries and reused
     * afterwards.
     */
    private List<EntryModels.Entry> entries;
    /**
     * True only while the built-in entries are shown; GridAdapter then treats each icon string as
     * a drawable resource id rather than a URI.
     */
    private boolean useLocalIcons = false;
    /**
     * When false, initBackground leaves the background untouched, including on SID and theme
     * changes.
     */
    private boolean canChangeTheme = true;

    public GridPlusNode(Context context) {
        super(context);
    }

    public GridPlusNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter is created here but attached only in showEntries. The decoration is added once,
     * so each badge is drawn once per frame. The listener registered here is removed in onRemove.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.rv_item_list);
        initBackground();
        recyclerView.addItemDecoration(new GridDecoration());
        adapter = new GridAdapter();
        UserInfoManager.INSTANCE.addUserChangeListener(this);
    }

    public void setCanChangeTheme(boolean canChangeTheme) {
        this.canChangeTheme = canChangeTheme;
    }

    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {

    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {

    }

    @Override
    protected void onDataArrived(Object data) {

    }

    /**
     * useLocalIcons is reset before the fallback check and set before showEntries, because the
     * adapter reads it while binding. Example: three parsed entries that are all filtered out by
     * version leave an empty list, so the five built-in entries are shown.
     */
    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        List<EntryModels.Entry> datas = null;
        if (entity != null && entity.data != null) {
            datas = JsonUtils.parseList(entity.data, EntryModels.Entry.class);
            removeInvalidEntries(datas);
        }
        useLocalIcons = false;
        if (datas == null || datas.size() == 0) {
            useLocalIcons = true;
            datas = buildDefaultEntries();
        }
        showEntries(datas);
    }


    /**
     * Keeps an entry only if versionFrom <= current version code <= versionTo, with either bound
     * optional; max holds the lower bound and min the upper. A bound that is not an integer drops
     * the entry. With current 100: from 90 to 110 stays, from 101 goes, to 99 goes, from 100
     * stays.
     */
    private void removeInvalidEntries(List<EntryModels.Entry> datas) {
        if (datas != null && datas.size() > 0) {
            int len = datas.size();
            int curVersion = HangqingConfigManager.getAppVersionCode();
            // Walks backwards, so each remove(i) only shifts entries already visited.
            for (int i = len - 1; i >= 0; i--) {
                EntryModels.Entry entry = datas.get(i);
                String max = entry.getVersionFrom();
                String min = entry.getVersionTo();
                if (!TextUtils.isEmpty(max)) {
                    try {
                        int numMax = Integer.valueOf(max).intValue();
                        if (numMax > curVersion) {
                            datas.remove(i);
                            // continue stops an entry already removed from being tested and
                            // removed again by the upper-bound check.
                            continue;
                        }
                    } catch (NumberFormatException e) {
                        Logger2.printStackTrace(e);
                        datas.remove(i);
                        continue;
                    }
                }

                if (!TextUtils.isEmpty(min)) {
                    try {
                        int numMin = Integer.valueOf(min).intValue();
                        if (numMin < curVersion) {
                            datas.remove(i);
                        }
                    } catch (NumberFormatException e) {
                        Logger2.printStackTrace(e);
                        datas.remove(i);
                    }
                }
            }
        }
    }

    /**
     * The column count is the entry count capped at five: three entries give one row of three, and
     * seven give five columns over two rows. An empty list hides the whole node.
     */
    private void showEntries(List<EntryModels.Entry> datas) {
        if (datas != null && datas.size() > 0) {
            setVisibility(VISIBLE);
            int dataSize = datas.size();
            int col = Math.min(dataSize, 5);
            // A new layout manager is set on every call, so the column count follows the current
            // list size.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), col, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setData(datas);
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }

    }

    @Override
    public void notifyThemeChanged() {
        initBackground();
        // Rebinding re-reads the themed title color for each bound cell.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
        // Posted to the UI thread because it changes this view's background.
        UiThreadHelper.runOnUiThread(() -> initBackground());
    }

    @Override
    public void onRemove() {
        super.onRemove();
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }

    public void initBackground() {
        if (canChangeTheme) {
            setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP(), false));
        }

    }

    private int getBgRes() {
        // Fill color for the badge's bounding rectangle behind the rounded shape, chosen by VIP
        // state.
        return !HexinUtils.isUserVIP() ? R.color.gridplus_mark_bg_normal : R.color.gridplus_mark_bg_vip;
    }

    /**
     * Holds one grid cell plus the geometry and paint for its badge; tagging the item view with
     * the holder lets GridDecoration find it from a child view.
     */
    class MarkViewHolder extends RecyclerView.ViewHolder {
        Context context = getContext();
        SimpleDraweeView iconView;
        TextView titleView;
        int badgeHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_14);//标签框高度
        int badgePadding = context.getResources().getDimensionPixelSize(R.dimen.dp_6);//标签框内边距
        int badgeRightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);//标签Margin
        int badgeTopMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_8);//标签Margin
        /**
         * Inset applied to every point of the badge path; zero draws the shape flush with the
         * computed bounds.
         */
        int badgeCornerOffset = 0;
        int badgeBgRes = R.color.transparent;
        int badgeMarkBgRes = R.color.entry_mark_bg;
        int badgeTextRes = R.color.entry_mark_mark;
        String badgeText = null;
        Path badgePath = new Path();
        Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MarkViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.item_icon);
            titleView = (TextView) itemView.findViewById(R.id.item_text);
            itemView.setTag(this);
        }

        /**
         * Outlines the badge: a straight top edge, a right end rounded by a half-ellipse
         * badgePadding wide and full height, a square bottom-left corner and a top-left corner of
         * radius badgePadding. For zero width or height nothing is rebuilt and the previous path
         * stays.
         */
        private void buildBadgePath(int textWidth, int height, int startX, int startY) {
            if (textWidth > 0 && height > 0) {
                badgePath.reset();
                badgePath.moveTo(startX + badgePadding + badgeCornerOffset, startY + badgeCornerOffset);
                badgePath.lineTo(startX + textWidth - badgePadding - badgeCornerOffset, startY + badgeCornerOffset);
                badgePath.arcTo(new RectF(startX + textWidth - badgePadding * 2 - badgeCornerOffset, startY + badgeCornerOffset,
                        (startX + textWidth) - badgeCornerOffset, (startY + height) - badgeCornerOffset), -90, 180);
                badgePath.lineTo(startX + badgeCornerOffset, (startY + height) - badgeCornerOffset);
                badgePath.lineTo(startX + badgeCornerOffset, (startY + badgePadding) + badgeCornerOffset);
                badgePath.arcTo(new RectF(startX + badgeCornerOffset, startY + badgeCornerOffset,
                        startX + badgePadding * 2 + badgeCornerOffset, startY + badgePadding * 2 + badgeCornerOffset), 180, 90);
                badgePath.close();
            }
        }

        /**
         * Empty text still yields a width of twice the padding.
         */
        private int measureBadgeTextWidth() {
            return (TextUtils.isEmpty(badgeText) ? 0 : (int) badgePaint.measureText(badgeText)) + badgePadding * 2;
        }

        /**
         * Gives the baseline offset that centers the text vertically in badgeHeight. Example:
         * height 14, ascent -8 and descent 2 give a text height of 10, delta 2 and baseline 10, so
         * glyphs span 2 to 12.
         */
        private float getBadgeTextBaseline() {
            Paint.FontMetrics fontMetrics = badgePaint.getFontMetrics();
            float delta = (badgeHeight - (fontMetrics.descent - fontMetrics.ascent)) / 2.0f;
            return badgeHeight - delta - fontMetrics.descent;
        }

        //画，确保对齐
        void drawBadge(Canvas canvas, int[] startXY) {
            // Draws on the RecyclerView canvas, so startXY, the RecyclerView's window position, is
            // subtracted from the icon's window position to get canvas coordinates.
            if (!TextUtils.isEmpty(badgeText)) {
                badgeBgRes = getBgRes();
                // Truncation rewrites badgeText itself; the next bind restores the full mark.
                if (!TextUtils.isEmpty(badgeText) && badgeText.length() > 4) {
                    badgeText = badgeText.substring(0, 4);
                }
                int[] location = new int[2];
                iconView.getLocationInWindow(location);
                // The badge sits at the icon's top-right, overlapping it by the right and top
                // margins; both coordinates are clamped to at least 2, which keeps it inside the
                // canvas's left and top edges.
                int startX = Math.max(location[0] + iconView.getWidth() - badgeRightMargin - startXY[0], 2);
                int startY = Math.max(location[1] - badgeHeight + badgeTopMargin - startXY[1], 2);
                badgePaint.setStyle(Paint.Style.FILL);
                // The text size must be set before measuring, since the badge width comes from the
                // measured text.
                badgePaint.setTextSize(context.getResources().getDimension(R.dimen.dp_8));
                int measureTextWidth = measureBadgeTextWidth();
                buildBadgePath(measureTextWidth, badgeHeight, startX, startY);
                badgePaint.setStyle(Paint.Style.FILL);
                badgePaint.setColor(ThemeManager.getColor(context, badgeBgRes));
                // The rectangle is filled first, so the areas outside the rounded path show the
                // VIP-dependent color; the mark-colored path and then the text are drawn over it.
                canvas.drawRect(startX, startY, measureTextWidth + startX, badgeHeight + startY, badgePaint);
                badgePaint.setColor(ThemeManager.getColor(context, badgeMarkBgRes));
                canvas.drawPath(badgePath, badgePaint);
                badgePaint.setColor(ThemeManager.getColor(context, badgeTextRes));
                float baseline = getBadgeTextBaseline();
                canvas.drawText(badgeText, startX + badgePadding, startY + baseline, badgePaint);
            }
        }
    }

    class GridAdapter extends RecyclerView.Adapter {
        private List<EntryModels.Entry> entryList = new ArrayList<>();

        private GridAdapter() {
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the adapter.
         */
        public void setData(List<EntryModels.Entry> datas) {
            entryList.clear();
            entryList.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MarkViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.firstpage_node_grid_plus_item, parent, false));
        }

        /**
         * A fresh hierarchy is built on every bind, so recycled cells start from the default
         * drawable. In local mode the icon string is parsed as an int resource id, matching how
         * buildDefaultEntries stores it.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MarkViewHolder viewHolder = (MarkViewHolder) holder;
            EntryModels.Entry entry = entryList.get(position);
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(defaultDrawable)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImage(defaultDrawable)
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            viewHolder.iconView.setHierarchy(hierarchy);
            if (useLocalIcons) {
                viewHolder.iconView.setActualImageResource(Integer.valueOf(entry.getIcon()).intValue());
            } else {
                viewHolder.iconView.setImageURI(entry.getIcon());
            }
            viewHolder.badgeText = entry.getMark();
            viewHolder.titleView.setText(entry.getTitle());
            viewHolder.titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.switch_circle));
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; a holder no longer in the adapter
                    // reports -1, which openEntry ignores.
                    openEntry(entry, viewHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return entryList == null ? 0 : entryList.size();
        }
    }

    private void openEntry(EntryModels.Entry entry, int position) {
        // The mobile URL wins when it is non-null; otherwise the plain URL is used, as for every
        // built-in entry. Entries with neither do nothing and log nothing.
        if (entry != null && position >= 0) {
            String url = entry.getUrl();
            String murl = entry.getMobileUrl();
            if (entry.getMobileUrl() == null) murl = url;
            if (murl != null) {
                StatParam statParam = new StatParam(UrlUtils.buildTargetId(murl, String.valueOf(2804)), null, entry.getPageTag());
                StatisticsUtil.sendEntryClick("shouye_gonggeplus." + entry.getStatKey(), statParam, false, String.valueOf(19));
                HxURLIntent hxURLIntent = new HxURLIntent();
                if (hxURLIntent.isHttpHeader(murl)) {
                    // Web URLs containing fontzoom after the first character go to the font-zoom
                    // opener; other web URLs open in the common browser with a forced open.
                    if (murl.indexOf("fontzoom") > 0) {
                        UrlUtils.openFontZoomUrl(murl, entry.getTitle(), 2804);
                    } else {
                        ActionRequest request = new ActionRequest(1, 2804);
                        request.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(entry.getTitle(), murl, "no")));
                        request.setForceOpen(true);
                        MiddlewareProxy.executorAction(request);
                    }
                } else {
                    // Other URLs go to the generic URL handler, and this cast requires the view's
                    // context to be an Activity.
                    hxURLIntent.urlLoading(null, murl, null, null, (Activity) getContext(), null, true, entry.getTitle());
                }
            }
        }
    }

    /**
     * The five default arrays are parallel and indexed together; buildDefaultEntries loops over
     * entryTitles.length, so every other array needs at least that many elements.
     */
    private static final String[] entryTitles = {"沪深", "港美股", "黄金", "保险", "基金"};
    private static final String[] entryUrls = {"client.html?action=ymtz^webid=2393",
            "client.html?action=ymtz^url=https://overseas.example/overseas/index.html#toSdk=1^webid=2804",
            "client.html?action=ymtz^url=https://comment.example/liejin/preciousmetal.html^webid=2804",
            "client.html?action=ymtz^url=https://insurance.example/web/^webid=2804",
            "client.html?action=JumpApplication^packageName=com.evtanix.android.bank^className=com.evtanix.android.bank.LogoActivity^url=https://download.example/index/download/id/181^title=aijijin"};
    private static final String[] entryKeys = {"hushen", "gmg", "guijinshu", "baoxian", "ijijin"};
    private static final int[] entryIconResIds = {R.drawable.firstpage_plus_hushen,
            R.drawable.firstpage_plus_gangmeigu,
            R.drawable.firstpage_plus_huangjin,
            R.drawable.firstpage_plus_baoxian,
            R.drawable.firstpage_plus_ijijin};
    private static final String[] entryTags = {"", "page_haiwaishouye", "lj_web_guijinshu", "page_bx_bxsy", ""};

    /**
     * Returns the same cached list on every call after the first; the adapter copies it, so
     * showing it does not alter the cache.
     */
    private List<EntryModels.Entry> buildDefaultEntries() {
        if (this.entries != null) {
            return this.entries;
        }
        this.entries = new ArrayList<>();
        EntryModels.Entry entry = null;
        for (int i = 0; i < entryTitles.length; i++) {
            entry = new EntryModels.Entry();
            entry.setIcon(String.valueOf(entryIconResIds[i]));
            entry.setTitle(entryTitles[i]);
            entry.setUrl(entryUrls[i]);
            entry.setStatKey(entryKeys[i]);
            entry.setPageTag(entryTags[i]);
            entries.add(entry);
        }
        return entries;
    }

    class GridDecoration extends RecyclerView.ItemDecoration {

        private GridDecoration() {
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int[] startXY = new int[2];
            parent.getLocationInWindow(startXY);
            int itemCount = parent.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View view = parent.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof MarkViewHolder) {
                    ((MarkViewHolder) tag).drawBadge(c, startXY);
                }
            }
        }
    }

}
