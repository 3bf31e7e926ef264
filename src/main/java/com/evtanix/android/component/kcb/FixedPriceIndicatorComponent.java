/*
 * A panel for KCB stocks that shows either a status label or the fixed-price figures (price,
 * volume, amount), and can expand a sub-panel with a trend page, order-book view and price list.
 * The host sets the stock with `setStockInfo` and drives `onForeground(frameId)`, `onBackground`,
 * `onRemove` and `onActivity`. `onForeground` asks the `DealController` for data, and results come
 * back through `notifyIndecatorDataArrivaled`/`notifyDataArrived`. Two pieces of state steer
 * everything: `dealFenshiOpen` records whether the sub-panel is expanded, and the child views
 * receive lifecycle calls only while it is. `stockStatus` keeps the previous status code so that
 * an expand or collapse happens only when the status code changes.
 */
package com.evtanix.android.component.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.KCBCJMX;
import com.evtanix.android.component.KCBPanHouPriceRight;
import com.evtanix.android.component.KCBPanHouYDMM;
import com.evtanix.android.component.curve.view.KCBPanHouWeiTuoQuShiPage;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.MarketUtils;
import unnamed.CurveDataSource;
import unnamed.StockStatusData;
import unnamed.DealControllerImpl;
import unnamed.DealController;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

