/*
 * Shows the detail page for one cleared stock position: its records, a summary header and guide
 * bubbles. parseSuccessExData drives it: it parses the JSON "table_data" rows into holdingItems,
 * finds the first zero-holding sell as the clearing record, then fills the header, the date range
 * and the list footer. If the clearing date is old enough, the inherited loadKlineData fetches
 * K-line data, and onKlineDataReceived feeds the close price three entries after that date into
 * the list's tip. Otherwise the tip falls back to the current price. Two popup guides are each
 * shown only while the other is hidden; they are closed when a scroll starts and retried when it
 * ends.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.AutoAdaptContentTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.TradeFeedback;
import com.evtanix.android.weituo.ykfx.yingqingcang.CommonStocksOptRecordListView;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ModuleInfo;
import unnamed.ListUtils;
import unnamed.OptRecordItem;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ThemeUtils;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;

public class YKQingCangDetailView extends AbsYKMingXiView {
    private TextView dateValueView;
    private AutoAdaptContentTextView holdValueView;
    private AutoAdaptContentTextView outflowValueView;
    private AutoAdaptContentTextView investValueView;
    private TradeFeedback listFeedbackView;
    private TradeFeedback bottomFeedbackView;
    /**
     * Set when a zero-holding sell record is skipped, either because its status is non-zero or
     * because this flag was already set. Later clearing records are then ignored. This class never
     * resets it, so it carries over between parses on the same view.
     */
    private boolean hasClearedRecord = false;
    /**
     * Set synchronously by showTipsGuide before its delayed post, so showGuidePops can read the
     * anchor right after searching. showGuidePops clears it afterwards.
     */
    private View pendingGuideAnchor = null;
    /**
     * Kept by onScrollStart and onScrollEnd; a pending tips guide runnable will not show while
     * this is true.
     */
    private boolean isScrolling = false;

    public YKQingCangDetailView(Context context) {
        super(context);
    }

    public YKQingCangDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onKlineDataReceived(Map<String, double[]> resultMap, OptRecordItem referenceRecord) {
        // The boxed reference date is built before the null checks, so a null referenceRecord
        // throws here rather than being logged.
        Double referenceDate = Double.valueOf(referenceRecord.getOptDate());
        if (resultMap == null) {
            Logger2.error("cleared_stocks", "kline data receive error,resultMap is null! ");
            return;
        }
        double[] dateArray = resultMap.get("date");
        if (dateArray == null) {
            Logger2.error("cleared_stocks", "kline data receive error");
            return;
        }
        // Searches the whole date array for the clearing date; a result of -1 is treated as not
        // found.
        int pos = ModuleInfo.binarySearch(0, dateArray.length - 1, dateArray, referenceDate.doubleValue());
        double[] priceArray = resultMap.get("close_price");
        // When the data is missing or the date is not found, the method only logs. The canShow
        // flag stays false from handleQingCangRecord, so the tip stays hidden.
        if (priceArray == null || pos == -1) {
            Logger2.error("cleared_stocks", "kline data receive error");
        } else if (pos + 3 > priceArray.length - 1) {
            // no close price three entries after the clearing date, fall back to the current price
            Logger2.error("cleared_stocks", "notifyClosePriceGet: date price not found," + "pos is " + pos);
            optRecordList.setIsTipsDataFromXianJia(true);
            optRecordList.setIsOptTipsCanShow(true);
            optRecordList.notifyDataChanged();
        } else {
            // Reads three entries past the clearing date. For example, with 10 prices and pos 6,
            // index 9 is read; with pos 7, the branch above falls back because 10 > 9.
            Logger2.info("cleared_stocks", "notifyClosePriceGet: date price " + dateArray[pos + 3] + " " + priceArray[pos + 3]);
            optRecordList.updateOptTipsPrice(resultMap.get("close_price")[pos + 3]);
            optRecordList.setIsOptTipsCanShow(true);
            optRecordList.notifyDataChanged();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header views must be looked up here, before any parse, because updateSummaryViews,
        // updateZhiChuTouRu and updateDateRange write to them without null checks.
        initHeaderViews();
        // Two separate feedback views are built because a view can have only one parent. This one
        // goes into the record list footer; bottomFeedbackView goes into the empty layout.
        listFeedbackView = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL,
                "jyqingcanggegu", "jiaoyi_qcmingxi_agu");
        bottomFeedbackView = createFeedbackView();
        // Both guide popups are created once here; the show methods later dereference them, so
        // they must exist before any data arrives.
        mMoreJianCangGuidePop = HexinUtils.getBubbleGuidePop(getContext(), R.string.more_jiancang_guide);
        mTipsIsHelpGuidePop = createTipsHelpGuidePop();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        refreshEmptyLayout();
    }

    /**
     * Rebuilds the empty layout's footer each time the page comes to the foreground. It adds the
     * "more" layout unless simple mode hides that entrance, then always adds the feedback view
     * below it.
     */
    private void refreshEmptyLayout() {
        if (emptyLayout == null) {
            return;
        }
        // Removing first keeps repeated calls from adding a view that already has a parent, which
        // Android rejects with an exception.
        emptyLayout.removeView(bottomLayout);
        emptyLayout.removeView(bottomFeedbackView);
        if (isSimpleMode) {
            if (!isNeedHideCangEntrance) {
                emptyLayout.addView(bottomLayout);
            }
        } else {
            emptyLayout.addView(bottomLayout);
        }
        emptyLayout.addView(bottomFeedbackView);
    }

    private void initHeaderViews() {
        int grayColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        int grayColor2 = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        dateValueView = (TextView) findViewById(R.id.tv_detail_jiancang_date_value_new);
        dateValueView.setTextColor(grayColor);
        ((TextView) findViewById(R.id.result_title_chigu)).setTextColor(grayColor);
        ((TextView) findViewById(R.id.result_title_zhichu)).setTextColor(grayColor);
        ((TextView) findViewById(R.id.result_title_touru)).setTextColor(grayColor);
        holdValueView = (AutoAdaptContentTextView) findViewById(R.id.result_value_chigu);
        holdValueView.setTextColor(grayColor2);
        outflowValueView = (AutoAdaptContentTextView) findViewById(R.id.result_value_zhichu);
        outflowValueView.setTextColor(grayColor2);
        investValueView = (AutoAdaptContentTextView) findViewById(R.id.result_value_touru);
        investValueView.setTextColor(grayColor2);
    }

    @Override
    public void hideHeadViewYkData() {
        // Each non-empty value is saved with its colour in view tags, then replaced by the masked
        // string. Empty values are left alone, so there is nothing to restore for them.
        if (yingkuiView != null && !"".equals(yingkuiView.getText().toString())) {
            yingkuiView.setTag(R.id.id_mingxi_head_yk_text, yingkuiView.getText().toString());
            yingkuiView.setTag(R.id.id_mingxi_head_yk_color, Integer.valueOf(yingkuiView.getCurrentTextColor()));
            yingkuiView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            yingkuiView.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
        }
        if (outflowValueView != null && !"".equals(outflowValueView.getText().toString())) {
            outflowValueView.setTag(R.id.id_mingxi_head_yk_text, outflowValueView.getText().toString());
            outflowValueView.setTag(R.id.id_mingxi_head_yk_color, Integer.valueOf(outflowValueView.getCurrentTextColor()));
            outflowValueView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            outflowValueView.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
        }
        if (investValueView != null && !"".equals(investValueView.getText().toString())) {
            investValueView.setTag(R.id.id_mingxi_head_yk_text, investValueView.getText().toString());
            investValueView.setTag(R.id.id_mingxi_head_yk_color, Integer.valueOf(investValueView.getCurrentTextColor()));
            investValueView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            investValueView.setText(getResources().getString(R.string.weituo_qingcang_share_hide_jine));
        }
    }

    @Override
    public void showHeadViewYkData() {
        // Restores whatever hideHeadViewYkData last stored. The tags are not cleared, so a later
        // call re-applies the same saved text and colour.
        if (yingkuiView.getTag(R.id.id_mingxi_head_yk_text) != null) {
            yingkuiView.setText(yingkuiView.getTag(R.id.id_mingxi_head_yk_text).toString());
            yingkuiView.setTextColor(((Integer) yingkuiView.getTag(R.id.id_mingxi_head_yk_color)).intValue());
        }
        if (outflowValueView.getTag(R.id.id_mingxi_head_yk_text) != null) {
            outflowValueView.setText(outflowValueView.getTag(R.id.id_mingxi_head_yk_text).toString());
            outflowValueView.setTextColor(((Integer) outflowValueView.getTag(R.id.id_mingxi_head_yk_color)).intValue());
        }
        if (investValueView.getTag(R.id.id_mingxi_head_yk_text) != null) {
            investValueView.setText(investValueView.getTag(R.id.id_mingxi_head_yk_text).toString());
            investValueView.setTextColor(((Integer) investValueView.getTag(R.id.id_mingxi_head_yk_color)).intValue());
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
    }

    private void showMoreJianCangGuideInGroup(ViewGroup parent) {
        // Runs only in simple mode and only while the "mingxi_more_jiancang_guide" preference is
        // false. It checks the group's direct children for either "more" layout whose top on
        // screen is above this view's height.
        if (isSimpleMode) {
            if (!SharedPrefsHelper.getBoolean("mingxi_more_jiancang_guide",
                    "mingxi_more_jiancang_guide", false)) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child == bottomLayout || child == listBottomLayout) {
                        int[] location = new int[2];
                        child.getLocationOnScreen(location);
                        if (location[1] < getHeight()) {
                            showMoreGuide(child);
                        }
                    }
                }
            }

        }
    }

    /**
     * After 200 ms, and only if the page is still in the foreground, it shows the "more" bubble.
     * The bubble is centred horizontally with its arrow pointing down at the anchor's top, moved
     * up by the status bar height.
     */
    private void showMoreGuide(final View anchor) {
        if (anchor == null) {
            return;
        }
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnBackGround) {
                    return;
                }
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // The dp_30 margin lets the bubble appear while the anchor sits slightly below the
                // visible bottom. The tips popup is checked too, so the two guides never overlap.
                if (mMoreJianCangGuidePop != null
                        && !mMoreJianCangGuidePop.isShowing()
                        && !mTipsIsHelpGuidePop.isShowing()
                        && location[1] - getResources().getDimensionPixelOffset(R.dimen.dp_30) < getHeight()) {
                    View mView = mMoreJianCangGuidePop.getContentView();
                    int[] measureSize = NetworkUtils2.measureView(mView);
                    BubbleLayout mBubbleLayout = (BubbleLayout) mView.findViewById(R.id.bubble_guide_layout);
                    mBubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
                    mBubbleLayout.setArrowPosition((measureSize[0] - mBubbleLayout.getArrowWidth()) / 2.0f);
                    mMoreJianCangGuidePop.setFocusable(false);
                    mMoreJianCangGuidePop.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            (getWidth() - measureSize[0]) / 2,
                            (location[1] - getStatusBarHeight()));
                }
            }
        }, 200);
    }

    private void showTipsGuide(final View anchor) {
        if (anchor == null) {
            return;
        }
        // Recorded before the delay so showGuidePops can compare this anchor with the list bottom
        // at once, even if the bubble is later not shown.
        pendingGuideAnchor = anchor;
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnBackGround) {
                    return;
                }
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int[] measureSize = NetworkUtils2.measureView(anchor);
                // The bubble shows only if the space below the anchor exceeds twice the anchor's
                // height and the anchor's top is more than 300 px down the screen. It is also
                // skipped during scrolling or while the "more" bubble is up.
                if (mTipsIsHelpGuidePop != null
                        && !mTipsIsHelpGuidePop.isShowing()
                        && !mMoreJianCangGuidePop.isShowing()
                        && (getHeight() - location[1]) > measureSize[1] * 2
                        && location[1] > 300
                        && !isScrolling) {
                    View mView = mTipsIsHelpGuidePop.getContentView();
                    int[] mViewMeasureSize = NetworkUtils2.measureView(mView);
                    BubbleLayout mBubbleLayout = (BubbleLayout) mView.findViewById(R.id.bubble_guide_layout);
                    mBubbleLayout.setArrowDirection(ArrowDirection.TOP);
                    mBubbleLayout.setArrowPosition((mViewMeasureSize[0] - mBubbleLayout.getArrowWidth()) / 2.0f);
                    mTipsIsHelpGuidePop.setFocusable(false);
                    // Closing the tips bubble, by a button or an outside touch, chains into the
                    // "more" guide for the record list.
                    mTipsIsHelpGuidePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            showMoreJianCangGuideInGroup(optRecordList);
                        }
                    });
                    // Placed just under the anchor, overlapping it by dp_6, and centred
                    // horizontally with the arrow pointing up.
                    mTipsIsHelpGuidePop.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            (getWidth() - mViewMeasureSize[0]) / 2,
                            (location[1] + measureSize[1])
                                    - getResources().getDimensionPixelOffset(R.dimen.dp_6));
                }
            }
        }, 200);
    }

    /**
     * The bottom feedback bar for the empty layout is dp_56 tall with dp_10 of bottom padding, on
     * the same grey as the page background.
     */
    private TradeFeedback createFeedbackView() {
        TradeFeedback feedback = TradeFeedback.createDynamicTradeFeedback(getContext(), TradeFeedback.Style.NORMAL, "jyqingcanggegu", "jiaoyi_qcmingxi_agu");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_56));
        feedback.setLayoutParams(params);
        feedback.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        feedback.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10));
        return feedback;
    }

    private PopupWindow createTipsHelpGuidePop() {
        BubbleLayout view = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.qingcang_tips_info_guide, null);
        ((TextView) view.findViewById(R.id.tv_top_content)).setTextColor(
                ThemeUtils
                        .getColor(getContext(), R.color.toast_new_text_color));
        ((TextView) view.findViewById(R.id.tv_has_help)).setTextColor(
                ThemeUtils
                        .getColor(getContext(), R.color.toast_new_text_color));
        ((TextView) view.findViewById(R.id.tv_no_help)).setTextColor(ThemeUtils.getColor(getContext(), R.color.toast_new_text_color));
        final ImageView hasHelpView = (ImageView) view.findViewById(R.id.img_has_help);
        hasHelpView.setBackgroundResource(
                ThemeUtils
                        .getDrawableRes(getContext(), R.drawable.icon_nice));
        final ImageView noHelpView = (ImageView) view.findViewById(R.id.img_no_help);
        noHelpView.setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.icon_dislike));
        view.findViewById(R.id.middle_divider).setBackgroundColor(
                ThemeUtils
                        .getColor(getContext(), R.color.white_B3FFFFFF_new));
        view.findViewById(R.id.vertical_line).setBackgroundColor(
                ThemeUtils
                        .getColor(getContext(), R.color.white_B3FFFFFF_new));
        RelativeLayout helpLayout = (RelativeLayout) view.findViewById(R.id.help_layout);
        RelativeLayout noHelpLayout = (RelativeLayout) view.findViewById(R.id.no_help_layout);
        helpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either answer sets the same preference, and showTipsGuideInGroup returns early
                // once it is true, so the tips guide never shows again.
                SharedPrefsHelper.putBoolean("mingxi_qingcang_guide",
                        "mingxi_qingcang_guide", true);
                StatisticsUtil.recordClick(0, "ishelp.yes", null, true);
                hasHelpView.setBackgroundResource(
                        ThemeUtils.getDrawableRes(
                                getContext(),
                                R.drawable.icon_nice_pressed));
                // The 500 ms delay keeps the pressed icon visible before the bubble closes;
                // closing it fires the dismiss listener set in showTipsGuide.
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTipsIsHelpGuidePop != null && mTipsIsHelpGuidePop.isShowing()) {
                            mTipsIsHelpGuidePop.dismiss();
                        }
                    }
                }, 500);
            }
        });
        noHelpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefsHelper.putBoolean("mingxi_qingcang_guide",
                        "mingxi_qingcang_guide", true);
                StatisticsUtil.recordClick(0, "ishelp.no", null, true);
                noHelpView.setBackgroundResource(
                        ThemeUtils
                                .getDrawableRes(
                                        getContext(),
                                        R.drawable.icon_dislike_pressed));
                UiThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTipsIsHelpGuidePop != null && mTipsIsHelpGuidePop.isShowing()) {
                            mTipsIsHelpGuidePop.dismiss();
                        }
                    }
                }, 500);
            }
        });
        BubbleLayout bubbleLayout = view;
        bubbleLayout.setBubbleColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        bubbleLayout.setArrowWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dp_12));
        bubbleLayout.setArrowHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_6));
        bubbleLayout.setArrowPosition(getContext().getResources().getDimensionPixelSize(R.dimen.dp_4));
        bubbleLayout.requestLayout();
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.guideAnim);
        // A non-null background lets PopupWindow handle outside touches on older platform
        // versions, so tapping outside closes the bubble.
        window.setBackgroundDrawable(new BitmapDrawable());
        return window;
    }

    public void setTotalFee(String totalFee) {
        feeValueView.setText(totalFee);
    }

    /**
     * Fills the header from state set by parseQingCangInfo. lastPrice, the summed record fees,
     * becomes the total fee unless hasBadData is set, in which case "--" is shown and the error
     * layout appears.
     */
    private void updateSummaryViews() {
        stockNameView.setText(getContext().getString(R.string.total_profit));
        // stockInfo is read here without a null check, while the block below checks it, so this
        // line expects stockInfo to be set.
        if (stockInfo.marketType) {
            holdValueView.setText("--");
        } else {
            holdValueView.setText(String.valueOf(stockInfo.sortOrder));
        }
        if (hasBadData) {
            errorDataView.showErrorLayout();
            setTotalFee("--");
        } else {
            setTotalFee(ListUtils.formatAmount(lastPrice));
        }
        if (optRecordList != null) {
            optRecordList.updateListData(holdingItems);
        }
        if (stockInfo != null) {
            stockInfo.model = lastDateText;
        }
        if (ListUtils.getSize(holdingItems) <= 0) {
            emptyLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
        }
    }

    /**
     * K-line data is needed only when DateUtils.offsetDate of the clearing date by 3 is not later
     * than DateUtils.today(). This pairs with the three-entry lookahead in onKlineDataReceived.
     */
    private boolean isKlineRequestNeeded(OptRecordItem item) {
        long currentDate = DateUtils.offsetDate(item.getOptDate(), 3);
        return currentDate <= DateUtils.today();
    }

    private void parseQingCangInfo(List<OptRecordItem> recordList) {
        // lastPrice is reused as a running sum of each record's fee across the list.
        lastPrice = 0;
        if (recordList.size() > 0) {
            // Special records are deduplicated before fees are summed and the clearing record is
            // found.
            dedupeSpecialRecords(recordList);

            for (int i = 0; i < recordList.size(); i++) {
                OptRecordItem item = recordList.get(i);
                lastPrice += item.getFee();
                if (item.getVolumeChange() < 0 && item.getHoldingVolume() == 0) {
                    if (!hasClearedRecord && item.getStatus() == 0) {
                        // Only the first qualifying record is taken: lastCostText is overwritten
                        // with the record's date, so later records fail this "--" check.
                        if ("--".equals(lastCostText)) {
                            optRecordList.setQingCangPos(i);
                            lastCostText = item.getDateText();
                            handleQingCangRecord(item);
                        }
                    } else {
                        hasClearedRecord = true;
                    }
                } else if (i == (recordList.size() - 1)
                        && item.getStatus() == 0
                        && item.getVolumeChange() > 0
                        && item.getVolumeChange() == item.getHoldingVolume()) {
                    lastDateText = item.getDateText();
                }
            }
        }

    }

    /**
     * While K-line data loads, the tip is hidden and marked as not using the current price;
     * onKlineDataReceived later decides how to show it. A recent clearing shows the tip at once,
     * using the current price.
     */
    private void handleQingCangRecord(OptRecordItem qingCangItem) {
        if (isKlineRequestNeeded(qingCangItem)) {
            loadKlineData(qingCangItem);
            optRecordList.setIsOptTipsCanShow(false);
            optRecordList.setIsTipsDataFromXianJia(false);
            return;
        } else {
            Logger2.info("cleared_stocks", "no need to request kline data");
            optRecordList.setIsOptTipsCanShow(true);
            optRecordList.setIsTipsDataFromXianJia(true);
        }
    }

    // among records of type 3, 83 or 222 with a non-zero amount, only the one with the highest type keeps its amount
    private void dedupeSpecialRecords(List<OptRecordItem> recordList) {
        // Trace with amounts [83:5, 3:2, 222:4]. Type 3 is lower than 83, so it is zeroed. Then 83
        // is lower than 222, so 83 is zeroed and only 222 keeps 4. With equal types, the later
        // record is zeroed.
        if (recordList.size() > 0) {
            OptRecordItem lastItem = null;
            for (OptRecordItem item : recordList) {
                if (item.getOptType() == 3 || item.getOptType() == 83 || item.getOptType() == 222) {
                    if (item.getAmount() == 0) {
                        continue;
                    }
                    if (lastItem != null) {
                        if (lastItem.getOptType() < item.getOptType()) {
                            lastItem.setAmount(0);
                        } else {
                            item.setAmount(0);
                            continue;
                        }
                    }
                    lastItem = item;
                }
            }
        }
    }

    @Override
    public void onScrollStart() {
        isScrolling = true;
        if (mMoreJianCangGuidePop != null && mMoreJianCangGuidePop.isShowing()) {
            mMoreJianCangGuidePop.dismiss();
        }
        if (mTipsIsHelpGuidePop != null && mTipsIsHelpGuidePop.isShowing()) {
            mTipsIsHelpGuidePop.dismiss();
        }
    }

    @Override
    public void onScrollEnd() {
        isScrolling = false;
        showGuidePops();
    }

    @Override
    public int getDataSize() {
        return holdingItems.size();
    }

    @Override
    public CommonStocksOptRecordListView getListView() {
        return optRecordList;
    }

    @Override
    public View getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    public int getHeadViewHeight() {
        // The header height is the sum of the top container, the record container and the two
        // dividers, so any change to the header layout must keep these four in step.
        return containerTop.getHeight() + containerOptRecord.getHeight() + dividerJianCangDate.getHeight() + dividerOptHeader.getHeight();
    }

    @Override
    public void resetScrollView() {
        scrollTo(0, 0);
        smoothScrollTo(0, 0);
    }

    @Override
    public void parseSuccessExData(JSONObject obj) {
        parseTableData(obj);
        parseQingCangInfo(holdingItems);
        updateSummaryViews();
        updateZhiChuTouRu();
        updateDateRange();
        updateListFooter();
        UiThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuidePops();
            }
        }, 500);
    }

    private void updateDateRange() {
        // The range runs from lastDateText to lastCostText. If either date resolves to "--", a
        // single "--" is shown instead of a half-empty range.
        if (getDate(lastDateText).equals("--") || getDate(lastCostText).equals("--")) {
            dateValueView.setText("--");
        } else {
            dateValueView.setText(getDate(lastDateText) + " - " + getDate(lastCostText));
        }
    }

    /**
     * Like refreshEmptyLayout, the list gets the "more" layout unless simple mode hides that
     * entrance. The feedback view is always appended after it.
     */
    private void updateListFooter() {
        if (ListUtils.getSize(holdingItems) <= 0) {
            emptyLayout.setVisibility(VISIBLE);
        } else {
            emptyLayout.setVisibility(GONE);
            if (optRecordList != null) {
                if (isSimpleMode) {
                    if (!isNeedHideCangEntrance) {
                        optRecordList.addMoreJianCangView(listBottomLayout);
                    }
                } else {
                    optRecordList.addMoreJianCangView(listBottomLayout);
                }
                optRecordList.addFeedbackView(listFeedbackView);
            }
        }
    }

    /**
     * Negative amounts add to the outflow and the rest to the investment. For example, -100, 250
     * and -30 show 130 and 250. Any record with a non-zero status stops the loop, and both values
     * then show "--".
     */
    private void updateZhiChuTouRu() {
        double zhiFu = 0, touRu = 0;
        boolean isJinA = false;
        for (int i = 0; i < holdingItems.size(); i++) {
            if (holdingItems.get(i).getStatus() != 0) {
                isJinA = true;
                break;
            }
            if (holdingItems.get(i).getAmount() < 0) {
                zhiFu += holdingItems.get(i).getAmount();
            } else {
                touRu += holdingItems.get(i).getAmount();
            }
        }
        if (!isJinA) {
            outflowValueView.setText(ListUtils.formatAmount(Math.abs(zhiFu)));
            investValueView.setText(ListUtils.formatAmount(touRu));
        } else {
            outflowValueView.setText("--");
            investValueView.setText("--");
        }
    }

    private void showGuidePops() {
        // With no records, only the "more" guide in the empty layout is tried. Otherwise the tips
        // guide is searched first, because its anchor decides whether the "more" guide may also be
        // scheduled.
        if (ListUtils.getSize(holdingItems) <= 0) {
            showMoreJianCangGuideInGroup(emptyLayout);
        } else {
            showTipsGuideInGroup(optRecordList);
            if (pendingGuideAnchor != null) {
                int[] leftAnchor = new int[2];
                pendingGuideAnchor.getLocationOnScreen(leftAnchor);
                int[] rightAnchor = new int[2];
                listBottomLayout.getLocationOnScreen(rightAnchor);
                // The "more" guide is scheduled alongside the tips guide only if the list bottom
                // lies at least (height - 300) px below the tips anchor. For example, with a
                // height of 1800, anchor y 500 and bottom y 2100, the gap is 1600 ≥ 1500, so it is
                // shown.
                if (rightAnchor[1] - leftAnchor[1] >= this.getHeight() - 300) {
                    showMoreJianCangGuideInGroup(optRecordList);
                }
                pendingGuideAnchor = null;
            } else {
                showMoreJianCangGuideInGroup(optRecordList);
            }
        }
    }

    /**
     * Searches depth-first for view groups tagged with id_info_container and schedules a tips
     * bubble for each one. The isShowing check at run time lets only the first one appear, and
     * pendingGuideAnchor ends as the last match.
     */
    protected void showTipsGuideInGroup(ViewGroup optRecordList) {
        if (SharedPrefsHelper.getBoolean("mingxi_qingcang_guide",
                "mingxi_qingcang_guide", false)) {
            return;
        }
        if (optRecordList != null) {
            for (int i = 0; i < optRecordList.getChildCount(); i++) {
                View view = optRecordList.getChildAt(i);
                if (view instanceof ViewGroup) {
                    if (view.getTag(R.id.id_info_container) != null) {
                        showTipsGuide(view);
                    } else {
                        showTipsGuideInGroup((ViewGroup) view);
                    }
                }
            }
        }
    }

    /**
     * Rows are inserted at index 0, so holdingItems holds them in reverse JSON order. A missing or
     * empty array leaves the previous items untouched, and a row that fails to parse is logged and
     * skipped.
     */
    private void parseTableData(JSONObject json) {
        JSONArray optArray = json.optJSONArray("table_data");
        if (optArray != null && optArray.length() > 0) {
            holdingItems.clear();
            for (int i = 0; i < optArray.length(); i++) {
                try {
                    OptRecordItem qingCangItem = parseRecord(optArray.getJSONObject(i));
                    holdingItems.add(0, qingCangItem);
                } catch (JSONException e) {
                    Logger2.printException(e);
                }
            }
        }
    }
}
