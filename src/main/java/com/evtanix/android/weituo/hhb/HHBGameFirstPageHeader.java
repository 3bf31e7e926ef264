/*
 * Shows the game's first-page header: the user's coin balance, exchange and recharge buttons, and
 * an info bubble. Views are styled once in onFinishInflate, and the page lifecycle drives the
 * rest. onForeground either shows the login link for a temporary user, or shows the balance and
 * requests it through HHBRequest, whose success callback posts the parsed number to the UI thread.
 * Clicks open a browser page for exchange or recharge, start login, or toggle the info popup. The
 * single popup reference is shared by the show, dismiss and query methods.
 */
package com.evtanix.android.weituo.hhb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewWithMask;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.ArrowDirection;
import com.evtanix.util.bubblelayout.BubbleLayout;

import unnamed.PageLifecycle;
import unnamed.HHBRequest;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

/**
 * 划划币首页上面header部分
 */
public class HHBGameFirstPageHeader extends RelativeLayout implements View.OnClickListener, PageLifecycle, HHBRequest.HHBRequestListener {

    private TextView loginInfo;             //登录按钮

    private DigitalTextView hhbCountView;   //划划币总数view

    private PopupWindow infoPopWindow;


    /**
     * Starts at 0.0 and is displayed through NetworkUtils2.formatNumber; onActivity resets it to
     * 0.0 without touching the view.
     */
    private Double hhbCount = 0.0;          //划划币总数


    public HHBGameFirstPageHeader(Context context) {
        super(context);
    }