public class FixedPriceIndicatorComponent extends RelativeLayout implements View.OnClickListener,
        CurveDataSource.ComponentListener, DealController.DealListener {
    /**
     * Statistics event names sent from `onClick` when the user expands or collapses the sub-panel.
     */
    public final static String CBAS_OPEN = "panhou.open";
    public final static String CBAS_CLOSE = "panhou.close";
    public final static String TAG = "FixedPriceIndicatorComponent";
    private TextView titleText;
    /**
     *价格
     */
    private TextView priceText;
    /**
     * 成交量
     */
    private TextView volumeText;
    /**
     *成交额
     */
    private TextView amountText;
    /**
     * 单位
     */
    private TextView volumeUnitText, amountUnitText;

    private TextView midText;
    private ImageView arrowImage;
    private RelativeLayout panhouContainer;
    private DealController dealController;
    private EQBasicStockInfo stockInfo;
    /**
     * 盘口成交分时的弹起状态
     */
    private boolean dealFenshiOpen = false;
    private KCBPanHouWeiTuoQuShiPage weiTuoQuShiPage;
    private KCBPanHouPriceRight priceRight;
    private KCBPanHouYDMM ydmm;
    private KCBCJMX cjmx;
    private View divider;
    /**
     * 存储上次状态
     * */
    private int stockStatus = -1;
    /**
     * Default frame id, replaced by `setFrameid` in `onForeground` before any request is made.
     */
    private int frameId = 2205;
    private RelativeLayout quShiPageContainer;


    public FixedPriceIndicatorComponent(Context context) {
        super(context);
    }

    public FixedPriceIndicatorComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPriceIndicatorComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //编辑模式下不初始化控件
        if (!isInEditMode()) {
            // In the layout editor, `initViews` is skipped, so every view field stays null there.
            initViews();
        }
    }

    /**
     * The notify and open/close methods use these fields without null checks, so the inflated
     * layout must contain every id looked up here.
     */
    private void initViews() {
        panhouContainer = (RelativeLayout) findViewById(R.id.fixed_price_panhou_container);

        priceText = (TextView) findViewById(R.id.tv_price);
        priceText.setTypeface(HexinApplication.getInstance().getTypeface());

        volumeText = (TextView) findViewById(R.id.tv_cjl);
        volumeText.setTypeface(HexinApplication.getInstance().getTypeface());

        volumeUnitText = (TextView) findViewById(R.id.tv_cjl_unit);
        amountText = (TextView) findViewById(R.id.tv_cje);
        amountText.setTypeface(HexinApplication.getInstance().getTypeface());

        amountUnitText = (TextView) findViewById(R.id.tv_cje_unit);
        midText = (TextView) findViewById(R.id.fixed_price_panzhong);
        titleText = (TextView) findViewById(R.id.tv_panhou_title);
        arrowImage = (ImageView) findViewById(R.id.img_open);
        arrowImage.setOnClickListener(this);
        // The controller is created with this component as its listener, so the data it fetches
        // arrives in this component's callbacks.
        dealController = new DealControllerImpl(this);
        divider = findViewById(R.id.divide);
        weiTuoQuShiPage = (KCBPanHouWeiTuoQuShiPage) findViewById(R.id.qushipage);
        weiTuoQuShiPage.setFixedPriceIndicatorComponent(this);
        ydmm= (KCBPanHouYDMM) findViewById(R.id.ydmm);
        cjmx = (KCBCJMX) findViewById(R.id.cjmx);
        priceRight = (KCBPanHouPriceRight) findViewById(R.id.kcb_ydmm_cjmx);
        quShiPageContainer = (RelativeLayout) findViewById(R.id.qushipage_container);
    }

    /**
     * Called on each `onForeground`, so theme colours are read again every time the page returns.
     */
    private void applyColors() {
        midText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        titleText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        volumeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        amountText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        volumeUnitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        amountUnitText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.gray_EEEEEE));
    }

    /**
     * Pauses rather than releases the controller, so a later `onForeground` can request again. The
     * children are backgrounded only when they were resumed, that is, while the sub-panel is
     * expanded.
     */
    public void onBackground() {
        if (dealController != null) {
            dealController.pauseRequest();
        }
        if(dealFenshiOpen)
        {
            if (weiTuoQuShiPage != null) {
                weiTuoQuShiPage.onBackground();
            }
            if (ydmm!=null)
            {
                ydmm.onBackground();
            }

        }
    }

    public void onForeground(int frameId) {
        // Non-KCB stocks hide the panel, release the controller and collapse the sub-panel, then
        // return before any request is made.
        if (!MarketUtils.isKcbStock(stockInfo)) {
            setVisibility(View.GONE);
            if (dealController != null) {
                dealController.release();
            }
            if(dealFenshiOpen)
            {
                notifyFixedPriceDealFenshiClose();
            }
            return;
        }

        // The frame id is updated first so that both the request below and the trend page use the
        // new value.
        setFrameid(frameId);
        applyColors();
        if (dealController != null) {
            dealController.request(stockInfo, this.frameId);
        }

        if(dealFenshiOpen)
        {
            if (weiTuoQuShiPage != null) {
                weiTuoQuShiPage.onForeground();
            }

            if (ydmm!=null)
            {
                ydmm.onForeground();
            }
            if (priceRight!=null)
            {
                priceRight.onForeground();
            }
        }

    }

    public  void onRemove() {
        if (dealController != null) {
            dealController.release();
        }

        if(dealFenshiOpen)
        {
            if (weiTuoQuShiPage != null) {
                weiTuoQuShiPage.onRemove();
            }
            if (ydmm!=null)
            {
                ydmm.onRemove();
            }

        }
    }

    public void onActivity() {
        reset();
    }

    /**
     * 处理盘后指标数据
     */
    @Override
    public void notifyDataArrived(StockStatusData.StatusInfo statusInfo) {
        Logger2.d(TAG, "notifyDataArrived() --> stockStatus = " + statusInfo.stockStatus);
        // Status codes 3 and 5 share one label and 11 has another. Codes 6 and 10 show the
        // figures, and any other code hides the whole panel.
        switch (statusInfo.stockStatus) {
            case 3:
            case 5:
                showStatusText(getResources().getString(R.string.kcb_lianxujingjia));
                break;
            case 11:
                showStatusText(getResources().getString(R.string.kcb_lianxujingjiabishi));
                break;
            case 6:
            case 10:
                setVisibility(View.VISIBLE);
                midText.setVisibility(View.GONE);
                panhouContainer.setVisibility(View.VISIBLE);
                priceText.setText(statusInfo.getPrice());
                priceText.setTextColor(HexinUtils.getTransformedColor(statusInfo.getPriceColor(), getContext()));
                volumeText.setText(statusInfo.getVolume());
                volumeUnitText.setText(statusInfo.getVolumeUnit());
                amountText.setText(statusInfo.getAmount());
                amountUnitText.setText(statusInfo.getAmountUnit());
                arrowImage.setVisibility(View.VISIBLE);
                // Expansion follows changes of the code, not the code itself. For example, going
                // from 6 to 10 while collapsed expands the panel, and going from 10 to 6 while
                // expanded collapses it. If the user collapses the panel while the code stays 10,
                // the previous code is already 10, so the panel does not pop open again.
                if (shouldOpenDeal(statusInfo.stockStatus)) {
                    notifyFixedPriceDealFenshiOpen();
                } else if (shouldCloseDeal(statusInfo.stockStatus)) {
                    notifyFixedPriceDealFenshiClose();
                }
                break;
            default:
                // The sub-panel is collapsed before hiding so the child pages are stopped.
                if (dealFenshiOpen) {
                    notifyFixedPriceDealFenshiClose();
                }
                setVisibility(View.GONE);
                break;
        }
        // Stored only after handling, so the `shouldOpenDeal`/`shouldCloseDeal` checks above
        // compared against the previous code.
        stockStatus = statusInfo.stockStatus;
    }

    /**
     * In label mode the figures and the arrow are hidden, so an expanded sub-panel is collapsed
     * because the user could no longer close it.
     */
    private void showStatusText(String text) {
        setVisibility(View.VISIBLE);
        midText.setVisibility(View.VISIBLE);
        midText.setText(text);
        panhouContainer.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        if (dealFenshiOpen) {
            notifyFixedPriceDealFenshiClose();
        }
    }

    /**
     * 需要弹出盘后
     */
    private boolean shouldOpenDeal(int statusInfo) {

        // True only when collapsed and the code has just become 10. The previous code is -1 after
        // `reset`, so the first 10 always counts as a change.
        return !dealFenshiOpen && 10 == statusInfo &&
                stockStatus != 10;
    }

    /**
     * 需要收起盘后
     */
    private boolean shouldCloseDeal(int statusInfo) {
        // True only when expanded and the code has just moved away from 10.
        return dealFenshiOpen && 10 != statusInfo &&
                stockStatus == 10;
    }

    /**
     * Expanding pauses the controller inside `notifyFixedPriceDealFenshiOpen`. Collapsing does not
     * resume it, so the request is sent again here.
     */
    @Override
    public void onClick(View v) {
        if (dealFenshiOpen) {
            notifyFixedPriceDealFenshiClose();
            dealController.request(stockInfo,frameId);
            StatisticsUtil.onEvent(CBAS_CLOSE, true);
        } else {
            notifyFixedPriceDealFenshiOpen();
            StatisticsUtil.onEvent(CBAS_OPEN, true);
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
        if (weiTuoQuShiPage != null) {
            weiTuoQuShiPage.setStockInfo(stockInfo);
        }
        if (ydmm!= null) {
            ydmm.setStockInfo(stockInfo);
        }
        if (cjmx != null) {
            cjmx.setStockInfo(stockInfo);
        }
    }

    /**
     * 展开盘后成交分时
     */
    public void notifyFixedPriceDealFenshiOpen() {
        // The flag is set first so that later lifecycle calls reach the children. The controller's
        // request is paused while the sub-panel is shown.
        dealFenshiOpen = true;
        quShiPageContainer.setVisibility(View.VISIBLE);
        priceRight.onForeground();
        weiTuoQuShiPage.onForeground();
        ydmm.onForeground();
        arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_up_condition));
        dealController.pauseRequest();
    }

    /**
     * 收起盘后成交分时
     */
    public void notifyFixedPriceDealFenshiClose() {
        // The trend page and order-book view are both backgrounded and removed. The controller is
        // not restarted here; `onClick` or the next `onForeground` requests again.
        dealFenshiOpen = false;
        quShiPageContainer.setVisibility(View.GONE);
        // Asks for a new layout pass so the panel's height shrinks after the container is hidden.
        quShiPageContainer.requestLayout();
        weiTuoQuShiPage.onBackground();
        weiTuoQuShiPage.onRemove();
        ydmm.onBackground();
        ydmm.onRemove();
        arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.arrow_down_condition));
    }

    /**
     * 获取成交明细的数据监听者
     */
    public CurveDataSource.DataListener getDataListener() {
        // Is null before inflation or in edit mode, since `cjmx` is set only in `initViews`.
        return cjmx;
    }

    /**
     * Returns the text "null" for non-KCB stocks and "kcbo" while expanded. When collapsed, it
     * depends on the current "HH:mm" string, compared in string order. For example, "15:10" is at
     * least "15:05" and below "15:30", so it gives "kcbo", while "15:30" gives "kcbc".
     */
    public String getCBASID() {
        String cbasId;
        if (!MarketUtils.isKcbStock(stockInfo)) {
            cbasId = "null";
        } else {
            if (dealFenshiOpen) {
                // 撑开状态
                cbasId = "kcbo";
            } else {
                // 收起状态
                String hms = DateUtils.format(DateUtils.now(), "HH:mm");
                if (hms.compareTo("9:00") >= 0 && hms.compareTo("9:29") <= 0) {
                    cbasId = "null";
                } else if (hms.compareTo("15:05") >= 0 && hms.compareTo("15:30") < 0) {
                    cbasId = "kcbo";
                } else {
                    cbasId = "kcbc";
                }
            }
        }
        return cbasId;
    }

    /**
     * 重置状态
     */
    private void reset() {
        // Hides the panel, clears the remembered code and collapses the sub-panel, so the next
        // status 10 counts as a change and expands it again.
        setVisibility(View.GONE);
        stockStatus = -1;
        notifyFixedPriceDealFenshiClose();
    }

    @Override
    public void notifyIndecatorDataArrivaled(StockStatusData.StatusInfo info) {
        // Null updates are ignored, so `notifyDataArrived` always receives a status object.
        if (info!=null)
        {
            notifyDataArrived(info);
        }

    }

    /**
     * Passes the frame id on to the trend page so its own requests use the same frame.
     */
    public void setFrameid(int frameId) {
        this.frameId = frameId;
        if (weiTuoQuShiPage!=null)
        {
            weiTuoQuShiPage.setFrameid(frameId);
        }
    }
}
