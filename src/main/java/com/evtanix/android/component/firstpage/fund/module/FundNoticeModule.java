/*
 * Shows a scrolling notice bar that the user can close. bindData reads the notice text and its
 * update time; if the time stored by an earlier close matches, or the text is empty, the bar is
 * hidden, otherwise it slides up into view and the marquee gets its text, size and speed. Closing
 * slides the bar out, hides it and saves that update time in shared preferences, so the same
 * notice stays hidden until the server sends a different update time. Colors and the close icon
 * are taken from the theme manager at inflation and again on each theme change, and startRolling
 * and stopRolling pass straight through to the marquee.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.firstpage.fund.AbsFundRelativeLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.SharedPrefsHelper;

/**
 * 首页滚动公告，可关闭
 *
 */
public class FundNoticeModule extends AbsFundRelativeLayout implements FirstPageModuleView {

    private ImageView closeButton = null;
    private MarqueeView marqueeView = null;
    private RelativeLayout noticeLayout;

    public FundNoticeModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundNoticeModule(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeButton = (ImageView) findViewById(R.id.page_home_notice_close_btn);
        marqueeView = (MarqueeView) findViewById(R.id.page_home_notice_marqueeview_content);
        // The bar is this view itself, so noticeLayout and this refer to the same object.
        noticeLayout = this;
        // Runs after the views are looked up, because applyTheme uses the marquee and the close
        // button.
        applyTheme();
    }

    private void bindData(JSONObject json) {
        if (json == null) {
            setVisibility(GONE);
            return;
        }
        final String content = json.optString("content");
        final String updateTime = json.optString("updateTime");

        // Update time saved by the close button below when the user last dismissed a notice.
        String uptime = SharedPrefsHelper.getString("login_new", "notice_uptime");
        // An empty stored value never matches, so a notice is shown until it has been closed once;
        // a new updateTime from the server makes it show again.
        if (!TextUtils.isEmpty(uptime) && uptime.equals(updateTime)) {
            noticeLayout.setVisibility(View.GONE);
            return;
        }
        // Checked after the dismissed-notice test, so a dismissed notice stays hidden even if its
        // text changes while its update time does not.
        if (TextUtils.isEmpty(content)) {
            setVisibility(GONE);
            return;
        }
        slideIn(this);
        requestFocus();
        marqueeView.setTextSize(14f);
        marqueeView.setSpeed(12);
        marqueeView.setText(content);
        marqueeView.requestFocus();

        // The listener captures this response's updateTime, so closing records the time of the
        // notice on screen.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOut(noticeLayout);
                noticeLayout.setVisibility(View.GONE);
                SharedPrefsHelper.putString("login_new", "notice_uptime", updateTime);

            }

        });
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    private void applyTheme() {
        marqueeView.setTextColor(ThemeManager.getColor(getContext(), R.color.fund_first_page_notice_text));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fund_first_page_notice_background));
        marqueeView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fund_first_page_notice_background));
        closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.tips_icon_close));
    }

    /**
     * 从下方滑入并显示
     */
    private void slideIn(View noticeLayout) {
        AnimationSet animationSet = new AnimationSet(true);
        // Y moves from one full height below the view's place (1) up to its place (0) over 600 ms;
        // X stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(600);
        animationSet.addAnimation(translateAnimation);
        noticeLayout.startAnimation(animationSet);
        noticeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 向下滑出并隐藏
     */
    private void slideOut(View noticeLayout) {
        AnimationSet animationSet = new AnimationSet(true);
        // Y moves from the view's place (0) down by one full height (1) over 600 ms; X stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(600);
        animationSet.addAnimation(translateAnimation);
        noticeLayout.startAnimation(animationSet);
        noticeLayout.setVisibility(View.GONE);
    }

    @Override
    public void initModule(JSONObject json, String str) {
        bindData(json);
    }

    public void startRolling() {
        marqueeView.startRolling();
    }

    public void stopRolling() {
        marqueeView.stopRolling();
    }
}
