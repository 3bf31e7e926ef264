/*
 * Renders a fixed-size two-part button whose left red half shows the rise share of votes for one
 * stock and whose right green half shows the fall share. Tapping a half sends a vote, and the
 * shares are refreshed by polling. onTouchEvent records which half was released on; onClick then
 * votes, runs a sweeping light animation and asks the bound layout for a launch effect. Requests
 * run on ThreadPool and share parseZdData, whose result reaches the fields only through
 * updateView, which drops replies for any stock other than mStockCode and mMarket. Expected order:
 * inflate, relateFenshiBar, setStockInfo, then startUpdateTimer, with stopUpdateTimer to end
 * polling.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.component.fenshitab.danmaku.jetanim.SuperLikeLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ThreadPool;
import unnamed.UiThreadHelper;
import unnamed.HttpClient2;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.AppContextHolder;
import unnamed.Logger2;
import unnamed.CookieProvider;

/**
 * 弹幕看涨跌按钮
 */
public class DanmakuZdView extends View implements View.OnClickListener {

    private static final String TAG = "DanmakuZdView";

    private static final String RISE = "看涨 ";
    private static final String FALL = "看跌 ";
    private static final float RISE_TEXT_POS_R = 0.25f;
    private static final float FALL_TEXT_POS_R = 0.75f;
    /**
     * These are raw pixel offsets, not dp. The rise half's slanted edge runs from (w/2 - 6.5,
     * bottom) to (w/2 + 3.5, top), and the fall half's runs from (w/2 - 3.5, bottom) to (w/2 +
     * 6.5, top), leaving a 3 px slanted gap between the halves.
     */
    private static final float OFFSET_OBLIQUE_LONG = 3.5f; // 斜向部分的线条定点偏移量
    private static final float OFFSET_OBLIQUE_SHORT = 6.5f;
    /**
     * Angles are measured clockwise from 3 o'clock, so -90 is the top. The rise arc sweeps -180
     * counterclockwise through the left edge and the fall arc sweeps +180 clockwise through the
     * right edge, each ending at the bottom.
     */
    private static final int START_ANGLE = -90; // 弧线起始角度
    private static final int SWEEP_ANGLE = 180;
    /**
     * Stops for the three-colour click light: dark at both ends and light in the middle.
     */
    private static final float[] GRADIENT_POS = {0, 0.5f, 1};
    private static final int DURATION = 300;
    /**
     * The click light is a diagonal gradient whose height is its width divided by 5.
     */
    private static final float CLICK_LIGHT_WH_RATE = 5f;

    /**
     * Delay in ms that ReqTimer waits before posting itself again.
     */
    private static final int REQ_GAP = 30000; // 涨跌比例刷新间隔
    private static final int DEFAULT_RATE = 50;
    private static final int PERCENT = 100;

    /**
     * Shown percentages start at 50:50 and stay there until a reply for the current stock arrives;
     * every update from a reply sets them to a pair that sums to 100.
     */
    private int mRiseRate = DEFAULT_RATE;
    private int mFallRate = DEFAULT_RATE;
    private int mFixWidth;
    private int mFixHeight;
    private float mClickLightW;
    /**
     * Set on each ACTION_UP: true when the release was on the left (rise) half. Read by onClick
     * and onDraw.
     */
    private boolean mClickLeft;

    /**
     * The inner paths repeat the outlines of mRisePath and mFallPath and are the shapes painted
     * with the highlight shader.
     */
    private Path mRisePath;
    private Path mFallPath;
    private Path mRiseInner;
    private Path mFallInner;
    private Paint mPaint;
    private float mTextDrawOffset;
    private LinearGradient mLightDay;
    private LinearGradient mLightNight;
    private SuperLikeLayout mLayout;
    private LinearGradient mClickLight;
    private Matrix mClickMtx;
    /**
     * Set true in onAnimationStart and false on end or cancel. onClick ignores taps while it is
     * true, and onDraw paints the click light only while it is true.
     */
    private boolean mAnimRunning; //动画是否正在运行

    private String mStockCode;
    private String mMarket;
    private ReqTimer mReqTimer;
    private DanmakuFenshiBar mBar;

