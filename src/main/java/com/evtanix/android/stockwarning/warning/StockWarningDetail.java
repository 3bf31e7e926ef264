/*
 * Screen for editing one stock warning. It takes the warning item from the runtime parameter and
 * shows its name and unit. The user types a value on a custom keyboard while a floating tip
 * reports how that value matches, and the chosen value and notification type are then sent to a
 * server. parseRuntimeParam fills defaultValue, warningId and valueTable, which the text watcher,
 * getReviseValue and sendSetRequest read later, and the views it writes to are looked up in
 * onPageFinishInflate, so that must run first. The title-bar button runs submitSetting, which
 * records a statistic and sends the request on a pool thread; the reply is checked on the UI
 * thread, and success closes the page with a BackAction.
 */
package com.evtanix.android.stockwarning.warning;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import org.json.JSONObject;

import unnamed.ComponentContainerListener;
import unnamed.HexinKeyboard;
import unnamed.HexinKeyboard.KeyboardColorProvider;
import unnamed.HexinKeyboard.KeyboardConfig;
import unnamed.HexinKeyboard.KeyboardEventListener;
import unnamed.InputHelper;
import unnamed.KeyboardEvents.KeyboardActionListener;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.StockWarningDataHolder;
import unnamed.StockWarningItemModel.StockWarningItem;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;
import unnamed.BackAction;
import unnamed.ThreadPool;
import unnamed.UiThreadHelper;
import unnamed.UserManager;
import unnamed.Logger2;
import unnamed.WarningRequest;
import unnamed.WarningRequest.ResponseListener;

