/*
 * Builds the first page as a pull-to-refresh scroll view whose inner scroller holds one vertical
 * LinearLayout of node views. After inflation it registers itself for KVPS data and node-config
 * callbacks. It builds node views from the cached MoniNodeConfig by mapping each server module key
 * to a layout, then queues every node's requestContent on BackgroundExecutor. When new config JSON
 * arrives it parses it, then on the main thread rebuilds the nodes, sends them the foreground
 * event and requests content again; errors replace the nodes with a retry view. The shared nodes
 * set is what lifecycle dispatch, theme changes and content requests iterate.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.feedflow.views.FeedFlowContainer;
import com.evtanix.android.component.firstpage.moni.view.FirstPageMoniErrorView;
import com.evtanix.android.component.firstpage.moni.view.MoniBannerNode;
import com.evtanix.android.component.firstpage.moni.view.MoniFindChanceNode;
import com.evtanix.android.component.firstpage.moni.view.MoniFindIdeaNode;
import com.evtanix.android.component.firstpage.moni.view.MoniFindNewsNode;
import com.evtanix.android.component.firstpage.moni.view.MoniFindSkillHorizontalNode;
import com.evtanix.android.component.firstpage.moni.view.MoniSingleOperationNode;
import com.evtanix.android.foldscreen.firstpage.FirstPageFenshiContainer;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

import unnamed.ValueAddedServiceManager;
import unnamed.AutoRequestNode;
import unnamed.FirstPageNodeCreateListener;
import unnamed.KVPSDataListener;
import unnamed.NodeEntity;
import unnamed.MoniNodeConfigManager;
import unnamed.SkinManager;
import unnamed.MoniNodeConfig;
import unnamed.FirstpageEntityNode;
import unnamed.MainThreadRunner;
import unnamed.DataReceiver;
import unnamed.ScreenModeUtil;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.HangqingConfigManager;
import unnamed.RequestBuilder2;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.ZntgManager;
import unnamed.ResourceManager;

/**
 * 首页节点生成器
 * 负责首页节点的生成、管理、刷新、生命周期触发等
 */
