/*
 * One recommended-stock card that inflates its own content into itself and shows name, price,
 * change and description. setStockInfo binds a stock and makes the card visible. updateZFAndPrice
 * refreshes only change and price from live data. Tapping the add icon or its row adds the stock
 * to the self-stock list if it is not already there. Tapping the body opens the stock through
 * action 2205. The position set by setCurrentIndex is appended to the statistics event names.
 */
package com.evtanix.android.view.newuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.newuser.model.EQHotStockInfo;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.SimpleBatViewState;
import unnamed.StatisticsUtil;

public class RecommandStockView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept for inflation in onFinishInflate.
     */
    private Context context = null;
    TextView nameView;
    TextView priceView;
    TextView zhangFuView;
    TextView desView;

    private EQHotStockInfo stockInfo = null;

    /**
     * Stays -1 until the parent assigns 1, 2 or 3, and appears as-is in the statistics event
     * names.
     */
    private int currentIndex = -1;

    ImageView addIcon;
    LinearLayout addLayout;

    /**
     * Only this constructor exists, matching creation from an XML layout.
     */
    public RecommandStockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The card stays hidden until setStockInfo binds a stock.
        setVisibility(INVISIBLE);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with this view as root, so the layout's children become children of this card.
        LayoutInflater.from(context).inflate(R.layout.view_recommand_hot_stock, this);
        nameView = (TextView) findViewById(R.id.hot_stock_name);
        priceView = (TextView) findViewById(R.id.hot_stock_price);
        zhangFuView = (TextView) findViewById(R.id.hot_stock_zhanfu);
        desView = (TextView) findViewById(R.id.hot_stock_dec);
        addIcon = (ImageView) findViewById(R.id.iv_add_stock);
        addLayout = (LinearLayout) findViewById(R.id.add_stock_layout);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.content_layout);

        contentView.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    public void initTheme() {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_hot_stock_bg));
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.gznhg_tips));

        desView.setTextColor(ThemeManager.getColor(getContext(), R.color.recommand_bat_des_color));

        // Re-applies the bound values so their colours follow the theme. The colour returned for
        // the change is reused for the price text.
        if (stockInfo != null) {
            int color = SimpleBatViewState.bindStockValue(zhangFuView, stockInfo.getZhangFu(), true);
            SimpleBatViewState.bindStockValue(priceView, stockInfo.mPrice, true);
            priceView.setTextColor(ThemeManager.getColor(getContext(), color));
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setStockInfo(EQHotStockInfo info) {
        if (info == null) {
            // A null stock hides the card with GONE and keeps the previously bound stockInfo.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            this.stockInfo = info;
            if (nameView != null) {
                nameView.setText(info.mStockName);
            }

            // The change value decides the colour, and the price is painted in that same colour.
            int color = SimpleBatViewState.bindStockValue(zhangFuView, info.getZhangFu(), true);
            SimpleBatViewState.bindStockValue(priceView, info.getPrice(), true);
            priceView.setTextColor(ThemeManager.getColor(getContext(), color));

            if (desView != null) {
                desView.setText(info.getDescription());
            }

            // The add icon is set only for stocks not in the self-stock list; for held stocks the
            // icon keeps whatever background it had.
            if (!MiddlewareProxy.isSelfStock(stockInfo.mStockCode, stockInfo.mMarket)) {
                addIcon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_hot_stock_add));
            }
        }
    }

    /**
     * Null is ignored. Name, description and the bound stock are left untouched.
     */
    public void updateZFAndPrice(EQHotStockInfo info) {
        if (info != null) {
            int color = SimpleBatViewState.bindStockValue(zhangFuView, info.getZhangFu(), true);
            SimpleBatViewState.bindStockValue(priceView, info.getPrice(), true);
            priceView.setTextColor(ThemeManager.getColor(getContext(), color));
        }
    }

    @Override
    public void onClick(View view) {
        // The icon and its surrounding row share one add action.
        if (view.getId() == R.id.iv_add_stock || view.getId() == R.id.add_stock_layout) {
            if (stockInfo != null) {
                StatisticsUtil.logStockClick("stock_" + stockInfo.mStockCode);
                // For a stock already in the self-stock list, only the click log runs.
                if (!MiddlewareProxy.isSelfStock(stockInfo.mStockCode, stockInfo.mMarket)) {
                    MiddlewareProxy.addSelfcode(2201, -1, stockInfo, false);
                    StatisticsUtil.logEvent("tuijianstock.add." + currentIndex, true);
                }
            }
        } else if (view.getId() == R.id.content_layout) {
            perforOnItemClick();
        }
    }

    /**
     * Builds a 2205 request for the stock's market and attaches a goto param carrying the stock.
     * The middleware executes the request. Nothing happens before a stock is bound.
     */
    public void perforOnItemClick() {
        if (stockInfo != null) {
            ActionRequest actionRequest = ActionFactory.createRequest(2205, stockInfo.mMarket);
            StatisticsUtil.logEventWithCode("tuijianstock." + currentIndex, 2205, null, true, stockInfo.mStockCode);
            EQGotoParam gotoParam = new EQGotoParam(1, stockInfo);
            gotoParam.setUsedForAll();
            actionRequest.setGotoParam(gotoParam);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    public EQHotStockInfo getStockInfo() {
        return stockInfo;
    }
}
