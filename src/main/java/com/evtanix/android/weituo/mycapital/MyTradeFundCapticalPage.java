/*
 * Shows the fund part of the user's capital: a profit and loss header, a holdings summary, a
 * per-fund daily income list, a bottom bar and a settings menu in the title bar. On each
 * foreground the page takes the current customer id, shows any cached DataRatioModel from
 * RatioRepository, and asks the repository whether a fetch is needed. A fetch builds a
 * DESCrypt-encoded request text, registers the page with RequestDispatcher for an instance id, and
 * sends it through MiddlewareProxy. The reply arrives in receive, which decodes and parses the
 * JSON, posts the view update and saves the model under custId. uiHandler ties a loading dialog
 * and a 10-second timeout to this cycle, and isTitleMode switches the title, the background color
 * and the back handling.
 */
package com.evtanix.android.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TitleBar;
import com.evtanix.android.weituo.mycapital.model.DataRatioModel;
import com.evtanix.android.weituo.mycapital.model.DayRatioModel;
import com.evtanix.android.weituo.mycapital.model.TotalRatioModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.DESCrypt;
import com.evtanix.util.HexinUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.DataReceiver;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.RatioRepository;
import unnamed.FundAccount;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.RequestDispatcher;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.LoadingDialog;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.AccountHelper;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

/**
 * 我的资产-基金-盈亏总览，收益明细
 *
 */
