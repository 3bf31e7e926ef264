/*
 * Shows a guide panel whose agree button asks to switch on an agreement for the account, and whose
 * protocol link opens that agreement's text. Once the views are inflated, the panel finds its
 * child views and registers itself with CapitalSyncManager as an agreement callback. A tap on
 * agree either shows a notice dialog or sends the agreement state through CapitalSyncManager. The
 * answer comes back through the notify methods: success asks the parent GuoZhaiMyProfit to show
 * its page, and failure shows the error text in a dialog. Because registration happens on
 * inflation, onRemove must be called to unregister.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.DialogFactory;
import unnamed.CapitalSyncManager;
import unnamed.AccountFilter;
import unnamed.AgreementCallback;
import unnamed.AccountManager4;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.CommonDialog;

public class GuoZhaiOpenZCFXGuide extends RelativeLayout implements View.OnClickListener, AgreementCallback {
    private ImageView guideImage;
    private TextView guideText;
    private TextView agreeButton;
    private TextView agreeDetailText;
    private TextView protocolText;
    private GuoZhaiMyProfit myProfitView;

    public GuoZhaiOpenZCFXGuide(Context context) {
        super(context);
    }

    public GuoZhaiOpenZCFXGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiOpenZCFXGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Registering after initViews means callbacks only arrive once the fields they touch are
        // set, and the registration lasts until onRemove is called.
        CapitalSyncManager.addAgreementCallback(this);
    }

    private void initViews() {
        guideImage = (ImageView) findViewById(R.id.iv_open_zcfx_guide);
        guideText = (TextView) findViewById(R.id.tv_open_zcfx_guide);
        agreeButton = (TextView) findViewById(R.id.btn_agree_open);
        agreeButton.setOnClickListener(this);
        agreeDetailText = (TextView) findViewById(R.id.tv_tips_agree_detail);
        protocolText = (TextView) findViewById(R.id.tv_tips_agree_protocal);
        protocolText.setOnClickListener(this);
    }

    /**
     * Needs initViews to have run first (it runs in onFinishInflate), because every line here
     * dereferences a field that initViews fills in.
     */
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        guideImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.guozhai_zcfx_guide));
        guideText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_tips));
        agreeDetailText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_agree_text));
        protocolText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_text_red));
        agreeButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_guozhai_red_corner_button_background));
    }

    /**
     * Only a GuoZhaiMyProfit is kept. Null or any other view leaves myProfitView as it was, so the
     * success callback then does nothing.
     */
    public void setParentView(View parentView) {
        if (parentView instanceof GuoZhaiMyProfit) {
            myProfitView = (GuoZhaiMyProfit) parentView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agree_open:
                reportClick("kaitongzichanfenxi");
                // When AccountFilter says this account cannot take the agreement, only a notice
                // dialog is shown and no request is sent. Otherwise enableAnalysis looks up the
                // same account again and sends the request.
                AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
                if (!AccountFilter.supportsAgreement(accountInfo)) {
                    String notSupportText = getResources().getString(R.string.wtyk_not_support_notice);
                    showErrorDialog(notSupportText);
                } else {
                    enableAnalysis();
                }
                break;
            case R.id.tv_tips_agree_protocal:
                openProtocol();
                break;
            default:
                break;
        }
    }

    /**
     * Returns nothing itself; the outcome of the "1" state request comes back later through
     * notifyYKAgreementSetSuccess or notifyYKAgreementSetFail.
     */
    private void enableAnalysis() {
        AccountInfo accountInfo = AccountManager4.getAccountInfo(119);
        CapitalSyncManager.setAgreementState(accountInfo, "1");
    }

    private void openProtocol() {
        reportClick("xieyi");
        CapitalSyncManager.showAgreementProtocol();
    }

    private void showErrorDialog(String message) {
        String confirmText = getResources().getString(R.string.button_ok);
        String titleText = getResources().getString(R.string.revise_notice);
        // The factory result is null-checked, so no dialog appears when it returns null; otherwise
        // the OK button is wired to dismiss that same dialog.
        CommonDialog dialog = DialogFactory.createNoticeDialog(getContext(), titleText, (CharSequence) message, confirmText);
        if (dialog != null) {
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void reportClick(String clickId) {
        StatisticsUtil.sendClickEvent(1, clickId, null, true);
    }

    public void onRemove() {
        CapitalSyncManager.removeAgreementCallback(this);
    }

    @Override
    public void notifyYKAgreementSetSuccess(String message, boolean success) {
        // Neither argument is read. The parent page is shown only if setParentView was given a
        // GuoZhaiMyProfit.
        if (myProfitView != null) {
            myProfitView.showPageView();
        }
    }

    @Override
    public void notifyYKAgreementSetFail(String errorMsg) {
        showErrorDialog(errorMsg);
    }

    @Override
    public void notifyYKAgreementTimeOut(String timeoutMsg) {

    }
}