    public HHBGameFirstPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HHBGameFirstPageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * 绑定view及初始化view
     */
    private void bindViews() {
        TextView tvAvailHhb = (TextView) findViewById(R.id.tv_available_hhb);
        tvAvailHhb.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_header_text_color_normal));
        // setCompoundDrawables does not measure the drawable, so its bounds must be set first.
        // showInfoPopup uses this same icon's width to place its arrow.
        Drawable drawable = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.hhb_info));
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAvailHhb.setCompoundDrawables(drawable, null, null, null);
        tvAvailHhb.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6));
        tvAvailHhb.setOnClickListener(this);

        loginInfo = (TextView) findViewById(R.id.tv_login_info);
        loginInfo.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_text_color_blue));
        loginInfo.setText(getResources().getString(R.string.gotologin));
        loginInfo.setOnClickListener(this);
        loginInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.default_360dp_of_14));

        hhbCountView = (DigitalTextView) findViewById(R.id.tv_hhb_count);
        hhbCountView.setTextColor(ThemeManager.getColor(getContext(), R.color.hhb_header_count_text_color_normal));
        // Shows the current hhbCount, 0.0 at inflation, until a request or changeHHBCount updates
        // it.
        hhbCountView.setText(NetworkUtils2.formatNumber(hhbCount));
        hhbCountView.setIncludeFontPadding(false);

        // Both buttons share one color, one background and this click listener; onClick tells them
        // apart by view id.
        int textColor = ThemeManager.getColor(getContext(), R.color.app_theme_color_red);
        int bgImg = ThemeManager.getDrawableRes(getContext(), R.drawable.hhb_game_header_btn_bg);

        TextViewWithMask btnHHBExchange = (TextViewWithMask) findViewById(R.id.btn_hhb_exchange);
        btnHHBExchange.setTextColor(textColor);
        btnHHBExchange.setBackgroundResource(bgImg);
        btnHHBExchange.setOnClickListener(this);

        TextViewWithMask btnHHBRecharge = (TextViewWithMask) findViewById(R.id.btn_hhb_recharge);
        btnHHBRecharge.setTextColor(textColor);
        btnHHBRecharge.setBackgroundResource(bgImg);
        btnHHBRecharge.setOnClickListener(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        // This only drops the reference. Afterwards isShowHHBInfoPopWin reports false and
        // dismissHHBInfoPopWin does nothing.
        infoPopWindow = null;
    }

    @Override
    public void onForeground() {

        // A temporary user sees only the login link and no request is sent. Otherwise the balance
        // view is shown and refreshed by a new request on every foreground.
        if (MiddlewareProxy.isUserInfoTemp()) {
            loginInfo.setVisibility(VISIBLE);
            hhbCountView.setVisibility(GONE);
        } else {
            loginInfo.setVisibility(GONE);
            hhbCountView.setVisibility(VISIBLE);
            HHBRequest.requestHHBCount(this);
        }
    }

    public Double getHHBCount() {
        return hhbCount;
    }

    public void changeHHBCount(Double hhbCount) {
        this.hhbCount = hhbCount;
        // The value is passed to formatNumber as given and shown at once.
        hhbCountView.setText(NetworkUtils2.formatNumber(this.hhbCount));
    }

    @Override
    public void onRemove() {
        if (infoPopWindow != null) {
            infoPopWindow = null;
        }
    }

    @Override
    public void onActivity() {
        // The displayed text stays unchanged until the next successful request or a changeHHBCount
        // call.
        hhbCount = 0.0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Exchange and recharge only fill these values and fall through to the shared navigation
        // below; login and info return early.
        String url = "";
        String mkCode = "";
        String mkCodeNavi = "";
        String navTitle = "";
        switch (id) {
            case R.id.btn_hhb_exchange:
                mkCode = "mkt_20161108_zeroduobao_index";
                mkCodeNavi = "duihuan";
                url = ResourceManager.getInstance().getString(R.string.hhb_game_exchange_url);
                navTitle = getResources().getString(R.string.hhb_mall);
                break;
            case R.id.btn_hhb_recharge:
                mkCode = "buy_all_9101";
                mkCodeNavi = "buy";
                url = ResourceManager.getInstance().getString(R.string.hhb_game_recharge_url);
                navTitle = getResources().getString(R.string.hhb_recharge);
                break;
            case R.id.tv_login_info:
                StatisticsUtil.recordClick("login", new StatParam());
                MiddlewareProxy.gotoLoginActivity();
                return;
            case R.id.tv_available_hhb:

                // Tapping again while the bubble is showing closes it instead of opening a new
                // one.
                if (infoPopWindow != null && infoPopWindow.isShowing()) {
                    infoPopWindow.dismiss();
                    return;
                }
                StatisticsUtil.recordClickEvent("coininfo", true);
                showInfoPopup();
                return;
            default:
                break;
        }

        // An empty URL resource skips both the click statistic and the navigation. The statistic
        // records the same number that is passed to ActionRequest.
        if (!TextUtils.isEmpty(url)) {
            StatisticsUtil.recordClick(mkCodeNavi, new StatParam(String.valueOf(2804), null, mkCode));
            ActionRequest actionRequest = new ActionRequest(1, 2804);
            actionRequest.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(navTitle, url
                    , "no", false, false)));
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    @Override
    public void requestSucceed(String method, final String response) {

        // An empty response is only logged and a non-numeric one is ignored; only a numeric string
        // changes the balance.
        if (TextUtils.isEmpty(response)) {
            Logger2.d("HHBGameFirstPageHeader", "run: request error");
        } else if (StringUtils2.isNumber(response)){
            // hhbCount and its view are changed inside the posted runnable, on the UI thread.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    hhbCount = Double.valueOf(response);
                    hhbCountView.setText(NetworkUtils2.formatNumber(hhbCount));
                }
            });
        }
    }

    @Override
    public void requestFailed(String method, String code, String errorMsg) {
        // A failure is only logged, and the balance keeps its last value.
        Logger2.d("HHBGameFirstPageHeader", "requestFailed() called with: requestMethod = [" + method + "], errorMsg = [" + errorMsg + "]");
    }

    // 划划币说明View
    private void showInfoPopup() {

        // A new popup is built on each call and replaces the stored reference.
        infoPopWindow = new PopupWindow(getContext());

        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.bubble_guide_pop, this, false);
        int height = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_6);
        int width = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_13);
        // offsetX is half the info icon's minimum width. It sets the arrow position inside the
        // bubble and, negated, the x offset of showAsDropDown, so the bubble shifts left by the
        // same amount its arrow is moved right.
        int offsetX = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.hhb_info)).getMinimumWidth() / 2;
        bubbleLayout.setArrowPosition(offsetX);
        bubbleLayout.setArrowWidth(width);
        bubbleLayout.setArrowHeight(height);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);

        TextView bubbleGuideContent = (TextView) bubbleLayout.findViewById(R.id.bubble_guide_content);
        bubbleGuideContent.setText(getResources().getString(R.string.hhb_info));
        bubbleGuideContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_12));
        bubbleGuideContent.setTextColor(getResources().getColor(R.color.white));

        // Tapping the bubble text closes the popup.
        bubbleGuideContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPopWindow != null ) {
                    infoPopWindow.dismiss();
                }
            }
        });


        // A transparent background, together with outside-touchable and focusable, lets touches
        // outside the bubble close it.
        infoPopWindow.setOutsideTouchable(true);
        infoPopWindow.setFocusable(true);
        infoPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoPopWindow.setContentView(bubbleLayout);
        infoPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        infoPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        infoPopWindow.setAnimationStyle(android.R.style.Animation_Dialog);


        // The bubble drops below the available-coins label, which carries the info icon as its
        // left drawable.
        infoPopWindow.showAsDropDown(findViewById(R.id.tv_available_hhb), -offsetX, 0);
    }

    public boolean isShowHHBInfoPopWin() {
        // Reports false when no popup was built or the reference was dropped.
        return infoPopWindow != null && infoPopWindow.isShowing();
    }

    public void dismissHHBInfoPopWin() {
        // Does nothing when no popup exists or the reference was dropped.
        if (infoPopWindow != null) {
            infoPopWindow.dismiss();
        }
    }
}
