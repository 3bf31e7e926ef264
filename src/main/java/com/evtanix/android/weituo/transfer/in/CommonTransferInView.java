/*
 * Drives a bank-to-securities transfer-in form: the user picks a bank, enters an amount, a bank
 * password and a deal password, and presses a transfer button. The view only renders and collects;
 * clicks, text edits, dialog answers and lifecycle events are passed to a presenter supplied by
 * the concrete subclass, tagged with small integer codes. The presenter answers through the
 * contract methods: it fills fields by key, shows or hides rows by key, enables the button, and
 * opens alert, balance-query or bank-list windows. A custom soft keyboard, built on demand,
 * scrolls the form so the focused field and the button sit above it, and scrolls back when it
 * hides. Child views are looked up in onFinishInflate, so contract calls and theming rely on
 * inflation having finished.
 */
package com.evtanix.android.weituo.transfer.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.android.weituo.component.WeiTuoBank2StockQueryDialogView;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.HexinKeyboard;
import unnamed.KefuHelper;
import unnamed.KeyboardEvents;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.TransferInPresenter;
import unnamed.TransferInViewContract;

/**
 * 银证转入，基类
 */
public abstract class CommonTransferInView extends WeiTuoActionbarFrame implements View.OnClickListener, DataReceiver, TransferInViewContract {
    /**
     * Obtained once in the constructor and used by most methods below; user input and lifecycle
     * events are routed to it.
     */
    private TransferInPresenter presenter;

    private RelativeLayout bankRow;

    private ImageView arrowIcon;

    private ClearableEditText bankPasswordEdit;

    private ClearableEditText dealPasswordEdit;

    private TextView queryBalanceTip;

    private TextView bankMoneyView;

    private TextView bankNameView;

    private TextView allMoneyView;

    /**
     * Row containers whose visibility, set through setViewVisibility, decides which field values
     * handleClick sends with a transfer.
     */
    private View kezhuanRow, bankPasswordRow, dealPasswordRow, jineRow;

    private TextView transferButton;

    private ClearableEditText transferMoneyEdit;

    /**
     * Built lazily by initSoftKeyboard and set to null in onRemove, so the next initSoftKeyboard
     * call builds a fresh one.
     */
    private HexinKeyboard softKeyboard;

    /**
     * Created in initViews and cleared in onRemove; lifecycle forwarding and the help dialog skip
     * it once it is null.
     */
    private KefuHelper helper;

    /**
     * Created on the first setBanksPopwindowData call and reused afterwards; whether it is showing
     * decides which arrow icon applyTheme draws.
     */
    private PopupWindow bankPopWindow;

