/*
 * Flips between two pages of a title bar. Page 0 is a FenshiStockInfo view showing stock text and
 * tags, and page 1 is a DigitalTextView showing a price in a given color. onFinishInflate creates
 * both pages and the four slide animations, so every other method depends on inflation having
 * finished. The show methods either clear the in and out animations for an instant switch, or use
 * the down pair to reach page 0 and the up pair to reach page 1. updateShowTextData changes a
 * page's content without switching pages.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.StockTag;

public class FenShiTitleBarFlipper extends ViewFlipper {
    public static final String TAG = "FenShiTitleBarFlipper";

    /**
     * These indexes match the order in which onFinishInflate adds the pages.
     */
    public static final int INDEX_STOCK_INFO = 0;

    public static final int INDEX_STOCK_PRICE = 1;

    private TextView priceView;

    private FenshiStockInfo stockInfoView;

    private Animation upInAnimation;

    private Animation upOutAnimation;

    private Animation downInAnimation;

    private Animation downOutAnimation;

    public FenShiTitleBarFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenShiTitleBarFlipper(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stockInfoView = new FenshiStockInfo(getContext());
        priceView = new DigitalTextView(getContext());
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.stock_fenshi_textsize));
        priceView.setGravity(Gravity.CENTER);

        // The order of adding fixes the indexes: stock info first at 0, then price at 1.
        addView(stockInfoView, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(priceView, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        upInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fenshi_title_up_in);
        upOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fenshi_title_up_out);
        downInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fenshi_title_down_in);
        downOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fenshi_title_down_out);
    }

    public void showStockInfoWithoutAnim(String stockInfo) {
        // Animations are cleared before switching because the flipper keeps the last pair set and
        // would otherwise play it.
        setInAnimation(null);
        setOutAnimation(null);
        showStockInfoPage(stockInfo);
    }

    public void showStockPriceWithoutAnim(String price, int style) {
        setInAnimation(null);
        setOutAnimation(null);
        showPricePage(price, style);
    }

    private void showStockInfoPage(String stockInfoText) {
        stockInfoView.setStockCode(stockInfoText);
        setDisplayedChild(INDEX_STOCK_INFO);
    }

    private void showPricePage(String price, int style) {
        priceView.setText(price);
        // style is used directly as the text color value.
        priceView.setTextColor(style);
        setDisplayedChild(INDEX_STOCK_PRICE);
    }

    public void showTextWithAnim(String content, int style, int index) {
        if (index == INDEX_STOCK_INFO) {
            // Example: showTextWithAnim(text, c, 0) brings in the info page with the down
            // animations. Any other index, not only 1, shows the price page with the up
            // animations.
            setInAnimation(downInAnimation);
            setOutAnimation(downOutAnimation);
            showStockInfoPage(content);
        } else {
            setInAnimation(upInAnimation);
            setOutAnimation(upOutAnimation);
            showPricePage(content, style);
        }
    }

    public void showStockLogo(List<StockTag> tags) {
        stockInfoView.setStockTags(tags);
    }

    public void showPreviousWithoutAnim() {
        setInAnimation(null);
        setOutAnimation(null);
        setDisplayedChild(INDEX_STOCK_INFO);
    }

    public void showNextWithoutAnim() {
        setInAnimation(null);
        setOutAnimation(null);
        setDisplayedChild(INDEX_STOCK_PRICE);
    }

    /**
     * Resets both pages and returns to page 0 without touching the animations, so the last pair
     * set still applies.
     */
    public void clearAllText() {
        priceView.setText("");
        stockInfoView.setStockCode("");
        stockInfoView.setStockTags(null);
        setDisplayedChild(INDEX_STOCK_INFO);
    }

    public String getCurrentShowText() {
        // Returns the displayed page's text when that page is a TextView, as the price page is,
        // and null otherwise.
        View currentView = getCurrentView();
        if (currentView instanceof TextView) {
            String content = ((TextView) currentView).getText().toString();
            return content;
        }
        return null;
    }

    public boolean isSecondViewShown() {
        return getDisplayedChild() == INDEX_STOCK_PRICE;
    }

    /**
     * Leaves the displayed page and the animations unchanged. Any index other than 0 updates the
     * price page.
     */
    public void updateShowTextData(String text, int style, int currentIndex) {
        if (currentIndex == INDEX_STOCK_INFO) {
            stockInfoView.setStockCode(text);
        } else {
            priceView.setText(text);
            priceView.setTextColor(style);
        }
    }
}
