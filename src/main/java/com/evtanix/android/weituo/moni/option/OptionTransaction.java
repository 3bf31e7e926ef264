/*
 * Hosts the option simulated-trading transaction screen, wiring together a positions list and an
 * order form that depend on each other. Position clicks and arriving position data go straight to
 * the order form. A completed order reruns onForeground, which re-themes, brings both children to
 * the foreground and reloads account info. Holdings are requested only after account info arrives,
 * and their summed values are folded into that account info and pushed to the order form.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfoRequest;
import unnamed.AssetData;
import unnamed.PageLifecycle;
import unnamed.RefreshClickHandler;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;

public class OptionTransaction extends WeiTuoActionbarFrame implements PageLifecycle {

    private OptionMoniChiCang chiCangView;
    private OptionMoniXiaDan xiaDanView;
    private AccountInfoRequest accountInfoRequest;

    private AssetData accountInfo;


    public OptionTransaction(Context context) {
        super(context);
    }

    public OptionTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionTransaction(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        chiCangView = findViewById(R.id.transation_chicang);
        xiaDanView = findViewById(R.id.transaction_xiadan);
    }

    /**
     * The order form is both the click listener and the data-arrival listener of the positions
     * view, so this wiring must follow bindViews, which finds both children.
     */
    private void bindListeners() {

        // 持仓和下单之间的依赖关系。
        chiCangView.setOnClickChiCangListener(xiaDanView);
        chiCangView.setOnChiCangDataArriveListener(xiaDanView);
        xiaDanView.setOnXiadanCompleteListener(new OptionMoniXiaDan.OnXiadanCompleteListener() {

            @Override
            public void onComplete() {
                onForeground();
            }
        });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        applyTheme();

        xiaDanView.onForeground();
        chiCangView.onForeground();
        requestAccountInfo();
    }

    /**
     * Runtime parameters are passed on to the order form only; the positions view does not receive
     * them.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        xiaDanView.parseRuntimeParam(param);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_firstpage_bg_color));
        findViewById(R.id.trade_top_divider).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height),
                getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View v = TitleBarViewFactory.createIconView(getContext(), R.drawable.hk_refresh_img, lp);
        if (v == null) {
            return title;
        }
        v.setTag("hexintj_shuaxin");
        ViewClickBinder.bind(v, getCommonRefreshClickHandler());
        title.addRightView(v);
        return title;
    }

    /**
     * The sum listener is reattached on every call. Sums that arrive before any account info has
     * been received are dropped, because accountInfo is still null.
     */
    private void requestAccountInfo() {
        // 刷新资产数据
        chiCangView.setOnSumFdykListener((fdyk, dyl) -> {
            if (accountInfo != null) {
                accountInfo.updateValue(fdyk, dyl, null);
                xiaDanView.setZcData(accountInfo);
            }
        });
        if (accountInfoRequest == null) {
            accountInfoRequest = new AccountInfoRequest();
            // Holdings are requested from inside this callback, so their sums update the account
            // info just stored.
            accountInfoRequest.setOnAccountInfoListener(assetData -> {
                accountInfo = assetData;
                xiaDanView.setZcData(accountInfo);
                chiCangView.requestData();
            });
        }
        accountInfoRequest.request();
    }

    /**
     * A refresh click records an event and reruns the whole onForeground cycle, not just the
     * account request.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            final View.OnClickListener clickListener = view -> {
                StatisticsUtil.recordEvent("refresh", true);
                onForeground();
            };
            refreshClickHandler = new RefreshClickHandler(clickListener);
        }
        return refreshClickHandler;
    }
}
