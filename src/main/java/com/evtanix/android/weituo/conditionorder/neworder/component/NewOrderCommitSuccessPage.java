/*
 * Shows the screen that follows a successfully submitted conditional order, where the user can
 * write a short message and share the order. parseRuntimeParam supplies the share id and order id
 * and fills the share title. It should run before the submit button is tapped, or the request
 * carries a null order id. On submit, the title and body are joined into one ShareNetwork request
 * while a modal progress dialog is shown, and the callbacks hop back to the UI thread to reset the
 * button, dismiss the dialog and report statistics. Success, or tapping cancel, can navigate
 * onward through MiddlewareProxy.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NetworkUtils;
import unnamed.ShareNetwork;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;

/**
 * 条件单委托提交成功界面
 */
public class NewOrderCommitSuccessPage extends ScrollView implements View.OnClickListener, PageLifecycle, ComponentContainerListener, BottomBarHost, ThemeChangeListener {

    private ImageView successImage;
    private TextView tipView;
    private TextView shareTitleView;
    private EditText contentEdit;
    private TextView submitButton;
    private TextView cancelButton;
    /**
     * Order id taken from the runtime ShareParam and sent as the first argument of the share
     * request.
     */
    private String orderId;
    /**
     * Share id from the runtime ShareParam; it is inserted into the title and prefixed with "tj_"
     * for statistics.
     */
    private String shareId;
    /**
     * Gates the over-length toast in the text watcher; it is cleared whenever an edit leaves title
     * plus body at 140 characters or fewer.
     */
    private boolean maxLengthToastShown;
    /**
     * Created lazily by showProgressDialog and reused for every later submit, so its show and
     * dismiss listeners are attached only once.
     */
    private Dialog progressDialog;
    /**
     * Ensures the typing statistic (type 3) is reported only once for each bindViews call, not on
     * every keystroke.
     */
    private boolean typeReported;