public class StockWarningDetail extends LinearLayout implements
        PageLifecycle, ComponentContainerListener
{
    /**
     * Action name formatted into the warning URL by sendSetRequest.
     */
    public static final String SET_ALAR_MVALUE = "setalarmvalue";
    /**
     * Type codes compared with setWarningView.getType() and with the parsed warning type: 1 and 5
     * start with the message box checked, 2 leaves it unchecked, and -1 blocks submission in
     * submitSetting.
     */
    public static final int TYPE_MAPPING_MSG_AND_PUSH = 5;
    public static final int TYPE_MAPPING_MSG = 1;
    public static final int TYPE_MAPPING_PUSH = 2;
    public static final int TYPE_MAPPING_ERR = -1;

    private SetWarningView setWarningView;
    private TextView stockPriceView;
    private EditText valueEdit;
    /**
     * Hint shown in the value field, and also the value sent when the field is left empty; it
     * comes from the warning item.
     */
    private String defaultValue;
    /**
     * Table passed to StockWarningDataHolder.matchValue on each edit; it is only set when the
     * runtime parameter has value type 115.
     */
    private String[][] valueTable;
    /**
     * Sent as the id parameter of the set request.
     */
    private String warningId;

    private boolean hasForegrounded = false;
    /**
     * Written by the text watcher from the current tip and read by the keyboard's confirm key,
     * which clears the field while this is true.
     */
    private boolean hasError = false;

    /**
     * Custom keyboard bound to valueEdit; touches, submission and going to the background all hide
     * it.
     */
    private HexinKeyboard stockPopup;

    public StockWarningDetail(Context context) {
        super(context);
    }

    public StockWarningDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockWarningDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Order matters here: initViews finds setWarningView before resetCheckStates uses it, and
     * initPopup creates stockPopup before setupEditor configures it.
     */
    @Override
    public void onPageFinishInflate()
    {
        setBackgroundColor(ThemeUtils
                .getColor(getContext(), R.color.gray_F5F5F5));
        initViews();

        resetCheckStates();

        initPopup();
        setupEditor();
    }

    private void setupEditor()
    {
        // Binds the keyboard to the value field, passing 11 as the config argument.
        KeyboardConfig config = new KeyboardConfig(valueEdit, 11);
        stockPopup.setConfig(config);
    }

    /**
     * Looks up the value field, price label and notification view that later methods write to, and
     * applies theme colors to the header, the settings label and its divider.
     */
    private void initViews()
    {
        RelativeLayout warningLayout = (RelativeLayout) findViewById(R.id.warning_hear);
        warningLayout.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.white_FFFFFF));

        setWarningView = (SetWarningView) findViewById(R.id.set_warning_item_view);
        stockPriceView = (TextView) findViewById(R.id.stock_price_tv);
        valueEdit = (EditText) findViewById(R.id.edit_value);
        TextView warningSet = (TextView) findViewById(R.id.stock_warning_set);
        warningSet.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.gray_323232));
        warningSet.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.white_FFFFFF));
        View lineAboveWarningSet = findViewById(R.id.divider_line_above_warning_set);
        lineAboveWarningSet.setBackgroundColor(ThemeUtils
                .getColor(getContext(), R.color.gray_EEEEEE));
    }

    /**
     * Starts with both message and push unchecked, so applyWarningType only ever has to turn boxes
     * on.
     */
    private void resetCheckStates()
    {
        setWarningView.setMsgCheckState(false);
        setWarningView.setAppPushCheckState(false);
    }

    /**
     * Clears the field, shows defaultValue as the hint and adds a watcher that matches each edit
     * against valueTable under typeKey, showing the resulting tip in a floating popup.
     * defaultValue must already be set, because the hint is read here.
     */
    private void setupInputWatcher(final String typeKey)
    {
        valueEdit.setText("");
        valueEdit.setImeActionLabel(getResources().getString(
                R.string.confirm_button), EditorInfo.IME_ACTION_DONE);
        valueEdit.setHint(defaultValue);
        valueEdit.setHintTextColor(ThemeUtils.getColor(getContext(),
                R.color.gray_999999));
        valueEdit.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.gray_323232));
        valueEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                PopupWindow pop = StockWarningDataHolder.getPopup();
                // Empty text dismisses the tip instead of matching anything.
                if (TextUtils.isEmpty(s)) {
                    if (pop != null) {
                        pop.dismiss();
                    }
                }
                else {
                    // A popup that is still showing is reused; otherwise a new one is created for
                    // the field.
                    if (pop == null || !pop.isShowing()) {
                        pop = StockWarningDataHolder.createPopup(getContext(), valueEdit, false, null);
                    }

                    TextView view = null;
                    if (pop.getContentView() != null) {
                        view = (TextView) pop.getContentView().findViewById(R.id.tv_float_tips);
                    }

                    // The text goes through setLimitedText with 7 and is then read back from the
                    // field, so matching uses whatever text that call leaves there.
                    InputHelper.setLimitedText(valueEdit, s.toString(), 7);
                    String tip = StockWarningDataHolder.matchValue(
                            valueEdit.getText().toString(), typeKey, valueTable);
                    hasError = StockWarningDataHolder.isError(tip);
                    // A parse_error tip closes the popup instead of being shown; any other tip is
                    // drawn in red when isError flags it and in gray otherwise.
                    if ("parse_error".equals(tip)) {
                        pop.dismiss();
                    }
                    else if (view != null) {
                        view.setText(tip);
                        view.setTextColor(ThemeUtils.getColor(getContext(), hasError ? R.color.red_E93030 : R.color.gray_323232));
                    }
                }
            }
        });
    }

    /**
     * While the keyboard is showing, a touch only hides it and is consumed, so child views never
     * receive that touch; otherwise dispatch proceeds normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean needConsume = stockPopup != null && stockPopup.isShowing();
        if (needConsume) {
            stockPopup.hide();
        }
        else {
            needConsume = super.dispatchTouchEvent(event);
        }
        return needConsume;
    }

    private void initPopup()
    {
        // A new keyboard and its listeners are built only when there is none yet or the old one is
        // no longer alive; otherwise the existing one is kept.
        boolean show = stockPopup == null || !stockPopup.isAlive();
        if (show) {
            stockPopup = new HexinKeyboard(getContext());
            KeyboardActionListener actionListener = new KeyboardActionListener() {

                @Override
                public void onKeyPress(int primaryCode, View view)
                {

                }

                @Override
                public void onKeyConfirm(int primaryCode, View view)
                {
                    // The view is cast to EditText, which holds because setupEditor binds the
                    // keyboard to valueEdit. With an error pending the text is cleared; in both
                    // branches focus is then dropped and the tip popup dismissed.
                    EditText value = (EditText) view;
                    if (hasError) {
                        value.setText("");
                    }
                    else {
                        InputHelper.showKeyboard(value, stockPopup);
                    }

                    value.clearFocus();
                    StockWarningDataHolder.dismissPopup();
                }
            };
            KeyboardEventListener eventListener = new KeyboardEventListener() {
                @Override
                public void onKeyEvent(int primaryCode, View view)
                {
                    super.onKeyEvent(primaryCode, view);
                    // Key code -101 hides the keyboard after the default handling has run.
                    if (stockPopup != null && primaryCode == -101) {
                        stockPopup.hide();
                    }
                }
            };
            KeyboardColorProvider colorProvider = new KeyboardColorProvider() {
                @Override
                public int textColor(int primaryCode)
                {
                    // Key 100001 gets a themed text color and the red button background; every
                    // other key gets -1.
                    return (primaryCode == 100001 ? ThemeUtils.getColor(getContext(),
                            R.color.lingzhanggu_select_textcolor) : -1);
                }

                @Override
                public int background(int primaryCode)
                {
                    return (primaryCode == 100001 ? ThemeUtils.getDrawable(getContext(),
                            R.drawable.wt_red_button_background) : -1);
                }

            };
            stockPopup.setActionListener(actionListener);
            stockPopup.setEventListener(eventListener);
            stockPopup.setColorProvider(colorProvider);
        }
    }

    /**
     * Nothing happens without a parameter, and the page is only filled when a stock_warning_info
     * item is attached. The display name is looked up in typeMappings by stock code and falls back
     * to the item's own name when the code has no mapping. defaultValue is stored before
     * setupInputWatcher runs, because that call uses it as the hint.
     */
    @Override
    public void parseRuntimeParam(EQParam param)
    {
        if (param != null) {
            if (param.getValueType() == 115) {
                valueTable = (String[][]) param.getValue();
            }

            StockWarningItem item = (StockWarningItem) param
                    .getExtraValue("stock_warning_info");
            if (item != null) {
                defaultValue = item.getDefaultValue();
                warningId = item.getWarningId();
                String name = (String) StockWarningDataHolder.typeMappings.getMap().get(item.getStockCode());
                name = TextUtils.isEmpty(name) ? item.getName() : name;
                setPriceText(name, item.getUnit());
                setupInputWatcher(item.getStockCode());
                applyWarningType(item.getWarningType());
            }
        }
    }

    /**
     * A null name leaves the label untouched, and a null unit is shown as %, so name X with no
     * unit gives X(%).
     */
    private void setPriceText(String name, String unit)
    {
        if (name != null) {
            unit = unit != null ? unit : "%";
            stockPriceView.setText(name + "(" + unit + ")");
            stockPriceView.setTextColor(ThemeUtils.getColor(getContext(),
                    R.color.gray_323232));
        }
    }

    /**
     * A missing or non-numeric type becomes -1. Push is enabled only for type 1, and message is
     * pre-checked for types 1 and 5. For example "5" disables push and checks message, while "abc"
     * disables push and checks nothing. refreshMsgCheck then runs last.
     */
    private void applyWarningType(String warnType)
    {
        int type = -1;
        if(warnType != null && StringUtils2.isNumeric(warnType)) {
            type = Integer.parseInt(warnType);
        }

        boolean hidePush = type != TYPE_MAPPING_MSG;
        if (hidePush) {
            setWarningView.setAppPushEnabled(false);
        }
        else {
            setWarningView.setAppPushEnabled(true);
        }
        switch (type) {
        case TYPE_MAPPING_MSG:
            setWarningView.setMsgCheckState(true);
            break;
        case TYPE_MAPPING_PUSH:
            break;
        case TYPE_MAPPING_MSG_AND_PUSH:
            setWarningView.setMsgCheckState(true);
            break;
        case TYPE_MAPPING_ERR:
        default:
            break;
        }

        refreshMsgCheck();
    }

    /**
     * Unchecks message when the login name is empty, so a pre-checked message box does not stay
     * checked for a user who is not logged in.
     */
    private void refreshMsgCheck()
    {
        if (setWarningView.getMsgCheckState()) {
            if (TextUtils.isEmpty(UserManager.instance.getLoginName())) {
                setWarningView.setMsgCheckState(false);
            }
        }
    }

    /**
     * Supplies a title bar whose right-hand text button, sized from font_28, submits the settings.
     */
    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setRightView(TitleBarViewFactory
                .createTitleBarView(getContext(),
                        MiddlewareProxy.getUiManager().getActivity(), getContext()
                                .getString(R.string.cangwei_edit_finish),
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitSetting();
                            }
                        }, HexinApplication.getInstance().getResources()
                                .getDimensionPixelSize(R.dimen.font_28)));
        return titleStruct;
    }



    /**
     * Hides the keyboard first. Type -1 shows a toast and records setok.error without sending
     * anything; any other type records setok. followed by the getCbasInfo tag and then sends the
     * request.
     */
    private void submitSetting()
    {
        if (stockPopup != null && stockPopup.isShowing()) {
            stockPopup.hide();
        }
        int type = setWarningView.getType();
        if (type == TYPE_MAPPING_ERR) {
            ToastUtil2
                    .makeText(
                            getContext(),
                            getContext().getString(
                                    R.string.stock_warning_check_toast),
                            Toast.LENGTH_SHORT).show();
            StatisticsUtil.record("setok.error", true);
        }
        else {
            String div = getCbasInfo();
            StatisticsUtil.record("setok." + div, true);
            sendSetRequest();
        }
    }

    /**
     * Builds the statistics tag from the two check boxes: both give push^duanxin, message alone
     * gives duanxin, push alone gives push, and neither gives an empty string.
     */
    public String getCbasInfo()
    {
        String info = "";
        boolean push = setWarningView.getAppPushCheckState();
        boolean msg = setWarningView.getMsgCheckState();
        if (push && msg) {
            info = "push^duanxin";
        }
        else if (msg) {
            info = "duanxin";
        }
        else if (push) {
            info = "push";
        }
        return info;
    }

    /**
     * Runs on a pool thread. The stock_warning_url resource is formatted with setalarmvalue and
     * the user id, and type, value and id are appended; for example type 1, an empty field with
     * default 5 and id 9 append &type=1&value=5&id=9. An empty response is ignored, and any other
     * response goes to parseResponse.
     */
    private void sendSetRequest()
    {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run()
            {
                String tem = String.format(HexinApplication.getInstance().getResources().getString(
                        R.string.stock_warning_url), SET_ALAR_MVALUE,
                        MiddlewareProxy.getUserId());
                StringBuilder builder = new StringBuilder(tem);
                builder.append("&type=").append(setWarningView.getType())
                        .append("&value=").append(getReviseValue()).append(
                        "&id=").append(warningId);
                ResponseListener listener = new ResponseListener() {
                    @Override
                    public void response(String response)
                    {
                        if (!TextUtils.isEmpty(response)) {
                            parseResponse(response);
                        }
                    }
                };
                int WARNING_SET_REQUEST = 4203;
                WarningRequest request = new WarningRequest(
                        WARNING_SET_REQUEST, builder.toString(), listener);
                request.request();
            }
        });
    }

    /**
     * Returns the typed text, or defaultValue when the field is empty, which matches the hint the
     * user saw.
     */
    private String getReviseValue()
    {
        String value = defaultValue;
        if (!TextUtils.isEmpty(valueEdit.getText())) {
            value = valueEdit.getText().toString();
        }
        return value;
    }

    /**
     * Logs the data, then checks the JSON on the UI thread, where only a flag of 1 counts as
     * success. A missing flag reads as 0 through optInt, and malformed JSON is logged; both count
     * as failure.
     */
    private void parseResponse(final String data)
    {
        Log.i("AM_STOCK_WARNING", "parseReqResult:" + data);
        if (data != null) {
            UiThreadHelper.post(new Runnable() {

                @Override
                public void run()
                {
                    boolean success = true;
                    try {
                        JSONObject object = new JSONObject(data);
                        int flag = object.optInt("flag");
                        if (flag != 1) {
                            success = false;
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                        success = false;
                    }
                    showSuccessToast(success);
                }
            });
        }
    }

    /**
     * On success, shows a toast and executes BackAction(1); a failure shows nothing.
     */
    private void showSuccessToast(boolean success)
    {
        if (success) {
            ToastUtil2.makeText(getContext(),
                getContext().getString(R.string.toast_tip_success), Toast.LENGTH_SHORT)
                .show();
            MiddlewareProxy.executorAction(new BackAction(1));
        }
    }

    /**
     * Ignores the url and always returns 0.
     */
    public int OnNotifyProcess(String url)
    {
        return 0;
    }

    @Override
    public void onActivity()
    {

    }

    /**
     * Hides the keyboard so it is not left showing while the page is in the background.
     */
    @Override
    public void onBackground()
    {
        if (stockPopup != null && stockPopup.isShowing()) {
            stockPopup.hide();
        }
    }

    /**
     * The first call only sets hasForegrounded; each later call asks the notification view to
     * refresh its bind state.
     */
    @Override
    public void onForeground()
    {
        if (hasForegrounded) {
            setWarningView.refreshBindState();
        }
        hasForegrounded = true;
    }

    /**
     * Forwards removal to the notification view when that view was found.
     */
    @Override
    public void onRemove()
    {
        if (setWarningView != null) {
            setWarningView.onRemove();
        }
    }

    @Override
    public void lock()
    {

    }

    @Override
    public void unlock()
    {

    }

    /**
     * Returns false both for bottom visibility and for menu selection; lock, unlock and the
     * container callbacks below do nothing.
     */
    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public void onComponentContainerRemove()
    {

    }
}
