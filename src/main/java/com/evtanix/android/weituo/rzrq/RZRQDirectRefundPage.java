/*
 * Shows a refund page where the user types a cash amount on a custom keyboard and submits it
 * through MiddlewareProxy. The page also displays two amounts taken from the server's reply.
 * Replies reach receive and are wrapped in Messages for RefundHandler, which fills in the amounts,
 * routes error messages by id, or clears the fields. onPageFinishInflate must run first, because
 * bindViews assigns the view fields that every later method uses. onForeground then applies the
 * theme and creates the keyboard, and onRemove unregisters the page and drops the keyboard. Every
 * request carries the page's PageRegistry instance id, which ties each reply to this instance.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.CtrlStruct;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.ActionRequest;
import unnamed.ComponentContainerListener;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.HexinKeyboard;
import unnamed.PageLifecycle;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.DialogTextStyle;
import unnamed.ConfirmDialogFactory;
import unnamed.PageRegistry;

/**
 * A RelativeLayout that acts as a page: lifecycle callbacks, data replies and the title bar all go
 * through this one view.
 */
public class RZRQDirectRefundPage extends RelativeLayout implements PageLifecycle, ComponentContainerListener, DataReceiver {
    private EditText refundMoneyValue;
    private Button submitButton;
    private HexinKeyboard hexinKeyboard;
    private TextView totalLiabilityText;
    private TextView totalLiabilityValue;
    private TextView totalLiabilityTips;
    private TextView availableMoneyText;
    private TextView availableMoneyValue;
    private TextView refundMoneyText;
    /**
     * The handler is created during field initialisation, so it is bound to the Looper of the
     * thread that constructs the view. All updates triggered by receive run there.
     */
    private RZRQDirectRefundPage.RefundHandler refundHandler = new RZRQDirectRefundPage.RefundHandler();

    public RZRQDirectRefundPage(Context context) {
        super(context);
    }

