/*
 * Header view for a sales-department list. Once inflated, it fills a tip text whose fixed phrase
 * becomes a blue, underlined link. Tapping the link calls startVoiceSearch, which sets up the
 * shared VoiceManager singleton, starts recognition if it is idle, records a statistics event and
 * sends an ActionRequest through MiddlewareProxy. When voice is disabled, tapping does nothing.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.StatisticsUtil;
import unnamed.VoiceManager;

/**
 * 营业部的列表头部
 */

public class SalesDepartmentListHeadView extends FrameLayout {
    public SalesDepartmentListHeadView(Context context) {
        super(context);
    }

    public SalesDepartmentListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup runs here because the child TextView exists only after the layout is inflated; a
        // constructor would not find it.
        setupRecommendTips();

    }

    private void setupRecommendTips() {
        TextView tv = (TextView) findViewById(R.id.sale_department_list_head_recommend_tips);
        tv.setText(getSpannableString());
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(0);//把ClickableSpan组件的背景色设置成透明色
    }

    /**
     * 添加语音查找
     */
    private SpannableString getSpannableString() {
        String sourceStr = getResources().getString(R.string.search_can_not_find_recommend);
        final String subString = "小花咨询";
        // The resource text must contain the phrase; otherwise start is -1 and setSpan rejects the
        // range.
        final int start = sourceStr.indexOf(subString);
        // The phrase is 4 characters, so if it starts at index 10 the span covers indices 10 to 13
        // (end 14, exclusive).
        final int end = start + subString.length();
        SpannableString spannableString = new SpannableString(sourceStr);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //这里写了语音查找的事件
                startVoiceSearch();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The colour is read again on each redraw of the span.
                ds.setColor(getResources().getColor(R.color.new_blue));
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 启动语音查找
     */
    private void startVoiceSearch() {
        if (VoiceManager.getInstance().isVoiceEnabled()) {
            // The singleton is shared, so each field the query needs is set on every tap.
            VoiceManager voiceManager = VoiceManager.getInstance();
            voiceManager.setMode(6);

            String voice_tip = getContext().getString(R.string.sales_department_voice_query);
            voiceManager.setQuery(voice_tip);
            voiceManager.setStockInfo(null);
            voiceManager.setSource(1);

            // Recognition is started only when the manager is not already recognizing; otherwise
            // only mode, query and source are set before the action runs.
            if (!voiceManager.isRecognizing()) {
                voiceManager.startRecognition();
            }

            // The event and the action below run on every enabled tap, even when recognition was
            // already running.
            StatisticsUtil.recordEvent("searchno.yuyinzhushou", true);
            ActionRequest actionRequest = new ActionRequest(1, 2719);
            actionRequest.setShowLoading(true);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }
}
