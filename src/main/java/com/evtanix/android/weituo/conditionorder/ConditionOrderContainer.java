/*
 * Hosts the condition-order screen: a non-swipeable pager of sub-pages keyed by frame id, a
 * two-tab title handed to the title bar, a floating voice button and a first-entry guide. The
 * title object holds the shared state (selected position, current and last frame id); tab clicks,
 * runtime params and lifecycle calls read and update it, then forward events to the matching page
 * if it implements SubPageLifecycle. onPageFinishInflate must run first because it builds the
 * views every other method uses. onRemove clears them and nulls the title.
 */
package com.evtanix.android.weituo.conditionorder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.data.ConditionOrderDataManager;
import com.evtanix.android.weituo.conditionorder.myorder.component.MyOrderContainer;
import com.evtanix.android.weituo.conditionorder.neworder.component.NewOrderFirstPage;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.android.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.android.weituo.voicetrans.VoiceTransManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.FrameIdProvider;
import unnamed.TitleBarViewFactory;
import unnamed.UserBehaviorRecorder;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.SubPageLifecycle;
import unnamed.TitleTabChangeListener;
import unnamed.MarketSupportConfig;
import unnamed.ConditionOrderUtil;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

/**
 * 条件单容器
 */

public class ConditionOrderContainer extends FrameLayout implements
        ViewPager.OnPageChangeListener, FrameIdProvider, PageLifecycle,
        ComponentContainerListener, TitleTabChangeListener, ThemeChangeListener {
    /**
     * Event codes passed to dispatchPageEvent. Each one selects a single SubPageLifecycle method,
     * and unknown codes are ignored.
     */
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONREMOVE = 3;
    public static final int EVENT_ONPAGEFINISHLOAD = 4;
    public static final int EVENT_SETTHEME = 5;
    public static final String TAG = "TJD";

    /**
     * Inflated here but not added to this layout; getTitleStruct passes it to the title bar as the
     * middle view.
     */
    private ConditionOrderTitle title;
    private ViewPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    private ConditionGuide guide;

    private ImageView voiceButton;
    // 个股跳转携带的股票数据
    private EQBasicStockInfo stockInfo;

    public ConditionOrderContainer(Context context) {
        super(context);
    }

    public ConditionOrderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages are keyed by the frame id that MarketSupportConfig gives for each index and inflated
     * from the layout for the same index. Index i, frame id and pager position must therefore stay
     * aligned.
     */
    private void initViews() {
        title = (ConditionOrderTitle) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_conditionorder_titlebar, this, false);
        viewPager = findViewById(R.id.vp_conditionorder);
        voiceButton = findViewById(R.id.condition_voice_btn);

        SparseArray<View> pages = new SparseArray<>();
        int pageSize = MarketSupportConfig.getPageCount();
        for (int i = 0; i < pageSize; i++) {
            pages.put(MarketSupportConfig.getFrameIdAt(i),
                    createPageView(i));
        }

        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendCbas(
                        MarketSupportConfig
                                .getCbasPrefix(3026) + ".yytjd"
                        , null, false);
                initVoiceTrans();
            }
        });
    }

    /**
     * Builds a fresh voice session on every tap. When a stock was passed in on entry, it is
     * attached so the voice flow starts from that stock.
     */
    private void initVoiceTrans() {
        VoiceTransManager.VoiceTransBuilder voiceTransBuilder = new VoiceTransManager.VoiceTransBuilder(getContext(),
                VoiceTransManager.Function.TYPE_TJD);
        String voiceProtocol = ResourceManager.getInstance().getString(R.string.voice_condition_protocol);
        voiceTransBuilder.setCbasPrefix(MarketSupportConfig.getCbasPrefix(3026))
                .setAnchorView(voiceButton)
                .setFocusSwitch(true)
                .setTeachingEnabled(false)
                .setConfirmOnClose(true)
                .setProtocolUrl(voiceProtocol)
                .setVoiceListener(new NewOrderFirstPage.VoiceOrderListener());
        if (stockInfo != null) {
            // 个股跳转
            voiceTransBuilder.setStockInfo(stockInfo);
        }
        VoiceTransManager.getInstance().setup(voiceTransBuilder);
    }

    /**
     * 创建每个页面的view
     *
     * @param position 页的索引，一一对应{@link MarketSupportConfig#getFrameIdAt(int)}
     *                 获取对应的frameid
     */
    private View createPageView(int position) {
        // Inflated with no parent, so the adapter receives each page view unattached.
        return LayoutInflater.from(getContext()).inflate(
                MarketSupportConfig.getLayoutIdAt(position),
                null);
    }

    /**
     * Reapplies the stored position to both the title highlight and the pager. This lets a
     * position set by parseRuntimeParam take effect when the title bar asks for its struct.
     */
    private void syncTitlePosition(ConditionOrderTitle title) {
        if (title != null) {
            title.setSelect(this.title.getPosition());
            viewPager.setCurrentItem(this.title.getPosition());
        }
    }

    /**
     * Shows a settings text when ConditionOrderUtil enables the settings entry; otherwise shows a
     * help icon.
     */
    private View createRightAction() {
        return ConditionOrderUtil.isSettingEntryEnabled() ? createSettingView()
                : createHelpView();
    }

    private View createSettingView() {
        TextView t = (TextView) TitleBarViewFactory.createTextView(getContext(),
                getResources().getString(R.string.wt_menu_shezhi));
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.font_28));

        int h = getResources().getDimensionPixelSize(R.dimen.dp_14);
        t.setPadding(h, 0, h, 0);

        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendCbasAction(1, MarketSupportConfig
                                .getCbasPrefix(title.getFrameId())
                                + ".setting",
                        false, null, null,
                        new StatParam(String.valueOf(3050)));
                openSettings();
            }
        });

        return t;
    }

    private View createHelpView() {
        View v = TitleBarViewFactory.createIconView(getContext(),
                R.drawable.drivewealth_help_icon);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        return v;
    }

    private void openSettings() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3050));
    }

    private void openHelp() {
        StatParam statParam = new StatParam(String.valueOf(2804), null,
                "free_intro_tjdxy");
        StatisticsUtil.sendCbasWithParam(
                MarketSupportConfig
                        .getCbasPrefix(title.getFrameId())
                        + ".help",
                statParam, false);

        ActionRequest actionRequest = new ActionRequest(1, 2804);
        String url = ResourceManager.getInstance().getString(
                R.string.condition_protocol);
        actionRequest.setParam(new EQParam(19, CommonBrowserLayout
                .createCommonBrowserEnity("", url, "no")));
        // Unlike the guide's protocol link, this request forces a new page and passes an empty
        // browser title.
        actionRequest.setForceCreate(true);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * The pager is moved only through setCurrentItem from tab clicks and syncTitlePosition, never
     * by swiping.
     */
    private void disableViewPagerScroll() {
        viewPager.setScroll(false);
        viewPager.setClickAnima(false);
    }

    /**
     * Safe to call repeatedly. It reapplies the icon and title theme, then sends SETTHEME to every
     * page in the adapter.
     */
    private void applyTheme() {
        voiceButton.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_voice_tjd_btn));
        title.setTheme();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchFrameEvent(pagerAdapter.getKeyAt(i),
                    EVENT_SETTHEME);
        }
    }

    /**
     * registerListeners and unregisterListeners must stay paired. unregisterListeners also strips
     * the title's own click listeners, and initEvent restores them here.
     */
    private void registerListeners() {
        ThemeManager.addThemeChangeListener(this);
        title.setOnTitleTabChangeListener(this);
        title.initEvent();
        viewPager.addOnPageChangeListener(this);
    }

    private void unregisterListeners() {
        ThemeManager.removeThemeChangeListener(this);
        title.setOnTitleTabChangeListener(null);
        title.removeEvent();
        viewPager.removeOnPageChangeListener(this);
    }

    /**
     * Foregrounds the page for the title's current frame. For frame 3027, tracking is left to that
     * page itself.
     */
    private void refreshCurrentFrame() {
        View view = getPageView(title.getFrameId());
        if (view != null && view instanceof SubPageLifecycle) {
            dispatchPageEvent((SubPageLifecycle) view,
                    EVENT_ONFOREGROUND);
        }

        // 我的条件单页不在此处上报
        if (title.getFrameId() != 3027) {
            updateTrackingState();
            trackPageView();
        }
    }

    private View getPageView(int frameId) {
        View v = pagerAdapter.getViewByKey(frameId);
        if (v != null) {
            return v;
        }
        return null;
    }

    private void dispatchRuntimeParam(SubPageLifecycle pl, EQParam p) {
        if (pl != null) {
            pl.parseRuntimeParam(p);
        }
    }

    private void dispatchFrameEvent(int frameId, int event) {
        View view = getPageView(frameId);
        if (view != null && view instanceof SubPageLifecycle) {
            dispatchPageEvent((SubPageLifecycle) view, event);
        }
    }

    /**
     * A null page is ignored, and so is an event code outside the five constants.
     */
    private void dispatchPageEvent(SubPageLifecycle pl, int event) {
        if (pl != null) {
            switch (event) {
                case EVENT_ONFOREGROUND:
                    pl.onForeground();
                    break;
                case EVENT_ONBACKGROUND:
                    pl.onBackground();
                    break;
                case EVENT_ONREMOVE:
                    pl.onRemove();
                    break;
                case EVENT_ONPAGEFINISHLOAD:
                    pl.onPageFinishInflate();
                    break;
                case EVENT_SETTHEME:
                    pl.setTheme();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新埋点信息
     */
    private void updateTrackingState() {
        // A pending param left by the caller is consumed here: it is given this page's id and, if
        // it has none, a cbas built from the frame's prefix. It then becomes the current param and
        // the pending slot is cleared. A temporary param also clears the extra params unless the
        // frame is excluded.
        StatParam statParam = StatisticsUtil.getPendingParam();
        if (statParam == null) {
            statParam = new StatParam();
        }
        statParam.setPageId(String.valueOf(title.getFrameId()));
        if (statParam.getCbas() == null
                && !TextUtils.isEmpty(MarketSupportConfig
                .getCbasPrefix(title.getFrameId()))) {
            statParam.setCbas(UserBehaviorRecorder.PREFIX
                    + MarketSupportConfig
                    .getCbasPrefix(title.getFrameId()));
        }
        StatisticsUtil.setCurrentParam(statParam);
        StatisticsUtil.setPendingParam(null);
        if (statParam.isTemporary()) {
            if (!StatisticsUtil.isFrameExcluded(title
                    .getFrameId())) {
                StatisticsUtil.setExtraParams(null);
            }
        }
    }

    /**
     * 上报页面曝光点
     */
    private void trackPageView() {
        StatisticsUtil.sendCbas(MarketSupportConfig
                        .getCbasPrefix(title.getFrameId()),
                null, false);
    }

    private void trackPage(StatParam statParam, String eventId) {
        StatisticsUtil.sendCbasAction(1, eventId, false, null, null,
                statParam);
        // Records title's frame id as the current page. When called from onTitileTabChanged, that
        // is still the frame being left.
        StatisticsUtil.setCurrentPage(title.getFrameId(),
                MarketSupportConfig
                        .getCbasPrefix(title.getFrameId()));
    }

    /**
     * The title bar may call this again on each rebuild. It resyncs the title and pager and
     * creates a new right-hand view every time.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        // 恢复和标题的同步
        syncTitlePosition(title);
        ts.setMiddleView(title);
        ts.setRightView(createRightAction());
        return ts;
    }

    @Override
    public boolean getBottomVisiable() {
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

    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        // Only the current frame is backgrounded. The voice session is released and the carried
        // stock dropped so the next entry starts without it.
        dispatchFrameEvent(title.getFrameId(), EVENT_ONBACKGROUND);
        VoiceTransManager.getInstance().release();
        stockInfo = null;
    }

    @Override
    public void onForeground() {
        refreshCurrentFrame();

        // The guide stub inflates only once: after inflation, findViewById no longer finds the
        // stub and returns null, so later calls skip straight to the visibility check. The bottom
        // bar is hidden only while the guide is still visible.
        if (SharedPrefsHelper.getBoolean("sp_name_condition_config",
                "sp_key_first_enter_condition", true)) {
            // 首次进入条件单
            voiceButton.setVisibility(View.GONE);
            ViewStub viewStub = findViewById(R.id.conditionorder_guide);
            if (viewStub != null) {
                viewStub.inflate();
                guide = findViewById(R.id.guide);
                guide.setOnGuideClickListener(new ConditionGuide.GuideClickListener() {
                    @Override
                    public void onGuideClick() {
                        // 开启按钮点击
                        if (VoiceTransManager.getInstance().isAltStockListed()) {
                            // The voice button reappears after the guide only when
                            // VoiceTransManager reports isAltStockListed.
                            voiceButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // 导购页显示时隐藏底部栏
            if (guide != null && guide.getVisibility() == View.VISIBLE) {
                if (null != MiddlewareProxy.getUiManager()
                        && null != MiddlewareProxy.getUiManager()
                        .getBottomBar()) {
                    MiddlewareProxy
                            .getUiManager()
                            .getBottomBar()
                            .setVisibility(View.GONE);
                }
            }
        } else {
            showInformPopup();
        }

        // Runs independently of the guide branch. When the voice first-entry flag is false,
        // showInformPopup is called even while the guide is showing, and it may re-show the button
        // hidden above.
        if (!SharedPrefsHelper.getBoolean("sp_name_condition_config",
                "sp_key_first_enter_voice_condition", true)) {
            showInformPopup();
        }
    }

    /**
     * 加载语音条件单的浮标
     */
    private void showInformPopup() {
        // The voice button is shown only on pager position 0. This method never hides it;
        // onPageSelected and the guide branch do that.
        if (VoiceTransManager.getInstance().isAltStockListed() && title.getPosition() == 0) {
            voiceButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove() {
        // Page keys are read from the adapter, so ONREMOVE must go out before clearViews. After
        // title is set to null, no method that reads title may run.
        unregisterListeners();
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchFrameEvent(pagerAdapter.getKeyAt(i),
                    EVENT_ONREMOVE);
        }
        pagerAdapter.clearViews();
        title = null;

        viewPager.removeAllViews();
        ConditionOrderDataManager.getInstance().clearAllData();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam p) {
        // Type 76 selects a frame. 3026 maps to the new tab. 3028, 3029 and 3030 all map to the my
        // tab with frame 3027, and the param is rewrapped as type 77 with the same value; e.g.
        // value 3029 gives position 1, frame 3027 and EQParam(77, 3029) dispatched to page 3027.
        // Any other value sets position -1 and keeps that value as the frame id.
        int type = p.getValueType();
        if (76 == type) {
            int frameId = (Integer) p.getValue();
            int index = -1;
            int oldFrameId = title.getFrameId();
            switch (frameId) {
                case 3026:
                    index = ConditionOrderTitle.CONDITIONORDER_POSITION_NEW;
                    frameId = 3026;
                    break;
                case 3028:
                case 3029:
                case 3030:
                    index = ConditionOrderTitle.CONDITIONORDER_POSITION_MY;
                    frameId = 3027;

                    p = new EQParam(77, p.getValue());
                    break;
                default:
                    break;
            }
            // Only the stored state changes here. The highlight and pager follow later, in
            // syncTitlePosition.
            title.setPosition(index);
            title.setFrameId(frameId);
            title.setLastFrameId(oldFrameId);
        }

        // 页面跳转时会携带个股数据进行跳转
        if (21 == type) {
            Object obj = p.getValue();
            if (obj instanceof EQBasicStockInfo) {
                EQBasicStockInfo stockInfo = (EQBasicStockInfo) obj;
                this.stockInfo = stockInfo;
            }
        }

        // 参数分发给当前二级页面
        View pageView = getPageView(title.getFrameId());
        if (pageView != null && pageView instanceof SubPageLifecycle) {
            dispatchRuntimeParam((SubPageLifecycle) pageView, p);
        }
    }

    /**
     * The order is required: views must exist before listeners attach, pages must finish loading
     * before the theme pass, and applyTheme needs both title and adapter.
     */
    @Override
    public void onPageFinishInflate() {
        initViews();
        disableViewPagerScroll();
        registerListeners();

        // 相关参数初始化
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            dispatchFrameEvent(pagerAdapter.getKeyAt(i),
                    EVENT_ONPAGEFINISHLOAD);
        }

        applyTheme();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (null != title) {
            title.changeTitle(position);
        }

        // 切换页面时，语音浮标显隐处理
        if (position != 0) {
            voiceButton.setVisibility(View.GONE);
        } else {
            showInformPopup();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both branches build the event id before the title's frame id is updated, so the prefix comes
     * from the tab being left. Any position other than the two tabs leaves frame id -1 and an
     * empty event id. After tracking, the old frame is recorded as last and backgrounded, then the
     * new frame is set and foregrounded.
     */
    @Override
    public void onTitileTabChanged(int position) {
        int frameId = -1;
        String eventId = "";
        StatParam mStatParam = new StatParam();
        switch (position) {
            case ConditionOrderTitle.CONDITIONORDER_POSITION_MY:
                frameId = 3027;

                viewPager.setCurrentItem(
                        ConditionOrderTitle.CONDITIONORDER_POSITION_MY);
                // Casts the view at this adapter position to MyOrderContainer; that page must be
                // one, or this throws.
                int frameId2 = ((MyOrderContainer) pagerAdapter
                        .getViewAt(position)).getFrameId();
                eventId = MarketSupportConfig
                        .getCbasPrefix(title.getFrameId())
                        + ConditionOrderTitle.getCBASObj(position);

                mStatParam.setPageId(String.valueOf(frameId2));
                break;
            case ConditionOrderTitle.CONDITIONORDER_POSITION_NEW:
                frameId = 3026;

                viewPager.setCurrentItem(
                        ConditionOrderTitle.CONDITIONORDER_POSITION_NEW);

                View view = pagerAdapter.getViewByKey(title
                        .getFrameId());
                int frameId1 = -1;
                // If the page being left is not a MyOrderContainer, frame id -1 is used for the
                // prefix lookup.
                if (view instanceof MyOrderContainer) {
                    frameId1 = ((MyOrderContainer) view)
                            .getFrameId();
                }

                eventId = MarketSupportConfig
                        .getCbasPrefix(frameId1)
                        + ConditionOrderTitle.getCBASObj(position);

                mStatParam.setPageId(String.valueOf(3026));
                break;
            default:
                break;
        }
        trackPage(mStatParam, eventId);

        title.setLastFrameId(title.getFrameId());
        dispatchFrameEvent(title.getLastFrameId(),
                EVENT_ONBACKGROUND);

        title.setFrameId(frameId);
        refreshCurrentFrame();
    }

    @Override
    public int getCurFrameid() {
        // Frame 3026 is returned as is. For 3027, the frame id reported by the MyOrderContainer at
        // adapter index 1 is returned instead. Any other value gives -1.
        int frameId = -1;
        switch (title.getFrameId()) {
            case 3026:
                frameId = title.getFrameId();
                break;
            case 3027:
                frameId = ((MyOrderContainer) pagerAdapter
                        .getViewAt(1)).getFrameId();

                break;
            default:
                break;
        }
        return frameId;
    }

}