public class FirstpageNodeCreator extends PullToRefreshScrollView
        implements KVPSDataListener, MoniNodeConfigManager.ConfigListener, MoniFindIdeaNode.EmptyListener {
    /**
     * 首页节点的key
     */
    //入口
    public static final int KEY_ENTRY_LIST = 1;
    //广告
    public static final int KEY_ADS_LIST = 2;
    //股市论坛
    public static final int KEY_STOCK_FORUM = 3;
    //新闻
    public static final int KEY_NEWS = 4;
    //账户充值
    public static final int KEY_CHARGE_PLACE = 5;
    //行业分析
    public static final int KEY_I_BK = 12;
    //大数据
    public static final int KEY_DATACENTER = 13;
    //首页信息流
    public static final int KEY_FEEDFLOW = 18;

    public static final int KEY_SMALL_ADS = 28;

    /**今日热点*/
    public static final int KEY_TODAY_HOT = 26;

    /**观点荟list*/
    public static final int KEY_GZ_LIST = 27;

    /**新入口*/
    public static final int KEY_NEW_ENTRY = 29;

    public static final int KEY_GRID_PLUS = 19;

    /**活动*/
    public static final int KEY_YUNYING_ACTIVITY = 30;

    /** 一问一答 */
    public static final int KEY_SURVEY = 31;

    /**
     * 兼容节点的子节点的key
     */

    public static final int KEY_ENTRY_LIST_COMPATIBLE = 10000;
    public static final int KEY_ENTRY_LIST_COMPATIBLE_FOLD_SCREEN = 10001;

    public static final int KEY_INDEX_HEAD_AD = 20000;
    /**
     * 首页运营位广告
     */
    public static final int KEY_INDEX_ADS_YUNYING = 30000;

    public static final int KEY_INDEX_FENSHI = 40000;//首页分时走势图

    /**
     * 各个模块的key,与服务器约定
     */
    public static final String KEY_INDEX_MONI_BANNER = "203";//banner
    public static final String KEY_INDEX_MONI_TITLE_NAVIGATION = "201";//标题导航
    public static final String KEY_INDEX_MONI_ENTRY_LIST = "202";//入口列表
    public static final String KEY_INDEX_MONI_SINGLE_OPERATION = "204";//单个运营位
    public static final String KEY_INDEX_MONI_DISCOVER_TRADE = "205";//发现炒股
    public static final String KEY_INDEX_MONI_DISCOVER_GENIUS = "206";//发现牛人
    public static final String KEY_INDEX_MONI_DISCOVER_NEWS = "207";//发现新闻
    public static final String KEY_INDEX_MONI_DISCOVER_SKILL_HORIZONTAL = "208";//发现技能-横滑
    public static final String KEY_INDEX_MONI_DISCOVER_SKILL = "209";//发现技能-竖滑
    public static final String KEY_INDEX_MONI_FIND_CHANCE = "210";  //捕捉机会
    public static final String KEY_INDEX_MONI_FIND_IDEA= "212";  //发现观点

    private static final Map<Integer, Integer> layoutIdByKey = new HashMap<>();


    private AdsNode adsNode;
    private NewEntryNode newEntryNode;
    private SurveyNode surveyNode;
    protected EntryList entryList;
    /**
     * Every node view built from the current config; a HashSet, so iteration order is not display
     * order, and it is the live set handed out by getAbsFirstPageNode.
     */
    protected Collection<AbsFirstpageNode> nodes;

    /*模拟配置专用*/
    private static final Map<String, Integer> layoutIdByMoniKey = new HashMap<>();
    private int lastIndex;
    protected TodayHotNode todayHotNode;
    private LayoutInflater layoutInflater = null;

    private int screenMode = 0;

    /**
     * Vertical LinearLayout inside the refreshable view that holds node views, the error view and
     * the help view; created in initView, so methods that touch it need onFinishInflate to have
     * run.
     */
    private LinearLayout nodeContainer = null;

    /**
     * The find-idea node of the current config; this creator is its EmptyListener, and
     * updateLastNodeMargin treats it as the last child of nodeContainer.
     */
    private MoniFindIdeaNode findIdeaNode;
    private FeedFlowContainer feedFlowContainer;
    private FirstPageFenshiContainer fenshiContainer;

    private int previousIndex = -1;

    /**
     * Recomputed on each createNodes pass and reported to SkinManager's immersive listener.
     */
    private boolean hasImmersiveNode = false;

    // 按index升序排列节点
    private Comparator<NodeEntity> nodeComparator = new Comparator<NodeEntity>() {
        @Override
        public int compare(NodeEntity first, NodeEntity second) {
            int result = 0;
            if (first.index < second.index) {
                result = -1;
            } else if (first.index != second.index && first.index > second.index) {
                result = 1;
            }
            return result;
        }
    };

    static {
        /*模拟配置专用*/
        layoutIdByMoniKey.put(KEY_INDEX_MONI_TITLE_NAVIGATION, R.layout.firstpage_node_moni_immersive_img);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_BANNER, R.layout.firstpage_node_moni_banner);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_ENTRY_LIST, R.layout.firstpage_node_moni_entry_list);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_SINGLE_OPERATION, R.layout.firstpage_node_moni_single_operation);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_DISCOVER_TRADE, R.layout.firstpage_node_moni_find_deal);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_DISCOVER_GENIUS, R.layout.firstpage_node_moni_find_genius);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_DISCOVER_NEWS, R.layout.firstpage_node_moni_find_news);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_DISCOVER_SKILL, R.layout.firstpage_node_moni_find_skill);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_DISCOVER_SKILL_HORIZONTAL,
                R.layout.firstpage_node_moni_find_skill_horizontal);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_FIND_CHANCE,
                R.layout.firstpage_node_moni_find_chance);
        layoutIdByMoniKey.put(KEY_INDEX_MONI_FIND_IDEA,
                R.layout.firstpage_node_moni_find_idea);
    }

    public FirstpageNodeCreator(Context context) {
        super(context);
    }

    public FirstpageNodeCreator(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * initView needs the inflated children (the refreshable view and R.id.scrollview), so it runs
     * only after super.onFinishInflate.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // 注册数据回调
        ValueAddedServiceManager.getInstance().addListener(this);
        MoniNodeConfigManager.getInstance().addListener(this);
        screenMode = HangqingConfigManager.getScreenMode();
        nodeContainer = new LinearLayout(getContext());
        nodeContainer.setOrientation(LinearLayout.VERTICAL);
        changeBackground();
        ((FirstpageVerticalScroller) getRefreshableView()).addView(nodeContainer, -1, -2);
        ((FirstpageVerticalScroller) getRefreshableView()).setTag("1");
        // The set exists before clearNodes, so clearNodes finds it empty and only resets fields
        // and views.
        nodes = new HashSet<>();
        layoutInflater = LayoutInflater.from(getContext());
        clearNodes();
        // Builds from whatever config is cached now; with none, the container stays empty until a
        // config arrives.
        createNodes();
        bindTabListener();
        requestAllContent(true);
        View inner = findViewById(R.id.scrollview);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the skin
        // scroll listener is never told about scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inner.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    SkinManager.ScrollListener skin = SkinManager.getInstance().getScrollListener();
                    if (skin != null) {
                        skin.onScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                }
            });
        }
    }

    /**
     * 信息流与分时绑定Tab切换监听
     */
    private void bindTabListener() {
        // Both containers must exist; the fenshi container then receives the feed flow's tab
        // changes.
        if (fenshiContainer != null && feedFlowContainer != null) {
            feedFlowContainer.setOnTabChangedListener(fenshiContainer);
        }
    }

    public void changeBackground() {
        // In special screen mode the background is left as it is.
        if (!ScreenModeUtil.isSpecialMode()) {
            setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_background_color));
        }
    }

    /**
     * <p>
     * 清除节点
     * </p>
     *
     */
    private void clearNodes() {
        // Each old node gets onBackground before onRemove; then the views and cached node
        // references are dropped.
        lastIndex = -1;
        if (nodes != null) {
            for (AbsFirstpageNode node : nodes) {
                node.onBackground();
                node.onRemove();
            }
            nodeContainer.removeAllViews();
            surveyNode = null;
            adsNode = null;
            newEntryNode = null;
            todayHotNode = null;
            entryList = null;
            if (nodes != null) {
                nodes.clear();
            }
        }
    }

    /**
     * 创建节点
     */
    private void createNodes() {
        // With a null or empty config nothing changes, so current views, including an error view,
        // stay in place.
        MoniNodeConfig nodeConfig = MoniNodeConfigManager.getInstance().getNodeConfig();
        hasImmersiveNode = false;
        if (nodeConfig != null && nodeConfig.nodeList != null && nodeConfig.nodeList.size() != 0) {
            // Detaching the old find-idea node's listener keeps a removed node from toggling
            // visibility in the new layout.
            if(findIdeaNode != null){
                findIdeaNode.setFindIdeaEmptyListener(null);
            }
            findIdeaNode = null;
            // Old nodes get background (1), then remove (2), before the set is cleared.
            dispatchLifecycle(1);
            dispatchLifecycle(2);
            nodeContainer.removeAllViews();
            if (nodes != null) {
                nodes.clear();
            }
            for (MoniNodeConfig.NodeItem nodeEntity : nodeConfig.nodeList) {
                if (nodeEntity == null) {
                    continue;
                }
                Integer type = layoutIdByMoniKey.get(nodeEntity.key);
                // The test is whether "201" contains the key, so besides "201" any substring of
                // it, such as "20", also sets the flag.
                if (KEY_INDEX_MONI_TITLE_NAVIGATION.contains(nodeEntity.key)) {
                    hasImmersiveNode = true;
                }
                // Keys with no layout are skipped, and an inflated view that is not an
                // AbsFirstpageNode is dropped too.
                if (type != null) {
                    View contentView = View.inflate(getContext(), type, null);
                    if (contentView instanceof AbsFirstpageNode) {
                        if (contentView instanceof FirstpageEntityNode) {
                            ((FirstpageEntityNode) contentView).setEntity(nodeEntity);
                        }
                        // addView throws IllegalStateException for a child that already has a
                        // parent, so any parent is detached first.
                        if (contentView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) contentView.getParent()).removeView(contentView);
                        }
                        nodes.add((AbsFirstpageNode) contentView);
                        //设置container和容器边缘的边距
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        //设置顶部margin
                        if(contentView instanceof MoniBannerNode){
                            // Uses the position in the config list, not in the container, so
                            // skipped entries still count; e.g. config [null, banner] gives index
                            // 1 and a 16dp margin.
                            if(nodeConfig.nodeList.indexOf(nodeEntity) != 0){
                                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                            }else{
                                //第一个banner特殊
                                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                            }
                        }
                        if(contentView instanceof MoniSingleOperationNode){
                            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                        }

                        if(contentView instanceof MoniFindNewsNode){
                            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_30);
                        }
                        if(contentView instanceof MoniFindSkillHorizontalNode){
                            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                        }
                        if(contentView instanceof MoniFindChanceNode){
                            // getDimensionPixelOffset truncates the dimension, whereas
                            // getDimensionPixelSize used above rounds it.
                            layoutParams.topMargin =  getResources().getDimensionPixelOffset(R.dimen.dp_30);
                            ((MoniFindChanceNode) contentView).setNodeEntity(nodeEntity);
                        }
                        if(contentView instanceof MoniFindIdeaNode){
                            layoutParams.topMargin =  getResources().getDimensionPixelOffset(R.dimen.dp_30);
                            ((MoniFindIdeaNode) contentView).setNodeEntity(nodeEntity);
                            // If the config holds more than one find-idea entry, the last one
                            // built is the one kept here.
                            findIdeaNode = (MoniFindIdeaNode) contentView;
                            findIdeaNode.setFindIdeaEmptyListener(this);
                        }

                        nodeContainer.addView(contentView, layoutParams);
                    }
                }

            }

            // Runs after all views are added, so "last child" means the last node of this config.
            updateLastNodeMargin();
            SkinManager.ImmersiveListener d = SkinManager.getInstance().getImmersiveListener();
            if (d != null) {
                d.onImmersiveNodeChanged(hasImmersiveNode);
            }
            // Fires only on this non-empty path, after the immersive listener.
            if (nodeCreateCompletedListener != null) {
                nodeCreateCompletedListener.notifyNodeCreateCompleted();
            }
        }
    }

    /**
     * 更新最后一个可见节点的底部边距
     */
    private void updateLastNodeMargin() {
        // Without a find-idea node, the last child gets a 20dp bottom margin; with a hidden
        // find-idea node and at least two children, the child before it gets the margin instead;
        // while the find-idea node is visible nothing changes.
        if(findIdeaNode == null && nodeContainer.getChildCount() > 0){
            View lastView = nodeContainer.getChildAt(nodeContainer.getChildCount()-1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            lastView.setLayoutParams(layoutParams);
        }else if(this.findIdeaNode != null && this.findIdeaNode.getVisibility() == View.GONE && nodeContainer.getChildCount() >= 2){
            View lastView = nodeContainer.getChildAt(nodeContainer.getChildCount()-2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            lastView.setLayoutParams(layoutParams);
        }
    }
    /**
     * Shows the find-idea node and zeroes the bottom margin of the child before the last one,
     * undoing what updateLastNodeMargin set when it was hidden.
     */
    private void showFindIdeaNode(){
        if(this.findIdeaNode != null){
            findIdeaNode.setVisibility(View.VISIBLE);
            if(nodeContainer.getChildCount() >= 2){
                View lastView = nodeContainer.getChildAt(nodeContainer.getChildCount()-2);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                lastView.setLayoutParams(layoutParams);
            }
        }
    }
    private void hideFindIdeaNode(){
        if(this.findIdeaNode != null){
            findIdeaNode.setVisibility(View.GONE);
            updateLastNodeMargin();
        }
    }

    private FirstPageMoniErrorView errorView;
    /**
     * Posted via MainThreadRunner so the view changes run on the main thread whichever thread
     * reports the error; it removes the node views but leaves the nodes set as it is, so lifecycle
     * and theme calls still reach those nodes.
     */
    private void setErrorView(String msg) {
        MainThreadRunner.post(() -> {
            nodeContainer.removeAllViews();
            errorView = new FirstPageMoniErrorView(getContext());
            errorView.enableBigMode();
            errorView.setText(TextUtils.isEmpty(msg) ? "好悲伤，当前网络不给力~" : msg);
            // Retry starts pull-to-refresh again.
            errorView.setOnRetryListener(view -> setRefreshing());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_110);

            nodeContainer.addView(errorView, params);
        });
    }

    private LinearLayout helpFeedbackView;

    /**
     * 默认配置意见反馈和常见问题
     */
    public void initHelpAndFeedback() {
        // The view is inflated once and reused; removeAllViews in createNodes or setErrorView
        // detaches it, after which it can be added again.
        if (helpFeedbackView == null) {
            helpFeedbackView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.firstpage_node_feedback_view, null);
            ThemeDrawableTextView textView = (ThemeDrawableTextView) helpFeedbackView.findViewById(R.id.help_feedback_view);
            textView.setTextColor(ThemeManager.getColor(getContext(), R.color.first_page_secondary_text_color));
            textView.drawableUpdate();
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click sends the "shouye.fankui" click statistic, then opens the
                    // feedback-and-help URL in the common browser through an ActionRequest run by
                    // MiddlewareProxy.
                    StatParam param = new StatParam(String.valueOf(2804));
                    StatisticsUtil.sendClickEvent("shouye" + "." + "fankui", param, false);

                    ActionRequest requestAction = new ActionRequest(1, 2804, false);
                    String pageTitle = getContext().getResources().getString(R.string.feedback_and_help_title);
                    String url = ResourceManager.getInstance().getString(R.string.feedback_and_help_page_url);
                    EQGotoParam normalBrowserGoto = new
                            EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(pageTitle, url, "no"));
                    requestAction.setParam(normalBrowserGoto);
                    MiddlewareProxy.executorAction(requestAction);

                }
            });

        }
        nodeContainer.addView(helpFeedbackView);
    }

    /**
     * 开启线程请求数据
     */
    private void requestAllContent(final boolean isBackgroundUpdate) {
        for (AbsFirstpageNode node : getAbsFirstPageNode()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    node.requestContent(isBackgroundUpdate);
                }
            });
        }
        onRefreshComplete(true);
        invalidate();
    }

    /**
     * Creates the set lazily so callers never get null; the set returned is the live one.
     */
    public Collection<AbsFirstpageNode> getAbsFirstPageNode() {
        if (nodes == null) {
            nodes = new HashSet<>();
        }
        return nodes;
    }

    public Iterator<AbsFirstpageNode> getIteratorAbsFirstpageNode() {
        if (nodes == null) {
            nodes = new HashSet<>();
        }
        return nodes.iterator();
    }

    public void setFirstPageNodeCreateCompletedListener(FirstPageNodeCreateListener listener) {
        this.nodeCreateCompletedListener = listener;
    }

    private FirstPageNodeCreateListener nodeCreateCompletedListener;

    @Override
    public void notifyNodeConfigDataArrive(final boolean isSuccess) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    createNodes();
                    bindTabListener();
                    dispatchLifecycle(0);
                    RequestBuilder2.getInstance().refresh();
                } else {
                    updateZntgPage();
                }
                requestAllContent(isSuccess);
            }
        });
    }

    /**
     * When zntg is enabled, the page is shown only if it is hidden, the scroller is at the top, it
     * has not been shown yet and the voice assistant image is visible; the assistant is then made
     * INVISIBLE and zntgShow is set so scrolling fades the page. When disabled, the page is hidden
     * and the assistant restored.
     */
    private void updateZntgPage() {
        if (ZntgManager.getInstance().isZntgEnabled()) {
            View zntgPageView = findViewById(R.id.frist_zntg_page);
            if (zntgPageView instanceof FristZntgPage && zntgPageView.getVisibility() != VISIBLE) {
                View view = findViewById(R.id.scrollview);
                if (view instanceof FirstpageVerticalScroller) {
                    FirstpageVerticalScroller scroller = (FirstpageVerticalScroller) view;
                    if (scroller.getScrollY() == 0) {
                        if (!scroller.zntgShow) {
                            if (getRootView() != null) {
                                View voiceAssistant = getRootView().findViewById(R.id.voice_assistant);
                                if (voiceAssistant instanceof ImageView && voiceAssistant.getVisibility() == VISIBLE) {
                                    // 找到首页智能投顾页面，并显示
                                    zntgPageView.setVisibility(View.VISIBLE);
                                    voiceAssistant.setVisibility(View.INVISIBLE);
                                    scroller.zntgShow = true;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            View zntgPageView = findViewById(R.id.frist_zntg_page);
            if (zntgPageView instanceof FristZntgPage && zntgPageView.getVisibility() == VISIBLE) {
                zntgPageView.setVisibility(View.GONE);
            }
            if (getRootView() != null) {
                View voiceAssistant = getRootView().findViewById(R.id.voice_assistant);
                if (voiceAssistant instanceof ImageView && voiceAssistant.getVisibility() != VISIBLE) {
                    voiceAssistant.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * errorView stays set after a rebuild removes it, so it keeps receiving theme changes.
     */
    public void changeTheme() {
        for (AbsFirstpageNode node : nodes) {
            node.notifyThemeChanged();
        }
        if(errorView != null){
            errorView.changeTheme();
        }
    }

    /**
     * 触发生命周期方法-带参数
     * @param event 0前台 1后台 2移除 3运行时参数
     * @param eqParam 携带的参数
     */
    protected void dispatchLifecycleEvent(int event, EQParam eqParam) {
        if (nodes != null && nodes.size() != 0) {
            for (AbsFirstpageNode node : nodes) {
                if (node == null) {
                    continue;
                }
                switch (event) {
                    case 2:
                        node.onRemove();
                        break;
                    case 0:
                        node.onForeground();
                        if(node instanceof AutoRequestNode && node instanceof DataReceiver){
                            ((DataReceiver) node).request();
                        }
                        break;
                    case 1:
                        node.onBackground();
                        break;
                    case 3:
                        if(eqParam != null){
                            node.parseRuntimeParam(eqParam);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 触发生命周期方法-无参数
     * @param event 0前台 1后台 2移除 3运行时参数
     */
    protected void dispatchLifecycle(int event){
        dispatchLifecycleEvent(event,null);
    }

    /**
     * A parse failure is only logged, with no error view, while the finally block ends the refresh
     * in both cases.
     */
    @Override
    public void receiveKVPSData(String json) {
        try {
            MoniNodeConfigManager.getInstance().parseNodeConfig(json);
            notifyNodeConfigDataArrive(true);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            onRefreshComplete();
        }
    }

    @Override
    public void receiveKVPSDataError(int errorCode, String errorInfo) {
        setErrorView(errorInfo);//网络异常提示
        onRefreshComplete(false);
    }

    @Override
    public void onFailure(Exception e) {
        setErrorView(getResources().getString(R.string.request_failed));//网络异常提示
        onRefreshComplete(false);
    }

    @Override
    public void onListSizeChange(boolean isEmpty) {
        if(isEmpty){
            hideFindIdeaNode();
        }else{
            showFindIdeaNode();
        }
    }
}