    public RZRQDirectRefundPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RZRQDirectRefundPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up every child view and wires the listeners. Until this runs, the view fields stay
     * null and the theme, data and dialog code would fail on them.
     */
    private void bindViews() {
        this.totalLiabilityText = (TextView)this.findViewById(R.id.total_liability_text);
        this.totalLiabilityTips = (TextView)this.findViewById(R.id.total_liability_tips);
        this.totalLiabilityValue = (TextView)this.findViewById(R.id.total_liability_value);
        this.availableMoneyText = (TextView)this.findViewById(R.id.available_money_text);
        this.availableMoneyValue = (TextView)this.findViewById(R.id.available_money_value);
        this.refundMoneyText = (TextView)this.findViewById(R.id.refund_money_text);
        this.refundMoneyValue = (EditText)this.findViewById(R.id.refund_money_value);
        (this.submitButton = (Button)this.findViewById(R.id.button)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (v == RZRQDirectRefundPage.this.submitButton) {
                    String cashAmount = RZRQDirectRefundPage.this.refundMoneyValue.getText().toString();
                    if (RZRQDirectRefundPage.this.validateInput(cashAmount)) {
                        // The request body is newline-separated key=value pairs with the raw
                        // amount appended last. For example, typing 12.5 makes the final line
                        // "ctrlvalue_0=12.5".
                        MiddlewareProxy.request(2847, 1966, PageRegistry.getInstanceId(RZRQDirectRefundPage.this), "reqctrl=5113\nctrlcount=1\nctrlid_0=36645\nctrlvalue_0=" + cashAmount);
                    }
                    if (RZRQDirectRefundPage.this.hexinKeyboard != null) {
                        RZRQDirectRefundPage.this.hexinKeyboard.hide();
                    }
                }

            }
        });
        // Touching the page background (ACTION_DOWN on the page itself, not on a child) hides the
        // keyboard.
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == 0 && v == RZRQDirectRefundPage.this && RZRQDirectRefundPage.this.hexinKeyboard != null) {
                    RZRQDirectRefundPage.this.hexinKeyboard.hide();
                }

                // Returning false leaves the touch unconsumed, so normal handling of the event
                // continues.
                return false;
            }
        });
        // Both amount fields start in the plain text colour. setCtrlStruct switches a field to
        // orange once a value arrives.
        int textColor = ThemeUtils.getColor(this.getContext(), R.color.gray_323232);
        this.totalLiabilityValue.setTextColor(textColor);
        this.availableMoneyValue.setTextColor(textColor);
    }

    /**
     * Re-colours the page from the current theme each time the page comes to the foreground.
     */
    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.wt_firstpage_bg_color));
        this.findViewById(R.id.divider_top).setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.weituo_chicang_line_color));
        // When the page sits inside a ScrollView, the scroll container is painted too, so the area
        // around the page matches the page background.
        if (this.getParent() instanceof ScrollView) {
            ((ScrollView)this.getParent()).setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.wt_firstpage_bg_color));
        }

        this.findViewById(R.id.content_layout_item0).setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.white_FFFFFF));
        this.findViewById(R.id.divider_layout).setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.white_FFFFFF));
        this.findViewById(R.id.content_layout_item1).setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.white_FFFFFF));
        int textColor = ThemeUtils.getColor(this.getContext(), R.color.gray_323232);
        int unitTextColor = ThemeUtils.getColor(this.getContext(), R.color.gray_999999);
        int mTextColor = ThemeUtils.getColor(this.getContext(), R.color.weituo_hint_text_color);
        this.refundMoneyValue.setHintTextColor(mTextColor);
        this.refundMoneyValue.setTextColor(textColor);
        this.totalLiabilityText.setTextColor(textColor);
        this.totalLiabilityTips.setTextColor(unitTextColor);
        this.availableMoneyText.setTextColor(textColor);
        this.refundMoneyText.setTextColor(textColor);
        this.submitButton.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(),R.drawable.wt_red_corner_button_background));
        this.findViewById(R.id.line1).setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.list_divide_color));
        this.findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(this.getContext(),R.color.list_divide_color));
    }

    private void showKeyboard() {
        // A new keyboard is built only when none exists or the old one is no longer active.
        // Repeated foregrounding therefore reuses a live keyboard instead of stacking several.
        if (this.hexinKeyboard == null || !this.hexinKeyboard.isActive()) {
            this.hexinKeyboard = new HexinKeyboard(this.getContext());
            HexinKeyboard.KeyboardConfig keyboardConfig = new HexinKeyboard.KeyboardConfig(this.refundMoneyValue, 2);
            this.hexinKeyboard.addConfig(keyboardConfig);
            // Key events from the keyboard go to onKeyboardAction, which may submit the form.
            HexinKeyboard.KeyboardEventListener keyboardEventListener = new HexinKeyboard.KeyboardEventListener() {
                public void onKeyAction(int i, View view) {
                    RZRQDirectRefundPage.this.onKeyboardAction(i);
                }
            };
            this.hexinKeyboard.setOnKeyboardActionListener(keyboardEventListener);
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.hexinKeyboard);
        }
    }

    /**
     * Shown when no trading account is logged in: a toast with the login_first text, then an
     * ActionRequest passed to the middleware executor.
     */
    private void showLoginPrompt() {
        ToastUtil2.makeText(this.getContext(), this.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
        ActionRequest actionRequest = new ActionRequest(0, 2602);
        actionRequest.setFlag(false);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Each control value is split on newlines and only the second piece is shown. For example,
     * "label\n1024.00" displays "1024.00". A value without a newline leaves the field and its
     * colour unchanged, and a null struct is ignored.
     */
    private void setCtrlStruct(CtrlStruct ctrlStruct) {
        if (ctrlStruct != null) {
            String value1 = ctrlStruct.getCtrlContent(36866);
            if (value1 != null) {
                String[] values = value1.split("\n");
                if (values.length > 1 && values[1] != null) {
                    this.totalLiabilityValue.setTextColor(this.getResources().getColor(R.color.orange_deep_FF801A));
                    this.totalLiabilityValue.setText(values[1]);
                }
            }

            String value2 = ctrlStruct.getCtrlContent(36643);
            if (value2 != null) {
                String[] availableValues = value2.split("\n");
                if (availableValues.length > 1 && availableValues[1] != null) {
                    this.availableMoneyValue.setTextColor(this.getResources().getColor(R.color.orange_deep_FF801A));
                    this.availableMoneyValue.setText(availableValues[1]);
                }
            }

        }
    }

    /**
     * Routes an error message by its id. 3006 shows an alert and also queues message 3, which
     * clears the fields and requests fresh data. 3016 and 3020 open the confirm dialog. 3051 asks
     * the middleware to reconnect. Any other id clears the fields through message 4 and shows an
     * alert.
     */
    private void handleResult(ErrorMessage errorMessage) {
        switch(errorMessage.getId()) {
            case 3006:
                this.showAlert(errorMessage.getTitle(), errorMessage.getContent());
                Message message = new Message();
                message.what = 3;
                message.obj = errorMessage;
                this.refundHandler.sendMessage(message);
                break;
            case 3016:
                this.showDialog(errorMessage);
                break;
            case 3020:
                this.showDialog(errorMessage);
                break;
            case 3051:
                MiddlewareProxy.rzrqTryToReconnect(this.getContext(), "");
                break;
            default:
                this.refundHandler.sendEmptyMessage(4);
                this.showAlert(errorMessage.getTitle(), errorMessage.getContent());
        }

    }

    /**
     * Null title or message is replaced by an empty string before building the dialog. Its OK
     * button requests the page data again, calls requestFlush(true), and closes the dialog.
     */
    private void showAlert(String title, String message) {
        String resultOk = this.getResources().getString(R.string.button_ok);
        final Dialog errorMsgDialog = DialogFactory.createDialog(this.getContext(),  title == null ? "" : title, message == null ? "" : message, resultOk);
        Button confirmButton = (Button)errorMsgDialog.findViewById(R.id.ok_btn);
        confirmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                RZRQDirectRefundPage.this.request();
                MiddlewareProxy.requestFlush(true);
                errorMsgDialog.dismiss();
            }
        });
        errorMsgDialog.show();
    }

    /**
     * Does nothing when both title and content are null. The dialog is built inside post, so it is
     * created after the current work on the view's thread finishes.
     */
    public void showDialog(ErrorMessage errorMessage) {
        final String title = errorMessage.getTitle();
        final String message = errorMessage.getContent();
        if (title != null || message != null) {
            this.post(new Runnable() {
                public void run() {
                    final Dialog dialog = ConfirmDialogFactory.getInstance().createDialog(RZRQDirectRefundPage.this.getContext(),
                            title, message,
                            RZRQDirectRefundPage.this.getResources().getString(R.string.button_cancel),
                            RZRQDirectRefundPage.this.getResources().getString(R.string.button_ok),
                            new DialogTextStyle() {
                                public String getSplitText() {
                                    return "\uff1a";
                                }

                                public int getAlignment() {
                                    return -1;
                                }
                            });
                    Button okBtn = (Button)dialog.findViewById(R.id.ok_btn);
                    okBtn.getPaint().setFakeBoldText(false);
                    okBtn.setTextColor(ThemeManager.getColor(RZRQDirectRefundPage.this.getContext(),R.color.weituo_buy_button_bg_color));
                    okBtn.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // Confirming sends the follow-up request with a null body to the same
                            // page instance, then empties the amount field.
                            MiddlewareProxy.request(2847, 1967, PageRegistry.getInstanceId(RZRQDirectRefundPage.this), (String)null);
                            RZRQDirectRefundPage.this.refundMoneyValue.setText("");
                            dialog.dismiss();
                        }
                    });
                    // Cancelling only empties the amount field and sends nothing.
                    Button resetBtn = (Button)dialog.findViewById(R.id.cancel_btn);
                    resetBtn.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            RZRQDirectRefundPage.this.refundMoneyValue.setText("");
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Simple notice dialog titled with the revise_notice text. validateInput uses it to report
     * rejected input, and its OK button only dismisses it.
     */
    public void showMsgDialog(String content) {
        String resultOk = this.getResources().getString(R.string.button_ok);
        final Dialog errorMsgDialog = DialogFactory.createDialog(this.getContext(), this.getResources().getString(R.string.revise_notice), content == null ? "" : content, resultOk);
        Button confirmButton = (Button)errorMsgDialog.findViewById(R.id.ok_btn);
        confirmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                errorMsgDialog.dismiss();
            }
        });
        errorMsgDialog.show();
    }

    /**
     * Same clearing as message 4 in RefundHandler, followed by request(). After a 3006 result, the
     * amounts therefore show "--" until the new reply arrives.
     */
    private void resetInput() {
        int resId = ThemeUtils.getColor(this.getContext(), R.color.gray_323232);
        this.refundMoneyValue.setTextColor(resId);
        this.totalLiabilityValue.setTextColor(resId);
        this.availableMoneyValue.setTextColor(resId);
        this.refundMoneyValue.setText("");
        this.totalLiabilityValue.setText("--");
        this.availableMoneyValue.setText("--");
        this.request();
    }

    /**
     * Only the position and count of dots are checked, where char 46 is '.'. An empty amount shows
     * the rzrq_text_zjhk_no_money notice and returns false. For example, ".5" fails at index 0
     * with notice1, "1.2.3" fails at the second dot with notice2, and "12.50" passes. Any failure
     * opens showMsgDialog and returns false.
     */
    private boolean validateInput(String cashAmount) {
        boolean valid = false;
        if (!TextUtils.isEmpty(cashAmount)) {
            StringBuilder errorMsg = new StringBuilder();
            boolean isError = false;
            int dotCount = 0;

            for(int i = 0; i < cashAmount.length(); ++i) {
                if (cashAmount.charAt(i) == 46) {
                    if (i == 0) {
                        errorMsg.append(this.getResources().getString(R.string.weituo_price_notice1));
                        isError = true;
                        break;
                    }

                    ++dotCount;
                }

                // The dot count is checked after every character, so the loop stops as soon as a
                // second dot is seen.
                if (dotCount > 1) {
                    errorMsg.append(this.getResources().getString(R.string.weituo_price_notice2));
                    isError = true;
                    break;
                }
            }

            if (isError) {
                this.showMsgDialog(errorMsg.toString());
            } else {
                valid = true;
            }
        } else {
            this.showMsgDialog(this.getResources().getString(R.string.rzrq_text_zjhk_no_money));
        }

        return valid;
    }

    /**
     * Called once after inflation. It must precede onForeground, which reads the fields bound
     * here.
     */
    public void onPageFinishInflate() {
        this.bindViews();
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    public void onBackground() {
    }

    /**
     * The theme is re-applied on every foregrounding, so theme changes made while the page was
     * hidden take effect. The keyboard is reused while it is still active.
     */
    public void onForeground() {
        this.applyTheme();
        this.showKeyboard();
    }

    /**
     * After unregistering, the instance id no longer maps to this page. Dropping the keyboard
     * forces showKeyboard to build a new one next time.
     */
    public void onRemove() {
        PageRegistry.unregister(this);
        this.hexinKeyboard = null;
    }

    public void onActivity() {
    }

    public void lock() {
    }

    public void unlock() {
    }

    public void parseRuntimeParam(EQParam arg0) {
    }

    /**
     * Middleware replies are not handled here directly. A CtrlStruct becomes message 1 and an
     * ErrorMessage becomes message 2, both posted to RefundHandler. Null and other DataStruct
     * types are dropped.
     */
    public void receive(DataStruct data) {
        if (data != null) {
            if (data instanceof CtrlStruct) {
                CtrlStruct ctrlStruct = (CtrlStruct)data;
                Message message = new Message();
                message.what = 1;
                message.obj = ctrlStruct;
                this.refundHandler.sendMessage(message);
            } else if (data instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage)data;
                Message message = new Message();
                message.what = 2;
                message.obj = errorMessage;
                this.refundHandler.sendMessage(message);
            }
        }

    }

    /**
     * Without a logged-in account, the login prompt is shown and no request is sent. Otherwise the
     * page data is requested for this instance, and the reply comes back through receive.
     */
    public void request() {
        if (MiddlewareProxy.getCommonLoginWeiTuoAccount() == null) {
            this.showLoginPrompt();
        } else {
            MiddlewareProxy.request(2847, 1966, PageRegistry.getInstanceId(this), "reqctrl=5118");
        }

    }

    private void onKeyboardAction(int keyCode) {
        // Only the keyboard action code -101, while the field's IME action id is 7, counts as
        // "submit". It clicks the submit button so validation and sending follow the same path as
        // a tap.
        if (this.refundMoneyValue != null && keyCode == -101 && this.refundMoneyValue.getImeActionId() == 7) {
            this.submitButton.performClick();
        }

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

    /**
     * Adds a square refresh icon to the right of the title bar. Both sides use
     * titlebar_left_height, and tapping the icon calls request().
     */
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        int w = this.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        int h = this.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        LinearLayout.LayoutParams space_lp = new LinearLayout.LayoutParams(w, h);
        View refresh = TitleBarViewFactory.createImageView(this.getContext(), R.drawable.hk_refresh_img, space_lp);
        refresh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                RZRQDirectRefundPage.this.request();
            }
        });
        titleStruct.setRightView(refresh);
        return titleStruct;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Runs the UI updates queued by receive and handleResult. Codes 1 to 4 map to filling amounts,
     * routing errors, resetting with a new request, and clearing. Any other code is ignored.
     */
    class RefundHandler extends Handler {
        RefundHandler() {
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    RZRQDirectRefundPage.this.setCtrlStruct((CtrlStruct)msg.obj);
                    break;
                case 2:
                    RZRQDirectRefundPage.this.handleResult((ErrorMessage)msg.obj);
                    break;
                case 3:
                    RZRQDirectRefundPage.this.resetInput();
                    break;
                case 4:
                    // Clears the input and shows "--" in both amount fields in the plain colour,
                    // without requesting new data. resetInput does the same plus a request.
                    int textColor = ThemeUtils.getColor(RZRQDirectRefundPage.this.getContext(), R.color.gray_323232);
                    RZRQDirectRefundPage.this.refundMoneyValue.setTextColor(textColor);
                    RZRQDirectRefundPage.this.totalLiabilityValue.setTextColor(textColor);
                    RZRQDirectRefundPage.this.availableMoneyValue.setTextColor(textColor);
                    RZRQDirectRefundPage.this.refundMoneyValue.setText("");
                    RZRQDirectRefundPage.this.totalLiabilityValue.setText("--");
                    RZRQDirectRefundPage.this.availableMoneyValue.setText("--");
            }
        }
    }
}
