/*
 * Shows a list of stocks for the stock handed in through parseRuntimeParam. Each time the page
 * comes to the foreground it fetches JSON from a URL built from a string resource and that stock's
 * code on an IO thread, and parses it into LtgData. Back on the main thread it either shows an
 * empty state or sorts the rows into the RecyclerView. The listed stocks are then subscribed to a
 * StockDataManager, whose onDataReceived callback writes live price, change and colour into the
 * row beans and rebinds the list. onFinishInflate creates the views, adapter and data manager that
 * every other method here relies on, so it must have run before any lifecycle or theme callback.
 */
package com.evtanix.android.component.fenshitab.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.fenshitab.data.LtgData;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.StockDataManager;
import unnamed.StockDataManagerImpl;
import unnamed.TabScrollListener;
import unnamed.ThemeChangeListener;
import unnamed.TimeUtils;

public class LtgComponent extends LinearLayout implements TabScrollListener,
        StockDataManager.DataListener, PageLifecycle, ThemeChangeListener {


    /**
     * The no-data image and text are shown or hidden together by updateEmptyState, always opposite
     * to the list and bottom text.
     */
    private ImageView noDataImage;
    private TextView noDataText;
    private RecyclerView recyclerView;
    private CommonAdapter adapter;
    private TextView bottomText;

    /**
     * This same list instance is handed to the adapter, so it is only ever changed in place (clear
     * and addAll); assigning a new list would leave the adapter showing the old one.
     */
    private List<LtgData.DataBean> dataBeans = new ArrayList<>();
    /**
     * Created and configured in initViews; registerListeners, registerStocks and the lifecycle
     * callbacks all assume it is already set.
     */
    private StockDataManager stockDataManager;
    /**
     * Starts as an empty instance so the statistics calls and the URL format have an object before
     * parseRuntimeParam supplies the page's stock.
     */
    private EQBasicStockInfo stockInfo = new EQBasicStockInfo();

    /**
     * Set only by notifyTopViewMode; notifyParentOverScroll reports the bottom event only while it
     * is true.
     */
    private boolean topViewMode = false;
    /**
     * Keeps the bottom statistic to at most one report per foreground period; onForeground resets
     * it.
     */
    private boolean bottomReported = false;

    public LtgComponent(Context context) {
        super(context);
    }

    public LtgComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LtgComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses findViewById, so it only works after inflation; onFinishInflate calls it before
     * initTheme, which reads these views.
     */
    private void initViews() {
        noDataImage = findViewById(R.id.iv_no_data);
        noDataText = findViewById(R.id.tv_no_data);
        recyclerView = findViewById(R.id.recyclerview);
        bottomText = findViewById(R.id.tv_bottom);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Every row bind goes through bindItem, which re-applies colours and texts in full, so a
        // recycled holder never keeps another row's state.
        adapter = new CommonAdapter<LtgData.DataBean>(getContext(),
                dataBeans, R.layout.item_gnbk_ltg) {
            @Override
            public void convert(CommonViewHolder holder, final LtgData.DataBean bean) {
                bindItem(holder, bean);
            }
        };
        recyclerView.setAdapter(adapter);

        // The manager is given this component as its owner and configured before registerListeners
        // attaches the data listener and registerStocks subscribes stocks.
        stockDataManager = new StockDataManagerImpl(this);
        stockDataManager.setFunctionId(2210);
        stockDataManager.setDataType(1);
    }

    /**
     * Row colours are looked up through ThemeManager on every bind, which is why initTheme only
     * needs notifyDataSetChanged to recolour existing rows after a theme change.
     */
    private void bindItem(final CommonViewHolder holder, final LtgData.DataBean bean) {
        holder.setBackgroundColor(R.id.ll_ltg_item,
                getThemeColor(R.color.white_FFFFFF_DG));
        holder.setBackgroundColor(R.id.view_top_divider,
                getThemeColor(R.color.all_dg_background));

        bindBasicInfo(holder, bean);
        bindTenDayViews(holder, bean);
        bindYearViews(holder, bean);
        bindExplain(holder, bean);

        // 点击打开个股界面
        holder.bindClick(R.id.linearlayout1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so the 1-based report code matches where the row currently sits.
                openStockDetail(bean, holder.getAdapterPosition());
            }
        });
        // The second and third areas behave exactly like the first, so a tap anywhere in these
        // three blocks opens the same stock.
        holder.bindClick(R.id.linearlayout2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStockDetail(bean, holder.getAdapterPosition());
            }
        });

        holder.bindClick(R.id.linearlayout3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStockDetail(bean, holder.getAdapterPosition());
            }
        });
    }

    /**
     * The label formats getLead into the fixed prefix, and the label's background drawable is
     * resolved per theme like the colours.
     */
    private void bindBasicInfo(final CommonViewHolder holder, final LtgData.DataBean bean) {
        // 基础信息
        holder.setBackgroundColor(R.id.view_first_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setText(R.id.tv_stock_name, bean.getStockname());
        holder.setTextWithColor(R.id.tv_stock_code, bean.getStockcode(),
                R.color.gray_999999);
        holder.setTextAndColor(R.id.tv_rqlt,  String.format(Locale.CHINA,
                "人气龙头%1$s",bean.getLead()), getThemeColor(R.color.red_FD5242));
        holder.setBackgroundRes(R.id.tv_rqlt,
                getThemeDrawable(R.drawable.bg_gnbk_ltg_item_rqlt));

        // When no live price has arrived yet, a "--" placeholder is shown in grey, so a recycled
        // holder never keeps text left over from another stock.
        if (TextUtils.isEmpty(bean.getNowPrice())) {
            holder.setTextAndColor(R.id.tv_stock_price,
                    "--",
                    getThemeColor(R.color.gray_323232));
        } else {
            // bean.getColor() already holds a resolved colour written by onDataReceived, not a
            // resource id, so it is passed on without getThemeColor.
            holder.setTextAndColor(R.id.tv_stock_price, bean.getNowPrice(),
                    bean.getColor());
        }

        // The change text uses the same placeholder rule as the price, so either field can show
        // "--" on its own.
        if (TextUtils.isEmpty(bean.getNowZdf())) {
            holder.setTextAndColor(R.id.tv_stock_zhangfu,
                    "--",
                    getThemeColor(R.color.gray_323232));
        } else {
            holder.setTextAndColor(R.id.tv_stock_zhangfu, bean.getNowZdf(),
                    bean.getColor());
        }

    }

    /**
     * The caption TextViews are given back their own current text only to recolour them; their
     * wording comes from the layout.
     */
    private void bindTenDayViews(final CommonViewHolder holder, final LtgData.DataBean bean) {
        // 10日看点
        holder.setBackgroundColor(R.id.view_second_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setBackgroundColor(R.id.view_second_first_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setBackgroundColor(R.id.view_second_second_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setTextAndColor(R.id.tv_ten_ztnum,
                ((TextView)holder.findView(R.id.tv_ten_ztnum)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_ten_ztnum_value,
                bean.getTendaylimitup(),
                getThemeColor(R.color.gray_323232));
        holder.setTextAndColor(R.id.tv_ten_zfnum,
                ((TextView)holder.findView(R.id.tv_ten_zfnum)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        // The ten-day change gets a "%" suffix and a colour from getChangeColor, e.g. "-3.2" shows
        // "-3.2%" in the fall colour and "5.1" shows "5.1%" in the rise colour.
        holder.setTextAndColor(R.id.tv_ten_zfnum_value,
                bean.getTendayzdf()+"%",
                getThemeColor(getChangeColor(bean.getTendayzdf())));
        holder.setTextAndColor(R.id.tv_lslzcs,
                ((TextView)holder.findView(R.id.tv_lslzcs)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_lslzcs_value,
                bean.getUptimes(),
                getThemeColor(R.color.gray_323232));
    }

    /**
     * If getCurrentYear returns N, the two forecast labels show "(N+1)" and "(N+2)" whatever their
     * view ids say, so they move forward each year without layout changes.
     */
    private void bindYearViews(final CommonViewHolder holder, final LtgData.DataBean bean) {
        // 当年及未来2年预测
        int curYearNum = TimeUtils.INSTANCE.getCurrentYear();
        holder.setBackgroundColor(R.id.view_third_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setBackgroundColor(R.id.view_third_first_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setBackgroundColor(R.id.view_third_second_divider,
                getThemeColor(R.color.gray_EEEEEE));
        holder.setTextAndColor(R.id.tv_syl,
                ((TextView)holder.findView(R.id.tv_syl)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_syl_dynamic,
                ((TextView)holder.findView(R.id.tv_syl_dynamic)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        // getDisplayValue shows 暂无 for a blank value and 亏损 for any value containing "-".
        holder.setTextAndColor(R.id.tv_syl_value,
                getDisplayValue(bean.getNowsyl(),"暂无"),
                getThemeColor(R.color.gray_323232));
        holder.setTextAndColor(R.id.tv_yc,
                ((TextView)holder.findView(R.id.tv_yc)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_yc_2019,
                String.format(Locale.CHINA,"(%1$s)", String.valueOf(curYearNum+1)),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_yc_value,
                getDisplayValue(bean.getNextyearsyl(),"暂无"),
                getThemeColor(R.color.gray_323232));
        holder.setTextAndColor(R.id.tv_yc_next,
                ((TextView)holder.findView(R.id.tv_yc_next)).getText().toString(),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_yc_2020,
                String.format(Locale.CHINA,"(%1$s)", String.valueOf(curYearNum+2)),
                getThemeColor(R.color.gray_999999));
        holder.setTextAndColor(R.id.tv_yc_next_value,
                getDisplayValue(bean.getAfteryearsyl(),"暂无"),
                getThemeColor(R.color.gray_323232));
    }

    /**
     * There are three cases. With no explanation text, a fixed string is shown and nothing can be
     * toggled. Text that fits in two lines is shown in full without a toggle. Longer text gets the
     * collapse state stored on the bean, and both views toggle it. Listeners are cleared in the
     * first two cases so a recycled holder cannot keep a toggle from a longer row.
     */
    private void bindExplain(final CommonViewHolder holder, final LtgData.DataBean bean) {

        final TextView explainView = (TextView) holder.findView(R.id.tv_explain);
        final TextView moreView = (TextView) holder.findView(R.id.tv_showtv_bottom);

        if (TextUtils.isEmpty(bean.getExplain())){
            explainView.setText(getResources()
                    .getString(R.string.gnbk_explain_not_have));
            explainView.setTextColor(
                    getThemeColor(R.color.gray_323232));
            explainView.setOnClickListener(null);
            moreView.setVisibility(GONE);
            moreView.setOnClickListener(null);
        } else {
            // 这里需要计算行数，超过2行才显示“展开”
            explainView.setText(bean.getExplain());
            explainView.setTextColor(
                    getThemeColor(R.color.gray_323232));
            // The line count is measured before any maxLines limit applies, so a text of exactly
            // two lines gets no toggle.
            if (countLines(explainView, bean.getExplain()) <=2){
                explainView.setOnClickListener(null);
                moreView.setVisibility(GONE);
                moreView.setOnClickListener(null);
            } else {
                // click is false here so rebinding, e.g. after a live price update, restores the
                // stored state without logging a statistic.
                if (bean.isShowExplain()){
                    expandExplain(explainView, moreView, holder, false, bean);
                } else {
                    collapseExplain(explainView, moreView, holder, false, bean);
                }

                moreView.setTextColor(getThemeColor(R.color.blue_4691EE));
                moreView.setVisibility(VISIBLE);

                // Tapping the text itself toggles the same way as the more/less view.
                explainView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.isShowExplain()){
                            collapseExplain(explainView, moreView, holder, true, bean);
                        } else {
                            expandExplain(explainView, moreView, holder, true, bean);
                        }
                        // The flag is flipped only after expand or collapse, so those methods see
                        // the state from before the tap.
                        bean.setShowExplain(!bean.isShowExplain());
                    }
                });

                moreView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isShowExplain()){
                            collapseExplain(explainView, moreView, holder, true, bean);
                        } else {
                            expandExplain(explainView, moreView, holder, true, bean);
                        }
                        bean.setShowExplain(!bean.isShowExplain());
                    }
                });
            }
        }
    }

    /**
     * The count is based on the view's paint and a width of the screen minus twice dp_16, not the
     * view's measured width, so it works before layout. For example, a 1080 px screen with dp_16
     * at 48 px gives a 984 px line width.
     */
    private int countLines(final TextView explainView, final String content){
        TextPaint paint = explainView.getPaint();
        int width = ScreenUtils
                .getScreenWidth(HexinApplication.getInstance())
                - getResources().getDimensionPixelSize(R.dimen.dp_16) * 2;
        // Line spacing multiplier 1.0, extra 0 and includePad false are meant to mirror plain
        // TextView line breaking.
        @SuppressLint("WrongConstant") StaticLayout myStaticLayout = new StaticLayout(
                content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, false);
        return  myStaticLayout.getLineCount();
    }

    /**
     * 涨、跌 、平颜色
     */
    private int getChangeColor(String value) {
        // Returns a resource id that callers pass through getThemeColor. Any "-" anywhere counts
        // as a fall, so "-0.5" is green while "0" and "0.00" get the rise colour.
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return R.color.gray_323232;
        }
        else if (value.contains("-")) {
            return R.color.green_009900;
        } else {
            return R.color.red_E93030;
        }
    }

    /**
     * 显示数值
     */
    private String getDisplayValue(String value,String defaultStr){
        // Whitespace-only input counts as blank. Any "-" makes the value display as 亏损, so "-12.3"
        // becomes 亏损, "15.6" stays "15.6" and "  " gives defaultStr.
        String str = defaultStr;
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            str = defaultStr;
        }
        else if (value.contains("-")) {
            str = "亏损";
        } else {
            str = value;
        }
        return str;
    }

    private void expandExplain(TextView explain, TextView showTv,
                               CommonViewHolder holder, boolean click, LtgData.DataBean bean){
        // Clearing the ellipsis and calling setSingleLine(false) undoes collapseExplain's two-line
        // truncation.
        explain.setEllipsize(null);
        explain.setSingleLine(false);
        showTv.setText(getResources().getString(R.string.formstock_expand_collopse));
        // Only user taps log. The code carries the 1-based row, e.g. the third row reports
        // "fenshi_longtougu.jiexi.open.3", and is tagged with the row's stock code.
        if (click) {
            String reportcode = String.format(Locale.CHINA,
                    "fenshi_longtougu.jiexi.open.%1$d", holder.getAdapterPosition() + 1);
            StatisticsUtil.setStockTag("stock_" + bean.getStockcode());
            StatisticsUtil.logAction(5700, reportcode, stockInfo, false);
        }
    }

    /**
     * The mirror of expandExplain: truncate to two lines with a trailing ellipsis and switch the
     * toggle text to the expand label.
     */
    private void collapseExplain(TextView explain, TextView showTv,
                                 CommonViewHolder holder, boolean click, LtgData.DataBean bean){
        explain.setEllipsize(TextUtils.TruncateAt.END);
        explain.setMaxLines(2);
        showTv.setText(getResources().getString(R.string.formstock_expand_more));
        if (click) {
            String reportcode = String.format(Locale.CHINA,
                    "fenshi_longtougu.jiexi.close.%1$d", holder.getAdapterPosition() + 1);
            StatisticsUtil.setStockTag("stock_" + bean.getStockcode());
            StatisticsUtil.logAction(5700, reportcode, stockInfo, false);
        }
    }

    /**
     * Builds the target stock from the row's name, code and market. It wraps it in a goto request
     * whose type depends on the market, logs the 1-based row position with the request id, and
     * then hands the request to the middleware to navigate.
     */
    private void openStockDetail(LtgData.DataBean bean, int position) {
        EQBasicStockInfo mInfo = new EQBasicStockInfo(bean.getStockname(),
                bean.getStockcode(), bean.getMarketid());
        ActionRequest mRequest = ActionFactory.create(2205,
                mInfo.mMarket);
        EQGotoParam gotoParam = new EQGotoParam(1, mInfo);
        gotoParam.setUsedForAll();

        mRequest.setParam(gotoParam);
        String reportCode = String.format(Locale.CHINA, "fenshi_longtougu.stock.%1$d", position + 1);
        StatisticsUtil.logStockAction(reportCode, mRequest.getRequestId(), stockInfo,
                false, mInfo.mStockCode);
        MiddlewareProxy.executorAction(mRequest);
    }

    /**
     * Runs from onFinishInflate and on every theme change. The adapter is only refreshed when rows
     * exist, because row colours are applied during binding.
     */
    public void initTheme() {
        setBackgroundColor(getThemeColor(R.color.all_dg_background));
        noDataImage.setImageResource(getThemeDrawable(R.drawable.ltg_no_data));
        noDataText.setTextColor(getThemeColor(R.color.gray_323232));
        bottomText.setTextColor(getThemeColor(R.color.gray_999999));
        bottomText.setBackgroundColor(getThemeColor(R.color.all_dg_background));

        if (dataBeans.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    private int getThemeColor(int resId){
        return ThemeManager.getColor(getContext(), resId);
    }

    private int getThemeDrawable(int resId){
        return ThemeManager.getDrawableRes(getContext(), resId);
    }

    /**
     * The theme listener is removed again in onRemove. The data listener stays registered, and
     * onBackground and onActivity only pause the manager.
     */
    private void registerListeners(){
        ThemeManager.addThemeChangeListener(this);
        stockDataManager.registerListener(this);
    }


    /**
     * The URL is the gnbk_ltg string resource formatted with the current stockInfo code, so
     * parseRuntimeParam must have set the stock before the page comes to the foreground.
     */
    private void requestData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String url = String.format(ResourceManager.getInstance().getString(R.string.gnbk_ltg),
                        stockInfo.mStockCode);
                Logger2.debug("LtgComponent", "requestLtgData url=" + url);
                String response = HexinUtils.requestJsonString(url);
                // A null response is turned into an error, which only gets logged, so the list
                // keeps whatever it showed before.
                if(response == null){
                    emitter.onError(new Throwable("request error"));
                }else{
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        }).map(new Function<String, LtgData>() {
            @Override
            public LtgData apply(String response) throws Exception {
                //解析数据
                LtgData data = parseData(response);
                // RxJava 2 does not allow map to return null, so an unparseable response becomes
                // an empty LtgData and is then rejected in handleData instead of failing the
                // stream.
                if(data == null){
                    data = new LtgData();
                }
                return data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LtgData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LtgData data) {
                        handleData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.debug("LtgComponent", (e.getMessage() == null ? "onError() throwable is null " : e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Only a response with errorcode 0 and errormsg "success" changes the screen.
                    // An empty list shows the empty state but leaves dataBeans and the stock
                    // subscription unchanged behind it.
                    private void handleData(LtgData data) {
                        if (data == null ||
                                data.getData() == null ||
                                data.getErrorcode() != 0 ||
                                !"success".equals(data.getErrormsg())) {
                            return;
                        }
                        updateEmptyState(data.getData());
                        if (data.getData().size() != 0) {
                            setLtgBeanList(data.getData());
                        }
                    }
                });
    }

    private LtgData parseData(String data){
        return JsonUtils.fromJson(data,LtgData.class);
    }

    /**
     * Switches between two layouts: the empty list shows only the no-data image and text, and a
     * non-empty list shows only the RecyclerView and bottom text.
     */
    private void updateEmptyState(List<LtgData.DataBean> data){
        if (data.size() == 0) {
            noDataText.setVisibility(VISIBLE);
            noDataImage.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            bottomText.setVisibility(GONE);
        } else {
            noDataText.setVisibility(GONE);
            noDataImage.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            bottomText.setVisibility(VISIBLE);
        }
    }

    //更新数据
    private void setLtgBeanList(List<LtgData.DataBean> data){
        // The rows are sorted with DataBean's own ordering, then the adapter is refreshed, before
        // live quotes are requested for them.
        setBackgroundColor(getThemeColor(R.color.transparent));
        dataBeans.clear();
        dataBeans.addAll(data);
        Collections.sort(dataBeans);
        adapter.notifyDataSetChanged();
        registerStocks(data);
    }

    //注册股票
    private void registerStocks(List<LtgData.DataBean> data){
        // A fresh EQBasicStockInfo is built for each row from its code, name and market.
        // onDataReceived later matches quotes back to rows by stock code.
        List<EQBasicStockInfo> stockInfos = new ArrayList<>();
        for (LtgData.DataBean item : data){
            EQBasicStockInfo yidongStockInfo = new EQBasicStockInfo();
            yidongStockInfo.mStockCode = item.getStockcode();
            yidongStockInfo.mStockName = item.getStockname();
            yidongStockInfo.mMarket = item.getMarketid();
            stockInfos.add(yidongStockInfo);
        }
        stockDataManager.subscribeStocks(stockInfos);
        stockDataManager.startRequest();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Forces the component to fill its parent whatever the inflating layout declared.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The order matters: initViews creates the views and manager, initTheme styles those
        // views, and registerListeners needs the manager.
        initViews();
        initTheme();
        registerListeners();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Stops live quote updates while the page is hidden. A fresh request from onForeground
        // starts them again.
        stockDataManager.pause();
    }

    @Override
    public void onForeground() {
        // Each foreground refetches the list. On success that re-subscribes the stocks and
        // restarts quote requests, and the bottom statistic is allowed once more.
        requestData();
        bottomReported = false;
    }

    @Override
    public void onRemove() {
        // Only the theme listener is detached here, matching registerListeners' first call.
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onActivity() {
        // Like onBackground, leaving for another activity only pauses quote updates.
        stockDataManager.pause();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only an EQBasicStockInfo value replaces the current stock. Any other value, or a null
        // param, keeps the previous one.
        if (param != null) {
            Object obj = param.getValue();
            if (obj instanceof EQBasicStockInfo) {
                stockInfo = ((EQBasicStockInfo) obj);
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    /**
     * Each displayed row looks up its quote by stock code, and only YidongStockInfo results update
     * it. moveStatus is turned into a concrete colour that bindBasicInfo uses directly, and the
     * whole list is rebound afterwards.
     */
    @Override
    public void onDataReceived() {
        for (LtgData.DataBean bean: dataBeans){
            if(stockDataManager.getStockInfo(bean.getStockcode()) instanceof YidongStockInfo) {
                YidongStockInfo update =
                        (YidongStockInfo) stockDataManager.getStockInfo(bean.getStockcode());
                bean.setNowPrice(update.mPrice);
                bean.setNowZdf(update.moveDesc);
                bean.setColor(HexinUtils.getTransformedColor(
                        update.moveStatus, getContext()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyTopViewMode(boolean isTopView) {
        this.topViewMode = isTopView;
    }

    /**
     * The bottom statistic is logged only when the parent reports over-scroll with isTop true
     * while in top-view mode, and only once until the next onForeground.
     */
    @Override
    public void notifyParentOverScroll(boolean isTop) {
        if (isTop) {
            if (topViewMode && !bottomReported) {
                bottomReported = true;
                StatisticsUtil.logAction(2, "fenshi_longtougu.bottom", stockInfo, false);
            }
        }
    }
}
