/*
 * Hosts the snatching-order trade panel. It builds a SnatchingOrderHSController, forwards attach,
 * detach and release to it, and turns incoming string data into a request with id 6. It writes the
 * SparseArray the controller sends back into contentView. Buy and sell clicks become trade
 * requests with ids 4 and 5. The content layout and confirmView swap places with a 150 ms
 * slide-and-fade, and the end of each animation reports back to the controller or refreshes the
 * panel.
 */
package com.evtanix.android.weituo.flashorder.snatching;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.android.weituo.flashorder.FlashTradeHSConfirmView;
import com.evtanix.plat.monitrade.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionParam;
import unnamed.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.FlashOrderFirstView;
import unnamed.SnatchingOrderHSController;
import unnamed.UiThreadHelper;

public class SnatchingOrderHSView extends SnatchingOrderBaseView implements SnatchingOrderContentView.OnTransButtonClickListener {
    /**
     * Transaction type of the most recent button click. changeOrderBtnClickable uses it to decide
     * which button to enable or disable, so it must be set before the controller answers.
     */
    private int transButtonType;
    private FlashTradeHSConfirmView confirmView;
    /**
     * Holds only one handler. Each call to addOnSnatchingCheDanHandler replaces it, and
     * onTransButtonClick does nothing for type 3 while it is null.
     */
    private FlashOrderFirstView.FlashOrderListener cheDanHandler;

