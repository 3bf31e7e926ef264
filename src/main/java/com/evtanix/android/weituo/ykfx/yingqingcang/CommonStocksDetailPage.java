/*
 * Base page for a single stock's detail records. It embeds a list component supplied by the
 * subclass, builds a title with the stock name and a live price line, and offers a share flow.
 * Runtime params set the stock, the account and whether the title's extra entrance is hidden, and
 * the account decides whether sharing is enabled. On foreground the page loads data locally or
 * remotely, chosen by LocalModeChecker, when the component is empty, and lifecycle calls and
 * parsed extra data are forwarded to the component. ShareController calls back through shareStart
 * and shareFinish to hide and restore list values around a share.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.ui.R;

import com.evtanix.android.weituo.ykfx.View.YKBasePage;
import com.evtanix.android.weituo.ykfx.YKStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.param.EQYKGoToParam;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Locale;

import org.json.JSONObject;

import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.CallbackListener;
import unnamed.ComponentView;
import unnamed.DialogFactory2;
import unnamed.ListUtils;
import unnamed.LocalBizManager;
import unnamed.LocalModeChecker;
import unnamed.Logger2;
import unnamed.RealtimePriceListener;
import unnamed.ShareAuthManager;
import unnamed.ShareController;
import unnamed.StatisticsUtil;
import unnamed.ScreenUtils;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * Subclasses supply the component, the local and remote loaders and the key used to clear local
 * business data on removal.
 */
public abstract class CommonStocksDetailPage extends YKBasePage implements ShareController.ShareListener, CallbackListener,RealtimePriceListener {
    public static final String TAG = "YKBasePage";

    /**
     * 股票信息
     */
    protected YKStockInfo stockInfo;
    /**
     * Created in getTitleStruct only when stockInfo is set, and later filled in by
     * notifyUpdateXianJia.
     */
    private TextView priceText;
    /**
     * Set from the hide_jiancang runtime extra. When true and sharing is off, the title gets no
     * right view.
     */
    private boolean hideJianCangEntrance;
    protected ComponentView pageComponent;

    protected boolean visible = true;
    /**
     * Built on the first share click and reused for later ones.
     */
    private Dialog shareDialog = null;
    private View shareButton;
    private ShareController shareController;
    /**
     * Decides both the title's right view and whether this page registers as the share listener on
     * foreground.
     */
    private boolean shareEnabled = false;

    public CommonStocksDetailPage(Context context) {
        super(context);
    }

    public CommonStocksDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Falls back to the account from AccountManager4 when none was set before inflation.
        if(currentAccount==null) {
            currentAccount = AccountManager4.getAccount(119);
        }

        RelativeLayout container = findViewById(R.id.container);