    private InputFilter contentFilter = new InputFilter() {
        // Negated character class: it matches any single character outside the listed letters,
        // digits, CJK range and punctuation.
        Pattern forbiddenCharPattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~\\-\"/@*+'()<>{}\\[\\]=%&$|♀♂#¥£¢€^` ，。？！：；～“”、（）—‘’＠·＆＊＃《》￥〈〉＄￡［］｛｝￠【】％〖〗／〔〕＼『』＾「」｜﹁﹂｀．]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher m = forbiddenCharPattern.matcher(source);
            // Finding one disallowed character drops the whole inserted chunk, so a paste with a
            // single bad character inserts nothing; returning null keeps the input unchanged.
            if (m.find()) {
                return "";
            }
            return null;

        }
    };

    public NewOrderCommitSuccessPage(Context context) {
        super(context);
    }

    public NewOrderCommitSuccessPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewOrderCommitSuccessPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound and themed only after inflation, because findViewById returns nothing
        // before the children exist.
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        successImage = (ImageView) findViewById(R.id.iv_tjd_commit_success_image);
        tipView = (TextView) findViewById(R.id.tv_tjd_commit_success_tip);
        shareTitleView = (TextView) findViewById(R.id.tv_share_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        submitButton = (TextView) findViewById(R.id.tv_submit_share);
        cancelButton = (TextView) findViewById(R.id.tv_submit_share_cancel);
        typeReported = false;

        // The filter runs before the text watcher, so afterTextChanged only sees text that passed
        // the character check.
        contentEdit.setFilters(new InputFilter[]{contentFilter});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (contentEdit != null && contentEdit.getText() != null) {
                    //限制字符：分享标题字符数+正文字符数超过140时，按剩余字符数自动截取正文
                    int headTextLength = shareTitleView.getText().length();
                    String contentText = contentEdit.getText().toString();

                    // For example, with a 20-character title and a body grown to 125 characters,
                    // 145 > 140, so the body is cut to substring(0, 120). The setText call
                    // re-enters this watcher, which then sees exactly 140.
                    if (contentText.length() + headTextLength > 140) {
                        contentEdit.setText(contentText.substring(0, 140 - headTextLength));
                        // setText moves the caret to the start, so it is put back at the end of
                        // the truncated text.
                        contentEdit.setSelection(contentEdit.getText().length());

                        if (!maxLengthToastShown) {
                            ToastUtil2.makeText(getContext(), getContext().getString(R.string.max_length_toast_test), 4000, 0).show();
                            maxLengthToastShown = true;
                        }
                    } else {
                        maxLengthToastShown = false;
                    }

                    if (!typeReported) {
                        reportStatus(3);
                        typeReported = true;
                    }

                }

            }
        });
        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the height adjustment run only on the first
                // layout pass.
                contentEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int singleLineHeight = contentEdit.getLineHeight();
                setEditHeight(singleLineHeight);
            }
        });
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Delayed by 200 ms, focus is then requested on the submit button through
                    // focusRunnable.
                    UiThreadHelper.postDelayed(focusRunnable, 200L);
                }
            }
        });
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Sizes the editor to six text lines; for example, a line height of 40 px gives 240 px. The
     * cast assumes the editor's parent is a RelativeLayout.
     */
    private void setEditHeight(int singleLineHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
        params.height = singleLineHeight * 6;
        contentEdit.setLayoutParams(params);
    }

    private void applyTheme() {
        setBackgroundColor(getThemeColor(R.color.white_FFFFFF));
        successImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.ic_tjd_commit_succeed));
        tipView.setTextColor(getThemeColor(R.color.gray_323232));
        shareTitleView.setTextColor(getThemeColor(R.color.gray_666666));
        contentEdit.setTextColor(getThemeColor(R.color.gray_666666));
        contentEdit.setHintTextColor(getThemeColor(R.color.gray_CCCCCC));
        submitButton.setTextColor(getThemeColor(R.color.white_FFFFFE));
        submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.wt_tjd_btn_share));
        cancelButton.setTextColor(getThemeColor(R.color.gray_666666));
        findViewById(R.id.line_start).setBackgroundColor(getThemeColor(R.color.red_E93030));
        findViewById(R.id.line_space).setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
        ((TextView) findViewById(R.id.tv_share_tip_title)).setTextColor(getThemeColor(R.color.gray_323232));
        findViewById(R.id.line_share_tip).setBackgroundColor(getThemeColor(R.color.gray_EEEEEE));
    }

    private int getThemeColor(int id) {
        return ThemeManager.getColor(getContext(), id);
    }

    @Override
    public void onPageFinishInflate() {
    }


    @Override
    public String onComponentCreateCbasId(String fragmentOrCompomentName) {
        return "jiaoyi_tiaojian_fenxiang_agu";
    }

    public int OnNotifyProcess(String messageStr) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a parameter whose value type is 76 and whose value is a ShareParam is used;
        // anything else leaves the ids and title unchanged.
        if (eqParam != null && 76 == eqParam.getValueType()) {
            if (eqParam.getValue() instanceof ShareParam) {
                ShareParam shareParam = (ShareParam) eqParam.getValue();
                shareId = shareParam.shareId;
                // The share id fills the format placeholder in the share-title string, and that
                // title length counts against the 140-character limit.
                shareTitleView.setText(String.format(getContext().getString(R.string.new_order_commit_success_share_title), shareParam.shareId));
                orderId = shareParam.orderId;
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The page hides the standard title bar, just as getBottomVisiable hides the bottom bar.
        titleStruct.setTitleVisible(false);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_share) {
            // The length is checked again here because the title can change after the body was
            // typed, so the watcher's earlier truncation may no longer hold.
            String content = TextUtils.isEmpty(contentEdit.getText().toString()) ? "" : contentEdit.getText().toString();
            String contentTitle = shareTitleView.getText().toString();
            if (content.length() + contentTitle.length() > 140) {
                ToastUtil2.makeText(getContext(), getContext().getString(R.string.max_length_toast_test), 2000, 0).show();
                return;
            }
            // Newlines typed in the body are removed, so the shared text is exactly the title, one
            // newline, then the body. For example, title "T" and body "a\nb" give "T\nab", which
            // is trimmed before sending.
            String shareContent = contentTitle + "\n" + content.replaceAll("\n", "");
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getResources().getString(R.string.conditionorder_new_network_error));
            } else {
                // If no current activity is available, the dialog is not shown, but the request
                // below is still built and sent.
                showProgressDialog();
                ShareNetwork.ShareRequest request = new ShareNetwork.ShareRequest(orderId, shareContent.trim(), "", "3", false, new ShareNetwork.ShareRequestCallback() {
                    @Override
                    public void onSuccess(final int id, String text) {
                        // The callbacks are posted to the UI thread because they update views and
                        // dismiss the dialog.
                        UiThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                updateSubmitText(1);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                clearContent();
                                reportStatus(1);
                                // Only a success callback whose id is 0 leaves the page; any other
                                // id keeps the user here with the editor cleared.
                                if (id == 0) {
                                    openOrderPage();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int id, String text) {
                        // On failure, the typed text is kept so the user can retry; only the
                        // button label and dialog are reset.
                        UiThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                updateSubmitText(1);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                reportStatus(2);
                            }
                        });
                    }
                });
                ShareNetwork.ShareSender.send(request);
            }
        } else if (v.getId() == R.id.tv_submit_share_cancel) {
            // Cancel reports the finish statistic before navigating away, so the event is sent
            // while this page is still active.
            reportStatus(4);
            openOrderPage();
        }
    }

    @Override
    public void notifyThemeChanged() {

    }

    private void openOrderPage() {
        // Builds a navigation request and hands it to MiddlewareProxy. The goto parameter uses the
        // same value type 76 that parseRuntimeParam accepts.
        ActionRequest request = new ActionRequest(1, 3026);
        EQGotoParam param = new EQGotoParam(76, Integer.valueOf(3028));
        request.setGotoParam(param);
        MiddlewareProxy.executorAction(request);
    }

    private void clearContent() {
        if (contentEdit != null) {
            contentEdit.setText("");
        }
    }

    private void reportStatus(int type) {
        String statisIndexId = StatisticsUtil.getStatPrefix();
        // The object id is set before every event. If shareId was never set, string concatenation
        // makes it "tj_null".
        String shareIdStat = "tj_" + shareId;
        StatisticsUtil.setStatObjectId(shareIdStat);
        // Types 1 and 4 go through sendStatistic as page events tagged with this share; types 2
        // and 3 are plain events. Any other type sends nothing, though the object id is still set.
        switch (type) {
            case 1:
                sendStatistic(statisIndexId + ".share.success", shareIdStat);
                break;
            case 2:
                StatisticsUtil.sendEvent(5700, statisIndexId + ".share.failed", null, false);
                break;
            case 3:
                StatisticsUtil.sendEvent(5700, statisIndexId + ".type", null, false);
                break;
            case 4:
                sendStatistic(statisIndexId + ".finish", shareIdStat);
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shareId shadows the field and holds the already-prefixed "tj_" id passed by
     * reportStatus.
     */
    private void sendStatistic(String statisIndexId, String shareId) {
        StatParam param = new StatParam();
        param.setPageId(String.valueOf(3028));
        param.setObjectId(shareId);
        param.setUploadNow(false);
        StatisticsUtil.sendPageEvent(statisIndexId, param, false);
    }

    private void showProgressDialog() {
        // The inflated view is captured by the listeners below, so later shows reuse the same view
        // instance.
        if (progressDialog == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final HXProgressDialogWithoutCloseBtn progressDialogView = (HXProgressDialogWithoutCloseBtn) LayoutInflater.from(activity).inflate(R.layout.dialog_view_without_close, this, false);
            progressDialogView.setDialogContent(getResources().getString(R.string.new_order_confirm_submit_wait));
            progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(progressDialogView);
            // If dialog creation yields null, the method returns and nothing is shown; the field
            // stays null, so the next submit tries again.
            if (progressDialog == null)
                return;
            progressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    updateSubmitText(0);
                    progressDialogView.showWaitingView();
                }
            });
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    progressDialogView.hideDialogView();
                }
            });
        }
        // Making the dialog non-cancelable means only the network callbacks or onBackground can
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void updateSubmitText(int state) {
        // State 0 shows the in-progress label, set when the dialog appears; state 1 restores the
        // normal share label after either callback. Any other value does nothing.
        switch (state) {
            case 0:
                if (submitButton != null) {
                    submitButton.setText(getResources().getString(R.string.new_order_commit_success_sharing));
                }
                break;
            case 1:
                if (submitButton != null) {
                    submitButton.setText(getResources().getString(R.string.new_order_commit_success_share));
                }
                break;

        }
    }

    private void requestSubmitFocus() {
        if (submitButton != null) {
            submitButton.clearFocus();
            submitButton.setFocusable(true);
            submitButton.requestFocus();
        }
    }

    private void showToast(String error) {
        ToastUtil2 toast = ToastUtil2.makeText(getContext(), error, 1000, 0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

    /**
     * Posted from the editor's focus listener; it only calls requestSubmitFocus.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            requestSubmitFocus();
        }
    };

    /**
     * Runtime payload read by parseRuntimeParam; its fields are package-private and filled by
     * whoever creates the goto parameter.
     */
    static class ShareParam {
        String shareId;
        String orderId;
    }
}
