/*
 * Builds and drives a form for moving money out to a bank account: a bank picker, bank and trading
 * password fields, an amount field, a transfer button and help entry points. The view owns no
 * business rules. Field edits, clicks, list choices and lifecycle calls are forwarded to a
 * presenter supplied by a subclass. The presenter pushes results back through setViewData,
 * setViewVisibility, setTransferButtonClickable, setBanksPopwindowData and setAlertDialogData. A
 * custom keyboard serves the three inputs and scrolls the form so the focused row stays above it,
 * then scrolls back when the keyboard hides.
 */
package com.evtanix.android.weituo.transfer.out;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.HexinKeyboard;
import unnamed.KefuHelper;
import unnamed.KeyboardEvents;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.TransferOutPresenter;
import unnamed.TransferOutViewContract;

/**
 * 带确认按钮的转出窗口
 */
public abstract class CommonTransferOutView extends WeiTuoActionbarFrame
        implements TransferOutViewContract, DataReceiver, View.OnClickListener {

    /**
     * 银行名
     */
    private TextView bankName;
    /**
     * 银行密码
     */
    private ClearableEditText bankPasswordEdit;
    /**
     * 交易密码
     */
    private ClearableEditText dealPasswordEdit;
    /**
     * 转账金额
     */
    private ClearableEditText transferMoneyEdit;
    /**
     * 转账按钮
     */
    private TextView transferButton;
    /**
     * 银行列表
     */
    private PopupWindow bankPopWindow;
    /**
     * Created lazily by initSoftKeyboard and set to null in onRemove, so the next initSoftKeyboard
     * call builds a fresh keyboard.
     */
    private HexinKeyboard softKeyboard;
    private RelativeLayout bankRow;
    private ImageView arrowIcon;
    private View kezhuanRow;
    private View bankPasswordRow;
    private View dealPasswordRow;
    /**
     * Tapping this text sends action 16 to the presenter rather than filling the amount field
     * itself.
     */
    private TextView allMoneyText;
    /**
     * 帮助
     */
    private View helpButton;
    private View helpImage;
    /**
     * Obtained once in the constructor. Every user action and lifecycle call in this view goes
     * through it.
     */
    private TransferOutPresenter transferOutPresenter;
    /**
     * Protected so subclasses can reach the row. Its onRemove is forwarded from this view's
     * onRemove.
     */
    protected HSTransferOutXJBItemView xjbItemView;
    /**
     * Set to null after destroy in onRemove. Every later use checks for null, so lifecycle calls
     * after removal do nothing.
     */
    private KefuHelper kefuHelper;

    /**
     * The presenter is fetched here, while the superclass constructor is still running. Java runs
     * the subclass override of getTransferOutPresenter before the subclass's own fields and
     * constructor body are set up.
     */
    public CommonTransferOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        transferOutPresenter = getTransferOutPresenter();
    }

    /**
     * Called exactly once, from the constructor, before any field of the implementing subclass is
     * initialised.
     */
    protected abstract TransferOutPresenter getTransferOutPresenter();


    /**
     * initViews must run first, because the IME options below use edit fields that are only
     * assigned there.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        // Chains the keyboard action from amount to bank password to trading password. The last
        // field shows the transfer label on its done key. setViewVisibility changes this chain
        // when the trading password row is hidden.
        transferMoneyEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        bankPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        dealPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        dealPasswordEdit.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);


    }


    /**
     * Looks up every child view and attaches watchers and click handlers. The three watchers tag
     * their edits with field ids 10 (amount), 11 (bank password) and 12 (trading password). The
     * presenter receives these ids in onTextChanged.
     */
    private void initViews() {

        bankRow = (RelativeLayout) findViewById(R.id.bank_row);
        arrowIcon = (ImageView) findViewById(R.id.icon_arrow);
        bankPasswordEdit = (ClearableEditText) findViewById(R.id.bank_password);
        bankPasswordEdit.getEditText().addTextChangedListener(new PasswordWatcher(11));
        dealPasswordEdit = (ClearableEditText) findViewById(R.id.deal_password);
        dealPasswordEdit.getEditText().addTextChangedListener(new PasswordWatcher(12));
        transferMoneyEdit = (ClearableEditText) findViewById(R.id.transfer_money);
        transferMoneyEdit.getEditText().addTextChangedListener(new TransferMoneyWatcher(10));
        kezhuanRow = findViewById(R.id.kezhuan_row);
        bankPasswordRow = findViewById(R.id.bank_password_row);
        dealPasswordRow = findViewById(R.id.deal_password_row);
        bankName = (TextView) findViewById(R.id.bank_name);

        findViewById(R.id.layout_bank).setOnClickListener(this);

        allMoneyText = (TextView) findViewById(R.id.tv_all_money);
        allMoneyText.setOnClickListener(this);
        allMoneyText.setText(R.string.stock2bank_all_transfer);

        helpImage = findViewById(R.id.img_help);
        helpButton = findViewById(R.id.btn_help);
        helpButton.setOnClickListener(this);


        transferButton = (TextView) findViewById(R.id.button_transfer);
        transferButton.setOnClickListener(this);
        // The button stays disabled until the presenter calls setTransferButtonClickable. That
        // method also switches the button between its enabled and disabled styles.
        transferButton.setClickable(false);//初始时转账按钮不可点击

        // The format string receives the highlight text as its argument. applyTheme later looks up
        // that same substring to colour it.
        String resString = getContext().getString(R.string.bank2stock_time_str); //时间提示文本
        String highlightStr = getContext().getString(R.string.bank2stock_time);
        TextView timeTip = ((TextView) findViewById(R.id.time_tip));
        timeTip.setText(String.format(resString, highlightStr));

        // Hides the custom keyboard only when the touch lands on this frame itself and not on a
        // child. Returning false lets the event continue to normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (CommonTransferOutView.this == v) {
                    hideCurrentSoftKeyboard();
                }
                return false;
            }
        });

        xjbItemView = (HSTransferOutXJBItemView) findViewById(R.id.xianjinbao_row);

        kefuHelper = new KefuHelper();
    }

    /**
     * Passes the runtime parameters straight to the presenter, which decides what to load.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        transferOutPresenter.parseRuntimeParam(param);
    }

    /**
     * Theme colours are reapplied on every return to the foreground, so a theme switch made while
     * the page was away takes effect here.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        transferOutPresenter.onForeground();

        applyTheme();

        if (kefuHelper != null) {
            kefuHelper.onForeground();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        transferOutPresenter.onBackground();

        if (kefuHelper != null) {
            kefuHelper.onBackground();
        }
    }


    /**
     * Reads each colour through ThemeUtils so the current theme decides the value. The bank arrow
     * points up only while the bank popup is showing, matching what setBanksPopwindowData and its
     * dismiss listener set.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setBackgroundColor(ThemeUtils
                    .getColor(getContext(), R.color.global_bg));
        }

        int textColor = ThemeUtils.getColor(getContext(),
                R.color.jeton_tabbar_textColor);
        int textColor2 = ThemeUtils.getColor(getContext(),
                R.color.systemsetting_status_text);
        int row_bg = ThemeUtils.getColor(getContext(),
                R.color.white_FFFFFF);
        int hintColor = ThemeUtils.getColor(getContext(), R.color.fenshi_pop_zijin_wanyuan_text);

        bankRow.setBackgroundColor(row_bg);
        if (bankPopWindow != null && bankPopWindow.isShowing()) {
            arrowIcon.setImageDrawable(getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_upward_transfer)));
        } else {
            arrowIcon.setImageDrawable(getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_downward_transfer)));
        }

        bankPasswordEdit.setHintTextColor(hintColor);
        bankPasswordEdit.setTextColor(textColor);
        // The trading password hint gets a smaller absolute text size over its whole length. The
        // result is wrapped in a new SpannableString before it is handed to setHint.
        SpannableString dealPwdHint = new SpannableString(getResources().getString(R.string.bank2stock_dealpwd_tip));
        dealPwdHint.setSpan(new AbsoluteSizeSpan(
                DimenUtil.INSTANCE.getPixelSize(R.dimen.textsize_dp_smaller)),
                0, dealPwdHint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealPasswordEdit.setHint(new SpannableString(dealPwdHint));
        dealPasswordEdit.setHintTextColor(hintColor);
        dealPasswordEdit.setTextColor(textColor);
        transferMoneyEdit.setHintTextColor(hintColor);
        transferMoneyEdit.setTextColor(textColor);
        // This colour is set first and then replaced by updateTransferButtonTheme, which picks the
        // text colour from the button's clickable state.
        transferButton.setTextColor(getResources().getColor(R.color.new_while));
        updateTransferButtonTheme();


        ((TextView) findViewById(R.id.bank_name_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.balance_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.bank_password_tip)).setTextColor(textColor);
        ((TextView) findViewById(R.id.deal_password_tip)).setTextColor(textColor);

        // getText().toString() drops any earlier spans, so calling applyTheme again rebuilds the
        // highlight from scratch instead of stacking spans.
        TextView timeTip = ((TextView) findViewById(R.id.time_tip));
        timeTip.setTextColor(textColor2);
        timeTip.setText(buildHighlightText(timeTip.getText().toString(),
                getContext().getString(R.string.bank2stock_time),
                R.color.orange_FF801A));

        int lineColor = ThemeUtils.getColor(getContext(), R.color.dzd_divider_color);
        findViewById(R.id.line_kezhuan).setBackgroundColor(lineColor);
        findViewById(R.id.line_bank_password).setBackgroundColor(lineColor);
        findViewById(R.id.bank_line).setBackgroundColor(lineColor);


        bankPasswordRow.setBackgroundColor(row_bg);
        kezhuanRow.setBackgroundColor(row_bg);
        dealPasswordRow.setBackgroundColor(row_bg);

        bankName.setTextColor(textColor);
        allMoneyText.setTextColor(ThemeUtils.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));

        helpImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_help_icon));

        findViewById(R.id.space_view).setBackgroundColor(ThemeUtils
                .getColor(getContext(), R.color.global_bg));
    }

    /**
     * The clickable flag is the only input. A clickable button gets the normal red background and
     * text colour; otherwise the disabled drawable and text colour are used.
     */
    private void updateTransferButtonTheme() {
        if (transferButton.isClickable()) {
            transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.global_wt_redbutton_normal_color));
            transferButton.setTextColor(ThemeManager.getColor(getContext(), R.color.global_wt_redbutton_textcolor_normal));
        } else {
            transferButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.shape_wt_red_btn_disable_bg));
            transferButton.setTextColor(ThemeManager.getColor(getContext(), R.color.global_wt_redbutton_textcolor_disabled));
        }
    }

    /**
     * Returns null when either string is empty. Otherwise it colours the first occurrence of
     * highlight. For example, text "abcXYZ" with highlight "XYZ" gives a span from 3 to 6. With
     * EXCLUSIVE_INCLUSIVE, text inserted at the end of the span takes on its colour.
     */
    private SpannableStringBuilder buildHighlightText(String text,
                                                      String highlight, int color) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(highlight)) {
            return null;
        }

        int startIndex = text.indexOf(highlight);
        int endIndex = startIndex + highlight.length();
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(text);

        ssBuilder.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), color)), startIndex,
                endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return ssBuilder;
    }

    /**
     * Releases what this view holds: the presenter is told first, then the keyboard reference is
     * dropped, the item row is removed and the help helper is destroyed.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        transferOutPresenter.onRemove();
        softKeyboard = null;
        xjbItemView.onRemove();

        if (kefuHelper != null) {
            kefuHelper.destroy();
            kefuHelper = null;
        }

    }

    @Override
    public void receive(DataStruct nd) {

    }

    /**
     * Data loading is handed entirely to the presenter.
     */
    @Override
    public void request() {
        transferOutPresenter.request();
    }

    /**
     * Called by the presenter when the entered data changes whether a transfer is allowed. The
     * style is refreshed right away so colour and clickability stay in step.
     */
    @Override
    public void setTransferButtonClickable(boolean isClickable) {
        transferButton.setClickable(isClickable);
        updateTransferButtonTheme();
    }

    /**
     * Adds a text button on the right of the title bar. Tapping it sends action 9 to the
     * presenter, with no view and no data.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View helpButton = TitleBarViewFactory.createTextButton(getContext(), getResources().getString(R.string.bank2stock_help), 3,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transferOutPresenter.handleAction(null, 9, null);
                    }
                });
        titleStruct.setRightView(helpButton);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Builds the keyboard only when none exists or the current one is no longer valid, so repeated
     * calls reuse one instance. The amount field gets keyboard type 2 and both password fields get
     * type 7.
     */
    @Override
    public void initSoftKeyboard() {
        if (softKeyboard == null || !softKeyboard.isValid()) {
            softKeyboard = new HexinKeyboard(getContext());
            HexinKeyboard.KeyboardConfig keyboard = new HexinKeyboard.KeyboardConfig(transferMoneyEdit.getEditText(), 2);
            softKeyboard.addKeyboardConfig(keyboard);
            keyboard = new HexinKeyboard.KeyboardConfig(bankPasswordEdit.getEditText(), 7);
            softKeyboard.addKeyboardConfig(keyboard);
            keyboard = new HexinKeyboard.KeyboardConfig(dealPasswordEdit.getEditText(), 7);
            softKeyboard.addKeyboardConfig(keyboard);

            // The offset from scrolling on show is kept in this listener. On hide the same amount
            // is scrolled back, so each show and hide pair returns the form to where it was.
            KeyboardEvents.KeyboardActionListener keyboardActionListener = new KeyboardEvents.KeyboardActionListener() {
                private int offset = 0;

                @Override
                public void onKeyboardShow(int primaryCode, View focusView) {
                    offset = scrollToVisibleInput(focusView);
                }

                @Override
                public void onKeyboardHide(int primaryCode, View focusView) {
                    scrollForKeyboard(offset);
                }
            };
            softKeyboard.setOnKeyboardActionListener(keyboardActionListener);

            HexinKeyboard.KeyboardEventListener eventListener = new HexinKeyboard.KeyboardEventListener() {
                @Override
                public void onKeyPress(int primaryCode, View editText) {
                    onKeyboardAction(primaryCode, editText);
                }

                // Each of the three calls below acts only when focusView is that call's own edit,
                // so a single focus change updates exactly one field.
                @Override
                public void onFocusChange(View editText, boolean hasFocus) {
                    super.onFocusChange(editText, hasFocus);
                    onEditFocusChanged(editText, hasFocus, transferMoneyEdit);
                    onEditFocusChanged(editText, hasFocus, bankPasswordEdit);
                    onEditFocusChanged(editText, hasFocus, dealPasswordEdit);
                }
            };
            softKeyboard.setOnKeyboardEventListener(eventListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(softKeyboard);
        }
    }

    /**
     * While the field has focus and is not empty, the clear icon is shown. Otherwise it is hidden.
     * When the amount field loses focus, its value is also normalised: "." becomes empty, "12."
     * becomes "12.00", "3.5" becomes "3.50", and non-numeric text is left unchanged.
     */
    private void onEditFocusChanged(View focusView, boolean hasFocus, ClearableEditText settingEdit) {
        if (focusView == settingEdit.getEditText()) {
            if (hasFocus && !TextUtils.isEmpty(settingEdit.getText())) {
                settingEdit.setDeleteViewVisible(View.VISIBLE);
            } else {
                settingEdit.setDeleteViewVisible(View.INVISIBLE);
                if (settingEdit == transferMoneyEdit) {
                    String transferMonet = transferMoneyEdit.getText();
                    if (TextUtils.equals(".", transferMonet)) {
                        transferMoneyEdit.setText("");
                    } else {
                        // A trailing dot is removed first so that StringUtils2.isNumber sees "12"
                        // rather than "12.".
                        if (transferMonet.endsWith(".")) {
                            transferMonet = transferMonet.substring(0, transferMonet.length() - 1);
                        }
                        if (StringUtils2.isNumber(transferMonet)) {
                            // The pattern "#0.00" always gives two decimals and at least one
                            // integer digit. For example, 0.5 becomes "0.50".
                            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                            transferMoneyEdit.setText(decimalFormat.format(Double.valueOf(transferMonet)));
                        }
                    }
                }
            }
        }
    }


    @Override
    public void hideCurrentSoftKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hideSoftKeyboard();
        }
    }

    /**
     * Moves the content back by the amount scrolled in scrollToVisibleInput, undoing it when the
     * keyboard hides.
     */
    private void scrollForKeyboard(int offset) {
        scrollBy(getLeft(), -(offset));
    }

    /**
     * Maps the focused inner EditText to its ClearableEditText wrapper, because
     * computeScrollOffset looks up the wrapper by id. Focus on any other view causes no scroll and
     * returns 0.
     */
    private int scrollToVisibleInput(View v) {
        int scrollOffset = 0;
        View inputRow = v == bankPasswordEdit.getEditText() ? bankPasswordEdit
                : v == transferMoneyEdit.getEditText() ? transferMoneyEdit
                : v == dealPasswordEdit.getEditText() ? dealPasswordEdit : null;
        if (inputRow != null) {
            scrollOffset = computeScrollOffset(inputRow.getId());
            scrollBy(getLeft(), scrollOffset);
        }
        return scrollOffset;
    }

    /**
     * Returns how far the content must scroll up so the transfer button clears a keyboard four
     * key-heights tall plus a margin. The result is capped at the space between the row and the
     * title, status and navigation bars. It returns 0 when the row's visible rect starts above the
     * screen top.
     */
    private int computeScrollOffset(int editId) {
        int scrollOffset = 0;

        View focusView = findViewById(editId);
        Rect rect = new Rect();
        focusView.getGlobalVisibleRect(rect);
        if (rect.top >= 0) {
            int titleBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height) + 5; //5像素为间隔
            int naviBarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.frame_navibar_height);

            Rect visibleRect = new Rect();
            if (MiddlewareProxy.getUiManager() != null) {
                Activity temp = MiddlewareProxy.getUiManager().getActivity();
                if (temp != null && !temp.isFinishing()) {
                    temp.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                }
            }
            int statusBarHeight = ScreenUtils.getStatusBarHeight(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
            // scrollSapce is the most the content can move before the focused row slides under the
            // top bars.
            int scrollSapce = rect.top - titleBarHeight - statusBarHeight - naviBarHeight;

            Rect buttonRect = new Rect();
            transferButton.getGlobalVisibleRect(buttonRect);
            // distanceToScreenEdge is the gap between the button's bottom and the bottom of the
            // visible window frame.
            int distanceToScreenEdge = visibleRect.bottom - buttonRect.bottom;
            int kbHeight = getResources().getDimensionPixelSize(R.dimen.key_height) * 4 + 10;//10出的余量

            // Example with key_height 50: kbHeight is 210. A gap of 80 needs 130. With a space of
            // 300 the offset is 130; with a space of 100 it is capped at 100. If the gap is
            // already 210 or more, the need is not positive and the offset stays 0.
            if (kbHeight - distanceToScreenEdge < scrollSapce) {
                if (kbHeight - distanceToScreenEdge > 0) {
                    scrollOffset = kbHeight - distanceToScreenEdge;
                }
            } else {
                scrollOffset = scrollSapce;
            }
        }
        return scrollOffset;
    }

    /**
     * On the keyboard's confirm key: in the bank password field, focus moves on to the trading
     * password when that row is shown. In every other case the same path as tapping the transfer
     * button runs.
     */
    private void onKeyboardAction(int primaryCode, View editText) {
        // -101 为键盘确认键
        if (primaryCode == -101) {
            if (editText == bankPasswordEdit.getEditText() && dealPasswordRow.getVisibility() == View.VISIBLE) {
                dealPasswordEdit.requestFocus();
            } else {
                dispatchClick(transferButton);
            }
        }
    }

    /**
     * Each known key sets one widget: 1 is the bank name, 2 the bank password, 3 the trading
     * password, 8 the amount and 6 the hint showing the transferable amount. Unknown keys are
     * skipped, and a null map does nothing.
     */
    @Override
    public void setViewData(Map<Integer, String> data) {
        if (data == null) {
            return;
        }
        Set<Integer> keys = data.keySet();
        for (Integer key : keys) {
            String value = data.get(key);
            switch (key) {
                case 1:
                    bankName.setText(value);
                    break;
                case 2:
                    bankPasswordEdit.setText(value);
                    break;
                case 3:
                    dealPasswordEdit.setText(value);
                    break;
                case 8:
                    // The animator flag is turned on only around this setText. Afterwards the
                    // cursor is moved to the end, but only when the field has a selection.
                    transferMoneyEdit.setRunAnimator(true);
                    transferMoneyEdit.setText(value);
                    transferMoneyEdit.setRunAnimator(false);
                    if (transferMoneyEdit.getEditText().getSelectionStart() != -1) {
                        Selection.setSelection(transferMoneyEdit.getEditText().getText(), transferMoneyEdit.getEditText().getText().length());
                    }
                    break;
                case 6:
                    // The value is put into the kezhuanchu_format string and the whole hint is
                    // given the font_36 size.
                    SpannableString spannableString = new SpannableString(String.format(getResources().getString(R.string.kezhuanchu_format), value));
                    spannableString.setSpan(new AbsoluteSizeSpan(
                                    DimenUtil.INSTANCE.getPixelSize(R.dimen.font_36))
                            , 0, spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    transferMoneyEdit.getEditText().setHint(new SpannableString(spannableString));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        dispatchClick(v);
    }

    /**
     * Shared by button clicks and the keyboard confirm key. For a transfer, the amount is always
     * sent under key 1. The bank password (key 2) and trading password (key 3) are included only
     * when their rows are visible, so the presenter can tell a hidden field from an empty one.
     */
    private void dispatchClick(View v) {
        // The bank row is matched by id rather than by reference, because no field holds the
        // layout_bank view.
        if (v.getId() == R.id.layout_bank) {
            transferOutPresenter.handleAction(v, 1, null);
        } else if (v == transferButton) {
            Map<Integer, Object> data = new HashMap<Integer, Object>();
            data.put(1, transferMoneyEdit.getText().toString());
            if (bankPasswordRow.getVisibility() == View.VISIBLE) {
                data.put(2, bankPasswordEdit.getText().toString());
            }
            if (dealPasswordRow.getVisibility() == View.VISIBLE) {
                data.put(3, dealPasswordEdit.getText().toString());
            }
            transferOutPresenter.handleAction(v, 2, data);
        } else if (v == helpButton) {
            transferOutPresenter.handleAction(v, 13, null);
        } else if (v == allMoneyText) {
            transferOutPresenter.handleAction(v, 16, null);
        }
    }

    /**
     * true maps to VISIBLE and false to GONE, so hidden rows take no space. Keys: 9 is help, 6 is
     * the transferable row, 1 the bank row, 2 the bank password row and 3 the trading password
     * row. A null map does nothing.
     */
    @Override
    public void setViewVisibility(Map<Integer, Boolean> displayMap) {
        if (displayMap == null) {
            return;
        }
        Set<Integer> keys = displayMap.keySet();
        for (Integer key : keys) {
            int visibility = displayMap.get(key) ? View.VISIBLE : View.GONE;
            switch (key) {
                case 9:
                    helpButton.setVisibility(visibility);
                    break;
                case 6:
                    kezhuanRow.setVisibility(visibility);
                    break;
                case 1:
                    bankRow.setVisibility(visibility);
                    break;
                case 2:
                    bankPasswordRow.setVisibility(visibility);
                    break;
                case 3:
                    dealPasswordRow.setVisibility(visibility);
                    // With the trading password row gone, the bank password becomes the last
                    // field, so its IME action is switched to done with the transfer label.
                    // Showing the row again does not switch it back to next.
                    if (visibility != View.VISIBLE) {
                        bankPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        bankPasswordEdit.setImeActionLabel(getResources().getString(R.string.stock2bank_transfer), EditorInfo.IME_ACTION_DONE);
                    }
                    break;
            }
        }
    }

    /**
     * The popup and its adapter are built only on the first call. Later calls reuse them, so the
     * list keeps the array passed the first time and each call simply shows it again.
     */
    @Override
    public void setBanksPopwindowData(String[] bankNames) {
        if (bankPopWindow == null) {
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_popwindow_bank_list, null);
            final ListView listView = ((ListView) popupView.findViewById(R.id.list_view));

            BankListAdapter bankListAdapter = new BankListAdapter(bankNames);
            listView.setAdapter(bankListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    ((BankListAdapter)listView.getAdapter()).selectedIndex = position;
                    bankName.setText(String.valueOf(((ListView) parent).getAdapter().getItem(position)));
                    bankPopWindow.dismiss();
                    Map<Integer, Object> data = new HashMap<>();
                    data.put(4, position);
                    transferOutPresenter.handleAction(view, 8, data);

                }
            });
            // Tapping the empty area below the list closes the popup the same way as choosing
            // nothing.
            popupView.findViewById(R.id.space_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bankPopWindow.dismiss();
                }
            });

            // From Android N on, the height is set on each show to the screen height minus the
            // anchor's bottom, so the popup fills the space below the bank row.
            bankPopWindow = new PopupWindow(popupView) {
                @Override
                public void showAsDropDown(View anchor, int xoff, int yoff) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Rect visibleFrame = new Rect();
                        anchor.getGlobalVisibleRect(visibleFrame);
                        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                        this.setHeight(height);
                    }
                    super.showAsDropDown(anchor, xoff, yoff);
                }
            };
            bankPopWindow.setWidth(bankRow.getWidth());
            bankPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            bankPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.headline_news_state_tag_back_color));
            // Outside touches and focus let a tap elsewhere or the back key dismiss the popup, and
            // dismissal resets the arrow below.
            bankPopWindow.setOutsideTouchable(true);
            bankPopWindow.setFocusable(true);
            bankPopWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            arrowIcon.setImageDrawable(getResources()
                                    .getDrawable(ThemeManager.getDrawableRes(getContext(),
                                            R.drawable.icon_downward_transfer)));
                        }
                    });
        }
        // The popup is shown just under the bank row, overlapping it by two pixels, and the arrow
        // is then turned up to match the open state.
        bankPopWindow.showAsDropDown(bankRow, 0, -2);

        arrowIcon.setImageDrawable(getResources()
                .getDrawable(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.icon_upward_transfer)));
    }

    /**
     * An empty tipMsg gives a single-button dialog. Otherwise a two-button dialog is built, with
     * tipMsg passed as the extra label. In both cases the OK button dismisses the dialog first and
     * then sends actionCode to the presenter with no data. Cancel only dismisses.
     */
    @Override
    public void setAlertDialogData(String title, String msg, String buttonText, String tipMsg, final int actionCode) {
        Dialog dialog = null;
        if (TextUtils.isEmpty(tipMsg)) {
            dialog = DialogFactory.createSingleButtonDialog(getContext(), title, msg, buttonText);
            final Dialog finalDialog = dialog;
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finalDialog.dismiss();
                    transferOutPresenter.handleAction(v, actionCode, null);
                }
            });
            dialog.show();
        } else {
            dialog = DialogFactory.createDoubleButtonDialog(getContext(), title, msg, tipMsg, buttonText);
            final Dialog finalDialog = dialog;
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finalDialog.dismiss();
                    transferOutPresenter.handleAction(v, actionCode, null);
                }
            });
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showKeFuHelpDialog() {
        // The click event is recorded under the current page id plus ".help" before the dialog
        // opens, and is sent even if the helper was already destroyed.
        StatisticsUtil.sendClickEvent(1, StatisticsUtil.getCurrentPageId() + ".help", null, false);

        if (kefuHelper != null) {
            kefuHelper.setPageType("yzzz");
            kefuHelper.showHelpDialog(getContext());
        }
    }

    /**
     * Enforces amount format before anything reaches the presenter. Each correction calls setText,
     * which fires this watcher again, so the presenter only sees text that passed every check. For
     * example, "005" becomes "05", then "5", and only then is it forwarded.
     */
    class TransferMoneyWatcher implements TextWatcher {
        private int fieldId;

        private TransferMoneyWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        /**
         * Holds the text from before the current edit. When an edit creates a second dot, the
         * field is restored to this value.
         */
        private String lastText = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newText = s.toString();
            // With limit -1, split keeps trailing empty parts, so "1.2." gives three parts and is
            // rejected just like "1.2.3". A single dot gives at most two parts.
            if (newText.split("\\.", -1).length > 2) {
                transferMoneyEdit.setText(lastText);
                Selection.setSelection(transferMoneyEdit.getEditText().getText(), transferMoneyEdit.getEditText().getText().length());
            } else if (newText.startsWith(".") && newText.length() > 1) {
                transferMoneyEdit.setText("0" + newText);
                Selection.setSelection(transferMoneyEdit.getEditText().getText(), transferMoneyEdit.getEditText().getText().length());
            } else if (!newText.startsWith("0.") && newText.startsWith("0") && newText.length() > 1) {
                transferMoneyEdit.setText(newText.substring(1, newText.length()));
                Selection.setSelection(transferMoneyEdit.getEditText().getText(), transferMoneyEdit.getEditText().getText().length());
            } else {
                transferOutPresenter.onTextChanged(fieldId, s);
            }
        }
    }

    /**
     * Forwards every password change to the presenter without changing the text, tagged with the
     * field id from initViews.
     */
    class PasswordWatcher implements TextWatcher {
        private int fieldId;

        private PasswordWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            transferOutPresenter.onTextChanged(fieldId, s);
        }
    }

    /**
     * Backs the bank popup list. selectedIndex starts at 0, so the first bank shows the check mark
     * before the user has chosen anything.
     */
    class BankListAdapter extends BaseAdapter {
        private String[] bankNames;

        private int selectedIndex = 0;

        private BankListAdapter(String[] bankNames) {
            this.bankNames = bankNames;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list rather than an exception.
            return bankNames == null ? 0 : bankNames.length;
        }

        @Override
        public Object getItem(int position) {
            return getBankName(position);
        }

        public String getBankName(int position) {
            return bankNames[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Theme backgrounds and divider colours are applied only when a row is first inflated. The
         * name, text colour and check mark are set on every bind, because recycled rows move
         * between positions.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_transfer_bank, parent, false);
                convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_item_list_transfer_bank));
                convertView.findViewById(R.id.line_top).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
                convertView.findViewById(R.id.line_bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
            }
            TextView bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
            bankNameView.setText(getBankName(position));
            bankNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            ImageView checkImage = ((ImageView) convertView.findViewById(R.id.bank_select_img));
            checkImage.setImageResource(R.drawable.checked_mark);
            // Exactly one row shows the check mark. Other rows use INVISIBLE rather than GONE, so
            // the layout stays the same size.
            if (position == selectedIndex) {
                checkImage.setVisibility(VISIBLE);
            } else {
                checkImage.setVisibility(INVISIBLE);
            }
            return convertView;
        }
    }


}
