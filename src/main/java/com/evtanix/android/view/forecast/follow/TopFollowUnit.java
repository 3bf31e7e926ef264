/*
 * Header of the follow page: an animated wheel shows the overall rise probability, two rows show
 * the name and gain of the header's max and min stocks, and a help button toggles a full-screen
 * guide popup. setDataModel is the data entry point. On a non-zero error code or missing data, it
 * shows "--" for both gains and resets the wheel to 0. Stocks are found by matching the header
 * codes against the reply's stock list.
 */
package com.evtanix.android.view.forecast.follow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.List;

import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.ToastHelper;

public class TopFollowUnit extends LinearLayout {
    private TextView title;
    private TextView helpButton;
    private ImageView tipIcon;
    private AnimationWheel wheel;
    private TextView maxTitle;
    private TextView maxName;
    private TextView maxData;
    private TextView minTitle;
    private TextView minName;
    private TextView minData;
    private View topDivider;
    private View leftDivider;
    private FollowDataParse.FollowReplyModel replyModel;
    private PopupWindow guidePopup;
    /**
     * Semi-transparent black drawn behind the guide popup.
     */
    private int maskColor = Color.parseColor("#99000000");

    public TopFollowUnit(Context context) {
        super(context);
    }

    public TopFollowUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFollowUnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The wheel starts animating from 0 straight away, so it moves before any data arrives.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.follow_title);
        helpButton = (TextView) findViewById(R.id.hfk_help);
        tipIcon = (ImageView) findViewById(R.id.follow_tip);
        topDivider = findViewById(R.id.top_divider);
        leftDivider = findViewById(R.id.left_divide);
        wheel = (AnimationWheel) findViewById(R.id.follow_wheel);
        wheel.setPercent(0);
        wheel.start();
        tipIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hfk_help));
        leftDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
        title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        helpButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        topDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendEvent("desfollow", true);
                showGuide();
            }
        });
        bindMinMaxViews();
    }

    /**
     * Builds the guide once, on the first click, placing it from the help icon's window position
     * at that moment. Later clicks only toggle it. The arrow x is the icon's left edge plus a
     * third of its width, minus 8 dp and 16 dp. For example, x=600, width 48, 24 px and 48 px give
     * 600+16-24-48=544. The top margin is the icon's top plus its width plus 6 dp.
     */
    private void showGuide() {
        if(guidePopup == null) {
            View guide = LayoutInflater.from(getContext()).inflate(R.layout.follow_page_guide_layout, null);
            guide.setBackgroundColor(Color.TRANSPARENT);
            int color = ThemeManager.getColor(getContext(), R.color.prediction_background);
            BubbleLayout bubbleGuideLayout = (BubbleLayout) guide.findViewById(R.id.bubble_guide_layout);
            bubbleGuideLayout.setBubbleColor(color);
            bubbleGuideLayout.setArrowPart(1f);
            TextView guideContent = (TextView) guide.findViewById(R.id.bubble_guide_content);
            guideContent.setText(R.string.follow_help_what);
            guideContent.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            int[] location = new int[2];
            tipIcon.getLocationInWindow(location);
            int padding_8 = getResources().getDimensionPixelOffset(R.dimen.dp_8);
            int padding_16 = getResources().getDimensionPixelOffset(R.dimen.dp_16);
            int width = tipIcon.getWidth();
            int arrowPos = location[0] + width / 3 - padding_8 - padding_16;
            bubbleGuideLayout.setArrowPosition(arrowPos);
            int toMarginTop = location[1] +  width;
            int marginTop = getResources().getDimensionPixelOffset(R.dimen.dp_6) + toMarginTop;
            LayoutParams lp = (LayoutParams) bubbleGuideLayout.getLayoutParams();
            lp.topMargin = marginTop;
            bubbleGuideLayout.setLayoutParams(lp);

            // -1 by -1 fills the window, and focusable true lets the popup take touches and back
            // presses.
            guidePopup = new PopupWindow(guide, -1, -1, true);
            guidePopup.setContentView(guide);
            guidePopup.setOutsideTouchable(true);
            guidePopup.setAnimationStyle(com.horcrux.svg.R.anim.fade_in);
            guidePopup.setBackgroundDrawable(new ColorDrawable(maskColor));
            // A tap anywhere on the full-screen guide closes it.
            guide.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(guidePopup != null && guidePopup.isShowing()) {
                        guidePopup.dismiss();
                    }
                }
            });
        }
        if(guidePopup.isShowing()) {
            guidePopup.dismiss();
        } else {
            guidePopup.showAtLocation(TopFollowUnit.this, Gravity.TOP|Gravity.LEFT, 0, 0);
        }
    }

    /**
     * Both value fields start gray; bindMaxStock and bindMinStock recolor them by gain once data
     * is bound.
     */
    private void bindMinMaxViews() {
        maxTitle = findTextViewById(R.id.follow_max_title);
        maxName = findTextViewById(R.id.follow_max_name);
        maxData = findTextViewById(R.id.follow_max_data);

        minTitle = findTextViewById(R.id.follow_min_title);
        minName = findTextViewById(R.id.follow_min_name);
        minData = findTextViewById(R.id.follow_min_data);

        int _999999 = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int _404040 = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        maxTitle.setTextColor(_999999);
        minTitle.setTextColor(_999999);
        maxData.setTextColor(_999999);
        minData.setTextColor(_999999);

        maxName.setTextColor(_404040);
        minName.setTextColor(_404040);

    }

    private TextView findTextViewById(int id) {
        return (TextView) findViewById(id);
    }


    public void setOnAnimationEnd(Animation.AnimationListener listener) {
        wheel.setAnimationListener(listener);
    }

    /**
     * Data is used only when the error code is 0. A missing header gives "0.0", and an empty or
     * unparseable probability gives 0, which is logged. The min row is bound only when its code
     * differs from the max code, so one stock never fills both rows; in that case the min row
     * keeps its earlier text.
     */
    public void setDataModel(FollowDataParse.FollowReplyModel model) {
        this.replyModel = model;
        if(replyModel != null && replyModel.errorCode == 0) {
            FollowDataParse.DataModel dataModel = replyModel.data;
            if(dataModel != null) {
                String comprehensive = dataModel.header != null ? dataModel.header.comprehensiveRiseProbability : "0.0";
                float riseProbability = 0;
                try {
                    if (!TextUtils.isEmpty(comprehensive)) {
                        riseProbability = Float.valueOf(comprehensive);
                    }
                } catch (NumberFormatException e) {
                    Logger2.printException(e);
                }
                wheel.setPercent(riseProbability);
                wheel.start();
                String maxCode = dataModel.header != null ? dataModel.header.maxStockCode : null;
                String minCode = dataModel.header != null ? dataModel.header.minStockCode : null;
                bindMaxStock(maxCode);
                if(!TextUtils.equals(maxCode, minCode)) {
                    bindMinStock(minCode);
                }
                return;
            }
        }
        // The fallback resets only the two gain fields and the wheel; names from an earlier reply
        // stay on screen.
        maxData.setText("--");
        minData.setText("--");
        wheel.setPercent(0);
        wheel.start();

    }

    /**
     * Needs replyModel to be non-null, which holds because only setDataModel calls it, after its
     * own check. It returns true when the stock was found and bound; an empty code, missing data
     * or no match leaves the row unchanged.
     */
    private boolean bindMaxStock(String maxCode) {
        FollowDataParse.DataModel model = replyModel.data;
        if(!TextUtils.isEmpty(maxCode) && model != null) {
            FollowDataParse.StockModel stock = findStockByCode(maxCode, model.stockList);
            if(stock != null) {
                maxName.setText(stock.stockName);
                maxData.setText(ToastHelper.formatGain(stock.intervalGain));
                maxData.setTextColor(ToastHelper.getGainColor(getContext(), stock.intervalGain));
                return true;
            }
        }
        return false;
    }

    /**
     * Same as bindMaxStock, but for the min row.
     */
    private boolean bindMinStock(String minCode) {
        FollowDataParse.DataModel model = replyModel.data;
        if(!TextUtils.isEmpty(minCode) && model != null) {
            FollowDataParse.StockModel stock = findStockByCode(minCode, model.stockList);
            if(stock != null) {
                minName.setText(stock.stockName);
                minData.setText(ToastHelper.formatGain(stock.intervalGain));
                minData.setTextColor(ToastHelper.getGainColor(getContext(), stock.intervalGain));
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses an open guide popup so it does not stay over the page after it goes to the
     * background.
     */
    public void onBackgound() {
        if(guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Linear search that returns the first stock whose code matches, so with duplicate codes the
     * earliest wins. It returns null for an empty code, a null or empty list, or no match.
     */
    private FollowDataParse.StockModel findStockByCode(String code, List<FollowDataParse.StockModel> list) {
        if(!TextUtils.isEmpty(code) && list != null && list.size() != 0) {
            for(FollowDataParse.StockModel model : list) {
                if(TextUtils.equals(code, model.stockCode)) {
                    return model;
                }
            }
            return null;
        }
        return null;
    }
}