    public CommonTransferInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTransferInPresenter runs inside this superclass constructor, before any subclass
        // field initializers or constructor body have run, so an implementation must not depend on
        // its own instance fields.
        this.presenter = getTransferInPresenter();
    }

    /**
     * Supplies the presenter used for the whole life of this view; it is called once, from the
     * constructor.
     */
    protected abstract TransferInPresenter getTransferInPresenter();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The edit fields are assigned in initViews, so it must run before the IME options below
        // touch them.
        initViews();
        // 设置软键盘，监听
        transferMoneyEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        bankPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The deal password field is the last input, so its action is Done labelled with the
        // transfer text; the other two fields move on to the next one.
        dealPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dealPasswordEdit.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
    }

    private void initViews() {
        bankRow = findViewById(R.id.bank_row);
        arrowIcon = findViewById(R.id.icon_arrow);

        bankPasswordEdit = findViewById(R.id.bank_password);
        // Each watcher carries a fixed index so the presenter can tell which of the three fields
        // changed.
        bankPasswordEdit.getEditText().addTextChangedListener(new EditTextWatcher(EditTextWatcher.BANK_PASSWORD));
        dealPasswordEdit = findViewById(R.id.deal_password);
        dealPasswordEdit.getEditText().addTextChangedListener(new EditTextWatcher(EditTextWatcher.DEAL_PASSWORD));
        transferMoneyEdit = findViewById(R.id.transfer_money);
        transferMoneyEdit.getEditText().addTextChangedListener(new EditTextWatcher(EditTextWatcher.TRANSFER_MONEY));

        jineRow = findViewById(R.id.jine_row);
        kezhuanRow = findViewById(R.id.kezhuan_row);
        bankPasswordRow = findViewById(R.id.bank_password_row);
        dealPasswordRow = findViewById(R.id.deal_password_row);

        queryBalanceTip = findViewById(R.id.textview_temp_tip);
        queryBalanceTip.setOnClickListener(this);
        bankMoneyView = findViewById(R.id.bank_money_view);
        bankNameView = findViewById(R.id.bank_name);
        findViewById(R.id.layout_bank).setOnClickListener(this);
        allMoneyView = findViewById(R.id.tv_all_money);
        // The all-money link starts hidden and only appears when the presenter sends visibility
        // key 10.
        allMoneyView.setVisibility(View.GONE);
        allMoneyView.setOnClickListener(this);
        allMoneyView.setText(R.string.bank2stock_all_money);

        transferButton = findViewById(R.id.button_transfer);
        transferButton.setText(R.string.bank2stock_zhuanru_str);
        transferButton.setOnClickListener(this);
        // The button starts non-clickable, which also makes updateTransferButtonStyle draw the
        // disabled style until the presenter enables it.
        transferButton.setClickable(false);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only touches that reach the frame itself, not ones taken by a child view, hide
                // the keyboard; returning false leaves the event unconsumed.
                if (CommonTransferInView.this == view) {
                    hideCurrentSoftKeyboard();
                }
                return false;
            }
        });

        TextView balanceTipView = findViewById(R.id.balance_tip);
        balanceTipView.setText(R.string.bank2stock_kezhuan_name);

        String baseTimeStr = getContext().getString(R.string.bank2stock_time_str);
        String greenTimeStr = getContext().getString(R.string.bank2stock_time);
        TextView timeTipView = findViewById(R.id.time_tip);
        // The time text is inserted into the base template here; applyTheme later searches for
        // that same substring to color it orange.
        timeTipView.setText(String.format(baseTimeStr, greenTimeStr));

        helper = new KefuHelper();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // 将原页面所需要的参数，代理给Presenter进行处理
        presenter.parseRuntimeParam(param);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        presenter.onForeground();
        // Theme colors are reapplied on every return to the foreground, so a theme switch made
        // while the page was hidden is picked up.
        applyTheme();

        if(helper != null) {
            helper.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        presenter.onBackground();


        if (helper != null) {
            helper.onBackground();
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        // When the frame sits inside a ScrollView, the scroll container is painted too, so the
        // area around the form uses the global background.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        }
        int textColor = ThemeUtils.getColor(getContext(), R.color.jeton_tabbar_textColor);
        int hintColor = ThemeUtils.getColor(getContext(), R.color.systemsetting_status_text);
        int COLOR_WHITE = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        int hintTextColor = ThemeUtils.getColor(getContext(), R.color.fenshi_pop_zijin_wanyuan_text);

        bankRow.setBackgroundColor(COLOR_WHITE);

        // The arrow points up while the bank list popup is open and down otherwise, so re-theming
        // keeps it in step with the popup state.
        if(null != bankPopWindow && bankPopWindow.isShowing()){
            arrowIcon.setImageDrawable(getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(),R.drawable.icon_upward_transfer)));
        }else {
            arrowIcon.setImageDrawable(getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(),R.drawable.icon_downward_transfer)));
        }
        bankMoneyView.setTextColor(textColor);
        bankPasswordEdit.setHintTextColor(hintTextColor);
        bankPasswordEdit.setTextColor(textColor);
        dealPasswordEdit.setHintTextColor(hintTextColor);

        SpannableString spannableStr = new SpannableString(getResources().getString(R.string.bank2stock_dealpwd_tip));
        // The deal password hint is shrunk by a size span covering the whole string; wrapping it
        // in a new SpannableString keeps that span.
        spannableStr.setSpan(new AbsoluteSizeSpan(DimenUtil.INSTANCE.getPixelSize(R.dimen.textsize_dp_smaller)), 0, spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss = new SpannableString(spannableStr);
        dealPasswordEdit.setHint(ss);
        dealPasswordEdit.setTextColor(textColor);
        transferMoneyEdit.setHintTextColor(hintTextColor);
        transferMoneyEdit.setTextColor(textColor);
        // Button colors depend on its clickable flag, so they are redrawn through this method
        // rather than set to fixed values.
        updateTransferButtonStyle();
        queryBalanceTip.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));

        TextView bankNameTip = findViewById(R.id.bank_name_tip);
        bankNameTip.setTextColor(textColor);

        TextView transferMoneyTip = findViewById(R.id.transfer_money_tip);
        transferMoneyTip.setTextColor(textColor);

        TextView balanceTip = findViewById(R.id.balance_tip);
        balanceTip.setTextColor(textColor);

        TextView bankPasswordTip = findViewById(R.id.bank_password_tip);
        bankPasswordTip.setTextColor(textColor);

        TextView dealPasswordTip = findViewById(R.id.deal_password_tip);
        dealPasswordTip.setTextColor(textColor);

        TextView timeTipView = findViewById(R.id.time_tip);
        timeTipView.setTextColor(hintColor);
        String time = timeTipView.getText().toString();
        String changedStr = getContext().getString(R.string.bank2stock_time);
        // The current text already contains the time string inserted in initViews; the helper
        // returns a copy with that part colored.
        timeTipView.setText(buildHighlightedText(time, changedStr, R.color.orange_FF801A));
        int color = ThemeUtils.getColor(getContext(), R.color.dzd_divider_color);
        findViewById(R.id.line_kezhuan).setBackgroundColor(color);
        findViewById(R.id.line_jine).setBackgroundColor(color);
        findViewById(R.id.line_bank_password).setBackgroundColor(color);
        findViewById(R.id.bank_line).setBackgroundColor(color);
        bankPasswordRow.setBackgroundColor(COLOR_WHITE);
        kezhuanRow.setBackgroundColor(COLOR_WHITE);
        jineRow.setBackgroundColor(COLOR_WHITE);
        dealPasswordRow.setBackgroundColor(COLOR_WHITE);

        bankNameView.setTextColor(textColor);
        allMoneyView.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
    }

    /**
     * Returns null when either string is empty; otherwise the first occurrence of orangeString is
     * colored, e.g. whole "Hours: ABC" and part "ABC" give start 7 and end 10.
     */
    private SpannableStringBuilder buildHighlightedText(String wholeString, String orangeString, int colorId) {
        if (TextUtils.isEmpty(wholeString) || TextUtils.isEmpty(orangeString)) return null;

        int start = wholeString.indexOf(orangeString);
        int end = start + orangeString.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeString);
        // EXCLUSIVE_INCLUSIVE means text later inserted right at the end of the colored range
        // takes the color, while text inserted at its start does not.
        builder.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), colorId)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    private void updateTransferButtonStyle() {
        // Style follows isClickable, so callers change the flag first and call this method
        // afterwards.
        if (transferButton.isClickable()) {
            transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.global_wt_redbutton_normal_color));
            transferButton.setTextColor(ThemeManager.getColor(getContext(), R.color.global_wt_redbutton_textcolor_normal));
        } else {
            transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_wt_red_btn_disable_bg));
            transferButton.setTextColor(ThemeManager.getColor(getContext(), R.color.global_wt_redbutton_textcolor_disabled));
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        presenter.onRemove();
        // Dropping the keyboard reference makes initSoftKeyboard rebuild it if the page is shown
        // again.
        softKeyboard = null;

        if (helper != null) {
            helper.onRemove();
            helper = null;
        }

        // An open bank list is dismissed so no popup stays on screen after the page is removed.
        if(null != bankPopWindow && bankPopWindow.isShowing()){
            bankPopWindow.dismiss();
        }
    }

    @Override
    public void setTransferButtonClickable(boolean flag) {
        // The flag is set before the restyle because updateTransferButtonStyle reads it.
        transferButton.setClickable(flag);
        updateTransferButtonStyle();
    }

    @Override
    public void initSoftKeyboard() {
        // A keyboard is only rebuilt when there is none or the existing one reports itself
        // invalid; otherwise repeated calls do nothing.
        if (softKeyboard == null || !softKeyboard.isValid()) {
            softKeyboard = new HexinKeyboard(getContext());
            // The amount field gets one keyboard config type and both password fields share
            // another; all three are served by the same keyboard instance.
            HexinKeyboard.KeyboardConfig sdk = new HexinKeyboard.KeyboardConfig(transferMoneyEdit.getEditText(), 2);
            softKeyboard.addConfig(sdk);
            HexinKeyboard.KeyboardConfig bankPwdConfig = new HexinKeyboard.KeyboardConfig(bankPasswordEdit.getEditText(), 7);
            softKeyboard.addConfig(bankPwdConfig);
            HexinKeyboard.KeyboardConfig dealPwdConfig = new HexinKeyboard.KeyboardConfig(dealPasswordEdit.getEditText(), 7);
            softKeyboard.addConfig(dealPwdConfig);
            KeyboardEvents.KeyboardActionListener actionListener = new KeyboardEvents.KeyboardActionListener() {

                // Remembers how far onShow scrolled so onHide can scroll back by the same amount;
                // each show overwrites it.
                int scrollDistance = 0;

                @Override
                public void onShow(int primaryCode, View view) {
                    scrollDistance = scrollToFocusedView(view);
                }

                @Override
                public void onHide(int primaryCode, View view) {
                    // Scrolling by the negative of the stored distance undoes the shift made in
                    // onShow.
                    scrollContentBy(scrollDistance);
                }
            };
            softKeyboard.setOnKeyboardActionListener(actionListener);
            HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onKeyAction(int primaryCode, View view) {
                    onKeyboardAction(primaryCode, view);
                }

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    super.onFocusChange(view, hasFocus);
                    // Each call acts only when the view is that wrapper's inner EditText, so at
                    // most one of the three changes its clear icon per focus event.
                    updateDeleteIcon(view, hasFocus, transferMoneyEdit);
                    updateDeleteIcon(view, hasFocus, bankPasswordEdit);
                    updateDeleteIcon(view, hasFocus, dealPasswordEdit);
                }
            };
            softKeyboard.setKeyboardEventListener(listener);
            // The keyboard is handed to the middleware for the current page once per build.
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(softKeyboard);
        }
    }

    private void updateDeleteIcon(View view, boolean hasFocus, ClearableEditText editText) {
        if (view == editText.getEditText()) {
            // The clear icon shows only while the field has focus and holds text; otherwise it is
            // made INVISIBLE, so it keeps its space in the layout.
            if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
                editText.setDeleteViewVisible(View.VISIBLE);
            } else {
                editText.setDeleteViewVisible(View.INVISIBLE);
            }
        }
    }

    /**
     * Scrolls the frame's content vertically by minus bottom; passing back the distance from
     * onShow reverses that scroll.
     */
    private void scrollContentBy(int bottom) {
        int left = getLeft();
        scrollBy(left, -bottom);
    }

    private int scrollToFocusedView(View view) {
        int scrollDistance = 0;
        // The keyboard reports the inner EditText, while these fields are the ClearableEditText
        // wrappers. The reported view is matched to its wrapper, whose id is used for the scroll.
        ClearableEditText focused = view == bankPasswordEdit.getEditText() ? bankPasswordEdit
                : view == transferMoneyEdit.getEditText() ? transferMoneyEdit
                : view == dealPasswordEdit.getEditText() ? dealPasswordEdit : null;
        // For a view that is none of the three fields nothing scrolls and 0 is returned, so the
        // matching onHide scroll does nothing.
        if (focused != null) {
            scrollDistance = computeScrollDistance(focused.getId());
            int left = getLeft();
            scrollBy(left, scrollDistance);
        }
        return scrollDistance;
    }

    /**
     * Computes how far to scroll so the transfer button clears a keyboard of four key rows, capped
     * by how far the field can rise before reaching the top bars; returns 0 when the field's
     * visible top is negative.
     */
    private int computeScrollDistance(int viewID) {
        int scrollDistance = 0;
        View focusedView = findViewById(viewID);
        Rect r = new Rect();
        focusedView.getGlobalVisibleRect(r);
        if (r.top >= 0) {
            int actionBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height) + 5;
            int navigationBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.frame_navibar_height);
            Rect rect = new Rect();
            if (MiddlewareProxy.getUiManager() != null) {
                Activity activity = MiddlewareProxy.getUiManager().getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                }
            }
            int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());

            // distance is the room between the field's top and the bars: the title bar height plus
            // 5, the status bar and the navigation bar; e.g. top 900 with heights 53, 24 and 50
            // gives 773.
            int distance = r.top - actionBarHeight - statusBarHeight - navigationBarHeight;

            Rect buttonR = new Rect();
            transferButton.getGlobalVisibleRect(buttonR);
            // bottom is the gap from the button to the bottom of the visible window frame; if no
            // running activity was found, the frame stays empty and bottom becomes minus the
            // button's bottom.
            int bottom = rect.bottom - buttonR.bottom;
            // The keyboard is estimated as four key heights plus 10 pixels; with a key height of
            // 100 that is 410.
            int keyboardHeight = getResources().getDimensionPixelSize(R.dimen.key_height)*4 + 10;
            int delta = keyboardHeight - bottom;
            // With gap 300 and keyboard 410, delta is 110, which is below 773, so the content
            // scrolls 110; when delta is below distance it only scrolls if delta is positive,
            // otherwise it scrolls by distance so the field stops at the bars.
            if (delta < distance) {
                if (delta > 0) {
                    scrollDistance = delta;
                }
            } else {
                scrollDistance = distance;
            }
        }
        return scrollDistance;
    }

    /**
     * 软键盘中的Done键触发的事件
     *
     * @param primaryCode 键码
     * @param view    当前Edit
     */
    private void onKeyboardAction(int primaryCode, View view) {
        // Only code -101 is acted on: from the bank password field, with the deal password row
        // showing, focus moves on; otherwise the form is submitted by the same path as the
        // transfer button.
        if (primaryCode == -101) {
            if (view == bankPasswordEdit.getEditText() && dealPasswordRow.getVisibility() == View.VISIBLE ) {
                dealPasswordEdit.requestFocus();
            } else {
                handleClick(transferButton);
            }
        }
    }

    @Override
    public void hideCurrentSoftKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hide();
        }
    }

    @Override
    public void setViewData(Map<Integer, String> map) {
        // A null map is ignored, and keys not listed below are skipped.
        if (map != null) {
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                String value = map.get(key);
                switch (key.intValue()) {
                    case 1:
                        bankNameView.setText(value);
                        break;
                    case 2:
                        bankPasswordEdit.setText(value);
                        break;
                    case 3:
                        dealPasswordEdit.setText(value);
                        break;
                    case 6:
                        // Receiving a balance under key 6 swaps the query tip out so the balance
                        // text shows.
                        setQueryBalanceVisible(false);
                        bankMoneyView.setText(value);
                        break;
                    case 8:
                        transferMoneyEdit.setText(value);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void setViewVisibility(Map<Integer, Boolean> data) {
        if (data != null) {
            Set<Integer> keys = data.keySet();
            for (Integer key : keys) {
                // true maps to VISIBLE and false to GONE; each value must be non-null because it
                // is unboxed here.
                int visibility = data.get(key) ? View.VISIBLE : View.GONE;
                switch (key.intValue()) {
                    case 1:
                        bankRow.setVisibility(visibility);
                        break;
                    case 2:
                        bankPasswordRow.setVisibility(visibility);
                        break;
                    case 3:
                        dealPasswordRow.setVisibility(visibility);
                        // With the deal password row hidden, the bank password becomes the last
                        // field, so its IME action becomes Done with the transfer label.
                        if (visibility != View.VISIBLE) {
                            bankPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            bankPasswordEdit.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
                        }
                        break;
                    case 10:
                        allMoneyView.setVisibility(visibility);
                        break;
                    case 6:
                        kezhuanRow.setVisibility(visibility);
                        break;
                    case 11:
                        // Key 11 passes the raw flag on, so true shows the query tip and false
                        // shows the balance text instead.
                        setQueryBalanceVisible(data.get(key));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Keeps exactly one of the query tip and the balance text visible.
     */
    private void setQueryBalanceVisible(boolean visible) {
        if (visible) {
            queryBalanceTip.setVisibility(View.VISIBLE);
            bankMoneyView.setVisibility(View.GONE);
        } else {
            queryBalanceTip.setVisibility(View.GONE);
            bankMoneyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAlertDialogData(String msgContent, String buttonLabel, String title, String toVerifyLabel, final int ok, final int dismiss) {
        // An empty verify label gives a one-button alert; any other label gives a confirm dialog
        // with OK and cancel buttons.
        if (TextUtils.isEmpty(toVerifyLabel)) {
            final Dialog alertDialog = DialogFactory.createAlertDialog(getContext(), msgContent, (CharSequence) buttonLabel, title);
            // Any dismissal of the alert reports the dismiss code to the presenter.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.handleEvent(null, dismiss, null);
                }
            });
            alertDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The OK handler reports ok and then dismisses, and dismissing fires the
                    // listener above, so the presenter receives ok followed by dismiss.
                    presenter.handleEvent(view, ok, null);
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            final Dialog alert = DialogFactory.createConfirmDialog(getContext(), msgContent, buttonLabel, toVerifyLabel, title);
            alert.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.handleEvent(view, ok, null);
                    alert.dismiss();
                }
            });
            // Cancel only closes the confirm dialog: no event reaches the presenter, and this
            // dialog has no dismiss listener.
            alert.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                }
            });
            alert.show();
        }
    }

    @Override
    public void receive(DataStruct dataStruct) {

    }

    /**
     * This view does not load data itself; the call is forwarded to the presenter.
     */
    @Override
    public void request() {
        presenter.request();
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The right-hand help text button sends event code 9 with no view or data.
        View actionbar = TitleBarViewFactory.createTextButton(getContext(), getResources().getString(R.string.bank2stock_help), 3
                , new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.handleEvent(null, 9, null);
                    }
                });
        titleStruct.setRightView(actionbar);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        // No bottom bar is shown for this page.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks and the keyboard's Done action share handleClick, so both submit the form the
        // same way.
        handleClick(v);
    }

    /**
     * Maps a clicked view to a presenter event code: the bank layout sends 1, the transfer button
     * 2, the query tip 6 and the all-money text 16; other views are ignored.
     */
    private void handleClick(final View v) {
        if (v.getId() == R.id.layout_bank) {
            presenter.handleEvent(v, 1, null);
        } else if (v == transferButton) {
            Map<Integer, Object> data = new HashMap<>();
            // Only fields whose rows are visible are sent, keyed 1 for amount, 2 for bank password
            // and 3 for deal password, so a hidden row's text never reaches the presenter.
            if (jineRow.getVisibility() == View.VISIBLE) {
                data.put(1, transferMoneyEdit.getText().toString());
            }
            if (bankPasswordRow.getVisibility() == View.VISIBLE) {
                data.put(2, bankPasswordEdit.getText().toString());
            }
            if (dealPasswordRow.getVisibility() == View.VISIBLE) {
                data.put(3, dealPasswordEdit.getText().toString());
            }
            presenter.handleEvent(v, 2, data);
        } else if (v == queryBalanceTip) {
            presenter.handleEvent(v, 6, null);
        } else if (v == allMoneyView) {
            presenter.handleEvent(v, 16, null);
        }
    }

    @Override
    public void setQueryBankBalanceDialogData(boolean needUseBankPwd, boolean needUseDealPwd) {
        // Builds a dialog asking for whichever passwords the two flags require, and sends the
        // answers with event code 7.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final WeiTuoBank2StockQueryDialogView dialogView = (WeiTuoBank2StockQueryDialogView) inflater.inflate(R.layout.bank2stock_queryzj_view, null);
        dialogView.showView(needUseBankPwd, needUseDealPwd);
        final CommonDialog dialog = DialogFactory.createViewDialog(getContext(), dialogView);
        // If the factory returns no dialog, nothing is shown and no listeners are attached.
        if (dialog != null) {
            dialogView.setDialogOnImeActionEventCallBack(new WeiTuoBank2StockQueryDialogView.ImeActionCallback() {
                @Override
                public void onImeAction() {
                    // Both this IME path and the OK button dismiss first and then send the same
                    // map, keyed 2 and 3, with code 7.
                    dialog.dismiss();
                    Map<Integer, Object> data = new HashMap<>();
                    data.put(2, dialogView.getBankPassword());
                    data.put(3, dialogView.getDealPassword());
                    presenter.handleEvent(null, 7, data);
                }
            });
            dialogView.setOnKeyboardListener(new KeyboardEvents.KeyboardActionListener() {

                @Override
                public void onShow(int primaryCode, View view) {
                    // While the dialog's keyboard shows, the dialog is pinned to the bottom and
                    // lifted by 1.2 times four key rows; with a key height of 100 that is 480
                    // pixels.
                    int distance = (int) (getResources().getDimensionPixelSize(R.dimen.key_height)*4 * 1.2);
                    setWindowOffset(dialog.getWindow(), distance);
                }

                @Override
                public void onHide(int primaryCode, View view) {
                    setWindowOffset(dialog.getWindow(), 0);
                }
            });
            final View.OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either button dismisses the dialog, but only OK sends the passwords.
                    dialog.dismiss();
                    if (v.getId() == R.id.ok_btn) {
                        Map<Integer, Object> data = new HashMap<>();
                        data.put(2, dialogView.getBankPassword());
                        data.put(3, dialogView.getDealPassword());
                        presenter.handleEvent(v, 7, data);
                    }
                }
            };
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(listener);
            dialog.findViewById(R.id.ok_btn).setOnClickListener(listener);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Every dismissal, whether by button, IME action or otherwise, lets the dialog
                    // view run its own dismiss handling.
                    dialogView.dialogDismiss();
                }
            });

            // The dialog starts lifted as if the keyboard were already up; onHide later re-centers
            // it.
            int distance = (int) (getResources().getDimensionPixelSize(R.dimen.key_height)*4 * 1.2);
            setWindowOffset(dialog.getWindow(), distance);
            dialog.show();
            dialogView.onForeground();
        }
    }

    /**
     * A distance of 0 centers the window with no offset; any other value anchors it at bottom
     * center, and y is then the lift from the bottom edge.
     */
    private void setWindowOffset(Window window, int distance) {
        if (distance == 0) {
            window.setGravity(Gravity.CENTER);
        } else {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = distance;
        window.setAttributes(params);
    }

    @Override
    public void setBanksPopwindowData(String[] bankArray) {
        // The popup and its adapter are built only on the first call, so later calls reshow the
        // list built from the first bankArray.
        if (bankPopWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow_bank_list, null);
            final ListView lv = contentView.findViewById(R.id.list_view);
            lv.setAdapter(new BankListAdapter(bankArray));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Records the tapped position on the adapter so the check mark moves there when
                // rows are next bound, shows the bank name, closes the popup and reports the index
                // under key 4 with event code 8.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((BankListAdapter) lv.getAdapter()).selectedPosition = position;
                    bankNameView.setText(String.valueOf(parent.getAdapter().getItem(position)));
                    bankPopWindow.dismiss();
                    Map<Integer, Object> data = new HashMap<>();
                    data.put(4, position);
                    presenter.handleEvent(view, 8, data);
                }
            });
            // Tapping the space area outside the list closes the popup.
            contentView.findViewById(R.id.space_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankPopWindow.dismiss();
                }
            });
            bankPopWindow = new PopupWindow(contentView){
                @Override
                public void showAsDropDown(View anchor, int xoff, int yoff) {
                    // On API 24 and above, the popup height is set to reach from the anchor's
                    // bottom to the screen bottom; e.g. a 1920 pixel screen with the anchor ending
                    // at 400 gives 1520.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Rect visibleFrame = new Rect();
                        anchor.getGlobalVisibleRect(visibleFrame);
                        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        setHeight(height);
                    }
                    super.showAsDropDown(anchor,xoff,yoff);
                }
            };
            // The width is taken from bankRow when the popup is first built and is not updated on
            // later shows.
            bankPopWindow.setWidth(bankRow.getWidth());
            bankPopWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            bankPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.headline_news_state_tag_back_color));
            bankPopWindow.setOutsideTouchable(true);
            // Being focusable and outside-touchable lets a tap outside or the back key close the
            // popup, and the dismiss listener then restores the down arrow.
            bankPopWindow.setFocusable(true);
            bankPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    arrowIcon.setImageDrawable(getResources().getDrawable(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_downward_transfer)));
                }
            });
        }

        // Shown under the bank row, overlapping it by 2 pixels, after which the arrow flips up.
        bankPopWindow.showAsDropDown(bankRow,0,-2);
        arrowIcon.setImageDrawable(getResources().getDrawable(ThemeManager.getDrawableRes(getContext(),R.drawable.icon_upward_transfer)));
    }

    @Override
    public void showKeFuHelpDialog(String issueInfo) {
        // The statistic is sent even after onRemove, but the help itself only shows while the
        // helper still exists.
        StatisticsUtil.sendEvent(1,issueInfo,null,false);
        if (helper != null) {
            helper.setType("yzzz");
            helper.showHelp(getContext());
        }
    }

    /**
     * Serves the bank names to the popup list and draws a check mark next to the selected one,
     * which starts at index 0.
     */
    class BankListAdapter extends BaseAdapter {

        private String[] bankNames;
        private int selectedPosition = 0;

        private BankListAdapter(String[] bankNames) {
            this.bankNames = bankNames;
        }

        @Override
        public int getCount() {
            // A null array yields an empty list rather than an error.
            return (bankNames == null) ? 0 : bankNames.length;
        }

        @Override
        public Object getItem(int i) {
            return getBankName(i);
        }

        public String getBankName(int index) {
            return bankNames[index];
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so selection relies on positions, as onItemClick does.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflation, the themed background and the divider colors happen only for new rows;
            // recycled rows keep them, and only the name and check mark are rebound.
            if(null == convertView){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_transfer_bank,parent,false);
                convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.bg_item_list_transfer_bank));
                convertView.findViewById(R.id.line_top).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.divide_bg));
                convertView.findViewById(R.id.line_bottom).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.divide_bg));
            }
            TextView tvBankName = convertView.findViewById(R.id.tv_bank_name);
            tvBankName.setText(getBankName(position));
            tvBankName.setTextColor(ThemeManager.getColor(getContext(),R.color.weituo_yzzz_chaxun_drls_text_color));
            ImageView selectImg = convertView.findViewById(R.id.bank_select_img);
            selectImg.setImageResource(R.drawable.checked_mark);
            // Only the selected row shows the mark; other rows use INVISIBLE, so row layout does
            // not shift.
            if(position == selectedPosition){
                selectImg.setVisibility(View.VISIBLE);
            }else {
                selectImg.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Reports each finished edit of one field to the presenter, together with that field's fixed
     * index.
     */
    class EditTextWatcher implements TextWatcher {

        /**
         * Indexes 10, 11 and 12 tell the presenter which field changed; they are separate from the
         * keys used by setViewData and handleClick.
         */
        private static final int BANK_PASSWORD = 11;
        private static final int DEAL_PASSWORD = 12;
        private static final int TRANSFER_MONEY = 10;

        private int index = 0;

        private EditTextWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Called after every edit; the Editable holds the field's whole current text, not just
            // the changed part.
            presenter.onTextChanged(index, s);
        }
    }
}
