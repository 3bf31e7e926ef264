/*
 * Runs a stock-recognition flow for picked images and shows the recognized stocks as a selectable
 * list that can be added to the watch list. Each image is base64-encoded and posted to an OCR URL
 * on a background executor, and the JSON reply goes back to the main-thread handler. The handler
 * collects unique stock codes until one response per image has arrived or a 15 s timeout fires,
 * then sends one middleware request whose reply reaches receive() and fills the list. The shared
 * state is stockCodes/stockNames, ocrResponseCount against imageCount, the ocrFinished flag read
 * by the background tasks, and the loadingStopped and stockRequestDone flags. onFinishInflate must
 * run before parseRuntimeParam, because resetState touches checkAll and the adapter.
 */
package com.evtanix.android.component.stockocr;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.buffett.internal.entity.PicItem;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.photoedit.QuiteView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PhotoPicker;
import unnamed.PhotoSelectionManager;
import unnamed.UriPathResolver;
import unnamed.StockUpdateCallbacks;
import unnamed.ImageEncoder;
import unnamed.StockInsertManager;
import unnamed.BottomUpdateListener;
import unnamed.OcrResultListener;
import unnamed.StockOcrResultAdapter;
import unnamed.OcrUtils;
import unnamed.SearchConfig;
import unnamed.PageComponent;
import unnamed.DataReceiver;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.HttpRequester;
import unnamed.ExtraData;
import unnamed.RequestRegistry;
import unnamed.LoginRequest;
import unnamed.DialogParams;
import unnamed.KeyboardPopup;
import unnamed.StatisticsLogger;
import unnamed.BackgroundExecutor;
import unnamed.SchedulerProvider;
import unnamed.Log2;
import unnamed.CommonDialog;
import unnamed.NetworkUtil;
import unnamed.AppConfig;

/**
 * The page is a framework component: the adapter reports selection changes through
 * noticeUpdateBottom, the title bar delivers back presses through onBackAction, and the middleware
 * delivers the stock-detail reply through receive().
 */
public class StockOcrResultList extends RelativeLayout implements View.OnClickListener, BottomUpdateListener, OcrResultListener, TitleBar.BackActionListener, PageComponent, DataReceiver {
    /**
     * 显示识别中的提示框
     */
    private final static int MSG_DELAY_RECOGNIZE = 101;
    /**
     * 没有可用的识别结果
     */
    private final static int MSG_NO_IMGS = 103;
    /**
     * 股票代码请求到了结果，显示结果列表
     */
    private final static int MSG_SHOW_RESULTLIST = 102;
    /**
     * 网络连接失败或请求超时
     */
    private final static int MSG_NET_FAIL = 104;
    /**
     * 加入自选股(成功)
     */
    private final static int MSG_INSERT_SUCCESS = 105;
    /**
     * OCR结果
     */
    private final static int MSG_OCR_RESPONSE = 106;

    /**
     * OCR 总超时
     */
    private final static int MSG_OCR_TIME_OUT = 107;
    /**
     * When handled, this message dismisses tipDialog. It is sent 2 s after the insert-success
     * popup and after a text popup from showToast.
     */
    private final static int MSG_DISMISS_KEYBOARD = 108;
    /**
     * Used only as a createTipDialog type that shows text without the icon; the handler never
     * receives a message with this value.
     */
    private final static int MSG_SHOW_TOAST = 109;

    /**
     * Milliseconds a text popup from showToast stays visible before MSG_DISMISS_KEYBOARD closes
     * it.
     */
    private final static int TOAST_TIME = 2 * 1000;
    /**
     * Delay in milliseconds, not a message code: the insert-success popup is dismissed this long
     * after it is shown.
     */
    private final static int MSG_INSERT_DELAYED = 2 * 1000;