public class MyTradeFundCapticalPage extends MytradeCapitalFundFrameLayout implements
        TitleBar.BackActionListener, PageLifecycle, ComponentContainerListener, DataReceiver {

    public static final String TAG = "MyTradeFundCapticalPage";
    /**
     * Header and holdings views found in initViews. initTheme and updateUi use them without null
     * checks, so they must be bound before either runs.
     */
    private MyTradeCapitalYK capitalYk;
    private MyTradeFundCapital fundCapital;
    /**
     * Settings menu from showPopupMenu. A new window is built unless one is already showing, and
     * onComponentContainerBackground dismisses it.
     */
    private PopupWindow popupWindow;
    private CapitalFundListTable listTable;
    /**
     * Added in initBottomBar. dispatchTouchEvent hides it during mostly vertical drags and shows
     * it again on up or cancel.
     */
    private FrameLayout bottomBar;
    /**
     * Built lazily by MSG_START_LOADING and set back to null whenever it is dismissed, so the next
     * loading message creates a new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only uiHandler messages touch it. cancelTimeout resets it through MSG_REQUEST_SUCCESS on
     * every receive, so two timeouts with no reply in between show the dialog only once.
     */
    private volatile int requestCount = 0; // 0表示已成功，每次超时加1，首次超时时弹出对话框
    private Context context;
    /**
     * Per-customer cache of the last parsed model. load and save are keyed by custId, and validate
     * decides whether refreshData goes to the network.
     */
    private RatioRepository ratioRepository;
    /**
     * Last touch position, replaced on every move so that each step's distance is measured from
     * the previous event, not from the first press.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Absolute movement summed since ACTION_DOWN. Comparing the two sums decides whether the
     * bottom bar hides.
     */
    private float totalDeltaX;
    private float totalDeltaY;
    /**
     * Set from a Boolean runtime parameter. When true, the title shows the account name, the title
     * bar is colored by the sign of profit or loss, and back leaves the page without popping an
     * inner page.
     */
    private boolean isTitleMode = false;
    /**
     * Last color chosen in updateUi. Zero means none has been chosen yet, so onForeground skips
     * reapplying it.
     */
    private int themeColor = 0;
    /**
     * Read again from AccountHelper in each onForeground before refreshData, so the cache is read
     * and written for the customer current at that moment.
     */
    private String custId;

    // 延迟重新获取焦点
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            setFocusableInTouchMode(true);
            setFocusable(true);
            requestFocus();
        }
    };

    /**
     * Both constructors create the repository here because loadModel and saveModel need it before
     * any fetch starts.
     */
    public MyTradeFundCapticalPage(Context context) {
        super(context);
        this.context = context;
        ratioRepository = new RatioRepository();
    }

    public MyTradeFundCapticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ratioRepository = new RatioRepository();
    }

    /**
     * initViews must run first because initTheme clears and re-themes the views it binds. The
     * bottom bar is added last, so it sits above the inflated children in this FrameLayout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
        initBottomBar();
    }

    /**
     * Clears the header and holdings data before re-theming them. The views are filled again only
     * by the next updateUi, for example from loadModel on foreground.
     */
    @Override
    public void initTheme() {
        super.initTheme();
        setBackgroundColor(ThemeManager.getColor(context, R.color.global_bg));
        capitalYk.clearUIData();
        fundCapital.clearUIData();
        capitalYk.initTheme();
        fundCapital.initTheme();
    }

    /**
     * Returns the cached model for custId and shows it at once when present. A null result leaves
     * the views untouched and is still passed to validate by refreshData.
     */
    private DataRatioModel loadModel() {
        DataRatioModel data = ratioRepository.load(custId);
        if (data != null) {
            updateUi(data);
        }
        return data;
    }

    /**
     * Stores the model under the current custId. receive calls it with whatever parseRatioJson
     * returned.
     */
    private void saveModel(DataRatioModel model) {
        ratioRepository.save(model, custId);
    }

    private void initViews() {
        capitalYk = (MyTradeCapitalYK) findViewById(R.id.my_trade_capital_yk);
        // The header starts in its default state until the first model reaches updateUi.
        capitalYk.notifyHiddleByAccountShowTime(true);
        capitalYk.notifyYkDefalutUI();
        fundCapital = (MyTradeFundCapital) findViewById(R.id.my_trade_fund_capital);
        listTable = (CapitalFundListTable) findViewById(R.id.listtable);
        // Focus is taken here and again by focusRunnable, so onKeyDown can see the back key.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    /**
     * 初始化底部栏
     */
    private void initBottomBar() {
        // Inflated without a parent, so the XML root's layout params are ignored. The params built
        // below place the bar full width at the bottom left.
        bottomBar = (FrameLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.view_mytrade_capital_bottom, null);
        bottomBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.mycapital_bottom_bg));
        // Only the right text stays visible. The left text, the divider and the arrow are hidden.
        bottomBar.findViewById(R.id.bottom_txt_left).setVisibility(View.GONE);
        TextView tvRight = (TextView) bottomBar.findViewById(R.id.bottom_txt_right);
        bottomBar.findViewById(R.id.center_divider).setVisibility(View.GONE);
        bottomBar.findViewById(R.id.bottom_right_arrow).setVisibility(View.GONE);
        bottomBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title bar colors may have been changed by setCapitalBackgroundColor, so they are
                // reset before leaving for the analysis page.
                HexinUtils.resetTitleBarAndStatusBarBgColor();
                openRiskAnalysis();
            }
        });
        tvRight.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        tvRight.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 0;
        params.rightMargin = 0;
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(bottomBar, params);
    }

    /**
     * 打开基金资产分析页面
     */
    private void openRiskAnalysis() {
        // 节点统计：jijinzichanfenxi
        StatisticsUtil.recordClick("jijinzichanfenxi");
        // The analysis URL comes from ResourceManager and travels as the EQParam value.
        // MiddlewareProxy carries out the page switch.
        ActionRequest request = new ActionRequest(1, 2932);
        request.setParam(new EQParam(19,
                ResourceManager.getInstance().getString(R.string.jijin_yk_zhfx_url)));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * A new menu is built only when none is showing, so a tap while it is open does nothing. The
     * empty bitmap background together with outside touch makes a tap outside the menu close it.
     */
    private void showPopupMenu(View mAnchor) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            View contentView = createPopupMenuView();
            popupWindow = new PopupWindow(contentView,
                    getResources().getDimensionPixelSize(R.dimen.fenshi_bottom_xiadan_poup_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // showAsDropDown throws BadTokenException when the anchor's window is no longer valid.
            // The error is only logged and no menu appears.
            try {
                popupWindow.showAsDropDown(mAnchor, 0, 0);
                // Touches that reach the menu's own container close the menu and are consumed.
                // Taps on the item views go to their click listeners first.
                popupWindow.getContentView().setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
            } catch (WindowManager.BadTokenException e) {
                Logger2.printStackTrace(e);
            }
        }
    }

    /**
     * Builds the three-item menu of delete, help and sync, then themes its icons, texts, dividers
     * and arrow background. Each item closes the menu when tapped.
     */
    private View createPopupMenuView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_chicang_titlebar_shezhi, null);

        View actionView1 = contentView.findViewById(R.id.chicangshezhi_delete);
        actionView1.setOnClickListener(new OnClickListener() {// 删除账户
            @Override
            public void onClick(View v) {
                // 节点统计：wodezichan.jijinshezhi.shanchu
                StatisticsUtil.recordClick("wodezichan.jijinshezhi.shanchu");
                // The title mode flag is passed on, so deleteAccount can act differently depending
                // on how the page was opened.
                fundCapital.deleteAccount(isTitleMode);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        View actionView2 = contentView.findViewById(R.id.chicangshezhi_help);

        actionView2.setOnClickListener(new OnClickListener() {// 帮助

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // 节点统计：wodezichan.jijinshezhi.bangzhu
                StatisticsUtil.recordClick("wodezichan.jijinshezhi.bangzhu");
                // Help opens a common browser page from a title and URL entity, both read from
                // resources.
                ActionRequest actionRequest = new ActionRequest(1, 2804);
                String url = ResourceManager.getInstance().getString(R.string.weituo_mycapital_help);
                String title = getResources().getString(R.string.weituo_help);
                actionRequest.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
                MiddlewareProxy.executorAction(actionRequest);
            }
        });

        View actionView3 = contentView.findViewById(R.id.chicangshezhi_tongbu);
        actionView3.setOnClickListener(new OnClickListener() { // 同步数据

            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // 节点统计：wodezichan.jijinshezhi.tongbu
                StatisticsUtil.recordClick("wodezichan.jijinshezhi.tongbu");
                // Unlike refreshData, this skips the cache check and always starts a fetch.
                syncData();// 同步数据
            }
        });

        ImageView imgView1 = (ImageView) actionView1.findViewById(R.id.delete_img);
        imgView1.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_shanchu_icon));
        ImageView imgView2 = (ImageView) actionView2.findViewById(R.id.help_img);
        imgView2.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_help_icon));
        ImageView imgView3 = (ImageView) actionView3.findViewById(R.id.tongbu_img);
        imgView3.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.chicang_tongbu_icon));

        int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        TextView txtView2 = (TextView) actionView2.findViewById(R.id.help_text);
        txtView2.setText(getResources().getString(R.string.weituo_help));
        txtView2.setTextColor(color);
        TextView txtView1 = (TextView) actionView1.findViewById(R.id.delete_text);
        txtView1.setText(getResources().getString(R.string.price_warning_delete));
        txtView1.setTextColor(color);
        TextView txtView3 = (TextView) actionView3.findViewById(R.id.tongbu_text);
        txtView3.setText(getResources().getString(R.string.third_sync_selfcode_button));
        txtView3.setTextColor(color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.wd_divider);
        contentView.findViewById(R.id.divider0).setBackgroundColor(dividerColor);
        contentView.findViewById(R.id.divider1).setBackgroundColor(dividerColor);
        contentView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.poup_bg_arrow_up)); // 背景图片
        return contentView;
    }

    /**
     * Safe to call with a null or already hidden window. Used when the container goes to
     * background.
     */
    private void dismissPopup(PopupWindow mPopupWindow) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * The right view is always a new settings icon. The title is set only in title mode: an empty
     * account name keeps the short fund title, while a name such as A gives the with-blank title
     * followed by A.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(getRightSheZhiView());
        String titleName = getResources().getString(R.string.trade_capital_fund_name_small);
        String name = getFundAccountName();
        if (!name.equals("")) {
            titleName = getResources().getString(R.string.trade_capital_fund_name_small_with_blank)
                    + name;
        }
        if (isTitleMode) {
            titleStruct.setTitle(titleName);
        }
        return titleStruct;
    }

    /**
     * Builds a fresh icon on each call, sized from the title bar dimensions. Its click records a
     * statistic and opens the menu under the icon.
     */
    private View getRightSheZhiView() {
        Context context = getContext();
        ImageView img = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width),
                context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        img.setLayoutParams(lp);
        img.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        img.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.tradecapital_more));
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 节点统计：shezhi
                StatisticsUtil.recordClick("shezhi");
                showPopupMenu(v);
            }
        });
        return img;
    }

    /**
     * Shown by uiHandler on the first timeout. The confirm button dismisses the dialog and calls
     * request(). Cancel only dismisses it.
     */
    private void showFailDialog() {
        String title = getResources().getString(R.string.ifund_yk_info_fail_dialog_title);
        String content = getResources().getString(R.string.ifund_yk_info_fail_dialog_content);
        String btn1 = getResources().getString(R.string.button_cancel);
        String btn2 = getResources().getString(R.string.zt_analysis_refresh_text);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, content, btn1, btn2);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                request();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Tells the container not to show its bottom area. This page supplies its own bottom bar.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    /**
     * Dismissing the menu here keeps it from staying on screen after the page is hidden.
     */
    @Override
    public void onComponentContainerBackground() {
        dismissPopup(popupWindow);
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    /**
     * Only the loading dialog is closed. Pending timeout messages stay queued and can still fire.
     */
    @Override
    public void onBackground() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reapplies the saved title-mode color, installs the back listener, schedules focus, then
     * reads custId before refreshData, because loadModel and saveModel depend on it.
     */
    @Override
    public void onForeground() {
        if (isTitleMode && themeColor != 0) {
            setCapitalBackgroundColor(themeColor);
        }
        // Both the UI manager and its title bar can be null, so each is checked before the
        // listener is set.
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this);
        }
        // 延迟重新获取焦点
        removeCallbacks(focusRunnable);
        postDelayed(focusRunnable, 300);
        custId = AccountHelper.getCurrentCustId();
        refreshData();
    }

    @Override
    public void onRemove() {
        // Drops pending fail and success messages, so a late timeout cannot open the fail dialog
        // after removal. Title bar colors are reset for the next page.
        uiHandler.removeMessages(MSG_REQUEST_FAIL);
        uiHandler.removeMessages(MSG_REQUEST_SUCCESS);
        HexinUtils.resetTitleBarAndStatusBarBgColor();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Only a value of type 0 holding a Boolean changes isTitleMode. Any other parameter, or null,
     * keeps the previous value.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            int type = param.getValueType();
            if (type == 0) {
                Object value = param.getValue();
                if (value instanceof Boolean) {
                    isTitleMode = (Boolean) value;
                }
            }
        }
    }

    /**
     * With theme index 1, the title and status bars take the fixed night white resource, while the
     * header still gets the given color. The focus view is hidden in both cases.
     */
    public void setCapitalBackgroundColor(int color) {
        if (ThemeUtils.getThemeIndex() == 1) {
            HexinUtils.setTitleBarAndStatusBarBgColor(getResources().getColor(R.color.white_FFFFFF_night));
        } else {
            HexinUtils.setTitleBarAndStatusBarBgColor(color);
        }
        findViewById(R.id.focus).setVisibility(View.GONE);
        if (capitalYk != null) {
            capitalYk.setCSDCColor(color);
        }
    }

    /**
     * In title mode, back goes straight to the parent handling. Otherwise an inner page is popped
     * first, and the parent sees the key only when nothing was popped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTitleMode) {
                return super.onKeyDown(keyCode, event);
            } else {
                processed = popInnerPage(); // 首先判断弹出内页
            }
        }
        if (processed || super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    /**
     * 弹出内页面
     */
    private boolean popInnerPage() {
        // Pops only on page 2251 with at least one account in AccountHelper's list. Otherwise it
        // returns false, so the caller falls back to normal back handling.
        boolean processed = false;
        if (MiddlewareProxy.getCurrentPageId() == 2251
                && AccountHelper.getAccountList().size() >= 1) {
            AccountHelper.popInnerPage();
            processed = true;
        }
        return processed;
    }

    /**
     * Summing each step's absolute movement means that zigzags count too. For example, a press at
     * 0,0 followed by a move to 3,10 gives X 3 and Y 10, so the bar hides. Every event still goes
     * to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                totalDeltaX = totalDeltaY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float newX = ev.getX();
                float newY = ev.getY();
                totalDeltaX += Math.abs(newX - downX);
                totalDeltaY += Math.abs(newY - downY);
                downX = newX;
                downY = newY;
                //竖直方向滑动距离大于水平方向滑动距离，隐藏底部栏
                if ((totalDeltaX < totalDeltaY) && bottomBar != null) {
                    bottomBar.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (bottomBar != null) {
                    bottomBar.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void receive(DataStruct dataStruct) {
        // The timeout is cancelled first for any reply, even one that is not a BinaryResponse, so
        // any answer closes the loading dialog and resets requestCount.
        cancelTimeout();
        if (dataStruct instanceof BinaryResponse) {
            BinaryResponse response = (BinaryResponse) dataStruct;
            // The payload is read with the default charset, decoded by DESCrypt, and turned into a
            // string again before it is parsed.
            String decodeData = new String(response.getData());
            try {
                decodeData = new String(DESCrypt.decodeString(decodeData));
                if (!TextUtils.isEmpty(decodeData)) {
                    final DataRatioModel model = parseRatioJson(decodeData);
                    // receive may run off the UI thread, so the view update is posted, while the
                    // model is saved right away on the calling thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateUi(model);
                        }
                    });
                    saveModel(model);
                }
            } catch (IOException e) {
                Logger2.printStackTrace(e);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }

        }
        // Unregistering here frees the instance id that getInstanceId registered, whatever the
        // outcome of this reply.
        RequestDispatcher.unregister(this);// 整个请求在这取消
    }

    /**
     * A null model clears all three views. Otherwise the header, the holdings and the list are
     * filled from the total and daily parts, and a missing total shows double dashes in the
     * header.
     */
    private void updateUi(DataRatioModel model) {
        if (model == null) {
            capitalYk.clearUIData();
            fundCapital.clearUIData();
            listTable.clearData();
        } else {
            TotalRatioModel total = model.getTotalRatio();
            String accountName = getContext().getString(R.string.trade_capital_fund_name);
            capitalYk.updateAccountInfo(accountName, "ifund", getFundAccountName(), "");
            if (total != null) {
                capitalYk.notifySetJRYKData(total.getProfitLossAmount(), parseToPercentValue(total.getDayProfitRatio()));
                capitalYk.notifyIfundAccountTime(formatDate(total.getHoldShareDate()));
                fundCapital.notifySetData(total.getTotalHoldAmount(), total.getTotalPureIncome(),
                        formatDate(total.getHoldShareDate()));
                // The default color is the red button color. Only a numeric negative amount
                // switches to blue, so -12.5 gives blue, while 0 or a non-numeric value such as
                // double dashes keeps red.
                if (isTitleMode) {// 根据盈亏正负设置背景色
                    int color = ThemeUtils.getThemeColor(context,
                            R.color.dialog_standrad_red_btn_color);
                    if (StringUtils2.isNumeric(total.getProfitLossAmount())) {
                        double number = Double.parseDouble(total
                                .getProfitLossAmount());
                        if (number < 0) {
                            color = ThemeUtils.getThemeColor(context,
                                    R.color.blue_4691EE);
                        }
                    }
                    // Saved so that onForeground can restore the color after another page has
                    // reset the bars.
                    themeColor = color;
                    setCapitalBackgroundColor(color);
                }
            } else {
                capitalYk.notifySetJRYKData("--", "--");
            }
            if (model.getDayRatios() != null) {
                listTable.notifySetData(model.getDayRatios());
            } else {
                listTable.clearData();
            }
        }
    }

    /**
     * Never returns null. A missing account or a null name gives an empty string, which
     * getTitleStruct checks.
     */
    private String getFundAccountName() {
        FundAccount fundAccount = AccountHelper.getAccount(AccountHelper
                .getCurrentCustId());
        return fundAccount != null ? fundAccount.accountName == null ? "" : fundAccount.accountName : "";
    }

    /**
     * A clone of the output formatter is given the eight-digit yyyyMMdd pattern for parsing, and
     * the result is formatted as month plus two-digit day with the Chinese markers. Null, empty or
     * unparsable input is returned unchanged.
     */
    private String formatDate(String date) {
        if (date != null && (!"".equals(date))) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月dd日", Locale.getDefault());
                SimpleDateFormat inputDate = (SimpleDateFormat) simpleDateFormat.clone();
                inputDate.applyPattern("yyyyMMdd");
                Date dateParse = inputDate.parse(date);
                String outputDate = simpleDateFormat.format(dateParse);
                date = outputDate;
            } catch (Exception e) {
                Logger2.printStackTrace(e);
            }
        }
        return date;
    }

    /**
     * 转化为百分比格式
     */
    public String parseToPercentValue(String sourceStr) {
        try {
            double doubleValue = parseDoubleSafe(sourceStr) * 100;
            DecimalFormat format = new DecimalFormat("#0.00");
            return format.format(doubleValue);
        } catch (NumberFormatException e) {

        }
        return sourceStr;
    }

    /**
     * Any string that Double.parseDouble rejects with NumberFormatException yields 0, so callers
     * get a number instead of an exception.
     */
    private double parseDoubleSafe(String value) {
        double doubleValue = 0;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {

        }
        return doubleValue;
    }

    @Override
    public void request() {
    }

    /**
     * A fetch happens only when validate approves the cached model, which may be null. Loading and
     * the timeout start before the network check, so with no network the toast shows and the
     * timeout still closes the dialog later.
     */
    private void refreshData() {
        DataRatioModel model = loadModel();
        boolean isNeedRefresh = ratioRepository.validate(model);
        if (isNeedRefresh) {
            String requestText = getRequestText();
            uiHandler.sendEmptyMessage(MSG_START_LOADING);
            scheduleTimeout();// 开始超时计时
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_not_avaliable), 2000, 3).show();
                return;
            }
            if (!TextUtils.isEmpty(requestText)) {
                int requestId = 4217;
                int moduleId = 1101;
                // Registration also fixes which instance receives the reply. When the queue is
                // full, -1 is passed on unchanged.
                int instanceId = getInstanceId();
                MiddlewareProxy.request(requestId, moduleId, instanceId,
                        requestText, true, true, true);
            }
        }
    }

    /**
     * Same send path as refreshData, without consulting the cache.
     */
    private void syncData() {
        String requestText = getRequestText();
        uiHandler.sendEmptyMessage(MSG_START_LOADING);
        scheduleTimeout();// 开始超时计时
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.makeText(getContext(), getResources().getString(R.string.network_not_avaliable), 2000, 3).show();
            return;
        }
        if (!TextUtils.isEmpty(requestText)) {
            int requestId = 4217;
            int moduleId = 1101;
            int instanceId = getInstanceId();
            MiddlewareProxy.request(requestId, moduleId, instanceId,
                    requestText, true, true, true);
        }
    }

    /**
     * Removes any earlier timeout first, so only one fail message is pending, and it fires
     * TIME_OUT after the latest request.
     */
    private void scheduleTimeout() {
        uiHandler.removeMessages(MSG_REQUEST_FAIL);
        Message msg = uiHandler.obtainMessage();
        msg.what = MSG_REQUEST_FAIL;
        uiHandler.sendMessageDelayed(msg, TIME_OUT);
    }

    /**
     * Sending success at once closes the loading dialog and sets requestCount back to 0.
     */
    private void cancelTimeout() {
        uiHandler.removeMessages(MSG_REQUEST_FAIL);
        uiHandler.sendEmptyMessage(MSG_REQUEST_SUCCESS);
    }

    /**
     * Returns null for empty input, bad JSON or a retcode other than 0000. In that last case the
     * server message is toasted. On success, only the first totalratio entry is used, each
     * dayratio entry becomes one DayRatioModel in order, and missing keys read as empty strings
     * through optString.
     */
    private DataRatioModel parseRatioJson(String jsonString) {
        DataRatioModel model = null;
        if (jsonString != null && (!"".equals(jsonString))) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String code = jsonObject.optString("ov_retcode");
                String errorMsg = jsonObject.optString("ov_retmsg");
                if (!"0000".equals(code)) {
                    ToastUtil2.makeText(getContext(), errorMsg, 2000, 4).show();
                } else {
                    DataRatioModel ratioModel = new DataRatioModel();
                    // The update time is set to the moment of parsing, not to any server time.
                    ratioModel.setUpdateTime(System.currentTimeMillis());
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray totalratio = data.optJSONArray("totalratio");
                    if (totalratio != null && totalratio.length() > 0) {
                        JSONObject jsonObject2 = totalratio
                                .getJSONObject(0);
                        TotalRatioModel totalRatioModel = new TotalRatioModel();
                        totalRatioModel.setCustId(jsonObject2
                                .optString("vc_custid"));
                        totalRatioModel
                                .setTotalHoldAmount(jsonObject2
                                        .optString("nd_holdshare_totalamount"));
                        totalRatioModel.setTotalPureIncome(jsonObject2
                                .optString("pureincome_total"));
                        totalRatioModel.setHoldShareDate(jsonObject2
                                .optString("holdshare_date"));
                        totalRatioModel.setTotalProfitRatio(jsonObject2
                                .optString("totalprofitratio"));
                        totalRatioModel.setDayProfitRatio(jsonObject2
                                .optString("dayprofitratio"));
                        totalRatioModel
                                .setProfitLossAmount(jsonObject2
                                        .optString("nd_profit_lossmount"));
                        ratioModel.setTotalRatio(totalRatioModel);
                    }

                    JSONArray dayratio = data.optJSONArray("dayratio");
                    if (dayratio != null && dayratio.length() > 0) {
                        ArrayList<DayRatioModel> dayRatioEntityList = new ArrayList<DayRatioModel>();
                        for (int i = 0, count = dayratio.length(); i < count; i++) {
                            JSONObject jsonObject3 = dayratio.getJSONObject(i);
                            DayRatioModel dayRatioEntity = new DayRatioModel();
                            dayRatioEntity
                                    .setFundName(jsonObject3
                                            .optString("vc_fundname"));
                            dayRatioEntity
                                    .setHoldShareAmount(jsonObject3
                                            .optString("nd_holdshare_amount"));
                            dayRatioEntity.setPureIncome(jsonObject3
                                    .optString("pureincome"));
                            dayRatioEntity
                                    .setProfitLossAmount(jsonObject3.optString("nd_profit_lossmount"));
                            dayRatioEntity.setDayProfitRatio(jsonObject3
                                    .optString("dayprofitratio"));
                            dayRatioEntity.setNavDate(jsonObject3.optString("nav_date"));
                            dayRatioEntity.setFund33Flag(jsonObject3.optString("f001n_fund33"));
                            dayRatioEntity.setFundCode(jsonObject3.optString("vc_fundcode"));
                            dayRatioEntity.setHoldShare(jsonObject3.optString("holdshare"));
                            dayRatioEntityList.add(dayRatioEntity);
                        }
                        ratioModel.setDayRatios(dayRatioEntityList);
                    }
                    model = ratioModel;
                }
            } catch (JSONException e) {
                Logger2.printStackTrace(e);
            }
        }
        return model;
    }

    /**
     * Builds three newline-separated lines: Host, Url and flag=post. Each Url value passes through
     * encryptField, and nbzjzh and id are sent empty. custId is read fresh from AccountHelper
     * here, not from the field.
     */
    private String getRequestText() {
        StringBuffer sb = new StringBuffer();
        String custId = AccountHelper.getCurrentCustId();
        sb.append("Host=ajj_zcxx").append("\n");
        sb.append("Url=");
        sb.append("func=").append(encryptField("fund_book")).append("&item=")
                .append(encryptField("incomeDetail")).append("&page=")
                .append(encryptField("fund")).append("&custid=")
                .append(encryptField(custId)).append("&userid=")
                .append(encryptField(MiddlewareProxy.getUserId())).append("&nbzjzh=&id=").append("");
        sb.append("\n");
        sb.append("flag=post");
        return sb.toString();
    }

    private String encryptField(String source) {
        // A null source gives an empty string. Other values are encoded from their default-charset
        // bytes.
        return source != null ? DESCrypt.encodeBytes(source.getBytes()) : "";
    }

    /**
     * Registers this page as the receiver of the reply. receive unregisters it again.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestDispatcher.register(this);
        } catch (QueueFullException e) {
            Logger2.printStackTrace(e);
        }
        return instanceId;
    }

    /**
     * Exceptions from dismiss, for example when the window is already gone, are swallowed, and the
     * field is cleared only after a successful dismiss.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Message codes handled by uiHandler: start shows loading, fail is the timeout, success is
     * sent by cancelTimeout.
     */
    private static final int MSG_START_LOADING = 0;
    private static final int MSG_REQUEST_FAIL = 1;
    private static final int MSG_REQUEST_SUCCESS = 2;

    //10秒超时时间
    private static final int TIME_OUT = 10 * 1000;

    /**
     * Bound to the looper of the thread that builds the view. All loading, timeout and
     * requestCount changes happen in this handler.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reuses an existing dialog that is not showing, and builds a new one only after a
                // dismiss has cleared the field.
                case MSG_START_LOADING: {
                    if (loadingDialog == null) {
                        loadingDialog =  new LoadingDialog(getContext(), LoadingDialog.STYLE);
                        loadingDialog.show();
                    } else if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    break;
                }
                // Timeout path: the count goes up and loading closes. The fail dialog shows only
                // when the count reaches exactly 1.
                case MSG_REQUEST_FAIL: {
                    requestCount++;
                    dismissLoading();
                    // 如果超时 弹出一个对话框
                    if (requestCount == 1) {
                        showFailDialog();
                    }
                    break;
                }
                case MSG_REQUEST_SUCCESS:
                    requestCount = 0;
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * In title mode this always goes back. Otherwise an inner page is popped when popInnerPage
     * allows it, and back is taken only when nothing was popped.
     */
    @Override
    public void onBackAction() {
        // 节点统计：fanhui
        StatisticsUtil.recordEvent("fanhui");
        if (isTitleMode) {
            MiddlewareProxy.executorAction(new BackAction(1));
        } else {
            if (!popInnerPage()) {
                MiddlewareProxy.executorAction(new BackAction(1));
            }
        }
    }
}
