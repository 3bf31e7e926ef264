/*
 * Renders one row of a rolling live-news list as a timeline entry: a time stamp, a dot and a
 * vertical line drawn in onDraw, a title, a collapsible digest, detail and share links, up to two
 * stock labels, and tag and playback markers. A caller first binds an item with one of the
 * setModelData overloads, then calls refreshUI. refreshUI fills the text, places the dot, applies
 * theme colors and tags, attaches listeners and last fills the stock labels from quote data looked
 * up through the bound list or feed object. Clicks return through onClick and the digest's expand
 * and collapse callbacks, which log statistics via sendCBAS, mark the item read and start
 * navigation or the share panel.
 */
package com.evtanix.android.component.zx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsGroup;
import com.evtanix.android.component.NewsZhiBo;
import com.evtanix.android.component.firstpage.feedflow.views.zixun.FeedAllDayLayout;
import com.evtanix.android.component.firstpage.feedflow.views.zixun.FeedZiXunBase;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ShareInfo;
import unnamed.ShareActionHandler;
import unnamed.ShareLauncher;
import unnamed.QRDataBuilderFactory;
import unnamed.BitmapSaverHolder;
import unnamed.ViewBitmapUtil;
import unnamed.DigestStateClickListener;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.InfoParam;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.BitmapCompressUtil;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

/**
 * 滚动新闻item view
 */
public class NewsZhiBoItemView extends LinearLayout implements DigestStateClickListener {
    /**
     * Prefix put in front of a news seq to form the filter or seq value handed to statistics, e.g.
     * seq "12345" becomes "seq_12345".
     */
    public static final String SEQ_PRE = "seq_";
    /**
     * Static and mutable, so one value is shared by every instance; it is passed as the filter for
     * digest, detail and stock statistics.
     */
    public static String sCBAS_NEWS_FILTER = "";
    /**
     * 获取新闻的seq
     */
    public static final Pattern PATTERN_SEQ = Pattern.compile("/c([0-9]*)\\.");
    /**
     * The order sets priority: getCategory returns the earliest entry found in a comma-separated
     * liveId, so "机会" beats every other entry and "A股" loses to all of them.
     */
    private static final List<String> categoryNames = Arrays.asList("机会", "异动", "港股", "美股", "A股");
    private Paint paint;
    private View circleView;
    private TextView timeView;
    private TextView shareView;
    private TextView titleView;
    private DigestTextView digestView;
    private TextView detailView;
    private LinearLayout stockLabelContainer;
    private RelativeLayout stockLabel1Layout;
    private TextView stockLabel1Name;
    private TextView stockLabel1Rise;
    private RelativeLayout stockLabel2Layout;
    private TextView stockLabel2Name;
    private TextView stockLabel2Rise;
    private ImageView ttsPlayIcon;
    private View spaceView;

    /**
     * lineX is the fixed x of the timeline line; lineY is its start y, recomputed by updateLayout
     * and overridden in onDraw.
     */
    private float lineX = 0;
    private float lineY = 0;
    /**
     * Used only to compute the dot's top margin and, for the first row, where the line starts.
     */
    private int circleSize = 0;
    private int circleInset = 0;
    /**
     * Most methods read this without a null check, so it must be bound before refreshUI or any
     * click.
     */
    private NewsZhiBo.LiveNewsItem modelData;
    private int position;
    /**
     * Each setModelData overload sets one of hangQingNews and feedItem; quote lookups use
     * hangQingNews whenever it is non-null.
     */
    private AbsNewsBaseWithHangQing hangQingNews;
    private FeedZiXunBase feedItem;
    private long newsId;
    /**
     * Read once at construction; it is the top offset for the dot and line, and the gap the line
     * stops short of when showDivider is true.
     */
    private int verticalPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
    private int titleColor = 0;
    private int digestColor = 0;
    private boolean showDivider = false;
    private boolean isPlaying = false;
    /**
     * When non-empty, statistics names are prefixed with it and the detail and stock actions are
     * built with different parameters.
     */
    private String cbasPrefix;
    /**
     * Reused result list: getTopRiseStockInfos clears and refills it, so a list returned earlier
     * changes on the next call.
     */
    private List<YidongStockInfo> topRiseStocks = new ArrayList<>();

