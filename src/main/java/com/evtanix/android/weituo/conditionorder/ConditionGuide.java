/*
 * Shows a one-time introduction screen for condition orders, which ConditionOrderContainer
 * inflates from a ViewStub on first entry. Each time it is attached to a window it styles its
 * child views from the theme, wires its click targets and sends a shown event. Tapping the tip
 * opens the protocol page in a browser. Tapping enter clears the first-entry preference, hides the
 * screen, restores the bottom bar and notifies the listener. Tapping close issues a back action.
 */
package com.evtanix.android.weituo.conditionorder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BackAction;
import unnamed.BrowserEntity;
import unnamed.DimenUtil;
import unnamed.ActionRequest;
import unnamed.MarketSupportConfig;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.SpanUtil;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

/**
 * 条件单导购页
 */

public class ConditionGuide extends RelativeLayout implements View.OnClickListener {

    // 点击进入监听
    private GuideClickListener guideClickListener;

    /**
     * Callback for the enter button only. ConditionOrderContainer uses it to decide whether the
     * voice button comes back once the guide is dismissed.
     */
    interface GuideClickListener{
        void onGuideClick();
    }

    public ConditionGuide(Context context) {
        super(context);
    }

    public ConditionGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Styling and wiring run on every attach, not once at inflation. A detach followed by a
        // reattach therefore rebinds the same listeners and sends the shown event again.
        initViews();
    }

    public void setOnGuideClickListener(GuideClickListener guideClickListener) {
        this.guideClickListener = guideClickListener;
    }

    private void initViews() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));

        // The lookups in this method expect the guide layout to contain every id used here; a
        // missing child would make the following call throw.
        ImageView guideImg = findViewById(R.id.guide_image);
        guideImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.condition_guide));

        ImageView closeImg = findViewById(R.id.iv_close_guide);
        closeImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_close_tjd_guide));
        closeImg.setOnClickListener(this);

        // 导购步骤
        TextView stepOneText = findViewById(R.id.step_one);
        TextView stepTwoText = findViewById(R.id.step_two);
        TextView stepThreeText = findViewById(R.id.step_three);

        stepOneText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_999999));
        stepTwoText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_999999));
        stepThreeText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_999999));

        stepOneText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_22));
        stepTwoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_22));
        stepThreeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_22));

        // 导购文字
        TextView guideOneText = findViewById(R.id.guide_one);
        TextView guideTwoText = findViewById(R.id.guide_two);
        TextView guideThreeText = findViewById(R.id.guide_three);

        guideOneText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_323232));
        guideTwoText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_323232));
        guideThreeText.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_323232));

        guideOneText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_18));
        guideTwoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_18));
        guideThreeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_18));

        // 导购协议
        TextView tipView = findViewById(R.id.condition_tip);
        tipView.setTextColor(ThemeManager.getColor(getContext(),
                R.color.gray_999999));

        String redStr = getContext().getString(R.string.condition_guide_tip);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_13));
        tipView.setText(SpanUtil.toSpannable(redStr));
        tipView.setOnClickListener(this);

        Button enterBtn = findViewById(R.id.btn_enter);
        enterBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btnbg_one_key_apply));
        enterBtn.setOnClickListener(this);

        // Sent from initViews, so it fires once per attach rather than once per visibility change.
        reportGuideShown();
    }

    /**
     * 上报导购页展示点
     */
    private void reportGuideShown() {
        StatisticsUtil.sendCbas(MarketSupportConfig.getCbasPrefix(3026) + ".yindao",
                null, false);
    }

    @Override
    public void onClick(View v) {
        // 点击协议跳转到协议页
        if (v.getId() == R.id.condition_tip) {
            // The statistics event goes out before navigation starts. The event uses a different
            // prefix suffix ("_yindao.tjdxy") from the shown event (".yindao").
            StatParam mStatParam = new StatParam(String.valueOf(2804), null,
                    "free_intro_tjdxy");
            StatisticsUtil.sendCbasWithParam(MarketSupportConfig.getCbasPrefix(3026)
                            + "_yindao.tjdxy",
                    mStatParam, false);

            // Opens the protocol URL through the middleware. The type 19 param carries the browser
            // entity built from the protocol title and URL, with the third argument "no".
            ActionRequest actionRequest = new ActionRequest(1, 2804);
            String url = ResourceManager.getInstance().getString(
                    R.string.condition_protocol);
            BrowserEntity browserEntity = CommonBrowserLayout
                    .createCommonBrowserEnity(
                            getResources().getString(
                                    R.string.condition_protocal_title),
                            url, "no");
            actionRequest.setParam(new EQGotoParam(19, browserEntity));
            MiddlewareProxy.executorAction(actionRequest);
            return;
        }

        // 点击开启进入条件单
        if (v.getId() == R.id.btn_enter) {
            String eventId = MarketSupportConfig.getCbasPrefix(3026) + "_yindao.try";
            StatisticsUtil.sendCbasForFrame(5700, eventId, null, false);

            // Writing false here is what makes ConditionOrderContainer.onForeground skip the guide
            // branch on later entries. Once it is cleared, the guide is not shown again.
            SharedPrefsHelper.putBoolean("sp_name_condition_config",
                    "sp_key_first_enter_condition", false);
            // The guide hides itself instead of being removed. The container checks this
            // visibility before it hides the bottom bar again.
            setVisibility(View.GONE);
            // Both the UI manager and its bottom bar are null-checked, because either may be
            // absent. The bar is only restored when both exist.
            if (null != MiddlewareProxy.getUiManager()
                    && null != MiddlewareProxy.getUiManager()
                    .getBottomBar()) {
                MiddlewareProxy.getUiManager()
                        .getBottomBar().setVisibility(View.VISIBLE);
            }

            // The listener is optional. Without it the guide still closes, but the voice button is
            // not re-shown by this path.
            if (guideClickListener != null) {
                guideClickListener.onGuideClick();
            }
            return;
        }

        if (v.getId() == R.id.iv_close_guide) {
            // Close does not clear the first-entry flag, so the guide appears again on the next
            // foreground.
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }
}