    /**
     * 底部栏中全选按钮
     */
    CheckedTextView checkAll;
    /**
     * 底部加自选按钮
     */
    Button insertButton;
    /**
     * 识别结果数量
     */
    TextView numText;
    /**
     * 底部意见反馈文字
     */
    TextView feedbackText;
    /**
     * 底部全选文字
     */
    TextView selectAllText;
    /**
     * Bound in onFinishInflate, uses a vertical LinearLayoutManager, and stays GONE until
     * showResultList makes it visible.
     */
    RecyclerView recyclerView;
    /**
     * A tap anywhere on the bottom bar toggles select-all, the same as a tap on checkAll.
     */
    RelativeLayout bottomLayout;
    /**
     * Only its background is themed in onForeground; setViewVisibility does not hide it.
     */
    LinearLayout numLayout;
    /**
     * 结果列表页面适配器
     */
    private StockOcrResultAdapter adapter;
    /**
     * 提示对话框
     */
    KeyboardPopup tipDialog;
    /**
     * Stays null until the first createTipDialog call, which is why the rotation runnable and
     * dismissTipDialog check it before use.
     */
    private ImageView tipIcon;
    /**
     * Holds the popup's message text; it is bound together with tipIcon when the single popup is
     * first built.
     */
    private TextView tipText;
    /**
     * OCR入口的URL
     */
    private String ocrUrl = AppConfig.getInstance().getValue(R.string.iwencai_ocr_url);
    /**
     * 拼接所有股票代码
     */
    StringBuilder stockCodes = new StringBuilder();
    /**
     * 拼接所有股票名称
     */
    StringBuilder stockNames = new StringBuilder();
    /**
     * true表示图片识别阶段已结束
     */
    AtomicBoolean ocrFinished = new AtomicBoolean(false);
    /**
     * OCR请求返回结果计数         若与图片数量相等
     * 意味着已经不需要在请求     可直接请求股票代码
     */
    int ocrResponseCount;
    /**
     * OCR结果页面的退出Dialog
     */
    CommonDialog quitDialog;
    /**
     * true时停止加载图标的旋转
     */
    boolean loadingStopped;
    /**
     * true表示股票代码请求已结束，不再处理超时
     */
    boolean stockRequestDone;

    /**
     * 加入自选的管理类
     */
    StockInsertManager insertManager;

    /**
     * 需要识别的图片数量
     */
    int imageCount;

    /**
     * 请求股票代码的参数
     */
    String ocrRequest;

    /**
     * The constructors only call super; views and the adapter are wired in onFinishInflate, so
     * those fields are null before inflation finishes.
     */
    public StockOcrResultList(Context context) {
        super(context);
    }