    public NewsZhiBoItemView(Context context) {
        this(context, null);
    }

    public NewsZhiBoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsZhiBoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this the timeline line in onDraw would never
        // be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the lookups in initView must run here and not
        // in the constructor.
        initView();
    }

    /**
     * Caches child views by id and reads pixel sizes for the dot and line; the layout must contain
     * every one of these ids or later calls fail on a null view.
     */
    public void initView() {
        circleView = findViewById(R.id.circle);
        timeView = findViewById(androidx.loader.R.id.time);
        shareView = findViewById(R.id.share);
        titleView = findViewById(androidx.loader.R.id.title);
        digestView = findViewById(R.id.digest);
        detailView = findViewById(R.id.detail);

        stockLabelContainer = findViewById(R.id.stock_label_container);

        stockLabel1Layout = findViewById(R.id.stock_label_01);
        stockLabel1Name = findViewById(R.id.stock_label_1_name);
        stockLabel1Rise = findViewById(R.id.stock_label_1_rise);

        stockLabel2Layout = findViewById(R.id.stock_label_02);
        stockLabel2Name = findViewById(R.id.stock_label_2_name);
        stockLabel2Rise = findViewById(R.id.stock_label_2_rise);

        spaceView = findViewById(R.id.space);

        ttsPlayIcon = findViewById(R.id.tts_play_tag);
        paint = new Paint();
        lineX = getResources().getDimensionPixelSize(R.dimen.dp_19);
        circleInset = getResources().getDimensionPixelSize(R.dimen.dp_3);
        circleSize = getResources().getDimensionPixelSize(R.dimen.dp_18);
    }


    /**
     * Binds an item shown inside a list that supplies quote data; feedItem keeps whatever value it
     * had.
     */
    public void setModelData(NewsZhiBo.LiveNewsItem itemData, AbsNewsBaseWithHangQing newsBaseWithHangQing
            , int pos, boolean showDivider, long newsId) {
        modelData = itemData;
        hangQingNews = newsBaseWithHangQing;
        position = pos;
        this.showDivider = showDivider;
        this.newsId = newsId;
    }

    /**
     * Like the other overload, but quote data comes from a feed item; hangQingNews is left
     * unchanged, so if it was set earlier it still takes precedence.
     */
    public void setModelData(NewsZhiBo.LiveNewsItem itemData, FeedZiXunBase feedZiXunBase
            , int pos, boolean showDivider, long newsId) {
        modelData = itemData;
        feedItem = feedZiXunBase;
        position = pos;
        this.showDivider = showDivider;
        this.newsId = newsId;
    }

    /**
     * Only stored; it takes effect on the next refreshUI through updateTags.
     */
    public void setPlayState(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Order matters: updateContent writes "--" placeholders and sets label visibility, and
     * updateStockLabelView runs last so real names and rise values overwrite them. updateTags and
     * updateColors read modelData unguarded, so an item must be bound first.
     */
    public void refreshUI(String timeStamp) {
        updateContent(timeStamp);
        updateLayout();
        updateColors();
        updateTags();
        bindClickListeners();
        updateStockLabelView();
    }

    private void updateTags() {
        // The first resource string found inside liveId wins, so a liveId containing both shows
        // only the ParticularChanges tag.
        String liveId = modelData.getLiveId();
        TextView tag1 = findViewById(R.id.tag1);
        if (liveId != null && liveId.contains(getResources().getString(R.string.ParticularChanges))) {
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(getResources().getString(R.string.ParticularChanges));
        } else if (liveId != null && liveId.contains(getResources().getString(R.string.Chance))) {
            tag1.setVisibility(View.VISIBLE);
            tag1.setText(getResources().getString(R.string.Chance));
        } else {
            tag1.setVisibility(GONE);
        }
        if (isPlaying) {
            ttsPlayIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.tts_playing));
            ttsPlayIcon.setVisibility(VISIBLE);
        } else {
            ttsPlayIcon.setVisibility(GONE);
        }
    }

    private void updateContent(String timeStamp) {
        if (modelData != null) {
            timeView.setText(timeStamp);
            if (TextUtils.isEmpty(modelData.getTitle())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(modelData.getTitle());
                titleView.setVisibility(VISIBLE);
            }
            String summary = modelData.getDigest();
            // The literal text "null" coming from the data is treated like an empty digest.
            if (TextUtils.isEmpty(summary) || "null".equalsIgnoreCase(summary)) {
                digestView.setVisibility(GONE);
            } else {
                // Newlines become two spaces so the digest stays one flowing paragraph for the
                // collapsible view.
                digestView.setText(summary.replace("\n", "  "));
                digestView.setVisibility(VISIBLE);
            }

            // isRead2 decides the initial expansion; the detail and share links follow it but stay
            // hidden when the detail URL or live title is empty.
            if (modelData.isRead2()) {
                digestView.expand();
                setDetailView(VISIBLE);
                setShareView(VISIBLE);
            } else {
                digestView.collapse();
                setDetailView(GONE);
                setShareView(GONE);
            }
            // Stock labels are only reset to "--" here and filled later by updateStockLabelView; a
            // null stock list hides the whole container.
            if (modelData.getStocks() != null) {
                switch (modelData.getStocks().size()) {
                    case 0:
                        // With no stocks the tags are cleared, so a label left over from a
                        // previously bound item carries no stock to open.
                        stockLabel2Layout.setTag(null);
                        stockLabel2Name.setText("--");
                        stockLabel2Rise.setText("--");
                        stockLabel1Layout.setTag(null);
                        stockLabel1Name.setText("--");
                        stockLabel1Rise.setText("--");
                        stockLabelContainer.setVisibility(GONE);
                        break;
                    case 1:
                        // With one stock the second label keeps its space (INVISIBLE, not GONE) so
                        // the first label does not move.
                        stockLabel2Layout.setVisibility(INVISIBLE);
                        stockLabel1Name.setText("--");
                        stockLabel1Rise.setText("--");
                        stockLabelContainer.setVisibility(VISIBLE);
                        break;
                    default:
                        stockLabel2Layout.setVisibility(VISIBLE);
                        stockLabel2Name.setText("--");
                        stockLabel2Rise.setText("--");
                        stockLabel1Name.setText("--");
                        stockLabel1Rise.setText("--");
                        stockLabelContainer.setVisibility(VISIBLE);
                        break;
                }
            } else {
                stockLabelContainer.setVisibility(GONE);
            }
        }
    }

    private void updateColors() {
        // Colors are resolved through ThemeManager on every refresh, so a theme change shows on
        // the next refreshUI.
        timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        circleView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ring_shape));
        detailView.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
        shareView.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
        stockLabel1Layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_label_bg));
        stockLabel2Layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_label_bg));

        updateTextColors();
    }

    /**
     * The requested visibility applies only when a detail URL exists; without one the link is
     * hidden regardless.
     */
    private void setDetailView(int isVisible) {
        if (TextUtils.isEmpty(modelData.getDetailUrl())) {
            detailView.setVisibility(GONE);
        } else {
            detailView.setVisibility(isVisible);
        }
    }

    /**
     * Share needs a live title because handleShareBtnOnClickEvent builds the share URL from it.
     */
    private void setShareView(int isVisible) {
        if (TextUtils.isEmpty(modelData.getLiveTitle())) {
            shareView.setVisibility(GONE);
        } else {
            shareView.setVisibility(isVisible);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(ThemeManager.getColor(getContext(), R.color.gray_CCCCCC));
        // Rows other than the first draw from the very top so lines of adjacent rows join; only
        // position 0 keeps the start set in updateLayout, at the dot's centre.
        if (position != 0) {
            lineY = 0;
        }
        // With a divider the line stops verticalPadding above the bottom, leaving the spacer area
        // below it empty.
        if (showDivider) {
            canvas.drawLine(lineX, lineY, lineX
                    , getMeasuredHeight() - verticalPadding, paint);
        } else {
            canvas.drawLine(lineX, lineY, lineX
                    , getMeasuredHeight(), paint);
        }

    }

    private void updateTextColors() {
        // Sequence 2 draws title and digest in red; otherwise grays are used. Read items use the
        // same hue at 0.6 alpha, unread items at full alpha.
        int seq = modelData.getSequence();
        if (modelData.isRead()) {
            if (2 == seq) {
                titleColor = NetworkUtils2.getColorWithAlpha(ThemeManager.getColor(getContext(), R.color.red_E93030), 0.6f);
                digestColor = titleColor;
            } else {
                titleColor = NetworkUtils2.getColorWithAlpha(ThemeManager.getColor(getContext(), R.color.gray_666666), 0.6f);
                digestColor = titleColor;
            }
        } else {
            if (2 == seq) {
                titleColor = NetworkUtils2.getColorWithAlpha(ThemeManager.getColor(getContext(), R.color.red_E93030), 1.0f);
                digestColor = titleColor;
            } else {
                // Unread items with a sequence other than 2 are the only case where title and
                // digest colors differ.
                titleColor = NetworkUtils2.getColorWithAlpha(ThemeManager.getColor(getContext(), R.color.gray_323232), 1.0f);
                digestColor = NetworkUtils2.getColorWithAlpha(ThemeManager.getColor(getContext(), R.color.gray_666666), 1.0f);
            }
        }

        digestView.setTextColor(digestColor);
        titleView.setTextColor(titleColor);
    }

    private void updateLayout() {
        // The cast assumes the dot's parent is a FrameLayout; any other parent type throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) circleView.getLayoutParams();
        // Top margin = verticalPadding + circleSize / 2 - circleInset; e.g. with 48, 54 and 9 px
        // it is 48 + 27 - 9 = 66 px.
        layoutParams.topMargin = verticalPadding + (circleSize / 2 - circleInset);
        circleView.setLayoutParams(layoutParams);


        if (position == 0) {
            // The first row's line starts at the dot's vertical centre so nothing is drawn above
            // the first dot; onDraw resets lineY to 0 for the other rows.
            lineY = verticalPadding + circleSize / 2;
        } else {
            lineY = verticalPadding;
        }
        if (showDivider) {
            spaceView.setVisibility(VISIBLE);
        } else {

            spaceView.setVisibility(GONE);
        }
    }

    private void bindClickListeners() {
        shareView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        digestView.setOnClickListener(this);
        // This view also receives the digest's state changes, which arrive in onExpand and
        // onCollapse.
        digestView.addStateChangeListener(this);

        detailView.setOnClickListener(this);
        stockLabel1Layout.setOnClickListener(this);
        stockLabel2Layout.setOnClickListener(this);

    }

    /**
     * Picks at most two of the item's stocks with the lowest moveLevel, lowest first. A stock is
     * skipped when its quote data is not a YidongStockInfo or has an empty moveDesc or name; a
     * null stock list returns the empty list.
     */
    public List<YidongStockInfo> getTopRiseStockInfos() {
        topRiseStocks.clear();
        if (modelData.getStocks() == null) {
            return topRiseStocks;
        }
        // zeroLevel holds the lowest level seen and lessthanZeroLevel the second lowest; both
        // start at Integer.MAX_VALUE so the first valid stock always takes slot 0.
        int lessthanZeroLevel = Integer.MAX_VALUE;
        int zeroLevel = Integer.MAX_VALUE;
        for (EQBasicStockInfo eqBasicStockInfo : modelData.getStocks()) {
            EQBasicStockInfo hangQingData = null;
            if (hangQingNews != null) {
                hangQingData = hangQingNews.getHangQingDataByStockCode(eqBasicStockInfo.mStockCode);
            } else if (feedItem != null) {
                hangQingData = feedItem.getHangQingDataByStockCode(eqBasicStockInfo.mStockCode);
            }
            if (hangQingData instanceof YidongStockInfo) {
                if (isInvalidStock((YidongStockInfo) hangQingData)) {
                    continue;
                }
                //停牌价格显示 --
                resetStockPrice((YidongStockInfo) hangQingData);
                int moveLevel = ((YidongStockInfo) hangQingData).moveLevel;

                // Trace with levels 5, 3, 4: 5 takes slot 0; 3 is lower, so 5 shifts to slot 1 and
                // 3 takes slot 0; 4 beats only the second level, 5, and replaces slot 1, giving
                // [3, 4]. A level equal to the current lowest falls to the second-slot check.
                if (moveLevel < zeroLevel) {
                    zeroLevel = moveLevel;
                    if (topRiseStocks.size() >= 1) {
                        lessthanZeroLevel = topRiseStocks.get(0).moveLevel;
                        if (topRiseStocks.size() >= 2) {
                            topRiseStocks.set(1, topRiseStocks.get(0));
                        } else {
                            // add at index 1 is valid here because the list holds exactly one
                            // element.
                            topRiseStocks.add(1, topRiseStocks.get(0));
                        }
                        topRiseStocks.set(0, (YidongStockInfo) hangQingData);
                    } else {
                        topRiseStocks.add(0, (YidongStockInfo) hangQingData);
                    }
                } else if (moveLevel < lessthanZeroLevel) {
                    lessthanZeroLevel = moveLevel;

                    if (topRiseStocks.size() >= 2) {
                        topRiseStocks.set(1, (YidongStockInfo) hangQingData);
                    } else {
                        // Reached only after slot 0 is filled, so the list has one element and
                        // index 1 appends.
                        topRiseStocks.add(1, (YidongStockInfo) hangQingData);
                    }
                }
            }
        }
        return topRiseStocks;
    }

    /**
     * 停牌股票显示 --
     */
    private void resetStockPrice(YidongStockInfo stockInfo) {
        // When moveTime passes the flag check and bit 10 (value 1024) of its numeric value is set,
        // the rise text becomes "--" and moveStatus 0, so updateStockLabelView falls back to gray.
        // This changes the object returned by the quote lookup itself.
        if (HexinUtils.isValidStockFlag(stockInfo.moveTime)
                && (Long.valueOf(stockInfo.moveTime.trim()) & (1 << 10)) == (1 << 10)) {
            stockInfo.moveDesc = "--";
            stockInfo.moveStatus = 0;
        }
    }

    private boolean isInvalidStock(YidongStockInfo hangQingData) {
        return hangQingData == null || TextUtils.isEmpty(hangQingData.moveDesc) || TextUtils.isEmpty(hangQingData.mStockName);
    }


    /**
     * Logs the menu open, renders an off-screen poster to a bitmap, and opens the share panel with
     * that bitmap as QR data and a URL built from the live title. Each channel then picked on the
     * panel is logged by the listener.
     */
    public void handleShareBtnOnClickEvent(NewsZhiBo.LiveNewsItem liveNewsItem) {
        if (liveNewsItem == null) {
            return;
        }
        // Produces e.g. "share.menu.rs12345.7" for seq "12345" and newsId 7.
        sendCBAS(String.format("share.%s.rs%s.%s", "menu", liveNewsItem.getSeq(), newsId), 0, null, null, null, SEQ_PRE + liveNewsItem.getSeq());
        // Inflated with no parent, so it is never attached; it exists only to be drawn into a
        // bitmap.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.poster_layout_for_share, null);
        ImageView posterLogo = root.findViewById(R.id.poster_logo);
        int logoId = getPosterLogo(liveNewsItem.getLiveId());
        posterLogo.setImageResource(logoId);
        TextView posterTitle = root.findViewById(R.id.poster_title);
        posterTitle.setText(liveNewsItem.getTitle());
        TextView posterSource = root.findViewById(R.id.poster_source);
        posterSource.setText(buildPosterSource(liveNewsItem.getSource(), liveNewsItem.getPublishTime()));
        TextView posterShort = root.findViewById(R.id.poster_short);
        posterShort.setText(liveNewsItem.getExtraText());

        Bitmap cache = BitmapCompressUtil.compress(ViewBitmapUtil.Companion.createBitmap(root), Bitmap.CompressFormat.PNG, 90);
        QRData qrData = QRDataBuilderFactory.Companion.newBuilder().setBitmap(cache).build();
        String url = MiddlewareProxy.addParamsToShareUrl(liveNewsItem.getLiveTitle(), "yes");
        ShareInfo shareInfo = ShareInfo.Companion.newBuilder(2)
                .setTitle(liveNewsItem.getTitle())
                .setContent(liveNewsItem.getTitle())
                .setModule("zx")
                .setUrl(url)
                .setSeq(liveNewsItem.getSeq())
                .setQrData(qrData).build();
        ShareActionHandler actionHandler = ShareLauncher.showSharePanel(shareInfo, getContext());
        actionHandler.setOnShareItemClickListener(new ShareActionHandler.OnShareItemClickListener() {
            @Override
            public boolean onShareItemClick(int shareType) {
                String prefix = BitmapSaverHolder.Companion.getShareChannelName(shareType);
                String cbas = String.format("share.%s.rs%s.%s", prefix, liveNewsItem.getSeq(), newsId);
                sendCBAS(cbas, 0, null, null, null, SEQ_PRE + liveNewsItem.getSeq());
                // Returning true only reports the click as handled to the panel; no sharing work
                // happens in this listener.
                return true;
            }
        });
        actionHandler.show(false);

    }

    /**
     * A null liveId, or a category matching no case, gives the general news logo.
     */
    private int getPosterLogo(String liveId) {
        int posterLogo = R.drawable.poster_news_logo;
        if (liveId != null) {
            switch (getCategory(liveId)) {
                case "机会":
                    posterLogo = R.drawable.poster_ticai_logo;
                    break;
                case "异动":
                    posterLogo = R.drawable.poster_panmian_logo;
                    break;
                case "港股":
                    posterLogo = R.drawable.poster_ganggu_logo;
                    break;
                case "美股":
                    posterLogo = R.drawable.poster_meigu_logo;
                    break;
                case "A股":
                default:
                    posterLogo = R.drawable.poster_news_logo;
                    break;
            }

        }
        return posterLogo;
    }

    /**
     * For a comma-separated liveId returns the listed category with the lowest index, e.g. "美股,港股"
     * gives indices 3 and 2, so "港股". Parts are not trimmed, so " 港股" matches nothing. Without a
     * comma the whole liveId is returned and may match no case in getPosterLogo.
     */
    private String getCategory(String liveId) {
        if (liveId.contains(",")) {
            String[] categories = liveId.split(",");
            int index = -1;
            for (String c : categories) {
                int i = categoryNames.indexOf(c);
                if (i < 0) {
                    continue;
                }
                if (index < 0) {
                    index = i;
                } else {
                    index = Math.min(i, index);
                }
            }
            // 如果列表里都没有，默认取第一个
            if (index < 0) {
                index = 0;
            }
            return categoryNames.get(index);
        } else {
            return liveId;
        }
    }

    /**
     * For "yyyy-MM-dd HH:mm:ss" the last space is at 10; 10 - 10 >= 0 and 18 < 19 hold, so the
     * result is "yyyy-MM-dd HH:mm " plus source. With fewer than 10 characters before or 8 after
     * the last space, or no space, publishTime is kept whole. An empty publishTime returns source
     * unchanged.
     */
    private String buildPosterSource(String source, String publishTime) {
        if (!TextUtils.isEmpty(publishTime)) {
            int hhmm = publishTime.lastIndexOf(" ");
            // 时间只保留到分钟
            if (hhmm - 10 >= 0 && hhmm + 8 < publishTime.length()) {
                source = publishTime.substring(0, hhmm) + " " + publishTime.substring(hhmm + 1, hhmm + 6) + " " + source;
            } else {
                source = publishTime + " " + source;
            }
        }
        return source;
    }

    /**
     * Reached from clicks on both title and digest; it only starts the animation, and onExpand or
     * onCollapse handle the links and read state when it ends.
     */
    public void handleDigestOnClickEvent() {
        // 正在进行动画不处理点击事件
        if (digestView == null || digestView.isAnimating() || digestView.getVisibility() != VISIBLE) {
            return;
        }

        if (digestView.isExpand()) {
            sendCBAS("news.close." + newsId, 0, null, null, null, sCBAS_NEWS_FILTER);
            digestView.collapse(true);
        } else {
            sendCBAS("news.open." + newsId, 0, null, null, null, sCBAS_NEWS_FILTER);

            digestView.expand(true);
        }

    }

    /**
     * Marks the enclosing list or feed as clicked, logs the detail jump, marks the item read
     * locally, then opens the detail page with seq, title and summary. The action id depends on
     * whether cbasPrefix is set.
     */
    public void handleDetailBtnOnClickEvent(NewsZhiBo.LiveNewsItem liveNewsItem) {
        if (liveNewsItem == null) {
            return;
        }
        if (hangQingNews instanceof NewsGroup) {
            ((NewsGroup) hangQingNews).setItemClicked(true);
        }
        if (feedItem instanceof FeedAllDayLayout) {
            ((FeedAllDayLayout) feedItem).setItemClicked(true);
        }
        sendNewsDesCbas(modelData.getDetailUrl());
        modelData.setRead(true);
        // A non-numeric seq is skipped as in onCollapse, and getDate must be non-null here.
        if (StringUtils2.isNumeric(liveNewsItem.getSeq())) {
            MiddlewareProxy.insertNewsReaded(Integer.parseInt(liveNewsItem.getSeq()), "滚动", liveNewsItem.getDate().getTime());
        }
        InfoParam infoParam = new InfoParam();
        infoParam.setSummary(liveNewsItem.getLiveSummary());
        infoParam.setSeq(liveNewsItem.getSeq());
        infoParam.setTitle(liveNewsItem.getTitle());
        infoParam.setPageTitle(getContext().getResources().getString(R.string.zixun_title));
        ActionRequest request;
        if (!TextUtils.isEmpty(cbasPrefix)) {
            request = new ActionRequest(1, 2397);
        } else {
            request = new ActionRequest(1, 2704);
        }
        EQGotoParam gotoParam = new EQGotoParam(24, null);
        gotoParam.setValue(infoParam);
        request.setParam(gotoParam);
        MiddlewareProxy.executorAction(request);
    }

    private void sendNewsDesCbas(String url) {
        if (url == null) {
            return;
        }
        // PATTERN_SEQ takes the digits between "/c" and the next dot, e.g. "/c12345.html" gives
        // "12345" and the stat seq "seq_12345"; a URL without a match sends nothing.
        Matcher matcher = PATTERN_SEQ.matcher(url);
        if (matcher.find()) {
            String sequence = matcher.group(1);
            sendCBAS("news.des." + newsId, 1, null, String.valueOf(2704)
                    , SEQ_PRE + sequence, sCBAS_NEWS_FILTER);
        }

    }

    /**
     * The stock comes from the label's tag set in updateStockLabelView; null or invalid stock info
     * does nothing, and id is not read.
     */
    public void handleStockLabelOnClickEvent(EQBasicStockInfo stockInfo, int id) {
        if (stockInfo != null && HexinUtils.isStockInfoValidate(stockInfo)) {
            ActionRequest request = ActionFactory.createActionByMarket(2205
                    , stockInfo.mMarket);
            sendCBAS("news.stock." + newsId, 1, stockInfo, String.valueOf(request.getFrameId()), null, sCBAS_NEWS_FILTER);
            EQGotoParam gotoParam = new EQGotoParam(1, stockInfo);
            gotoParam.setUsedForAll();
            request.setParam(gotoParam);
            // hkLevel2 is on by default and swapped for columnTableInfo when cbasPrefix is set.
            request.hkLevel2 = true;
            if (!TextUtils.isEmpty(cbasPrefix)) {
                request.hkLevel2 = false;
                request.columnTableInfo = true;
            }
            MiddlewareProxy.executorAction(request);
        }
    }

    /**
     * 股票标签刷新
     */
    public void updateStockLabelView() {
        // Case 2 has no break and falls through, so both labels are filled; case 1 fills only the
        // first; zero stocks hide the container. Name and rise text change only when non-empty,
        // otherwise the "--" placeholders from updateContent remain.
        List<YidongStockInfo> stockInfos = getTopRiseStockInfos();
        switch (stockInfos == null ? 0 : stockInfos.size()) {
            case 2:
                stockLabelContainer.setVisibility(VISIBLE);
                if (stockInfos.get(1) != null) {
                    stockLabel2Layout.setTag(stockInfos.get(1));
                    if (!TextUtils.isEmpty(stockInfos.get(1).mStockName)) {
                        stockLabel2Name.setText(stockInfos.get(1).mStockName);
                    }
                    stockLabel2Name.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

                    if (!TextUtils.isEmpty(stockInfos.get(1).moveDesc)) {
                        stockLabel2Rise.setText(stockInfos.get(1).moveDesc);
                    }
                    // moveStatus is used directly as a color value; 0 means none and falls back to
                    // gray.
                    stockLabel2Rise.setTextColor(stockInfos.get(1).moveStatus != 0 ? stockInfos.get(1).moveStatus : getResources().getColor(R.color.gray_999999));
                }
            case 1:
                if (stockInfos.get(0) != null) {
                    stockLabel1Layout.setTag(stockInfos.get(0));
                    if (!TextUtils.isEmpty(stockInfos.get(0).mStockName)) {
                        stockLabel1Name.setText(stockInfos.get(0).mStockName);
                    }
                    stockLabel1Name.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

                    if (!TextUtils.isEmpty(stockInfos.get(0).moveDesc)) {
                        stockLabel1Rise.setText(stockInfos.get(0).moveDesc);
                    }
                    stockLabel1Rise.setTextColor(stockInfos.get(0).moveStatus != 0 ? stockInfos.get(0).moveStatus : getResources().getColor(R.color.gray_999999));
                }
                break;
            default:
                stockLabelContainer.setVisibility(GONE);
                break;
        }
    }

    /**
     * Always sets the news filter first. Type 0 sends a click event, type 1 a jump event carrying
     * the target id, stock code and liveId as the seq; any other type sends nothing. A non-empty
     * cbasPrefix is put before the name and the last flag becomes false, otherwise it is true.
     */
    public void sendCBAS(String prefix, int type, EQBasicStockInfo info, String idf, String liveId, String filter) {
        StatisticsUtil.setNewsFilter(filter);
        if (type == 0) {
            if (TextUtils.isEmpty(cbasPrefix)) {
                StatisticsUtil.sendClickEvent(1, prefix, null, true);
            } else {
                StatisticsUtil.sendClickEvent(1, cbasPrefix + prefix, null, false);
            }
        } else if (type == 1) {
            StatParam param = new StatParam();
            param.setTargetId(idf == null ? "" : idf);
            param.setStockCode(info != null ? info.mStockCode : "");
            param.setSeq(liveId);
            if (TextUtils.isEmpty(cbasPrefix)) {
                StatisticsUtil.sendJumpEvent(1, prefix, param, true);
            } else {
                StatisticsUtil.sendJumpEvent(1, cbasPrefix + prefix, param, false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Label clicks pass the stored tag, which is null when no stock is bound to that label.
        switch (v.getId()) {
            case R.id.stock_label_01:
            case R.id.stock_label_02:
                handleStockLabelOnClickEvent((EQBasicStockInfo) v.getTag(), v.getId());
                break;
            case R.id.share:
                handleShareBtnOnClickEvent(modelData);
                break;
            case androidx.loader.R.id.title:
            case R.id.digest:
                handleDigestOnClickEvent();
                break;
            case R.id.detail:
                handleDetailBtnOnClickEvent(modelData);
                break;
            default:
                break;
        }
    }

    @Override
    public void onExpand() {
        // detailView is assigned only in initView, so this skips callbacks arriving before the
        // views are cached.
        if (detailView != null) {
            modelData.setExpanded(true);
            setDetailView(VISIBLE);
            setShareView(VISIBLE);
        }
    }

    @Override
    public void onCollapse() {
        if (detailView != null) {
            modelData.setExpanded(false);
            detailView.setVisibility(GONE);
            shareView.setVisibility(GONE);
        }
        // Collapsing counts as reading: the flag is set, a local read mark is stored when seq is
        // numeric, and updateTextColors switches to the 0.6-alpha read colors. Unlike the link
        // hiding above, this part runs even when detailView is null.
        modelData.setRead(true);
        if (StringUtils2.isNumeric(modelData.getSeq())) {
            // 本地已读标记
            MiddlewareProxy.insertNewsReaded(Integer.parseInt(modelData.getSeq()), "滚动", modelData.getDate().getTime());
        }
        updateTextColors();

    }

    /**
     * Read at click time and in sendCBAS, so a change affects later statistics and actions without
     * a refresh.
     */
    public void setCbasPreFix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

}
