/*
 * Shows a fixed list of query shortcuts and sends the user to the query that is tapped. On each
 * foreground the model turns itemOrder into entries, and fillItems rebuilds the container as a
 * divider, rows and spacer gaps. The timer created at inflation is started on foreground and
 * stopped on background. Each row keeps its goto info, which onClick checks and turns into an
 * ActionRequest2. The title bar is built with a login listener and a refresh callback; each one
 * either rebuilds the title bar or jumps away through openPage.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ButtonBar;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionDispatcher;
import unnamed.ActionRequest2;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.ExcludedRequestMarker;
import unnamed.LifecycleTimer;
import unnamed.LocalRequestMarker;
import unnamed.Logger2;
import unnamed.LoginStateListener;
import unnamed.PageJumper;
import unnamed.PageLifecycle;
import unnamed.ProtocolManager;
import unnamed.QueryDataModel;
import unnamed.RefreshCallback;
import unnamed.ResponseData;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleBarBuilder;
import unnamed.TitleStruct;
import unnamed.TradeUtil;

/**
 * 两融-综合查询页面
 *
 */
public class RZRQCommonQueryPage extends ScrollView implements View.OnClickListener, PageLifecycle, ComponentContainerListener {

    // 查询条目的编号顺序
    private int[] itemOrder = new int[] {
            1,
            3,
            2,
            4,
            0,
            12,
            0,
            9,
            10,
            11,
            0,
            5,
            6,
            0,
            7,
            8};

    /**
     * One statistics tag per clickable row, handed out in order by fillItems and later read back
     * in onClick as the click event name. There are twelve entries, the same as the count of
     * non-zero entries in itemOrder, so a thirteenth non-spacer row would index past the end.
     */
    private static final String[] itemTags = new String[] { "todaywt", "todaydeal", "hiswt", "hisdeal",
        "fuzhai", "detailmoney", "detaildebt", "check", "rzdebt", "rzrepay", "rqdebt", "rqrepay" };

    // 查询业务数据Model
    private QueryDataModel queryModel = null;

    /**
     * 标题栏构造器
     */
    private TitleBarBuilder titleHelper = new TitleBarBuilder();

    /**
     * Looked up in onFinishInflate, so fillItems must not run before inflation has finished.
     */
    private LinearLayout listContainer;

    /**
     * Created in onFinishInflate and paired start/stop in onForeground/onBackground; a foreground
     * before inflation would find it null.
     */
    private LifecycleTimer pageHelper = null;

    /**
     * Every constructor creates the model, so it already exists when onForeground asks it for
     * entries.
     */
    public RZRQCommonQueryPage(Context context) {
        super(context);
        queryModel = new QueryDataModel(context);
    }