    public StockOcrResultList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOcrResultList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bound to the main looper, so every message handler here runs on the UI thread. This lets
     * background OCR tasks and middleware callbacks hand over results without locking
     * ocrResponseCount or the string builders.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAY_RECOGNIZE:
                    showStockOcrTipDialog(MSG_DELAY_RECOGNIZE);
                    break;
                case MSG_NO_IMGS:
                // Both failure cases leave this page through sendOcrRequest; msg.what decides the
                // network-failure flag passed on.
                case MSG_NET_FAIL:
                    sendOcrRequest(msg.what);
                    break;
                case MSG_SHOW_RESULTLIST:
                    showResultList(msg);
                    break;
                case MSG_OCR_RESPONSE:
                    handleOcrResponse(msg);
                    break;
                case MSG_OCR_TIME_OUT:
                    onOcrTimeout();
                    break;
                case MSG_INSERT_SUCCESS:
                    onInsertSuccess();
                    break;
                case MSG_DISMISS_KEYBOARD:
                    dismissTipDialog(tipDialog);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null msg.obj gives an empty list, so the count reads 0 and updateBottomBar(0) leaves the
     * insert button disabled.
     */
    private void showResultList(Message msg) {
        dismissTipDialog(tipDialog);
        List<OcrStock> data = new ArrayList<>();
        if (msg.obj != null)
            data.addAll((ArrayList<OcrStock>) msg.obj);
        // Result views are hidden from onFinishInflate until this point, so the first successful
        // reply is what reveals them.
        setViewVisibility(View.VISIBLE);
        adapter.setData(data);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setTitle(getResources().getString(R.string.ocr_result));
        }
        numText.setText(getContext().getString(R.string.ocr_num, data.size()));
        // Every result starts selected, and the bottom bar is refreshed right after from the
        // adapter's selected count.
        adapter.selectAll(true);
        updateBottomBar(adapter.getSelectedCount());
        // Taking focus lets this view receive the back key in onKeyDown once the popup is gone.
        grabFocus();
    }

    /**
     * The success popup is built before removeSelected, because createTipDialog reads
     * adapter.getSelectedCount() and insertManager.insertedStocks. Swapping these steps would show
     * the count after removal.
     */
    private void onInsertSuccess() {
        showStockOcrTipDialog(MSG_INSERT_SUCCESS);
        if (insertManager.isDialogShowing())
            insertManager.dismissDialog();
        grabFocus();
        adapter.removeSelected();
        // When every listed stock has been added, the page jumps to page 2201. Otherwise the rest
        // stay listed and the insert button accepts taps again.
        if (adapter.getItemCount() == 0) {
            StatisticsLogger.logJump("daoruwancheng", new ExtraData(String.valueOf(2201)));
            MiddlewareProxy.executorAction(new ActionRequest(1, 2201));
        } else {
            StatisticsLogger.logClick("daoruwancheng", true);
            insertButton.setClickable(true);
        }
    }

    /**
     * Runs on the main thread once per posted OCR reply. The counter rises before any checks, so a
     * reply with an unusable body still counts toward imageCount.
     */
    private void handleOcrResponse(Message msg) {
        ocrResponseCount++;
        if (msg.obj instanceof JSONObject) {
            JSONObject result = (JSONObject) msg.obj;
            if (result != null) {
                // status_code is read as a string, so both a JSON string "0" and a numeric 0
                // compare equal to "0".
                String status_code = result.optString("status_code");
                if (TextUtils.equals(status_code, "0")) {
                    JSONArray resultArr = result.optJSONArray("result");
                    if (resultArr != null && resultArr.length() > 0) {
                        for (int i = 0; i < resultArr.length(); i++) {
                            JSONObject recObj = resultArr.optJSONObject(i);
                            if (recObj != null) {
                                JSONArray stockcode = recObj.optJSONArray("stockcode");
                                if (stockcode != null) {
                                    // 获取股票代码
                                    String cid = stockcode.optString(0);
                                    // 拼接股票代码
                                    if (!TextUtils.isEmpty(cid) && this.stockCodes.indexOf(cid) == -1) {
                                        this.stockCodes.append(cid).append("|");
                                        // An empty name is appended per code so both builders keep
                                        // one '|'-ended slot per code. For example, codes "X|Y|"
                                        // pair with names "||".
                                        this.stockNames.append("").append("|");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A non-"0" status ends handling here; this response is counted but does not
                    // run the completion check below.
                    return;
                }
            }
            // With imageCount 3, the third counted reply gets past this check. It sets ocrFinished
            // so background tasks drop later results, cancels the 15 s timeout, and requests
            // details for the codes gathered so far.
            if (ocrResponseCount >= imageCount) {
                ocrFinished.set(true);
                handler.removeMessages(MSG_OCR_TIME_OUT);
                requestStockCodes();
            }
        }
    }

    /**
     * Fires 15 s after the loading popup appears. Setting ocrFinished stops further replies from
     * being posted, and any codes already collected are still looked up.
     */
    private void onOcrTimeout() {
        ocrFinished.set(true);
        if (stockCodes.length() > 0) {
            requestStockCodes();
            handler.postDelayed(stockRequestTimeoutRunnable, 5000);
        } else {
            // No code came back within the timeout, so the popup is closed and the page leaves
            // through the no-result path.
            dismissTipDialog(tipDialog);
            handler.sendEmptyMessage(MSG_NO_IMGS);
        }
    }

    /**
     * Navigates to action 3306. The EQParam flag is true only for MSG_NET_FAIL, and the last
     * ocrRequest string is forwarded when one exists.
     */
    private void sendOcrRequest(int status) {
        dismissTipDialog(tipDialog);
        final EQParam param = new EQParam(0, status == MSG_NET_FAIL);
        if (!TextUtils.isEmpty(ocrRequest)) {
            param.putExtraKeyValue("ocrrequest", ocrRequest);
        }
        final ActionRequest actionRequest = new ActionRequest(0, 3306);
        actionRequest.setParam(param);
        // 使用相册选择器选图时需要设置以下两个标记
        if (PhotoSelectionManager.getInstance().isInternalPicker) {
            actionRequest.fromPhotoPicker = true;
            actionRequest.closePhotoPicker = true;
        }
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * The adapter gets this view as its listener and the insert button starts disabled. Result
     * views stay hidden until showResultList, so a failing flow never shows an empty list.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new StockOcrResultAdapter(getContext(), this);
        numText = (TextView) findViewById(R.id.tv_num);
        feedbackText = (TextView) findViewById(R.id.tv_feedback);
        selectAllText = (TextView) findViewById(R.id.tv_all);
        insertButton = (Button) findViewById(R.id.btn_insert);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        checkAll = (CheckedTextView) findViewById(R.id.check_all);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        numLayout = (LinearLayout) findViewById(R.id.ll_num);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        insertButton.setEnabled(false);
        insertButton.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        setViewVisibility(View.GONE);
    }

    /**
     * 设置视图可见性
     *
     * @param visibility 可见性，如 View.VISIBLE
     */
    private void setViewVisibility(int visibility) {
        numText.setVisibility(visibility);
        feedbackText.setVisibility(visibility);
        insertButton.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        bottomLayout.setVisibility(visibility);
    }

    /**
     * The hardware back key is consumed and opens the quit dialog with type 2, which is logged
     * separately from the title-bar back with type 1.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.showQuiteDialog(2);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_insert:
                StatisticsLogger.logClick(String.format("daoru.sum%s", adapter.getSelectedCount()), true);
                // A new insert manager is created on each tap with the current selection. Its
                // callback only posts MSG_INSERT_SUCCESS, so onInsertSuccess runs on the main
                // thread.
                insertManager = new StockInsertManager(getContext(), adapter.getSelectedStocks(), this, new StockUpdateCallbacks.UpdateStockListener() {
                    @Override
                    public void onUpdateStock() {
                        handler.sendEmptyMessage(MSG_INSERT_SUCCESS);
                    }
                });
                // 临时用户与正式用户走不同的加入流程
                if (MiddlewareProxy.isUserInfoTemp()) {
                    insertManager.insertForTempUser();
                } else {
                    insertManager.insert();
                }
                grabFocus();
                break;
            case R.id.check_all:
            case R.id.rl_bottom:
                // The toggle goes to the opposite of checkAll's state. For example, with 2 of 5
                // selected checkAll is unchecked, so all 5 become selected and the bar then shows
                // checkAll checked.
                adapter.selectAll(!checkAll.isChecked());
                updateBottomBar(adapter.getSelectedCount());
                break;
            case R.id.tv_feedback:
                // Feedback opens page 2804 with a browser entity built from the feedback title and
                // URL strings.
                StatisticsLogger.logJump("fankui", new ExtraData(String.valueOf(2804), null, String.format("lianxikefu.%s", "stockocr")));
                ActionRequest request = new ActionRequest(1, 2804);
                EQGotoParam eqParam = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(
                        getContext().getString(R.string.feedback_title),
                        getContext().getString(R.string.feedback_and_help_im_url)));
                request.setParam(eqParam);
                MiddlewareProxy.executorAction(request);
                break;
            default:
                break;
        }
    }

    /**
     * Making the view focusable in touch mode lets requestFocus succeed after a touch, so key
     * events such as back are dispatched to this view.
     */
    private void grabFocus() {
        setFocusable(true);
        // touch的时候可获得焦点
        setFocusableInTouchMode(true);
        // 请求焦点
        requestFocus();
    }

    /**
     * Called each time the page comes to the front. It reapplies theme colors, becomes the title
     * bar's back listener, and re-attaches itself to the adapter.
     */
    @Override
    public void onForeground() {
        grabFocus();
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.buffett_global_bg));
        numLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.buffett_global_bg));
        checkAll.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.collection_check_backgroud));
        selectAllText.setTextColor(ThemeManager.getColor(getContext(), R.color.common_text));
        numText.setTextColor(ThemeManager.getColor(getContext(), R.color.selfstock_date_color));
        // Paints the disabled color first; the updateBottomBar call below repaints the button red
        // when something is selected.
        insertButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.selfcode_delete_disable_bg));
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        if (adapter != null) {
            adapter.setListener(this);
            updateBottomBar(adapter.getSelectedCount());
        }
    }

    @Override
    public void onActivity() {
    }


    /**
     * 解析通过跳转关联传过来的选择的图片资源   也有可能是用户反馈的股票列表
     * EQParam的value可能是Intent，也可能是String
     *
     * @param param 跳转关联的参数
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        // ocrRequest is cleared first so a value from an earlier run is not reused. A value type
        // of 6 carries a ready-made request string, and any other value is treated as the picker
        // Intent.
        ocrRequest = null;
        Intent intent = null;
        if (param != null) {
            if (param.getValueType() == 6) {
                ocrRequest = (String) param.getValue();
            } else {
                intent = (Intent) param.getValue();
            }
        }
        // With no connection the flow stops before any reset and leaves through the
        // network-failure path.
        if (!NetworkUtil.isNetworkConnected(HexinApplication.getInstance())) {
            handler.sendEmptyMessage(MSG_NET_FAIL);
        } else {
            // 重置数据和状态
            resetState();
            if (intent != null) {
                List<String> imgPaths = null;
                // On API 29 and later the content URIs are passed as strings; earlier releases use
                // file paths. ImageEncoder receives whichever form was produced.
                if (Build.VERSION.SDK_INT >= 29) {
                    List<Uri> imgs = PhotoPicker.getSelectedUris(intent);
                    if (imgs != null && imgs.size() > 0) {
                        imgPaths = new ArrayList<>();
                        for (Uri img : imgs) {
                            if (img != null) {
                                imgPaths.add(img.toString());
                            }
                        }
                    }
                } else {
                    // imgPaths中存的是path
                    imgPaths = PhotoPicker.getSelectedPaths(intent);
                }
                if (imgPaths != null && imgPaths.size() > 0) {
                    // imageCount is set before the tasks start, so handleOcrResponse compares
                    // against the full number of images.
                    imageCount = imgPaths.size();
                    // The loading popup is shown through the handler; showing it also schedules
                    // the 15 s OCR timeout and starts the icon rotation.
                    handler.sendEmptyMessage(MSG_DELAY_RECOGNIZE);
                    recognizeImages(imgPaths);
                } else {
                    handler.sendEmptyMessage(MSG_NO_IMGS);
                }
            } else if (TextUtils.isEmpty(ocrRequest)) {
                // With neither an Intent nor a request string, the images are taken from the photo
                // selection manager's saved selection state.
                Bundle b = PhotoSelectionManager.getInstance().getSelectionState();
                if (b != null) {
                    ArrayList<PicItem> arrPicItem = b.getParcelableArrayList("state_selection");
                    List<String> paths = new ArrayList<>();
                    if (arrPicItem != null) {
                        for (PicItem item : arrPicItem) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                if (item != null && item.getUri() != null) {
                                    paths.add(item.getUri().toString());
                                }
                            } else {
                                paths.add(UriPathResolver.getPath(getContext(), item.getUri()));
                            }
                        }
                    }
                    if (paths.size() > 0) {
                        imageCount = paths.size();
                        handler.sendEmptyMessage(MSG_DELAY_RECOGNIZE);
                        recognizeImages(paths);
                    } else {
                        handler.sendEmptyMessage(MSG_NO_IMGS);
                    }
                } else {
                    // A missing selection bundle is routed to the same exit as a network failure.
                    handler.sendEmptyMessage(MSG_NET_FAIL);
                }
            } else {
                // intent中不存数据  本次触发OCR结果列表是手动反馈触发的
                showStockOcrTipDialog(MSG_DELAY_RECOGNIZE);
                // This manual-request path skips OCR and sends the stored request directly. The 5
                // s reply timeout is cleared in receive(), and the 15 s timeout from the popup is
                // cleared when showResultList dismisses the popup.
                handler.postDelayed(stockRequestTimeoutRunnable, 5000);
                // The reply to this request arrives in receive(), matched through the instance id
                // registered for this view.
                MiddlewareProxy.request(2228, 1264, RequestRegistry.getInstanceId(StockOcrResultList.this), ocrRequest, true, false);
            }
        }
    }

    /**
     * 重置识别相关的数据和状态
     */
    private void resetState() {
        // The view is reused across runs, so counters, builders, flags and list data are cleared
        // here. Resetting ocrFinished to false lets the new background tasks post their results
        // again.
        imageCount = 0;
        checkAll.setChecked(false);
        ocrResponseCount = 0;
        adapter.clear();
        stockCodes.setLength(0);
        stockNames.setLength(0);
        loadingStopped = false;
        stockRequestDone = false;
        ocrFinished.set(false);
    }

    /**
     * 显示一直循环的加载图和股票入自选成功的dialog
     * 对话框内容在createTipDialog方法中填充
     *
     * @param type 当前的对话框样式 101(MSG_DELAY_RECOGNIZE)加载过程 105(MSG_INSERT_SUCCESS)插入成功
     */
    public void showStockOcrTipDialog(int type) {
        // Only one popup exists and it is reused. Type 101 schedules MSG_OCR_TIME_OUT after 15 s
        // and starts the rotation after 100 ms; type 105 schedules dismissal after 2 s.
        tipDialog = createTipDialog(type, null);
        int what = 0, delay = 0;
        switch (type) {
            case MSG_DELAY_RECOGNIZE:
                what = MSG_OCR_TIME_OUT;
                delay = 15 * 1000;
                handler.postDelayed(loadingRotateRunnable, 100);
                break;
            case MSG_INSERT_SUCCESS:
                what = MSG_DISMISS_KEYBOARD;
                delay = MSG_INSERT_DELAYED;
                break;
        }
        tipDialog.show();
        // For any other type, what and delay stay 0, and message 0 falls to the handler's default
        // branch.
        handler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * 加载中图标的旋转动画
     */
    private Runnable loadingRotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipIcon != null) {
                // 旋转加载图标，直到加载停止
                tipIcon.getImageMatrix().postRotate(20, 1.0f * tipIcon.getWidth() / 2, 1.0f * tipIcon.getHeight() / 2);
                if (!loadingStopped) {
                    tipIcon.invalidate();
                    handler.postDelayed(loadingRotateRunnable, 100);
                }
            }
        }
    };

    /**
     * 取消dialog过程中的动图，消息队列中的消息
     */
    private void dismissTipDialog(KeyboardPopup kd) {
        // Setting stockRequestDone here turns a pending stockRequestTimeoutRunnable into a no-op.
        // The rotation callbacks are removed only while the icon is visible.
        if (kd != null) {
            loadingStopped = true;
            stockRequestDone = true;
            handler.removeMessages(MSG_OCR_TIME_OUT);
            kd.dismiss();
        }
        if (tipIcon != null && tipIcon.getVisibility() == VISIBLE) {
            handler.removeCallbacks(loadingRotateRunnable);
        }
    }

    /**
     * The adapter calls this with its selected count whenever a row's selection changes.
     */
    @Override
    public void noticeUpdateBottom(int b) {
        updateBottomBar(b);
    }

    /**
     * With 3 items and 3 selected, checkAll is checked and the button turns red with a count of 3.
     * With 2 selected, checkAll is unchecked. With 0 selected, the button is disabled, gray and
     * shows the default text.
     */
    private void updateBottomBar(int b) {
        // 更新底部所选   全选状态   和入自选按钮状态
        // 底部所选数量0   入自选背景灰色
        if (b == 0) {
            checkAll.setChecked(false);
            insertButton.setEnabled(false);
            insertButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.selfcode_delete_disable_bg));
            insertButton.setTextColor(getContext().getResources().getColor(R.color.ocr_insert_gray));
            insertButton.setText(getContext().getString(R.string.ocr_insert_default));
        } else {
            // 判断全选数量改变checkbox是否全选
            if (b == adapter.getItemCount()) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }
            // 所选大于0  入自选背景红色
            insertButton.setEnabled(true);
            insertButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ocr_insert_red));
            insertButton.setTextColor(getResources().getColor(R.color.white));
            insertButton.setText(getContext().getString(R.string.ocr_insert, adapter.getSelectedCount()));
        }
    }

    /**
     * 使用OCR识别图片内容，获取股票数据
     *
     * @param paths 图片在本地的路径
     */
    private void recognizeImages(final List<String> paths) {
        // Each image gets its own background task, so replies can arrive in any order. ocrFinished
        // is checked both before the upload and after the reply, so work that finishes after
        // completion, timeout or cleanUp is dropped.
        for (final String path : paths) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String base64 = ImageEncoder.encodeBase64(path);
                    // 识别阶段已结束时不再请求
                    if (!TextUtils.isEmpty(base64) && !ocrFinished.get()) {
                        String body = NetworkUtil.buildRequestBody(buildOcrParams(base64));
                        // Runs on the executor thread and waits for the reply there; the main
                        // thread is not blocked.
                        String httpResponse = HexinUtils.getResultFromResMsg(HttpRequester.post(ocrUrl, body, true, SchedulerProvider.getScheduler()));
                        Log2.debug("StockOcrResultList", "OCR receive: " + httpResponse);
                        JSONObject jsonObject = null;
                        // An empty reply or one that fails to parse still posts a message, with a
                        // null obj.
                        if (!TextUtils.isEmpty(httpResponse)) {
                            try {
                                jsonObject = new JSONObject(httpResponse);
                            } catch (JSONException e) {
                                Log2.error(e);
                            }
                        }
                        // 交给主线程处理识别结果
                        if (!ocrFinished.get()) {
                            Message message = new Message();
                            message.what = MSG_OCR_RESPONSE;
                            message.obj = jsonObject;
                            handler.sendMessage(message);
                        }
                    }
                }
            });
        }
    }

    /**
     * The OCR form body always has the same two fields: the operation name and the base64 image
     * data.
     */
    private HashMap<String, String> buildOcrParams(String base64) {
        HashMap<String, String> map = new HashMap<>();
        map.put("op", "getOCRResult");
        map.put("imgdata", base64);
        return map;
    }

    /**
     * Fires 5 s after a stock request. If no reply has marked stockRequestDone by then, the popup
     * closes, the page leaves through the network-failure path, and this view's request
     * registration is removed.
     */
    private Runnable stockRequestTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stockRequestDone) {
                dismissTipDialog(tipDialog);
                // 请求股票代码超时
                handler.sendEmptyMessage(MSG_NET_FAIL);
                RequestRegistry.removeRequestStruct(StockOcrResultList.this);
            }
        }
    };

    /**
     * 去请求股票代码结果
     */
    private void requestStockCodes() {
        // The built request is stored in ocrRequest, so sendOcrRequest can forward it if the flow
        // later fails.
        if (stockCodes.length() > 0) {
            ocrRequest = OcrUtils.buildStockRequest(stockCodes, stockNames);
            handler.postDelayed(stockRequestTimeoutRunnable, 5000);
            MiddlewareProxy.request(2228, 1264, RequestRegistry.getInstanceId(StockOcrResultList.this), ocrRequest, true, false);
        } else {
            // 一张图片OCR结果都失败，直接展示请求股票代码结果失败
            handler.sendEmptyMessage(MSG_NO_IMGS);
        }
    }

    /**
     * type is passed to the click log (1 from the title bar, 2 from the back key). The check keeps
     * a second dialog from opening over one that is already showing.
     */
    public void showQuiteDialog(int type) {
        StatisticsLogger.logPageClick(type, "close", null);
        if (quitDialog == null || !quitDialog.isShowing()) {
            quitDialog = new CommonDialog(getContext(), R.style.JiaoYiDialog);
            QuiteView view = OcrUtils.createQuitView(getContext());
            view.setCancelListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsLogger.logPageClick(1, "close.quxiao", null);
                    quitDialog.dismiss();
                }
            });
            view.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, both dialogs close and cleanUp stops timers and background
                    // posting before the back action leaves the page.
                    quitDialog.dismiss();
                    dismissTipDialog(tipDialog);
                    cleanUp();
                    StatisticsLogger.logPageJump(1, "close.queding", new ExtraData(String.valueOf(SearchConfig.getCurrentPageId())));
                    MiddlewareProxy.executorAction(new BackAction(1));
                }
            });
            final int width = getResources().getDimensionPixelSize(R.dimen.photo_edit_dialog_width);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            quitDialog.setContentView(view, params);
            quitDialog.show();
        }
    }

    @Override
    public void request() {
    }

    /**
     * The registration is removed, the request is marked done and the timeout is cancelled before
     * parsing, so the timeout runnable cannot also fire. A null parse result goes to the no-result
     * exit, while an empty list is still shown with a count of 0.
     */
    @Override
    public void receive(LoginRequest request) {
        RequestRegistry.removeRequestStruct(this);
        stockRequestDone = true;
        handler.removeCallbacks(stockRequestTimeoutRunnable);
        List<OcrStock> list = OcrUtils.parseStocks(request);
        if (list != null) {
            Message message = new Message();
            message.what = MSG_SHOW_RESULTLIST;
            message.obj = list;
            handler.sendMessage(message);
        } else {
            // 请求网络数据失败或解析失败
            handler.sendEmptyMessage(MSG_NO_IMGS);
        }
    }

    /**
     * Reuses the single popup without its icon and closes it after TOAST_TIME through
     * MSG_DISMISS_KEYBOARD.
     */
    @Override
    public void showToast(String str) {
        tipDialog = createTipDialog(MSG_SHOW_TOAST, str);
        tipDialog.show();
        handler.sendEmptyMessageDelayed(MSG_DISMISS_KEYBOARD, TOAST_TIME);
        grabFocus();
    }

    /**
     * The popup and its two views are built only while tipDialog is null. Every caller stores the
     * result back into tipDialog, so later calls only change its icon and text.
     */
    private KeyboardPopup createTipDialog(int type, String str) {
        KeyboardPopup kb;
        if (tipDialog == null) {
            // 提示框只创建一次
            DialogParams params = new DialogParams(R.layout.stock_ocr_dialog_tip);
            kb = OcrUtils.createTipPopup(params, getContext());
            View view = params.getContentView();
            // 初始化中间的图片和文字提示框
            tipText = view.findViewById(R.id.tv_ocr_toast);
            tipIcon = (ImageView) view.findViewById(R.id.iv_ocr_toast);
        } else {
            kb = tipDialog;
        }
        switch (type) {
            case MSG_DELAY_RECOGNIZE:
                tipIcon.setVisibility(VISIBLE);
                tipIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.trade_icon_loading));
                tipText.setText(getContext().getString(R.string.ocr_loading));
                break;
            case MSG_INSERT_SUCCESS:
                tipIcon.setVisibility(VISIBLE);
                tipIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.account_icon_checkedbtn));
                // The text is filled with the adapter's selected count and the number of stocks
                // the insert manager added, both read before onInsertSuccess removes the rows.
                tipText.setText(String.format(getContext().getString(R.string.ocr_insert_success), adapter.getSelectedCount(), insertManager.insertedStocks.size()));
                break;
            case MSG_SHOW_TOAST:
                tipIcon.setVisibility(GONE);
                tipText.setText(str);
                break;
            default:
                break;
        }
        return kb;
    }

    /**
     * Removal of the component runs the same cleanup as confirming the quit dialog.
     */
    @Override
    public void onRemove() {
        cleanUp();
    }

    /**
     * 用户点击确定退出、组件被移除时清理页面数据以及残留的消息和回调
     */
    private void cleanUp() {
        // Setting all three flags stops background tasks from posting, stops the icon rotation and
        // disables any pending stock-timeout run, even if the handler still holds a callback.
        if (adapter != null)
            adapter.release();
        ocrFinished.set(true);
        loadingStopped = true;
        stockRequestDone = true;
        if (handler != null) {
            handler.removeMessages(MSG_OCR_TIME_OUT);
            handler.removeCallbacks(stockRequestTimeoutRunnable);
        }
        if (insertManager != null) {
            if (insertManager.isDialogShowing()) {
                insertManager.dismissDialog();
            }
            insertManager = null;
        }
        // 删除回调
        RequestRegistry.removeRequestStruct(this);
    }

    /**
     * A back press from the title bar opens the quit dialog with type 1.
     */
    @Override
    public void onBackAction() {
        showQuiteDialog(1);
    }

    /**
     * Drops the title-bar back listener that onForeground registered, so back presses reach other
     * pages while this one is hidden.
     */
    @Override
    public void onBackground() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null)
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Always returns 0 and ignores its argument.
     */
    public int OnNotifyProcess(String s) {
        return 0;
    }
}
