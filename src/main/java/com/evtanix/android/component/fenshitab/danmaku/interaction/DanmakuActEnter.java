/*
 * Image button that opens an activity page for the current stock and draws a red dot until its
 * first click. refresh stores the stock and, unless the view is marked as already requested,
 * fetches a JSON config on a worker thread. The UI thread then picks the URL for index or ordinary
 * stocks, hides the view when that URL is empty, and keeps it for the click. A click clears and
 * persists the dot flag, reports a statistics event and jumps to the stored URL.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONObject;

import unnamed.StatParam;
import unnamed.ThreadPool;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.HttpClient2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.ResourceManager;

/**
 * @desc 弹幕活动入口
 */
public class DanmakuActEnter extends ImageView implements View.OnClickListener {
    private static final String TAG = "DanmakuActEnter";

    public DanmakuActEnter(Context context) {
        super(context);
    }

    public DanmakuActEnter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuActEnter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mShowRedDot = false;

    private Paint mPaint;
    private float mDotRadius;

    private boolean mRequested = false;
    private String mJumpUrl;
    private EQBasicStockInfo mStockInfo;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The dot flag defaults to true, so the dot shows until a click writes false under the
        // same preference key. The paint and the click listener exist only after inflation; a view
        // built in code keeps mShowRedDot false, so onDraw never uses the null paint.
        mShowRedDot = SharedPrefsHelper.getBoolean(
                "sp_name_danmaku", "sp_key_danmaku_enter", true);
        mDotRadius = getResources().getDimensionPixelSize(R.dimen.dp_2);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        this.setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowRedDot) {
            mPaint.setColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            // The circle's center is inset by its radius from the top-right corner, so the whole
            // dot lies inside the view.
            canvas.drawCircle(getWidth() - mDotRadius, mDotRadius, mDotRadius, mPaint);
        }
    }

    public void setIsRequested(boolean requested) {
        mRequested = requested;
    }

    public void refresh(EQBasicStockInfo stockInfo) {
        mStockInfo = stockInfo;
        getEnterStatus();
    }

    private void getEnterStatus() {
        Logger2.log(TAG, "getEnterStatus: requested = " + mRequested);
        // When the view is marked requested, the stock is still stored, but no request is made and
        // visibility is left unchanged.
        if (mRequested) {
            return;
        }
        ThreadPool.getExecutor().execute(() -> {
            String actEnterStatusUrl = ResourceManager.getInstance().getString(R.string.damaku_act_switch);
            String result = HttpClient2.newRequest().url(actEnterStatusUrl).with(AppContextHolder.getContext()).executeForString();
            Logger2.log(TAG, "result: " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String normalStockUrl = jsonObject.optString("other");
                String indexStockUrl = jsonObject.optString("1A0001_16");
                UiThreadHelper.runOnUiThread(() -> changeEnterStatus(normalStockUrl, indexStockUrl));
            } catch (Exception e) {
                Logger2.log(TAG, "parse status fail");
                UiThreadHelper.runOnUiThread(() -> changeEnterStatus("", ""));
            }
        });
    }

    private void changeEnterStatus(String normalStockUrl, String indexStockUrl) {
        // The view starts hidden, and only a non-empty URL for the matching stock kind makes it
        // visible. mJumpUrl is set even when it is empty, so a later click does nothing.
        int visibility = View.GONE;
        // supported index stocks use their own entry url
        if (mStockInfo != null && HexinUtils.isIndexSupport(mStockInfo.mStockCode, mStockInfo.mMarket)) {
            if (!TextUtils.isEmpty(indexStockUrl)) {
                visibility = View.VISIBLE;
            }
            mJumpUrl = indexStockUrl;
        } else {
            mJumpUrl = normalStockUrl;
            if (!TextUtils.isEmpty(normalStockUrl)) {
                visibility = View.VISIBLE;
            }
        }
        this.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (mShowRedDot) {
            mShowRedDot = false;
            postInvalidate();
            SharedPrefsHelper.putBoolean(
                    "sp_name_danmaku", "sp_key_danmaku_enter", false);
        }
        handleJumpEvent();
    }

    private void handleJumpEvent() {
        // Reporting and jumping happen only when there is a URL; a click still clears the red dot.
        if (!TextUtils.isEmpty(mJumpUrl)) {
            StatParam statParam = new StatParam(String.valueOf(2804), null, "sns_lungu_dmhd");
            StatisticsUtil.report(1, "fenshi_danmu.dmhdb", false, null, mStockInfo, statParam);
            UrlUtils.jumpToUrl(mJumpUrl, null, 2804);
        }
    }
}