    public RZRQCommonQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryModel = new QueryDataModel(context);
    }

    public RZRQCommonQueryPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        queryModel = new QueryDataModel(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initListView();
        pageHelper = new LifecycleTimer();
    }

    private void initListView() {
        listContainer = (LinearLayout) findViewById(R.id.rzrq_query_page_list);
        listContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onForeground() {
        fillItems();
        applyTheme();
        pageHelper.start();
    }

    /**
     * Rebuilds everything on every foreground: removeAllViews comes first so repeated calls don't
     * stack duplicate rows, then a 1px divider line, then one view per model entry.
     */
    private void fillItems() {
        List<List<String>> infos = queryModel.getItemInfos(itemOrder);
        listContainer.removeAllViews();

        float h = getContext().getResources().getDimensionPixelOffset(R.dimen.line_height_1px);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int)h);
        TextView vd = new TextView(getContext());
        vd.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.weituo_chicang_line_color));

        listContainer.addView(vd, params);
        if (infos != null) {
            // j advances only for real rows, so spacers use no tag; for entries [A, B, null, C]
            // the rows get itemTags 0, 1 and 2.
            int j = 0;
            for (int i = 0; i < infos.size(); i++) {
                List<String> list = infos.get(i);
                // A null entry after the first becomes an empty 10dp gap that separates groups of
                // rows.
                if (list == null && i > 0) {
                    float h1 = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
                    LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, (int)h1);
                    TextView d = new TextView(getContext());
                    listContainer.addView(d, params1);
                    continue;
                }
                RZRQFunctionItem item = (RZRQFunctionItem) LayoutInflater.from(getContext()).inflate(
                        R.layout.view_weituo_rzrq_function_item_view, listContainer, false);
                item.setNameValue(list.get(0));

                item.setOnClickListener(this);
                item.setTag(itemTags[j ++]);
                // The whole entry is stored on the row, because onClick reads the frame ids back
                // from it and needs at least three fields.
                item.setmGotoInfo(list);
                item.setTopLineVisibility(View.GONE);

                // Top lines are always hidden, and a bottom line is hidden before a gap or on the
                // last row; for [A, B, null, C], A keeps its bottom line while B and C lose
                // theirs, so lines only divide rows within a group.
                if (i < infos.size() - 1 && infos.get(i + 1) == null) {
                    item.setBottomLineVisibility(View.GONE);
                } else if (i == infos.size() - 1) {
                    item.setBottomLineVisibility(View.GONE);
                }

                listContainer.addView(item);
            }
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
    }

    /**
     * 点击条目
     */
    @Override
    public void onClick(View v) {
        // Only rows whose goto info has three or more fields and whose two frame ids are all
        // digits navigate; any other tap is ignored. The row's tag names the click event and the
        // real frame id is its parameter.
        if (v instanceof RZRQFunctionItem) {
            RZRQFunctionItem rzrqFunctionItem = (RZRQFunctionItem) v;
            List<String> infos = rzrqFunctionItem.getmGotoInfo();
            if (infos.size() >= 3 && isDigital(rzrqFunctionItem.getGotoFrameid())
                    && isDigital(rzrqFunctionItem.getGotoRealFrameId())) {
                int fid = Integer.parseInt(rzrqFunctionItem.getGotoFrameid());
                int codeid = Integer.parseInt(rzrqFunctionItem.getGotoRealFrameId());
                StatisticsUtil.sendClickEvent(rzrqFunctionItem.getTag().toString(),
                        new StatParam(String.valueOf(codeid)));
                gotoPage(fid, codeid);
            }
        }
    }

    /**
     * Wraps both ids in one ActionRequest2 and hands it to the middleware, which performs the page
     * change.
     */
    private void gotoPage(int frameId, int realFrameId) {
        Logger2.info("AM_WEITUO", "RZRQCommonQueryPage gotoPage frameId=" + frameId);
        ActionRequest2 request = new ActionRequest2(
                1, frameId, realFrameId);
        MiddlewareProxy.executorAction(request); 
    }

    /**
     * 正则表达式：验证数字
     */
    private Pattern digitPattern = Pattern.compile("[0-9]\\d*");

    /**
     * Matches one or more ASCII digits only, so "007" passes while "", "-1" and "1.5" fail; this
     * is what lets onClick call parseInt.
     */
    public boolean isDigital(String str) {
        if (digitPattern == null) {
            digitPattern = Pattern.compile("[0-9]\\d*");
        }
        Matcher matcher = digitPattern.matcher(str);
        return matcher.matches();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String string) {
        return 0;
    }

    /**
     * The bottom bar is looked up through the parent, and its selected index is saved only when
     * both the bar and the runtime data manager exist. The timer started in onForeground is then
     * stopped and the protocol manager told the page went to background.
     */
    @Override
    public void onBackground() {
        if (getParent() != null) {
            ButtonBar bottom = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            // 记录当前选中的底部标签索引
            if ((MiddlewareProxy.getmRuntimeDataManager() != null) && bottom != null) {
                MiddlewareProxy.getmRuntimeDataManager().setSelectedTabIndex(bottom.getSelectedIndex());
            }
        }

        pageHelper.stop();
        ProtocolManager.getInstance().onPageBackground();
    }

    @Override
    public void onActivity() {

    }

    /**
     * Releases the builder that getTitleStruct uses.
     */
    @Override
    public void onRemove() {
        titleHelper.release();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Builds a title with no text, wired to the two callbacks below; both of them call back into
     * this method to rebuild the bar.
     */
    @Override
    public TitleStruct getTitleStruct() {
        titleHelper.setTitle((String)null);
        return titleHelper.build(getContext(), eventListener, titleBarAction);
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
     * 登录状态回调：状态为 2 或 6 时刷新标题栏，否则打开页面
     */
    private LoginStateListener eventListener = new LoginStateListener() {

        @Override
        public void onLoginStart() {

        }

        // Both branches post to the main looper, so the view work runs on the main thread
        // whichever thread delivers the result. A null response takes the openPage branch.
        @Override
        public void onLoginResult(String name, String value, ResponseData rd) {
            if (rd != null && (rd.status == 2 || rd.status == 6)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The title bar is refreshed only while a UI manager with a live activity
                        // exists; otherwise the result is dropped.
                        if (MiddlewareProxy.getUiManager() != null) {
                            if (MiddlewareProxy.getUiManager().getActivity() != null) {
                                MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(getTitleStruct(), null);
                            }
                        }
                    }
                });
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        openPage();
                    }
                });
            }
        }

        @Override
        public void onLoginFail(String name, String value, ResponseData rd) {

        }

        @Override
        public void onReceiveData(DataStruct ds, ResponseData response) {
            
        }
    };

    /**
     * 标题栏动作：账户不可用时打开页面，否则刷新标题栏并交给 ActionDispatcher 处理
     */
    RefreshCallback titleBarAction = new RefreshCallback() {
        @Override
        public void onRefresh() {
            // Uses the same account id 119 that RZRQCreditChiCang.receive checks. Local or
            // excluded marker accounts never reach openPage, even if unavailable; they and
            // available accounts get a rebuilt title bar and are passed to ActionDispatcher.
            AccountInfo tempAccountInfo = AccountManager4.getAccount(119);
            if (!(tempAccountInfo instanceof LocalRequestMarker) 
                    && !(tempAccountInfo instanceof ExcludedRequestMarker)
                    && !TradeUtil.isAccountAvailable(tempAccountInfo)) {
                openPage();
            } else {
                if (MiddlewareProxy.getUiManager() != null) {
                    if (MiddlewareProxy.getUiManager().getActivity() != null) {
                        MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(getTitleStruct(), null);
                    }
                }
                ActionDispatcher.getInstance().handleAccount(tempAccountInfo);
            }
        }
    };

    /**
     * Shared fallback for both callbacks when the account or login result does not allow staying
     * on this page.
     */
    private void openPage() {
        PageJumper.getInstance().jumpToPage(getContext(), 4, null, 1, "");
    }
}
