/*
 * Hosts a pager of account-opening records with one page per TabConfig entry, kept in step with a
 * KaihuRecordTab header, and reloads the records from the network each time it comes to the
 * foreground. loadRecords shows a loading state, then fetches and checks JSON on an io thread and
 * builds unfinished and finished BrokerInfo lists keyed 0 and 1. On the main thread it hands each
 * list to its page through parseRuntimeParam. Tab clicks move the pager and swipes retitle the
 * header. onRemove unhooks the listeners and disposes any pending load.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.android.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BackAction;
import unnamed.BrokerInfo;
import unnamed.BrokerManager;
import unnamed.DataReceiver;
import unnamed.DataListener;
import unnamed.DataStruct;
import unnamed.HangqingConfigManager;
import unnamed.JsonUtils;
import unnamed.PageLifecycle;
import unnamed.RequestParams;
import unnamed.ResourceManager;
import unnamed.StatisticsUtil;
import unnamed.TabConfig;

public class KaihuRecord extends LinearLayout
        implements ViewPager.OnPageChangeListener, TitleBar.BackActionListener, PageLifecycle,
        DataReceiver, DataListener {
    /**
     * Keys and values read from the record response: CODE must equal SUCC for the payload to be
     * used, and DATA holds the two arrays named by KAIHU_UNFINISHED and KAIHU_FINISHED.
     */
    public static final String DATA = "data";
    public static final String CODE = "code";
    public static final String SUCC = "0";
    public static final String KAIHU_UNFINISHED = "unfinished";
    public static final String KAIHU_FINISHED = "finished";

    /**
     * 请求结果状态及显示的View
     */
    private RelativeLayout progressLayout;
    private TextView progressText;
    private Button retryButton;
    private ProgressBar progressBar;
    //tab切换
    private KaihuRecordTab recordTab;
    //CustomViewPager
    private CustomViewPager viewPager;
    //adapter
    private ViewPagerAdapter pagerAdapter;

    /**
     * Subscriber of the current load, replaced on each loadRecords call and disposed in onRemove,
     * so results do not reach a removed view.
     */
    private DisposableObserver<Map<Integer, ArrayList<BrokerInfo>>> dataObserver;
    // 来源
    private String fromObject;

    public KaihuRecord(Context context) {
        super(context);
    }

    public KaihuRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header title in step when the user swipes the pager.
        if (recordTab != null) {
            recordTab.changeTitle(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabChanged(int position) {
        viewPager.setCurrentItem(position);
        // The statistics event uses the header's CBAS object for the new position.
        StatisticsUtil.sendCbasEvent(recordTab.getCBASObj(position), true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (value != null) {
                // The value is cast to HashMap, so it must be one. fromObject stays null when
                // from_object is absent, and that null is what later goes into each record's
                // request parameters.
                HashMap map = (HashMap) value;
                fromObject = (String) map.get("from_object");
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Both directions of the tab and pager link are detached before the references are
        // dropped.
        recordTab.removeEvent();
        recordTab.setOnTabChangeListener(null);
        viewPager.removeOnPageChangeListener(this);
        if (dataObserver != null && !dataObserver.isDisposed()) {
            // Disposing stops a load still in flight from calling showRecords or setCurrentType on
            // a removed view.
            dataObserver.dispose();
        }
        if (pagerAdapter != null) {
            pagerAdapter.clearViews();
        }
        if (recordTab != null) {
            recordTab = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
    }

    @Override
    public void onForeground() {
        // Every return to the foreground sends a fresh request instead of reusing earlier results.
        loadRecords();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * 返回监听
     */
    @Override
    public void onBackAction() {
        MiddlewareProxy.executorAction(new BackAction(1));
    }

    private void bindViews() {
        progressLayout = findViewById(R.id.rl_progress);
        progressText = findViewById(R.id.progress_below_textview);
        retryButton = findViewById(R.id.progress_below_button);
        progressBar = findViewById(R.id.progress);
        recordTab = findViewById(R.id.kaihu_result_tab);
        viewPager = (CustomViewPager) findViewById(R.id.kaihu_result_content);

        View view;
        // Each page is stored under its tab key rather than its index, so later lookups go through
        // TabConfig.getTabKey.
        int tabCount = TabConfig.getTabCount();
        SparseArray<View> viewSparseArray = new SparseArray<>();
        for (int i = 0; i < tabCount; i++) {
            view = LayoutInflater.from(getContext()).inflate(TabConfig.getLayoutId(i), null);
            viewSparseArray.put(TabConfig.getTabKey(i), view);
        }
        pagerAdapter = new ViewPagerAdapter(viewSparseArray);

        viewPager.setScroll(true);
        viewPager.setClickAnima(true);
        viewPager.setAdapter(pagerAdapter);

        bindTabs();
        // Retry reruns the whole load, including the loading state.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecords();
            }
        });
    }

    private void bindTabs() {
        recordTab.initView();
        recordTab.initEvent();
        recordTab.setOnTabChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Starts the pager on the header's current position, so both show the same tab before any
        // data arrives.
        viewPager.setCurrentItem(recordTab.getPosition());
    }

    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getColor(
                getContext(), R.color.sales_list_kaihu_record_bg));
        progressText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        retryButton.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        retryButton.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_bg));
        recordTab.setTheme();
    }

    private void showRecords(Map<Integer, ArrayList<BrokerInfo>> accountDataMap) {
        int tabCount = TabConfig.getTabCount();
        ArrayList<BrokerInfo> list;
        int key;
        View view;
        for (int i = 0; i < tabCount; i++) {
            key = TabConfig.getTabKey(i);
            // A null map gives every page null, and a key missing from the map does the same for
            // its page.
            list = accountDataMap != null ? accountDataMap.get(key) : null;
            view = getTabView(key);
            // Each list is wrapped in an EQParam with the number 101 and passed through the page's
            // runtime-parameter entry; views that are not PageLifecycle receive nothing.
            if (view instanceof PageLifecycle) {
                ((PageLifecycle) view).parseRuntimeParam(new EQParam(101, list));
            }
        }
    }

    private View getTabView(int key) {
        return pagerAdapter.getViewByKey(key);
    }

    /**
     * 获取并解析数据
     */
    private void loadRecords() {
        // 257: 加载中
        setCurrentType(257);
        // A previous observer is disposed here, so a repeated load delivers only the latest result.
        if (dataObserver != null && !dataObserver.isDisposed()) {
            dataObserver.dispose();
        }
        dataObserver = new DisposableObserver<Map<Integer, ArrayList<BrokerInfo>>>() {

            @Override
            public void onNext(Map<Integer, ArrayList<BrokerInfo>> map) {
                handleRecords(map);
            }

            @Override
            public void onError(Throwable e) {
                // Every failure ends here: a null response, a non-success code, or a parse error.
                // In RxJava 2, a null returned by the mapper also arrives here as a
                // NullPointerException.
                setCurrentType(258);
            }

            @Override
            public void onComplete() {

            }

            public void handleRecords(Map<Integer, ArrayList<BrokerInfo>> recordData) {
                showRecords(recordData);
                // Pages are filled before the pager is revealed and the header is unlocked.
                setCurrentType(256);
            }
        };
        Observable.create(new ObservableOnSubscribe<JsonObject>() {
            @Override
            public void subscribe(ObservableEmitter<JsonObject> emitter) throws Exception {
                // Runs on the io scheduler because of subscribeOn below, so the blocking request
                // stays off the main thread.
                String userId = MiddlewareProxy.getUserId();
                int platform = HangqingConfigManager.getPlatformType();
                // The URL template is filled in order with the user id, a fixed code string and
                // the platform type.
                String url = String.format(ResourceManager.getInstance().getString(R.string.sales_list_record_url),
                        userId, "G037.08.431", platform);
                String result = HexinUtils.requestJsonString(url);
                if (result == null) {
                    emitter.onError(new Throwable());
                } else {
                    try {
                        JsonObject jsonObject = JsonUtils.fromJson(result, JsonObject.class);
                        // A response without a code member throws here and is caught below, ending
                        // in onError like any other failure.
                        String code = jsonObject != null ? jsonObject.get(CODE).getAsString() : "";
                        // Only a code equal to SUCC passes; a response with code "1", for example,
                        // goes to onError.
                        if (TextUtils.equals(SUCC, code)) {
                            emitter.onNext(jsonObject);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable());
                        }
                    } catch (Exception e) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).map(new Function<JsonObject, Map<Integer, ArrayList<BrokerInfo>>>() {
            @Override
            public Map<Integer, ArrayList<BrokerInfo>> apply(JsonObject jsonObject) throws Exception {
                Map<Integer, ArrayList<BrokerInfo>> recordData;
                try {
                    // A missing data, unfinished or finished member throws and is caught below,
                    // which makes recordData null.
                    JsonObject data = jsonObject.get(DATA).getAsJsonObject();
                    JsonArray unfinishedArray = data.get(KAIHU_UNFINISHED).getAsJsonArray();
                    JsonArray finishedArray = data.get(KAIHU_FINISHED).getAsJsonArray();
                    ArrayList<BrokerInfo> unfinishedList = null;
                    ArrayList<BrokerInfo> finishedList = null;
                    int i;
                    JsonObject json;
                    BrokerInfo info;
                    RequestParams mMsgParam;

                    if (unfinishedArray != null) {
                        unfinishedList = new ArrayList<>();
                        for (i = 0; i < unfinishedArray.size(); i++) {
                            json = unfinishedArray.get(i).getAsJsonObject();
                            info = BrokerInfo.fromJson(json);
                            // 257 marks unfinished records and 256 finished ones; the list item
                            // reads these values to choose its button text and its statistics
                            // event.
                            info.setRecordType(257);
                            // 设置来源参数
                            mMsgParam = info.getRequestParams();
                            if (mMsgParam != null) {
                                // The source taken from the runtime parameter is added to each
                                // record's request parameters whenever they exist.
                                mMsgParam.put("from_object", fromObject);
                            }
                            unfinishedList.add(info);
                        }
                    }

                    if (finishedArray != null) {
                        finishedList = new ArrayList<>();
                        for (i = 0; i < finishedArray.size(); i++) {
                            json = finishedArray.get(i).getAsJsonObject();

                            info = BrokerInfo.fromJson(json);
                            info.setRecordType(256);
                            // 设置来源参数
                            mMsgParam = info.getRequestParams();
                            if (mMsgParam != null) {
                                mMsgParam.put("from_object", fromObject);
                            }
                            finishedList.add(info);
                        }
                    }
                    // Both lists are handed to BrokerManager before the map is returned.
                    BrokerManager.getInstance().updateBrokerList(unfinishedList);
                    BrokerManager.getInstance().updateBrokerList(finishedList);

                    recordData = new HashMap<>();
                    // Key 0 holds unfinished records and key 1 finished ones. showRecords looks
                    // them up by TabConfig tab keys, so the two numberings must match.
                    recordData.put(0, unfinishedList);
                    recordData.put(1, finishedList);
                    // Each empty or missing category sends its own statistics event.
                    if (unfinishedList == null || unfinishedList.isEmpty()) {
                        StatisticsUtil.sendCbasEvent("khjd.incompletenull", true);
                    }
                    if (finishedList == null || finishedList.isEmpty()) {
                        StatisticsUtil.sendCbasEvent("khjd.donenull", true);
                    }
                } catch (Exception e) {
                    recordData = null;
                }
                return recordData;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataObserver);
    }

    /**
     * 设置状态：256 正常，257 加载中，258 加载失败
     */
    private void setCurrentType(int type) {
        switch (type) {
            case 256:
                progressLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                // The header accepts taps only in the normal state; the loading and error states
                // both lock it.
                recordTab.setCheckable(true);
                break;
            case 257:
                viewPager.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                progressText.setText(getResources().getString(R.string.loading));
                recordTab.setCheckable(false);
                break;
            case 258:
                viewPager.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the progress bar's space, unlike GONE, so the text and retry
                // button keep their positions.
                progressBar.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                progressText.setText(getResources().getString(R.string.netConnectedError));
                recordTab.setCheckable(false);
                break;
            // Any other value leaves every view unchanged.
            default:
                break;
        }
    }

    @Override
    public void receive(DataStruct struct) {
    }

    @Override
    public void request() {
    }
}