    public SnatchingOrderHSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller is created in the constructor so that it already exists when the attach,
        // inflate and data callbacks call into it.
        tradeController = new SnatchingOrderHSController(this);
    }

    public SnatchingOrderHSView(Context context) {
        super(context);
        tradeController = new SnatchingOrderHSController(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        tradeController.onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tradeController.onDetached();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void addOnSnatchingCheDanHandler(FlashOrderFirstView.FlashOrderListener cheDanHandler) {
        this.cheDanHandler = cheDanHandler;
    }

    private void initViews() {
        // confirmView is looked up once after inflation. removeData later sets it to null.
        confirmView = (FlashTradeHSConfirmView) findViewById(R.id.buy_or_sell_confirm_layout);
        contentView.setOnSnatchingTransListener(this);
        contentView.setInvalidSaleBuy();
        // The settings guide is shown 200 ms later rather than at once. removeData dismisses it
        // again.
        UiThreadHelper.postDelayed(() -> contentView.showSettingGuide(), 200L);
    }

    @Override
    public void setViewData(Map<String, String> data) {
        super.setViewData(data);
        Map<String, Object> reqDatas = new HashMap<>();
        boolean isReq = false;
        // Each of the five keys is copied only when it is present with a non-null value. couldbuy
        // is also dropped whenever stockname is in the map. Example: {strunit=100, couldbuy=5,
        // stockname=X} sends request 6 with only strunit.
        if (data.containsKey("strunit")) {
            String strunit = data.get("strunit");
            if (strunit != null) {
                reqDatas.put("strunit", strunit);
                isReq = true;
            }
        }
        if (data.containsKey("couldbuy")) {
            String couldBuy = data.get("couldbuy");
            if (couldBuy != null && !data.containsKey("stockname")) {
                reqDatas.put("couldbuy", couldBuy);
                isReq = true;
            }
        }
        if (data.containsKey("couldsale")) {
            String couldSale = data.get("couldsale");
            if (couldSale != null) {
                reqDatas.put("couldsale", couldSale);
                isReq = true;
            }
        }
        if (data.containsKey("dieting")) {
            String dieting = data.get("dieting");
            if (dieting != null) {
                reqDatas.put("dieting", dieting);
                isReq = true;
            }
        }
        if (data.containsKey("zhangting")) {
            String zhangting = data.get("zhangting");
            if (zhangting != null) {
                reqDatas.put("zhangting", zhangting);
                isReq = true;
            }
        }
        // When none of the keys was copied, no request is sent.
        if (isReq) {
            tradeController.requestData(6, reqDatas);
        }
    }

    @Override
    public void setViewDatas(SparseArray<String> datas) {
        // Key 6 gates the whole quantity update. Inside it, the buy and sell lines each prefer key
        // 12 or 13, then 14 or 15, then a settings tip. When key 12 is present, the four-argument
        // setCouldBuyNum call is followed by the one-argument overload.
        if (datas.indexOfKey(6) >= 0) {
            contentView.setCouldBuyNum(datas.get(6), datas.get(5), datas.get(8), datas.get(7));
            contentView.setCouldSaleNum(datas.get(10), datas.get(9), datas.get(8), datas.get(11));
            if (datas.indexOfKey(12) >= 0) {
                contentView.setCouldBuyNum(datas.get(5));
            } else if (datas.indexOfKey(14) >= 0) {
                contentView.setBuyPriceInvalid(datas.get(14));
            } else {
                contentView.setBuySettingTip();
            }
            if (datas.indexOfKey(13) >= 0) {
                contentView.setCouldSaleNum(datas.get(9));
            } else if (datas.indexOfKey(15) >= 0) {
                contentView.setSalePriceInvalid(datas.get(15));
            } else {
                contentView.setSaleSettingTip();
            }
        }
        // Only the exact strings "true" and "false" change the cheDan visibility. A missing or
        // other value leaves it as it is. The change is posted to run after the current message.
        if ("true".equals(datas.get(16))) {
            post(() -> contentView.setCheDanVisible(true));
        } else if ("false".equals(datas.get(16))) {
            post(() -> contentView.setCheDanVisible(false));
        }
    }

    @Override
    public void refreshFlashOrderView() {
        super.refreshFlashOrderView();
        // Refreshing hides the cheDan entry first; the controller's refresh and the data it
        // returns can make it visible again through key 16.
        contentView.setCheDanVisible(false);
        if (tradeController != null) {
            tradeController.refresh();
        }
    }

    @Override
    public void setActionParam(ActionParam actionParam) {
        if (tradeController != null) {
            tradeController.setActionParam(actionParam);
        }
    }

    @Override
    public boolean isConfirmLayoutViewShow() {
        // Returns false once removeData has cleared confirmView, so resetView skips the refresh.
        return confirmView != null && confirmView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void resetView() {
        if (isConfirmLayoutViewShow()) {
            confirmView.refreshHSConfirmView();
        }
    }

    @Override
    public void removeData() {
        // Clears confirmView, releases the controller, detaches this view as the button listener
        // and dismisses the guide.
        super.removeData();
        if (confirmView != null) {
            confirmView.onRemove();
            confirmView = null;
        }
        if (tradeController != null) {
            tradeController.release();
        }
        contentView.removeOnTransButtonClickListener();
        contentView.dismissSettingGuide();
    }

    @Override
    public boolean setConfirmLayoutView(boolean showConfirm, boolean ignored) {
        // The second argument is not read. Example with a width of 1080: showing fades the content
        // from alpha 1 to 0 while confirmView slides from x = -1080 to 0. Hiding runs the reverse.
        // Both animations last 150 ms and play together.
        hideKeyboard();
        View contentLayout = findViewById(R.id.buy_or_sell_content_layout);
        int viewWidth = getWidth();
        ObjectAnimator alphaAnim;
        int start;
        int end;
        if (showConfirm) {
            alphaAnim = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f);
            confirmView.setVisibility(VISIBLE);
            // confirmView is placed off-screen to the left in the same step that makes it visible,
            // so the slide starts from outside the panel.
            ViewHelper.setX(confirmView, -viewWidth);
            start = -viewWidth;
            end = 0;
        } else {
            // The content layout is made visible again before it fades in, because the show path
            // left it GONE.
            contentLayout.setVisibility(VISIBLE);
            alphaAnim = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
            end = -viewWidth;
            start = 0;
        }
        alphaAnim.setDuration(150);
        ObjectAnimator transAnim2 = ObjectAnimator.ofFloat(confirmView, "x", start, end);
        transAnim2.setDuration(150);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, transAnim2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Show path: the content is hidden and the controller is told the confirm panel is
                // up. Hide path: confirmView is reset and hidden, the controller is flagged to
                // refresh, and the panel is refreshed.
                if (showConfirm) {
                    contentLayout.setVisibility(View.GONE);
                    if (tradeController != null) {
                        tradeController.onConfirmShown();
                    }
                } else {
                    if (confirmView != null) {
                        confirmView.reductionForWeituo();
                        confirmView.setVisibility(View.GONE);
                    }
                    if (tradeController != null) {
                        ((SnatchingOrderHSController) tradeController).setNeedRefresh(true);
                    }
                    refreshFlashOrderView();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        return true;
    }

    @Override
    public void showAlertDialog(String result, int requestId) {
        confirmView.setConditionOrderShowModel(getConditionOrderShowModel());
        confirmView.updateConfirmView(result, requestId);
    }

    @Override
    public void showConfirmDialog(String title, String content, String ok, String cancle, int requestId) {
        // Request id 10 fills the confirm panel with accountName and the content, then slides it
        // in. Id 11 shows an alert inside confirmView. Any other id is ignored.
        if (requestId == 10) {
            confirmView.updateConfirmData(accountName, content, ":");
            setConfirmLayoutView(true);
        } else if (requestId == 11) {
            confirmView.showAlertDialog(title, content, ok, cancle, requestId);
        }
    }

    @Override
    public void changeOrderBtnClickable(boolean clickable) {
        contentView.changeOrderBtnClickable(transButtonType, clickable);
    }

    @Override
    public void onTransButtonClick(int transType, String snatchingtradenum) {
        // Clicks are ignored until stockInfo is set. Type 1 sends request 4 and type 2 sends
        // request 5, each after confirmView receives the controller and stock. Type 3 marks cheDan
        // as showing and calls the handler.
        if (stockInfo != null) {
            boolean isBuy = transType == 1;
            boolean isSale = transType == 2;
            boolean isCheDan = transType == 3;
            // Recorded for every type, including 3.
            transButtonType = transType;
            Map<String, Object> reqDatas = new HashMap<>();
            reqDatas.put("stockcode", stockInfo.mStockCode);
            reqDatas.put("snatchingtradenum", snatchingtradenum);
            if (isBuy) {
                confirmView.initData(tradeController, transType, this, stockInfo);
                tradeController.requestTrade(4, reqDatas);
            }
            if (isSale) {
                confirmView.initData(tradeController, transType, this, stockInfo);
                tradeController.requestTrade(5, reqDatas);
            }
            if (isCheDan && cheDanHandler != null) {
                FlashOrderManager.getInstance().setCheDanShowing(true);
                cheDanHandler.handleShowFlashCheDanView();
            }
        }
    }
}
