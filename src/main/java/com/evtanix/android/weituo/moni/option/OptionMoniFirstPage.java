/*
 * Builds the option simulated-trading home page, a scrolling view with a themed logo, the stored
 * account name and a capital summary, plus a refresh icon in the title bar. Each time its
 * container comes to the foreground, the page re-themes and runs a chained load. Account info is
 * fetched first, then the position list, then a computation over those positions. The
 * computation's two result values are folded into the account info before the capital view is
 * redrawn. The inBackground flag skips the last step while the page is hidden, and dataLoaded
 * marks whether the chain has finished.
 */
package com.evtanix.android.weituo.moni.option;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.option.model.ChiCangListModel;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AssetData;
import unnamed.ComponentContainerListener;
import unnamed.MoniAccountManager;
import unnamed.PositionListRequest;
import unnamed.PositionRequest;
import unnamed.AccountInfoRequest;
import unnamed.RefreshClickHandler;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ViewClickBinder;

public class OptionMoniFirstPage extends ScrollView implements ComponentContainerListener{

    private ImageView logoImage;
    private OptionMoniCapitalView capitalView;
    private TextView divisionNameText;
    private TextView rankText;
    private AccountInfoRequest accountInfoRequest;
    private PositionRequest positionRequest;

    private List<ChiCangListModel> positions;

    private AssetData accountInfo;
    /**
     * Starts true so the first refresh click is accepted. requestData sets it false and only the
     * position callback sets it back, so while a load is pending the refresh handler defers to the
     * base shouldRefresh.
     */
    private boolean dataLoaded = true;
    private boolean inBackground;

    public OptionMoniFirstPage(Context context) {
        super(context);
    }

    public OptionMoniFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionMoniFirstPage(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views are looked up only after inflation has finished. bindViews must run before
     * initLogoAndRank, which writes into logoImage and rankText.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initLogoAndRank();
    }

    /**
     * If the factory returns no icon view, the title is returned with no right-side view, so the
     * page shows no refresh button. Otherwise the icon is tagged and bound to the cached refresh
     * handler.
     */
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

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Clears inBackground before requestData so that, when positions arrive, updatePositions is
     * allowed to run the position computation.
     */
    @Override
    public void onComponentContainerForeground() {
        inBackground = false;
        applyTheme();
        requestData();
    }

    @Override
    public void onComponentContainerBackground() {
        inBackground = true;
    }

    @Override
    public void onComponentContainerRemove() {

    }

    private void bindViews(){
        logoImage = findViewById(R.id.moni_logo_image);
        divisionNameText = findViewById(R.id.division_name_text);
        rankText = findViewById(R.id.moni_rank_text);
        capitalView = findViewById(R.id.view_weituo_moni_home_capital);
    }

    /**
     * When the stored account name is empty, the manager's name is cleared and rankText keeps its
     * inflated text. Otherwise rankText shows the resource prefix followed by the name.
     */
    private void initLogoAndRank() {
        String accountName = MoniAccountManager.getInstance().getAccountName();
        logoImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.icon_home_options));
        if (TextUtils.isEmpty(accountName)) {
            MoniAccountManager.getInstance().clearAccountName();
        } else {
            String currentYourAccountName = getResources().getString(R.string.moni_gold_home_account);
            rankText.setText(currentYourAccountName + accountName);
        }

    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bottom_divide_bg));
        findViewById(R.id.moni_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_view_container_bg_color));
        findViewById(R.id.v_split_operate).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));
        findViewById(R.id.line22).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hhb_game_footer_divider));
        divisionNameText.setTextColor(ThemeManager.getColor(getContext(), R.color.moni_first_change_account));
        rankText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));

        capitalView.initTheme();
    }

    /**
     * positionRequest is created first because the account-info listener calls
     * positionRequest.request(). Both requests and their listeners are built once and reused, so
     * later calls only reissue the account-info request, and the chain continues from its
     * callback.
     */
    public void requestData() {
        dataLoaded = false;

        if (positionRequest == null) {
            positionRequest = new PositionRequest();
            positionRequest.setOnPositionArriveListener((dataStruct, models) -> {
                dataLoaded = true;
                positions = models;
                updatePositions();
            });
        }

        if (accountInfoRequest == null) {
            accountInfoRequest = new AccountInfoRequest();
            accountInfoRequest.setOnAccountInfoListener(assetData -> {
                accountInfo = assetData;
                // Positions are requested only after account info has been stored, so the later
                // position result has an accountInfo object to update.
                positionRequest.request();
                if (capitalView != null) {
                    capitalView.updateAccountZCInfo(assetData);
                }
            });
        }
        accountInfoRequest.request();
    }

    private PositionListRequest positionListRequest;

    /**
     * The result listener is reattached on each call, replacing the previous one. Its two values
     * are written into the stored account info before the capital view is updated, so the summary
     * combines account data with the computed position values.
     */
    private void updatePositions() {
        if (!inBackground) {
            if (positionListRequest == null) {
                positionListRequest = new PositionListRequest();
            }
            positionListRequest.setPositions(positions);
            positionListRequest.setOnResultListener((fdyk, dyl) -> {
                if (accountInfo != null) {
                    accountInfo.updateValue(fdyk, dyl, null);
                }
                capitalView.updateAccountZCInfo(accountInfo);
            });
            positionListRequest.request();
        }
    }
    private RefreshClickHandler refreshClickHandler;

    /**
     * Built once and cached. A click records a refresh event and restarts requestData.
     * shouldRefresh is true when the last load chain has completed, and otherwise uses the base
     * class's decision.
     */
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (refreshClickHandler == null) {
            final View.OnClickListener clickListener = view -> {
                StatisticsUtil.recordEvent("refresh", true);
                requestData();
            };
            refreshClickHandler = new RefreshClickHandler(clickListener) {
                @Override
                public boolean shouldRefresh() {
                    return dataLoaded || super.shouldRefresh();
                }
            };
        }
        return refreshClickHandler;
    }
}