    /**
     * Taken from the voted field of the last reply for the current stock; a local tap does not set
     * it.
     */
    private boolean mIsVoted;   // 是否已经投过票

    public DanmakuZdView(Context context) {
        super(context);
    }

    public DanmakuZdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuZdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFixWidth = getResources().getDimensionPixelSize(R.dimen.dp_128);
        mFixHeight = getResources().getDimensionPixelSize(R.dimen.dp_28);
        float lightTop = -getResources().getDimensionPixelSize(R.dimen.dp_5);
        mClickLightW = getResources().getDimensionPixelSize(R.dimen.dp_128);
        float clickLightH = mClickLightW / CLICK_LIGHT_WH_RATE;

        mRisePath = new Path();
        // addArc opens its own contour at the arc's top point (h/2, 0) and sweeps counterclockwise
        // down the left side to (h/2, h); the two lines then cut the slanted right edge before
        // close.
        mRisePath.moveTo(0, 0);
        mRisePath.addArc(new RectF(0, 0, mFixHeight, mFixHeight), START_ANGLE, -SWEEP_ANGLE);
        mRisePath.lineTo(mFixWidth / 2f - OFFSET_OBLIQUE_SHORT, mFixHeight);
        mRisePath.lineTo(mFixWidth / 2f + OFFSET_OBLIQUE_LONG, 0);
        mRisePath.close();

        mRiseInner = new Path();
        mRiseInner.moveTo(0, 0);
        mRiseInner.addArc(new RectF(0, 0, mFixHeight, mFixHeight), START_ANGLE, -SWEEP_ANGLE);
        mRiseInner.lineTo(mFixWidth / 2f - OFFSET_OBLIQUE_SHORT, mFixHeight);
        mRiseInner.lineTo(mFixWidth / 2f + OFFSET_OBLIQUE_LONG, 0);
        mRiseInner.close();

        mFallPath = new Path();
        // Mirror of the rise outline: the arc sits in the rightmost h-by-h square and sweeps
        // clockwise from its top down the right side, then the lines close the slanted left edge.
        mFallPath.moveTo(mFixWidth - mFixHeight, 0);
        mFallPath.addArc(new RectF(mFixWidth - mFixHeight, 0, mFixWidth, mFixHeight), START_ANGLE, SWEEP_ANGLE);
        mFallPath.lineTo(mFixWidth / 2f - OFFSET_OBLIQUE_LONG, mFixHeight);
        mFallPath.lineTo(mFixWidth / 2f + OFFSET_OBLIQUE_SHORT, 0);
        mFallPath.close();

