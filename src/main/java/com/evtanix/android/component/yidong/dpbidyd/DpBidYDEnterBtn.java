/*
 * Text button that sets its own white label on inflation; a click logs a statistic under a
 * caller-given prefix and then runs middleware action 2453.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;

public class DpBidYDEnterBtn extends TextView implements View.OnClickListener {
    private String cbasPrefix;
    private boolean cbasFlag;

    public DpBidYDEnterBtn(Context context) {
        super(context);
    }

    public DpBidYDEnterBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDEnterBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        setText(R.string.dp_bid_yd);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white_FFFFFF));
    }

    /**
     * The background is set only here, not on inflation, so it stays unset until initTheme is
     * called.
     */
    public void initTheme() {
        setBackgroundResource(ThemeUtils.
                getThemeDrawable(getContext(), R.drawable.mytrade_get_account_btn_bg));
    }

    /**
     * Call this before any click. Otherwise Java string concatenation makes the event name start
     * with "null"; the flag is passed straight to the statistic.
     */
    public void setCbasParam(String prefix, boolean flag) {
        this.cbasPrefix = prefix;
        this.cbasFlag = flag;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logStatToFrame(cbasPrefix + ".dpjhjj", 2453, this.cbasFlag);
        ActionRequest actionRequest = new ActionRequest(1, 2453);
        MiddlewareProxy.executorAction(actionRequest);
    }
}