        // The subclass component is added as a full-size child of the container, so it must be a
        // View as well as a ComponentView.
        pageComponent = getCurrentComponent();
        container.addView((View) pageComponent, new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The page registers itself to receive the component's data updates.
        pageComponent.setDataUpdateListener(this);

        // The share button is always built here, but getTitleStruct places it in the title only
        // while sharing is enabled.
        shareButton = createTitleShareView(getContext(), com.evtanix.plat.monitrade.R.drawable.ic_dzd_share, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == com.evtanix.plat.monitrade.R.id.layout_share) {
                    StatisticsUtil.sendEvent(0, "share", null, true);
                    showShareDialog();
                }
            }
        });

        // Read at inflate time, and read again when parseRuntimeParam changes the account.
        shareEnabled = ShareAuthManager.getInstance().isShareEnabled(currentAccount.getAccountKey());
    }

    /**
     * 显示分享dialog
     */
    private void showShareDialog() {
        // The dialog and its close handler are created once and then kept for later shows.
        if (shareDialog == null) {
            View view = createShareView();
            shareDialog = DialogFactory2.createDialog(getContext(), view);
            shareDialog.findViewById(com.evtanix.plat.monitrade.R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        // Each show resets the choice to the normal option, so a previous hide-amount choice does
        // not carry over.
        RadioButton nomalRb = shareDialog.findViewById(com.evtanix.plat.monitrade.R.id.rb_normal);
        nomalRb.setChecked(true);
        shareDialog.show();
    }

    /**
     * Inflates the share sheet. The theme decides the check background: theme 0 uses the day
     * drawable and any other theme the night drawable, and both radio buttons get it.
     */
    private View createShareView() {
        View shareView = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout
                .layout_wtyk_mingxi_share_bottom_dialog, null, false);
        shareView.setBackgroundColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.white_FFFFFF));

        RadioButton hidejineCB = shareView.findViewById(com.evtanix.plat.monitrade.R.id.rb_hide_jine);
        RadioButton nomalRb = shareView.findViewById(com.evtanix.plat.monitrade.R.id.rb_normal);
        ImageView shareCloseIV = shareView.findViewById(com.evtanix.plat.monitrade.R.id.iv_close);
        shareCloseIV.setImageResource(ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.icon_close_mingxi));
        Button shareBT = shareView.findViewById(com.evtanix.plat.monitrade.R.id.bt_share);

        //夜间模式与白天模式使用不同的选中框背景
        Drawable drawableChecked;
        Drawable drawableUnChecked;
        if (ThemeUtils.getCurrentTheme() == 0) {
            drawableChecked = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud);
            drawableChecked.setBounds(0, 0, drawableChecked.getMinimumWidth(), drawableChecked.getMinimumHeight());

            drawableUnChecked = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud);
            drawableUnChecked.setBounds(0, 0, drawableUnChecked.getMinimumWidth(), drawableUnChecked.getMinimumHeight());
        } else {
            drawableChecked = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud_night);
            drawableChecked.setBounds(0, 0, drawableChecked.getMinimumWidth(), drawableChecked.getMinimumHeight());

            drawableUnChecked = getResources().getDrawable(com.evtanix.plat.monitrade.R.drawable.mingxi_collection_check_backgroud_night);
            drawableUnChecked.setBounds(0, 0, drawableUnChecked.getMinimumWidth(), drawableUnChecked.getMinimumHeight());
        }
        hidejineCB.setCompoundDrawables(drawableChecked, null, null, null);
        nomalRb.setCompoundDrawables(drawableUnChecked, null, null, null);
        hidejineCB.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));
        nomalRb.setTextColor(ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.gray_323232));

        nomalRb.setChecked(true);
        shareBT.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable
                .wt_mingxi_button_color));
        // On share, the hide-amount choice is read and logged and the dialog is closed. The
        // capture then runs only when a ShareController exists, which onForeground creates and
        // onRemove clears.
        shareBT.setOnClickListener(view -> {
            boolean isHidJine = hidejineCB.isChecked();
            StatisticsUtil.sendEvent(0, isHidJine?"private.share":"normal.share", null,true);
            shareDialog.dismiss();

            if (shareController != null) {
                shareController.share(isHidJine, getContext(), getTopHeight(),
                        pageComponent.getListView(), pageComponent.getEmptyLayout());
            }
        });

        return shareView;
    }

    /**
     * Offset passed to the share capture, made of status bar, title bar and list header heights
     * added together. For example, 24 + 48 + 120 gives 192 pixels.
     */
    private int getTopHeight() {
        //顶部状态栏高度
        int STATUS_BAR_HEIGHT = ScreenUtils.getStatusBarHeight(getContext());
        //标题高度
        int TITLE_HEIGHT = this.getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.titlebar_height);
        //listview的header view 高度
        int HEADER_HEIGHT = pageComponent.getHeadViewHeight();
        return STATUS_BAR_HEIGHT+TITLE_HEIGHT+HEADER_HEIGHT;
    }

    /**
     * When hideData is set, list values are hidden before the component's scroll position is
     * reset.
     */
    @Override
    public void shareStart(boolean hideData) {
        if (hideData) {
            hideListData();
        }
        pageComponent.resetScrollView();
    }

    @Override
    public void shareFinish(boolean recoveryData) {
        // Restores the list values hidden in shareStart.
        if (recoveryData) {
            showListData();
        }
    }

    //右上角custom view,整个区域可以点击，点击区域有背景色
    private View createTitleShareView(final Context context, final int iconRes, final OnClickListener onClickListener) {

        View layout = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout
                .layout_qingcangmx_title_right_view, null, false);
        if (null != onClickListener) {
            layout.findViewById(com.evtanix.plat.monitrade.R.id.layout_share).setOnClickListener(onClickListener);
        }
        layout.findViewById(com.evtanix.plat.monitrade.R.id.layout_share).setBackgroundResource(ThemeUtils.getDrawableRes(context, com.evtanix.plat.monitrade.R.drawable.titlebar_item_bg));
        ((ImageView) layout.findViewById(com.evtanix.plat.monitrade.R.id.iv_share)).setImageResource(iconRes);
        return layout;
    }

    private void hideListData() {
        pageComponent.hideData();
    }

    private void showListData() {
        pageComponent.showData();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        if (pageComponent != null) {
            // Page data is fetched only when the component holds no rows, but the component is
            // asked to request data on every foreground.
            if (pageComponent.getDataSize() == 0) {
                getPageData();
            }
            pageComponent.onForeground();
            pageComponent.requestData();
        }

        // The controller is created lazily and survives background. The page becomes its listener
        // only while sharing is enabled.
        if (shareController == null) {
            shareController = new ShareController();
        }
        if(shareEnabled) {
            shareController.setShareListener(this);
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        if (pageComponent != null ) {
            pageComponent.onBackground();
        }
        if (shareController != null) {
            // Detaching the listener stops share callbacks while the page is in the background.
            shareController.setShareListener(null);
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (pageComponent != null) {
            pageComponent.onRemove();
        }
        // Drops the local business entry stored under the subclass key, then releases the share
        // controller.
        LocalBizManager.getInstance().remove(getLocalBizKey());

        if (shareController != null) {
            shareController = null;
        }
    }

    @Override
    public void onCallBack(JSONObject object) {
        Logger2.debug("LocalCalJS", "onLocalizeDataGetSuccess: " + object);
        // Local computation results arrive as JSON. The waiting dialog is closed and the object's
        // string form is parsed.
        dismissWaitingDialog();
        String json = String.valueOf(object);
        parseResouceData(json);
    }

    @Override
    public void onCallBack(String paramString) {
    }

    @Override
    public void parseSuccessExData(JSONObject json) {
        super.parseSuccessExData(json);

        if (pageComponent != null) {
            // Extra data parsed by the base page is also passed to the component.
            pageComponent.parseSuccessExData(json);
        }
    }

    /**
     * 获取页面数据
     */
    protected void getPageData() {
        // Local mode uses the subclass's local loader, otherwise the remote one.
        if (LocalModeChecker.isLocalMode()) {
            loadLocalData();
        } else {
            loadRemoteData();
        }
    }
    protected abstract void loadLocalData();
    protected abstract void loadRemoteData();
    protected abstract ComponentView getCurrentComponent();
    protected abstract String getLocalBizKey();

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        // Without stockInfo the title has no middle view and no price line.
        if (stockInfo != null) {
            int titleMiddleColor = ThemeUtils.getColor(getContext(), com.evtanix.plat.monitrade.R.color.titlebar_title_color);
            LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParam.gravity = Gravity.CENTER;
            LinearLayout titleLayout = new LinearLayout(getContext());
            titleLayout.setOrientation(LinearLayout.VERTICAL);

            // The name line is added only for a non-empty name. The price line starts hidden until
            // a price arrives.
            if (!TextUtils.isEmpty(stockInfo.mStockName)) {
                TextView nameText = new TextView(getContext());
                nameText.setText(stockInfo.mStockName);
                nameText.setTextColor(titleMiddleColor);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.title_middle_textsize));
                titleLayout.addView(nameText, titleLayoutParam);
            }

            priceText = new TextView(getContext());
            priceText.setTextColor(titleMiddleColor);
            priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.title_small_textsize));
            priceText.setVisibility(GONE);
            titleLayout.addView(priceText,titleLayoutParam);
            ts.setMiddleView(titleLayout);
        }

        // Sharing takes precedence for the right view. Otherwise the extra entrance button is
        // shown unless the runtime param hid it.
        if(shareEnabled) {
            ts.setRightView(shareButton);
        }else if(!hideJianCangEntrance) {
            View jiancang = TitleBarViewFactory.createTextButton(getContext(), "更多建仓", 3, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionRequest request = null;
                    // The target page depends on the current page id, and the stock info is passed
                    // along as the goto param.
                    if (MiddlewareProxy.getCurrentPageId() == 2455) {
                        sendStatistic("morejc", 2461);
                        request = new ActionRequest(1, 2461);
                    }else {
                        sendStatistic("morejc", 2164);
                        request = new ActionRequest(1, 2164);
                    }
                    request.setParam(new EQGotoParam(0, stockInfo));
                    MiddlewareProxy.executorAction(request);
                }
            });
            jiancang.setPadding(0,0,getResources().getDimensionPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_4),0);
            ts.setRightView(jiancang);
        }
        return ts;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        if (param != null) {
            // The hide flag is read only when the extra is present, and the component is told to
            // hide its entrance.
            if (param.getExtraValue("hide_jiancang") != null) {
                hideJianCangEntrance = (boolean) param.getExtraValue("hide_jiancang");
                pageComponent.mIsNeedHideJianCangEntrance();
            }

            // Only this value type with a YKStockInfo value replaces the stock, and that stock is
            // pushed to the component.
            if (param.getValueType() == 52 && param.getValue() instanceof YKStockInfo) {
                stockInfo = (YKStockInfo) param.getValue();
                if (pageComponent != null) {
                    pageComponent.setYKStockInfo(stockInfo);
                }

                // A go-to param also carries the account, and sharing is re-evaluated for it. A
                // null account leaves shareEnabled as it was.
                if (param instanceof EQYKGoToParam) {
                    EQYKGoToParam goToParam = (EQYKGoToParam) param;
                    currentAccount = goToParam.getBaseAccount();
                    if (currentAccount != null) {
                        shareEnabled = ShareAuthManager.getInstance().isShareEnabled(currentAccount.getAccountKey());
                    }
                }
            }
        }
    }

    @Override
    public void notifyUpdateXianJia(String[] values, String[] positions) {
        // The first value is parsed as the price before posting, so the title update runs on the
        // UI thread. If parsing fails, the exception is swallowed and the title is left unchanged.
        try {
            final double price = Double.valueOf(values[0]);
            post(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("cleared_stocks_request","receive: xianjia hangqing data "
                            +price+" "+positions[0]);
                    priceText.setVisibility(VISIBLE);
                    priceText.setText(String.format(Locale.getDefault(),
                            "现价 %s %s",ListUtils.formatNumber(price),formatPercent(positions[0])));
                }
            });
        }catch (Exception e) {
        }
    }

    /**
     * Accepts only text ending in %. For example, -1.25% is stripped to -1.25, formatted and
     * suffixed with %, while 1.2 or abc gives --.
     */
    private String formatPercent(String value) {
        if(TextUtils.isEmpty(value) || !value.endsWith("%")) {
            return "--";
        }

        try {
            double v = Double.valueOf(value.substring(0,value.length()-1));
            return ListUtils.formatNumber(v) + "%";
        }catch (Exception e) {
            return  "--";
        }
    }
}