        mFallInner = new Path();
        mFallInner.moveTo(mFixWidth - mFixHeight, 0);
        mFallInner.addArc(new RectF(mFixWidth - mFixHeight, 0, mFixWidth, mFixHeight), START_ANGLE, SWEEP_ANGLE);
        mFallInner.lineTo(mFixWidth / 2f - OFFSET_OBLIQUE_LONG, mFixHeight);
        mFallInner.lineTo(mFixWidth / 2f + OFFSET_OBLIQUE_SHORT, 0);
        mFallInner.close();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_24));
        mPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Shifts the baseline so text is vertically centred on a given y. For example, ascent -20
        // and descent 5 give an offset of 7.5, so the text is drawn at h/2 + 7.5.
        mTextDrawOffset = -((fontMetrics.descent + fontMetrics.ascent) / 2);

        // Vertical gradient from 5 dp above the top down to the middle. MIRROR repeats it reversed
        // below the middle, so the lower half runs back toward the start colour.
        mLightDay = new LinearGradient(0, lightTop, 0, mFixHeight / 2f,
                getResources().getColor(R.color.danmaku_zd_highlight_s),
                getResources().getColor(R.color.danmaku_zd_highlight_e),
                Shader.TileMode.MIRROR);
        mLightNight = new LinearGradient(0, lightTop, 0, mFixHeight / 2f,
                getResources().getColor(R.color.danmaku_zd_highlight_s_night),
                getResources().getColor(R.color.danmaku_zd_highlight_e_night),
                Shader.TileMode.MIRROR);
        mClickMtx = new Matrix();
        int[] clickLightColors = new int[]{
                getResources().getColor(R.color.danmaku_zd_click_dark),
                getResources().getColor(R.color.danmaku_zd_click_light),
                getResources().getColor(R.color.danmaku_zd_click_dark)
        };
        // Diagonal gradient one mClickLightW wide. CLAMP keeps the dark end colour outside that
        // band, and onDraw slides the band sideways through mClickMtx.
        mClickLight = new LinearGradient(0, 0, mClickLightW, clickLightH,
                clickLightColors, GRADIENT_POS, Shader.TileMode.CLAMP);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored: the view always takes the fixed width and height,
        // whatever the parent offers.
        setMeasuredDimension(mFixWidth, mFixHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing order matters: solid fills first, then the highlight overlay, then white text,
        // and the click light last so it passes over the text.
        mPaint.setColor(getColor(R.color.red_E93030));
        canvas.drawPath(mRisePath, mPaint);
        mPaint.setColor(getColor(R.color.green_009900));
        canvas.drawPath(mFallPath, mPaint);

        //绘制高光
        mPaint.setShader(ThemeUtils.getThemeMode() == 0 ? mLightDay : mLightNight);
        // While a shader is set it supplies the colours. Theme mode 0 selects mLightDay and any
        // other mode selects mLightNight; clearing the shader afterwards lets the text use plain
        // white.
        canvas.drawPath(mRiseInner, mPaint);
        canvas.drawPath(mFallInner, mPaint);
        mPaint.setShader(null);

        // 绘制文字
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Each label is the word plus the rate and "%", centred at one quarter and three quarters
        // of the width.
        canvas.drawText(RISE + mRiseRate + "%", mFixWidth * RISE_TEXT_POS_R,
                mFixHeight / 2f + mTextDrawOffset, mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(FALL + mFallRate + "%", mFixWidth * FALL_TEXT_POS_R,
                mFixHeight / 2f + mTextDrawOffset, mPaint);

        //绘制点击特效（如果处于动画中）
        if (mAnimRunning) {
            // Only the tapped half gets the moving light, limited to that half's outline.
            mPaint.setShader(mClickLight);
            if (mClickLeft) {
                canvas.drawPath(mRisePath, mPaint);
            } else {
                canvas.drawPath(mFallPath, mPaint);
            }
            mPaint.setShader(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps during the 300 ms animation, or from a blocked user, do nothing. A temporary user
        // is sent to login instead of voting.
        if (mAnimRunning || UserManager.INSTANCE.isBlocked()) {
            return;
        }
        if (MiddlewareProxy.isUserInfoTemp()) {
            sendClickCbas(".login");
            MiddlewareProxy.gotoLoginActivity();
        } else {
            // x is the view's left in its parent plus the tapped label's centre. With a width of
            // 400 px, a rise tap launches at left + 100 and a fall tap at left + 300.
            int x = getLeft();
            if (mClickLeft) {
                x = (int) (x + mFixWidth * RISE_TEXT_POS_R);
                vote(true);
                // The rise light starts with its left edge at the middle and slides left until it
                // has fully passed the left end. The fall light starts with its right edge at the
                // middle and slides right past the right end, so each light moves outward from the
                // centre.
                startClickAnim(mFixWidth / 2f, -mClickLightW);
            } else {
                x = (int) (x + mFixWidth * FALL_TEXT_POS_R);
                vote(false);
                startClickAnim(mFixWidth / 2f - mClickLightW, mFixWidth);
            }
            if (mLayout != null) {
                mLayout.launch(x, mLayout.getLaunchY(), mClickLeft);
            }
        }
    }

    public void bindAnimLayout(SuperLikeLayout layout) {
        mLayout = layout;
    }

    private void sendClickCbas(String clickName) {
        // Needs mBar set by relateFenshiBar first. The event name is "fenshi_danmu.guess" plus a
        // suffix such as ".up", ".down" or ".login".
        StatisticsUtil.sendClickEvent(1, "fenshi_danmu.guess" + clickName, mBar.getStockInfo(), false);
    }

    /**
     * Skips the request once the server has reported a vote; the tap animation and launch still
     * run in onClick.
     */
    private void vote(boolean rise) {
        // 已经投过票，不再发送
        if (mIsVoted) return;
        doVoteReq(rise);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Recorded before super.onTouchEvent, which is where the click is triggered, so
            // onClick sees the side of this release. An x equal to half the width counts as the
            // left half.
            mClickLeft = event.getX() <= getWidth() / 2;
        }
        return super.onTouchEvent(event);
    }

    private void setRate(int riseRate, int fallRate) {
        mRiseRate = riseRate;
        mFallRate = fallRate;
        invalidate();
    }

    /**
     * updateView compares replies against these values and doVoteReq sends them, so they must be
     * set before any reply can be shown.
     */
    public void setStockInfo(String stockCode, String market) {
        mStockCode = stockCode;
        mMarket = market;
    }

    public void startUpdateTimer(String stockCode, String market) {
        // The previous timer is removed first so only one polling chain runs at a time. The new
        // timer is posted with post rather than postDelayed, so its first request does not wait
        // the 30 s gap.
        if (mReqTimer != null) {
            UiThreadHelper.remove(mReqTimer);
        }
        mReqTimer = new ReqTimer(stockCode, market);
        UiThreadHelper.post(mReqTimer);
    }

    public void stopUpdateTimer() {
        if (mReqTimer != null) {
            UiThreadHelper.remove(mReqTimer);
            mReqTimer = null;
        }
    }

    public void relateFenshiBar(DanmakuFenshiBar bar) {
        mBar = bar;
    }

    private int getColor(int id) {
        return ThemeUtils.getColor(getContext(), id);
    }

    /**
     * Each tap creates a fresh animator. Its update listener shifts mClickLight's local matrix by
     * the animated x and redraws, so the gradient slides from `from` to `to` over 300 ms.
     */
    private void startClickAnim(float from, float to) {
        ValueAnimator anim = ValueAnimator.ofFloat(from, to);
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mAnimRunning = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mAnimRunning = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimRunning = true;
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mClickMtx.setTranslate((float) animation.getAnimatedValue(), 0);
                mClickLight.setLocalMatrix(mClickMtx);
                invalidate();
            }
        });
        anim.start();
    }

    private void doVoteReq(final boolean rise) {
        // The statistics event is sent before the request, whether or not the request succeeds.
        sendClickCbas(rise ? ".up" : ".down");
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The URL template takes stock code, option (1 for rise, 2 for fall) and market,
                // in that order. mStockCode and mMarket are read on the worker thread when the
                // task runs, and the reply is parsed like a rate reply, so the shares refresh
                // right after voting.
                String url = HexinApplication.getInstance().getResources().getString(R.string.danmaku_zd_click_url);
                String result = reqWithCookie(String.format(url, mStockCode,
                        rise ? 1 : 2, mMarket));
                parseZdData(result, mStockCode, mMarket);
            }
        });
    }

    private String reqWithCookie(String url) {
        Logger2.info(TAG, "req url: " + url);
        String cookies = CookieProvider.getCookie();
        HttpClient2 request = HttpClient2.getInstance().newRequest(url);
        // The cookie header is added only when CookieProvider returns a non-empty value; otherwise
        // the request is sent without it.
        if (!TextUtils.isEmpty(cookies)) {
            request.addHeader("cookie", cookies);
        } else {
            Logger2.info(TAG, "no cookie");
        }
        request = request.withContext(AppContextHolder.getContext());
        return request.executeForString();
    }

    private void parseZdData(String zdJson, String queryStockCode, String queryMarket) {
        // Any failure inside, such as a reply that is not JSON or a missing result or options
        // entry, lands in the catch and leaves the shown shares unchanged.
        try {
            JSONObject jo = new JSONObject(zdJson);
            // A missing errorcode reads as -1, so only an explicit 0 is used. The stock entry's
            // key is "stock_" plus the queried code, and a missing entry leaves the view as it
            // was.
            if (jo.optInt("errorcode", -1) == 0) {
                JSONObject result = jo.optJSONObject("result");
                JSONObject stock = result.optJSONObject("stock_" + queryStockCode);
                if (stock != null) {
                    int voted = stock.optInt("voted", -1);
                    // voted values 1 and 2 count as voted; anything else, including a missing
                    // field, counts as not voted.
                    boolean isVoted = (voted == 1) || (voted == 2);
                    JSONArray options = stock.optJSONArray("options");
                    int zhangHot = -1;
                    int dieHot = -1;
                    if (options.length() > 0) {
                        // Option 1 gives the rise heat and option 2 the fall heat. A later
                        // duplicate id overwrites an earlier one, and a missing option leaves its
                        // heat at -1.
                        for (int i = 0; i < options.length(); i++) {
                            JSONObject singleOp = options.optJSONObject(i);
                            if (singleOp.optInt("optionid", -1) == 1) {
                                zhangHot = singleOp.optInt("hot", -1);
                            }
                            if (singleOp.optInt("optionid", -1) == 2) {
                                dieHot = singleOp.optInt("hot", -1);
                            }
                        }
                    }
                    if (zhangHot >= 0 && dieHot >= 0) {
                        // Equal heats, including 0 and 0, give 50:50 without dividing, so 0/0 is
                        // never computed.
                        if (zhangHot == dieHot) {
                            // 50：50
                            updateView(DEFAULT_RATE, DEFAULT_RATE, isVoted, queryStockCode, queryMarket);
                        } else {
                            // 对比
                            final float risePercentFloat = 1f * zhangHot / (zhangHot + dieHot) * PERCENT;
                            // Rounding is nudged so a non-zero side never shows 0%. Heats 1 and
                            // 299 give 0.33, rounded to 0 and raised to 1, for 1:99; heats 299 and
                            // 1 give 99.67, rounded to 100 and lowered to 99, for 99:1.
                            int risePercent = Math.round(risePercentFloat);
                            if (risePercent == 0 && risePercentFloat > 0) {
                                risePercent = 1;
                            } else if (risePercent == PERCENT && risePercentFloat < PERCENT) {
                                risePercent = PERCENT - 1;
                            }
                            updateView(risePercent, PERCENT - risePercent, isVoted, queryStockCode, queryMarket);
                        }
                    } else {
                        // 默认50：50
                        updateView(DEFAULT_RATE, DEFAULT_RATE, isVoted, queryStockCode, queryMarket);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView(int risePercent, int fallPercent, boolean isVoted, String queryStockCode, String queryMarket) {
        // The check runs inside the posted task, so it uses the stock set when the task runs, not
        // when the request started. A reply for an older stock is dropped without touching
        // mIsVoted or the shares.
        UiThreadHelper.post(() -> {
            // 数据来源如果和当前股票不同，则丢掉
            if (TextUtils.equals(queryStockCode, mStockCode)
                    && TextUtils.equals(queryMarket, mMarket)) {
                mIsVoted = isVoted;
                setRate(risePercent, fallPercent);
            }
        });
    }

    /**
     * Captures code and market at creation, so polling keeps its stock even if setStockInfo
     * changes later. Its replies are still shown only when they match the current stock.
     */
    class ReqTimer implements Runnable {

        private String stockCode;
        private String market;

        private ReqTimer(String stockCode, String market) {
            this.stockCode = stockCode;
            this.market = market;
        }

        @Override
        public void run() {
            // With an empty stock code no request is sent and the timer is not posted again.
            if (!TextUtils.isEmpty(stockCode)) {
                // The request runs on ThreadPool while this runnable reposts itself every REQ_GAP
                // ms. Polling continues until stopUpdateTimer or startUpdateTimer removes it, and
                // each repost does not wait for the previous reply.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String url = HexinApplication.getInstance().getResources().getString(R.string.danmaku_zd_rate_url);
                        String result = reqWithCookie(String.format(url, stockCode, market));
                        parseZdData(result, stockCode, market);
                    }
                });
                UiThreadHelper.postDelayed(this, REQ_GAP);
            }
        }
    }
}
