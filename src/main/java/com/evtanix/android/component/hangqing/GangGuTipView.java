/*
 * Tip banner whose content depends on where the current IP is located. initTipViewThemeAndStatus
 * chooses between an inland login prompt, which is hidden once the user is logged in, and an
 * outland notice that the user can close. When the location is not yet known, it registers with
 * IpAreaManager, and the ipAreaDataArrived callback runs the same choice again. onFinishInflate
 * must have run first so the child views are found. Closing the outland notice clears a static
 * flag, so the notice stays hidden for every instance for the rest of the process.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.IpAreaManager;
import unnamed.LoginNavigator;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.UserManager;

/**
 * 港股提示view
 */
public class GangGuTipView extends FrameLayout implements View.OnClickListener, IpAreaManager.IpAreaListener {

    /**
     * 是否可见
     */
    private static boolean tipEnabled = true;

    private LinearLayout outlandLayout;//外地tip

    private RelativeLayout inlandLayout;//内地tip

    private TextView inlandTitle;

    private TextView inlandDesc;

    private TextView inlandLoginBtn;

    private TextView outlandDesc;

    private ImageView closeIcon;//关闭按钮

    private View dividerTop;//顶部分隔线

    public GangGuTipView(@NonNull Context context) {
        this(context, null);
    }

    public GangGuTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GangGuTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        outlandLayout = (LinearLayout) findViewById(R.id.ll_hk_outland_tip);
        inlandLayout = (RelativeLayout) findViewById(R.id.rl_hk_inland_tip);
        inlandTitle = (TextView) findViewById(R.id.tv_inland_title);
        inlandDesc = (TextView) findViewById(R.id.tv_inland_desc);
        inlandLoginBtn = (TextView) findViewById(R.id.hk_inland_login);
        outlandDesc = (TextView) findViewById(R.id.tv_outland_desc);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        dividerTop = findViewById(R.id.divide_top);
    }

    /**
     * The unknown-IP branch changes no visibility, so the view keeps its current state until the
     * callback arrives.
     */
    public void initTipViewThemeAndStatus() {
        if (HexinUtils.isCurrentInlandIp()) {
            outlandLayout.setVisibility(View.GONE);
            // A logged-in inland user sees nothing, not even the top divider.
            if (UserManager.instance.isLoggedIn()) {
                setVisibility(View.GONE);
                dividerTop.setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                dividerTop.setVisibility(View.VISIBLE);
                inlandLayout.setVisibility(View.VISIBLE);
                initInLandTipViewTheme();
            }
        } else if (HexinUtils.isCurrentIpUnknow()) {
            IpAreaManager.getInstance().register(this);
        } else {
            inlandLayout.setVisibility(View.GONE);
            if (tipEnabled) {
                setVisibility(View.VISIBLE);
                dividerTop.setVisibility(View.VISIBLE);
                outlandLayout.setVisibility(View.VISIBLE);
                initOutLandTipViewTheme();
            } else {
                setVisibility(View.GONE);
                dividerTop.setVisibility(View.GONE);
            }
        }
    }

    public void initInLandTipViewTheme() {
        // Making the whole view the click target sends a tap anywhere on the inland prompt to the
        // login branch of onClick.
        setOnClickListener(this);
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.hq_list_item_backgroud));
        inlandTitle.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.common_text));
        inlandDesc.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.common_notice_text));
        inlandLoginBtn.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.login_orange));
        inlandLoginBtn.setBackgroundResource(ThemeUtils.getDrawable(getContext(),
                R.drawable.hk_login_btn_bg));
        dividerTop.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.first_page_background_color));
    }

    public void initOutLandTipViewTheme() {
        // Only the close icon listens here. The view itself is made non-clickable, which also
        // undoes the clickability that the setOnClickListener call in initInLandTipViewTheme turns
        // on.
        closeIcon.setOnClickListener(this);
        setClickable(false);
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.hangqing_hushen_guzhi_item_bg));
        outlandDesc.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.common_notice_text));
        closeIcon.setImageResource(ThemeUtils.getDrawable(getContext(),
                R.drawable.tip_close));
        dividerTop.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.first_page_background_color));
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by identity. The view itself means the inland prompt and opens
        // login when a Hexin instance is available; the close icon dismisses the outland notice.
        if (this == v) {
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null) {
                StatisticsUtil.recordEventWithParam("userlogin", new StatParam(null));
                LoginNavigator.instance.navigate(hexin);
            }
        } else if (closeIcon == v) {
            StatisticsUtil.recordFunctionClick(1, "closetip", null);
            setVisibility(View.GONE);
            // Static, so every GangGuTipView created later in this process starts hidden in the
            // outland case.
            tipEnabled = false;
        }
    }

    @Override
    public void ipAreaDataArrived() {
        initTipViewThemeAndStatus();
    }
}
