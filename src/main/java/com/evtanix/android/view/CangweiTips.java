/*
 * Shows a small position panel beside an order form with two percentage texts: the share of one
 * stock in total assets and the overall holding ratio. Callers supply the side, the entered price
 * and quantity, total assets and the stock list, then call refreshCangweiTips, which recomputes
 * only while the panel is shown. When the entered price and quantity are usable, the ratios are
 * projected for after the trade. Otherwise they are the current market-value ratios summed from
 * the stock list. displayOrHideCangweiTips fades the panel in or out and keeps the shown flag that
 * refresh depends on.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.StockRatioCalculator;
import unnamed.StringUtils2;

public class CangweiTips extends RelativeLayout {
    public static final String TAG = "CangweiTips";
    /**
     * Bounds in percent. formatRatio prints a ratio equal to either one without decimals, and MIN
     * also serves as the zero test for amounts.
     */
    public static final double MIN = 0.0;
    public static final double MAX = 100.0;
    
    public static final String TIPS_STRING_ZERO = "0.0";
    
    private RelativeLayout container;
    private View gapView;
    private View divider;
    private TextView stockPositionText;
    private TextView totalPositionText;
    private TextView stockTitleText;
    private TextView totalTitleText;
    
    /**
     * Changed at once on show and on hide, so refreshes stop as soon as a fade-out starts.
     */
    private boolean tipsShown;

    /**
     * 股票代码
     */
    private String stockCode;
    /**
     * 交易价格
     */
    private String price;
    /**
     * 委托数量
     */
    private String priceCap;
    /**
     * 买入价格上限
     */
    private String buyPriceFloor;
    /**
     * 卖出价格下限
     */
    private String sellPriceFloor;
    /**
     * 委托数量上限
     */
    private double availableFunds;
    /**
     * 总资产
     */
    private double totalAssets;
    /**
     * 股票列表
     */
    private List<StockListModel> stockList;
    /**
     * 买入还是卖出 true:买入 false:卖出
     */
    private boolean isBuy;
    
    public CangweiTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * tipsShown starts false whatever the layout's initial visibility is. The views looked up in
     * initViews must exist in the inflated layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsShown = false;
        initViews();
    }
    
    /**
     * 初始化组件
     */
    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.rl_cangwei_tips);
        gapView = findViewById(R.id.gap_view);
        divider = findViewById(R.id.divider);
        stockPositionText = (TextView)findViewById(R.id.tv_gegu_cangwei);
        totalPositionText = (TextView)findViewById(R.id.tv_zong_cangwei);
        stockTitleText = (TextView)findViewById(R.id.tv_gegu_title);
        totalTitleText = (TextView)findViewById(R.id.tv_zong_title);
    }
    
    /**
     * 设置组件的主题
     */
    public void initTransationTheme() {
        stockPositionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_smallest));
        totalPositionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_smallest));
        stockTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_smallest));
        totalTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_smallest));
        stockPositionText.setTextColor(ThemeManager.getColor(getContext(), R.color.orange_FF801A));
        totalPositionText.setTextColor(ThemeManager.getColor(getContext(), R.color.orange_FF801A));
    }
    
    /**
     * 设置买入还是卖出
     * @param b true:买入 false:卖出
     */
    public void setBuy(boolean b) {
        isBuy = b;
    }
    
    /**
     * 设置Tips仓位测算框用到的交易数据
     * @param stockCode 股票代码
     * @param price 交易价格
     * @param priceCap 委托数量
     * @param buyPriceFloor 买入价格上限
     * @param sellPriceFloor 卖出价格下限
     * @param availableFunds 委托数量上限
     */
    public void setCalculateData(String stockCode,String price,String priceCap,String buyPriceFloor,String sellPriceFloor,double availableFunds){
        // The strings are stored unparsed; each ratio computation checks them again with
        // StringUtils2.isNumber.
        this.stockCode = stockCode;
        this.price = price;
        this.priceCap = priceCap;
        this.buyPriceFloor = buyPriceFloor;
        this.sellPriceFloor = sellPriceFloor;
        this.availableFunds = availableFunds;
    }
    
    /**
     * 设置总资产值
     * @param zzc 总资产值
     */
    public void setZZC(double zzc){
    	totalAssets = zzc;
    }
    
    /**
     * 设置股票列表
     * @param stockList 股票列表
     */
    public void setStockList(List<StockListModel> stockList) {
        this.stockList = stockList;
    }
    
    /**
     * 显示或隐藏TIPS仓位测试框
     * @param display 是否显示
     */
    public void displayOrHideCangweiTips(boolean display) {
        // A call that repeats the current state does nothing, so repeated requests don't restart
        // the fade.
        if (tipsShown != display) {
            if (display) {
                // When showing, the gap view is hidden right away; when hiding, it comes back only
                // after the fade-out ends.
                gapView.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                anim.setDuration(300);
                container.startAnimation(anim);
                container.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                tipsShown = true;
            } else {
                // tipsShown is cleared before the animation, so refreshCangweiTips stops updating
                // during the 300 ms fade-out while the views stay visible until onAnimationEnd.
                tipsShown = false;
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
                anim.setDuration(300);
                container.startAnimation(anim);
                
                anim.setAnimationListener(new Animation.AnimationListener() {
                    
                    @Override
                    public void onAnimationStart(Animation animation) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        container.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                        gapView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
    
    /**
     * 刷新TIPS仓位测试框中显示的仓位比例
     */
    public void refreshCangweiTips() {
        if(tipsShown) {
            // Index 0 holds the single-stock ratio and index 1 the overall ratio.
            String[] positions = calculateStockRatios();
                stockPositionText.setText(positions[0]);
                totalPositionText.setText(positions[1]);
        }
    }
    
    /**
     * 计算个股仓位占比和综合仓位
     * @return 个股仓位占比和综合仓位
     */
    private String[] calculateStockRatios() {
        String coverage;
        double totalRatio = MIN;
        String stockCoverage = TIPS_STRING_ZERO + "%";
        String totalCoverage = TIPS_STRING_ZERO + "%";
        String[] str = new String[2];
        // Zero or negative total assets gives 0.0% for both figures without looking at the list.
        if (totalAssets <= MIN) {
        	str[0] = stockCoverage;
            str[1] = totalCoverage;
        } else if(!isCalculable()){//价格或数量无效时，按当前市值计算仓位
        	if (stockList != null) {
        		for (StockListModel stockModel : stockList) {
        			// Stocks rejected by isValidStock count toward neither figure.
        			if (StockRatioCalculator.INSTANCE.isValidStock(stockModel.stockCode, stockModel.marketId)) {
        				// A non-numeric market value gives "--", which still fails isNumber after
        				// the % is stripped and so adds nothing. Example: a value of 2500 over
        				// total assets of 10000 gives 25 before rounding.
        				coverage = formatRatio(stockModel.shizhi, totalAssets);
        				// The matching stock code selects the single-stock figure, but every valid
        				// stock, this one included, adds to the total.
        				if (TextUtils.equals(stockCode, stockModel.stockCode)) {
        					stockCoverage = coverage;
        				}
        				coverage = coverage.replace("%", "");
        				if (StringUtils2.isNumber(coverage)) {
        					totalRatio += Double.parseDouble(coverage);
        				}
        				// Rounded after each addition. totalCoverage is rewritten only when at
        				// least one valid stock is seen; otherwise it keeps 0.0%.
        				totalRatio = StockRatioCalculator.INSTANCE.round(totalRatio);
        				totalCoverage = totalRatio + "%";
        			}
        		}
        	}

            str[0] = stockCoverage;
            str[1] = totalCoverage;
        } else {//价格和数量有效时，测算交易后的仓位
        	str = calculateTotalRatios();
        }
        return str;
    }
    
    /**
     * 判断股票仓位是否可以计算
     * @return 计算返回true,否则返回false
     */
    private boolean isCalculable(){
        // Needs a numeric price and quantity, both above zero, and availableFunds above zero. If
        // any check fails, the current-value ratios are used instead.
        if (StringUtils2.isNumber(this.price) && StringUtils2.isNumber(this.priceCap) && availableFunds > MIN){
            double mPrice = Double.parseDouble(this.price);
            double mPriceCap = Double.parseDouble(this.priceCap);
            if (mPrice > MIN && mPriceCap > MIN){
                return true;
            }
        }
        return false;
    }

    /**
     * 按输入的交易价格和委托数量测算交易后的个股仓位和综合仓位
     * @return 个股占比和综合仓位
     */
    private String[] calculateTotalRatios() {
        String[] strRet = new String[2];
        double transactionPrice = Double.parseDouble(this.price);// 买卖价格
        double transactionCount = Double.parseDouble(this.priceCap);// 委托数量
        double original = MIN;// 当前持仓量
        double except = MIN;// 当前持仓市值
        double other = MIN;// 其它股票的总价值
        double stockRatio;// 个股仓位
        double netAssets = MIN;// 综合仓位

        // availableFunds acts as the largest quantity allowed; for example, a quantity of 500 with
        // 300 available uses 300.
        if (transactionCount > availableFunds) {
            transactionCount = availableFunds;
        }
        //买入时价格不高于上限，卖出时价格不低于下限
        if(isBuy){
            // A non-numeric bound leaves the price unchanged; the same holds for the sell side.
            if(StringUtils2.isNumber(buyPriceFloor)){
                double priceFloor = Double.parseDouble(buyPriceFloor);
                if(transactionPrice >= priceFloor){
                    transactionPrice= priceFloor;
                }
            }
        }else{
            if(StringUtils2.isNumber(sellPriceFloor)){
                double priceFloor = Double.parseDouble(sellPriceFloor);
                if(transactionPrice <= priceFloor){
                    transactionPrice = priceFloor;
                }
            }
        }
        double toAssets = transactionPrice * transactionCount; //交易资产，买入时为买入的份额，卖出时为卖出的份额

        // Splits the list into the traded stock's holding quantity (chicang) and market value
        // (shizhi), and the summed market value of every other valid stock. A traded stock missing
        // from the list keeps both at zero.
        if (stockList != null) {
        	for (StockListModel stockModel : stockList) {
        		if (StockRatioCalculator.INSTANCE.isValidStock(stockModel.stockCode, stockModel.marketId)) {
        			String position = stockModel.chicang;
        			String currentMarketValue = stockModel.shizhi;
        			if (TextUtils.equals(stockCode, stockModel.stockCode)) {
        				if (StringUtils2.isNumber(position)) {
        					original = Double.parseDouble(position);// 持仓
        				}
        				if (StringUtils2.isNumber(currentMarketValue)) {
        					except = Double.parseDouble(currentMarketValue);// 持仓价值
        				}
        			} else {
        				if (StringUtils2.isNumber(currentMarketValue)) {
        					other = other + Double.parseDouble(currentMarketValue);// 其它股票总价值
        				}
        			}
        		}

        	}
        }

        // Revalues the current holding at the trade price. The denominators below replace this
        // stock's listed market value with the revalued amount, so total assets are measured at
        // the trade price.
        double original2 = transactionPrice * original; //按交易价格计算的持仓市值

        if (isBuy) {
            // Example buy: total assets 10000, a holding of 100 listed at 1000, others 3000,
            // buying 100 at 12. original2 is 1200, the trade is 1200 and the denominator is 10200.
            // The stock ratio is 2400/10200 ≈ 23.53% and the overall ratio 5400/10200 ≈ 52.94%
            // before rounding.
            stockRatio = (original2 + toAssets) / (totalAssets - except + original2);
            netAssets = (other + original2 + toAssets) / (original2 + (totalAssets - except));
        } else {
            // A sale subtracts the trade value from both numerators while the denominator stays
            // the same.
            stockRatio = (original2 - toAssets) / (totalAssets - except + original2);
            netAssets = (other + original2 - toAssets) / (original2 + (totalAssets - except));
        }
        // Scaled to percent before rounding. Unlike formatRatio, 0 and 100 keep their decimal
        // here, e.g. 0.0%.
        stockRatio = StockRatioCalculator.INSTANCE.round(stockRatio * 100);
        netAssets = StockRatioCalculator.INSTANCE.round(netAssets * 100);
        strRet[0] = stockRatio + "%";
        strRet[1] = netAssets + "%";
        return strRet;
    }

    /**
     * 计算证券市值占总资产的比例
     * 
     * @param str 证券市值
     * @param totalAssets 总资产
     * @return 格式化后的占比
     */
    private String formatRatio(String str, double totalAssets) {

        // Non-numeric input gives "--" and a zero total gives 0%. Math.abs drops the sign.
        // Example: 2500 over 10000 gives 25 before rounding, and a result of exactly 100 or 0
        // prints as 100% or 0%.
        String result = "--";
        if (StringUtils2.isNumber(str)) {
            double coverage = Double.parseDouble(str);
            if (totalAssets != MIN) {
                coverage = Math.abs(coverage * 100) / totalAssets;
                coverage = StockRatioCalculator.INSTANCE.round(coverage);
                if (coverage == MAX || coverage == MIN) {
                    result = (int) coverage + "%";
                } else {
                    result = coverage + "%";
                }
            } else {
                result = "0%";
            }
        }
        return result;
    }
}
