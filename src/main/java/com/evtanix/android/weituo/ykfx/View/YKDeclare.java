/*
 * Declaration page shown before account analysis is opened. The button hands the account to
 * CapitalSyncManager to open or check it. The page registers with CapitalSyncManager as a
 * listener, and its agreement callbacks lead to gotoNextStep on success or to an error dialog on
 * failure. gotoNextStep picks the next move from the current page id: an agreement dialog leading
 * on to the analysis page, the pending action run directly, or the pending action run through
 * CapitalSyncManager. The account and pending action come from parseRuntimeParam, with the
 * type-119 account as a fallback in onForeground.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.param.EQYKGoToParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountFilter;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.AgreementCallback;
import unnamed.AgreementManager;
import unnamed.CapitalSyncManager;
import unnamed.ClickableSpanFactory;
import unnamed.CommonDialog;
import unnamed.ComponentContainerListener;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.PageLifecycle;
import unnamed.ResourceManager;
import unnamed.ResponseData;
import unnamed.SpanUtil;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TitleStruct;
import unnamed.TradeAccountManager;
import unnamed.YkDataRecord;

public class YKDeclare extends RelativeLayout implements View.OnClickListener, PageLifecycle, ComponentContainerListener, AgreementCallback {
    public static final int SPAN_TEXT_END = 8;
    public static final int SPAN_TEXT_START = 2;
    private TextView declareButton;
    private ImageView analysisImage;
    private TextView agreeText;
    private TextView declareText;
    /**
     * The account the page acts on. It is set by parseRuntimeParam or, if still null on
     * foreground, by the type-119 account. If it stays null, the declare button does nothing.
     */
    private AccountInfo account;
    /**
     * Action to run once the agreement is set, taken from a type-53 runtime parameter.
     */
    private ActionRequest nextAction;

    public YKDeclare(Context context) {
        super(context);
    }

    public YKDeclare(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void initViews() {
        this.declareButton = (TextView) findViewById(R.id.declare_btn);
        this.declareButton.setOnClickListener(this);
        this.analysisImage = (ImageView) findViewById(R.id.image_analysis);
        this.agreeText = (TextView) findViewById(R.id.wtfx_agree_text);
        this.declareText = (TextView) findViewById(R.id.zhfx_declare);
        // agreeText must already be found before initAgreeText styles it.
        initAgreeText();
    }

    private void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        this.declareButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_fp_button_color));
        this.analysisImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.analysis_image));
        this.agreeText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
    }

    /**
     * Records a statistic, stores the account as TradeAccountManager's analysis account, then
     * opens action 2932 with the analysis url. setRecordHistory(false) is applied to this
     * navigation request.
     */
    private void gotoAnalysisPage(AccountInfo accountInfo) {
        sendCbas();
        TradeAccountManager.getInstance().setAnalysisAccount(accountInfo);
        ActionRequest actionRequest = new ActionRequest(1, 2932);
        actionRequest.setParam(new EQParam(19, ResourceManager.getInstance().getString(R.string.wtyk_zhfx_url)));
        actionRequest.setRecordHistory(false);
        MiddlewareProxy.executorAction(actionRequest);
    }

    private void initAgreeText() {
        String string = getResources().getString(R.string.wtyk_agree_declare_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // The whole string gets a BoldStyleSpan. Style 0 is passed, but it has no effect because
        // the span's draw and measure overrides set fake bold.
        spannableStringBuilder.setSpan(new BoldStyleSpan(0), 0, string.length(), 33);
        this.agreeText.setText(spannableStringBuilder);
        // LinkMovementMethod lets spans in the text receive taps.
        this.agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Chooses the step after the agreement is set. The first branch needs both page 2931 and a
     * non-null account, so page 2931 without an account falls through to the later checks. On page
     * 2672 it logs statistics and runs nextAction directly. Elsewhere it runs nextAction through
     * CapitalSyncManager with the account. With no nextAction on those later paths, nothing
     * happens.
     */
    private void gotoNextStep() {
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (currentPageId == 2931 && this.account != null) {
            AgreementManager.LoginListener listener = new AgreementManager.LoginListener() {
                @Override
                public void onAgreed() {
                }

                @Override
                public void onAgreedWithInfo(String str, String str2, ResponseData responseData) {
                    // Agreeing with info and declining both lead to the analysis page. The plain
                    // onAgreed and the remaining callbacks do nothing.
                    YKDeclare.this.gotoAnalysisPage(YKDeclare.this.account);
                }

                @Override
                public void onDataLoaded(DataStruct dataStruct, ResponseData responseData) {
                }

                @Override
                public void onDeclined() {
                    YKDeclare.this.gotoAnalysisPage(YKDeclare.this.account);
                }

                @Override
                public void onDeclinedWithInfo(String str, String str2, ResponseData responseData) {
                }

                @Override
                public void onDismissed() {
                }
            };
            AgreementManager.getInstance().showAgreement(getContext(), this.account, MiddlewareProxy.getUserId(), 1, listener);
        } else if (currentPageId == 2672 && this.nextAction != null) {
            sendCbas();
            MiddlewareProxy.executorAction(this.nextAction);
        } else if (this.nextAction != null) {
            CapitalSyncManager.executeAction(this.nextAction, this.account);
        }
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onForeground() {
        initTheme();
        // Keeps an account supplied by parseRuntimeParam and fills it only when none was set.
        if (this.account == null) {
            this.account = AccountManager4.getAccountByType(119);
        }
        String string = getResources().getString(R.string.zcfx_agree_text);
        this.declareText.setText(SpanUtil.buildClickableText(string, ThemeManager.getColor(getContext(), R.color.text_gray_color), new ClickableSpanFactory.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                StatisticsUtil.sendStatistic(1, "xieyi", true, null, null, new StatParam(String.valueOf(2804)));
                ActionRequest actionRequest = new ActionRequest(1, 2804);
                String urlFormat = ResourceManager.getInstance().getString(R.string.weituo_ykfx_statement_url);
                // Evaluated at tap time, so it uses whatever account the page holds then. With no
                // record, the account-type placeholder in the url becomes an empty string.
                YkDataRecord instance = AccountFilter.getRecord(YKDeclare.this.account);
                String url = String.format(urlFormat, instance != null ? instance.accountType : "");
                actionRequest.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(YKDeclare.this.getResources().getString(R.string.zcfx_agree_title), url, "no")));
                MiddlewareProxy.executorAction(actionRequest);
            }
        }));
        this.declareText.setMovementMethod(LinkMovementMethod.getInstance());
        this.declareText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_color));
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Registered after the views exist and detached in onRemove, so agreement callbacks reach
        // the page between inflation and removal.
        CapitalSyncManager.attachListener(this);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onRemove() {
        CapitalSyncManager.detachListener(this);
    }

    /**
     * Only the declare button with a non-null account acts. Types 2 and 6 go to checkAccount.
     * Every other type goes to openAccount, passing "2" when the current page is 2931 and "1"
     * otherwise.
     */
    @Override
    public void onClick(View view) {
        if (view == this.declareButton && this.account != null) {
            if (this.account.getType() != 2 && this.account.getType() != 6) {
                String str = MiddlewareProxy.getCurrentPageId() == 2931 ? "2" : "1";
                CapitalSyncManager.openAccount(this.account, str);
            } else {
                CapitalSyncManager.checkAccount(this.account);
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // A type-53 parameter carries the next action; the account then comes from its
        // EQYKGoToParam base account, or else the type-119 account. A type-51 parameter carries
        // the account directly. Any other parameter leaves both fields as they were.
        if (eQParam != null && eQParam.getValueType() == 53) {
            Object value = eQParam.getValue();
            if (value instanceof Action2) {
                this.nextAction = (ActionRequest) value;
                if (this.nextAction.getParam() instanceof EQYKGoToParam) {
                    this.account = ((EQYKGoToParam) this.nextAction.getParam()).getBaseAccount();
                } else {
                    this.account = AccountManager4.getAccountByType(119);
                }
            }
        } else if (eQParam != null && eQParam.getValueType() == 51 && (eQParam.getValue() instanceof AccountInfo)) {
            this.account = (AccountInfo) eQParam.getValue();
        }
    }

    /**
     * Span that draws and measures its text with fake bold whatever style is passed in. The Parcel
     * constructor and CREATOR let it be rebuilt from a Parcel.
     */
    class BoldStyleSpan extends StyleSpan {
        public final Parcelable.Creator<BoldStyleSpan> CREATOR = new Parcelable.Creator<BoldStyleSpan>() {
            @Override
            public BoldStyleSpan createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            @Override
            public BoldStyleSpan[] newArray(int i) {
                return newArrayOfSpans(i);
            }

            public BoldStyleSpan[] newArrayOfSpans(int i) {
                return new BoldStyleSpan[i];
            }

            public BoldStyleSpan readFromParcel(Parcel parcel) {
                return new BoldStyleSpan(parcel);
            }
        };

        BoldStyleSpan(int i) {
            super(i);
        }

        BoldStyleSpan(Parcel parcel) {
            super(parcel);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            textPaint.setFakeBoldText(true);
        }
    }

    @Override
    public void notifyYKAgreementSetSuccess(String str, boolean z) {
        // The callback's arguments are not used; the next step depends only on the current page id
        // and the stored account and action.
        gotoNextStep();
    }

    @Override
    public void notifyYKAgreementSetFail(String str) {
        // The failure message is shown in a dialog whose OK button only dismisses it.
        showErrorDialog(str);
    }

    /**
     * A timeout produces no message and no navigation.
     */
    @Override
    public void notifyYKAgreementTimeOut(String str) {
    }

    public void sendCbas() {
        // The statistic is tagged with 2932, the same id that gotoAnalysisPage opens.
        StatisticsUtil.sendStatistic(1, "kaitong", true, null, null, new StatParam(String.valueOf(2932)));
    }

    private void showErrorDialog(String str) {
        final CommonDialog createDialog = DialogFactory.createDialog(getContext(), getResources().getString(R.string.revise_notice), (CharSequence) str, getResources().getString(R.string.button_ok));
        createDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDialog.dismiss();
            }
        });
        createDialog.show();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Only the title is set; getBottomVisiable separately reports the bottom bar as hidden.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getResources().getString(R.string.yk_declare_title));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
