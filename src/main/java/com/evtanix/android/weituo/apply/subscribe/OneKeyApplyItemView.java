/*
 * Renders one row of a one-key subscription list, showing a stock's name, code, formatted price
 * and available or already-won count, plus a numeric field for the quantity to apply for. An
 * ApplyStock passed to setApplyStockEntity fills the row and picks the starting quantity and check
 * state. After that, taps, the minus and plus buttons and typing into the field all change the
 * quantity or selection and go through refreshSelectState and checkApplyNumber. Those two keep the
 * check icon, the warning line and the host listener in step. A caller reads the result back
 * through isSelectApply and getApplyStockEntity, and a custom on-screen keyboard drives the host's
 * scrolling through OneKeyApplyItemViewListener.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.ZoomInAndOutEditText;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;

import unnamed.ActionRequest;
import unnamed.ApplyStock;
import unnamed.DimenUtil;
import unnamed.HexinKeyboard;
import unnamed.KeyboardEvents;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.ScreenUtils;
import unnamed.SpanUtils;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

public class OneKeyApplyItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Callbacks to the hosting list: itemSelectEvent fires at the end of every refreshSelectState,
     * changeKeyBoard hands over this row's keyboard when it opens, and scrollView gets a positive
     * pixel offset on show and the matching negative offset on hide.
     */
    public interface OneKeyApplyItemViewListener {
        void itemSelectEvent();

        void changeKeyBoard(HexinKeyboard hexinKeyboard);

        void scrollView(int height);
    }

    private ImageView selectImageView;
    private ImageView labelImageView;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView applyStockPriceView;
    private ImageView arrowImageView;
    private TextView applyNumberValueView;

    private TextView subPriceView;
    private TextView addPriceView;

    private ZoomInAndOutEditText priceEditText;
    private TextView warningView;
    private HexinKeyboard keyboard;
    private OneKeyApplyItemViewListener eventListener;

    /**
     * Starts true, but showStockInfo and the text watcher overwrite it as soon as data or input
     * arrives; showWarning reads it to decide whether a warning may be shown at all.
     */
    private boolean selectApply = true;

    /**
     * Row data; null before setApplyStockEntity and again after onRemove, and the null checks in
     * fillDefaultPrice, checkApplyNumber and onClick cover those windows.
     */
    private ApplyStock applyStockEntity;

    private int position = 0;// 记录位置，用于打点统计

    public OneKeyApplyItemView(Context context) {
        super(context);
    }

    public OneKeyApplyItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Stores the entity even when it is null or invalid, but only fills the views for a valid one;
     * the false return lets the caller drop a row whose data cannot be shown.
     */
    public boolean setApplyStockEntity(ApplyStock entity) {
        boolean result = true;
        applyStockEntity = entity;
        if (applyStockEntity != null && applyStockEntity.isValid(true)) {
            showStockInfo();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Swaps in fresh data after a round of applications: a null or invalid entity is ignored and
     * the old one kept. Unlike showStockInfo, it does not change the count label's visibility.
     */
    public void updateApplyStockEntity(ApplyStock entity) {
        if (entity != null && entity.isValid(true)) {
            applyStockEntity = entity;
            String sucApplyNum = getResources().getString(R.string.stock_apply_one_key_has_success);
            sucApplyNum = String.format(sucApplyNum, applyStockEntity.successNumber + "");
            applyNumberValueView.setText(sucApplyNum);
            applyNumberValueView.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            // Prefilling comes before setUnSelectApplyStock because setText triggers the watcher,
            // which would mark a non-zero quantity as selected; the unselect call must win.
            if (applyStockEntity.maxNumber > 0) {
                priceEditText.setText(String.valueOf(applyStockEntity.maxNumber));
            }
            setUnSelectApplyStock();
        }
    }

    @Override
    public void onClick(View v) {

        // Tapping the check area or either info block toggles selection; each action also raises
        // the shared change flag on CommonStockApplyView.
        if (v.getId() == R.id.select_layout || v.getId() == R.id.stock_info_layout
                || v.getId() == R.id.stock_apply_info_layout) {
            CommonStockApplyView.isChangeApplyData = true;
            selectApply = !selectApply;
            refreshSelectState();
        } else if (v.getId() == R.id.stock_price_info_layout) {
            if (applyStockEntity != null) {
                openDetailPage(applyStockEntity.stockCode);
            }
            // Statistics event ids are prefixed with the row position, so row 3 sends "3.details",
            // "3.reduce", "3.add" or "3.input".
            StatisticsUtil.sendEvent(1, String.format("%s.details", position), null);
        } else if (v == subPriceView) {
            changeNumber(2);
            CommonStockApplyView.isChangeApplyData = true;
            StatisticsUtil.sendEvent(1, String.format("%s.reduce", position), null);
        } else if (v == addPriceView) {
            changeNumber(1);
            CommonStockApplyView.isChangeApplyData = true;
            StatisticsUtil.sendEvent(1, String.format("%s.add", position), null);
        }
    }

    public boolean isSelectApply() {
        return selectApply;
    }

    /**
     * Writes the current field value into the held entity as applyNumber, or -1 when the text is
     * not an int, and then returns a clone of it. If cloning throws, the held entity itself is
     * returned. It expects setApplyStockEntity to have stored a non-null entity.
     */
    public ApplyStock getApplyStockEntity() {
        ApplyStock entity = applyStockEntity;
        String number = priceEditText.getText().toString();
        if (isIntNumber(number)) {
            entity.applyNumber = Integer.valueOf(number);// 添加要申购的股票数量
        } else {
            entity.applyNumber = -1;
        }
        try {
            entity = (ApplyStock) applyStockEntity.clone();
        } catch (CloneNotSupportedException e) {
            Logger2.log("OneKeyApply", e.toString());
        }
        return entity;
    }

    /**
     * Forces the unchecked state without calling refreshSelectState, so the host listener is not
     * notified; re-running checkApplyNumber then hides any warning, because showWarning only shows
     * text while selected.
     */
    public void setUnSelectApplyStock() {
        selectApply = false;
        selectImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.ic_account_unselected));
        checkApplyNumber(priceEditText.getText().toString());
    }

    /**
     * Forces the checked state and fills an empty field with maxNumber before validating. That
     * fill fires the watcher, which calls refreshSelectState and so does notify the host.
     */
    public void setSelectApplyStock() {
        selectApply = true;
        selectImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.ic_account_selected));
        fillDefaultPrice();
        checkApplyNumber(priceEditText.getText().toString());
    }

    public void addOneKeyApplyItemEventListener(OneKeyApplyItemViewListener listener) {
        eventListener = listener;
    }

    public void removeOneKeyApplyItemEventListener() {
        eventListener = null;
    }

    /**
     * Detaches the row: drops the data and the listener and releases the keyboard, so the keyboard
     * callbacks stop reaching the host afterwards.
     */
    public void onRemove() {
        applyStockEntity = null;
        eventListener = null;
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
    }

    /**
     * Stores the index used as the prefix of statistics event ids.
     */
    public void setPostion(int pos) {
        position = pos;
    }

    /**
     * initViews must run first because applyViewStyle and initKeyboard both use the view fields it
     * looks up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        applyViewStyle();
        initKeyboard();
    }

    /**
     * Looks up the child views, overrides several sizes from dimension resources, wires click
     * handling and installs the quantity watcher.
     */
    private void initViews() {

        selectImageView = (ImageView) findViewById(R.id.select_img);

        ViewGroup.LayoutParams selectImageLayoutParams = selectImageView.getLayoutParams();
        selectImageLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.apply_one_key_select_image_height);
        selectImageLayoutParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.apply_one_key_select_image_height);
        selectImageView.setLayoutParams(selectImageLayoutParams);

        labelImageView = (ImageView) findViewById(R.id.label_img);
        stockNameView = (TextView) findViewById(R.id.stock_name_view);
        stockCodeView = (TextView) findViewById(R.id.stock_code_view);
        LinearLayout.LayoutParams stockCodeParams = (LinearLayout.LayoutParams) stockCodeView
                .getLayoutParams();
        stockCodeParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_60);
        stockCodeParams.setMarginStart(DimenUtil.INSTANCE.getDimen(R.dimen.dp_5));
        stockCodeView.setLayoutParams(stockCodeParams);

        RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        detailLayout.setPadding(0, 0, DimenUtil.INSTANCE.getDimen(R.dimen.dp_16), 0);


        applyNumberValueView = (TextView) findViewById(R.id.apply_number_value_textview);
        applyStockPriceView = (TextView) findViewById(R.id.apply_stock_price_view);
        arrowImageView = (ImageView) findViewById(R.id.apply_arrow_img);

        LinearLayout.LayoutParams arrowImageParams = (LinearLayout.LayoutParams) arrowImageView
                .getLayoutParams();
        arrowImageParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
        arrowImageParams.height = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
        arrowImageParams.leftMargin = DimenUtil.INSTANCE.getDimen(R.dimen.dp_12);
        arrowImageView.setLayoutParams(arrowImageParams);

        View numberLayout = findViewById(R.id.content_price);
        ViewGroup.LayoutParams stockLayoutParams = numberLayout.getLayoutParams();
        stockLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_180);
        numberLayout.setLayoutParams(stockLayoutParams);


        subPriceView = (TextView) findViewById(R.id.content_price_sub);
        ViewGroup.LayoutParams subViewLayoutParams = subPriceView.getLayoutParams();
        subViewLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_36);
        subPriceView.setLayoutParams(subViewLayoutParams);

        addPriceView = (TextView) findViewById(R.id.content_price_add);
        ViewGroup.LayoutParams addViewLayoutParams = addPriceView.getLayoutParams();
        addViewLayoutParams.width = DimenUtil.INSTANCE.getDimen(R.dimen.dp_36);
        addPriceView.setLayoutParams(addViewLayoutParams);

        priceEditText = (ZoomInAndOutEditText) findViewById(R.id.stockprice);

        warningView = (TextView) findViewById(R.id.apply_number_warning_view);

        findViewById(R.id.select_layout).setOnClickListener(this);
        findViewById(R.id.stock_info_layout).setOnClickListener(this);
        findViewById(R.id.stock_apply_info_layout).setOnClickListener(this);
        findViewById(R.id.stock_price_info_layout).setOnClickListener(this);
        subPriceView.setOnClickListener(this);
        addPriceView.setOnClickListener(this);

        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sequence = s.toString();
                if (!TextUtils.isEmpty(sequence)) {
                    String trim = sequence.trim();
                    if (!TextUtils.isEmpty(trim) && TextUtils.isDigitsOnly(trim)) {
                        try {
                            int number = Integer.valueOf(trim);
                            selectApply = number == 0 ? false : true;
                        } catch (NumberFormatException e) {
                            selectApply = true;
                        }
                    } else {
                        selectApply = true;
                    }
                } else {
                    selectApply = false;
                }
                // Runs on every edit, including programmatic setText calls from changeNumber,
                // fillDefaultPrice and showStockInfo, so each of those also notifies the host
                // listener.
                refreshSelectState();
            }
        });
    }

    /**
     * Puts maxNumber into the field only when it is blank and maxNumber is positive; in every
     * other case it leaves the user's text alone.
     */
    private void fillDefaultPrice() {
        String sequence = priceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(sequence)
                && applyStockEntity != null && applyStockEntity.maxNumber > 0) {
            priceEditText.setText(String.valueOf(applyStockEntity.maxNumber));
        }
    }

    /**
     * Creates the keyboard bound to the field's inner EditText, attaches the show and hide
     * listener below and registers the keyboard with the current page through MiddlewareProxy.
     */
    private void initKeyboard() {
        keyboard = new HexinKeyboard(getContext());
        HexinKeyboard.KeyboardConfig config = new HexinKeyboard.
                KeyboardConfig(priceEditText.getEditText(), 9);
        if (keyboard != null) {
            keyboard.addConfig(config);
            keyboard.setKeyboardListener(keyboardListener);
        }
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
    }

    /**
     * setTextSize unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension values are used as raw
     * pixels.
     */
    private void applyViewStyle() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int textDarkColor = ThemeUtils.getColor(getContext(), R.color.apply_text_dark_color);
        int textLightColor = ThemeUtils.getColor(getContext(), R.color.apply_text_light_color);
        stockNameView.setTextSize(0, DimenUtil.INSTANCE.getDimen(R.dimen.font_32));
        stockCodeView.setTextSize(0, DimenUtil.INSTANCE.getDimen(R.dimen.font_32));
        applyStockPriceView.setTextSize(0, DimenUtil.INSTANCE.getDimen(R.dimen.font_32));
        applyNumberValueView.setTextSize(0, DimenUtil.INSTANCE.getDimen(R.dimen.font_26));

        stockNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        stockCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        applyNumberValueView.setTextColor(ThemeUtils
                .getColor(getContext(), R.color.gray_999999));
        applyStockPriceView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        ((TextView) findViewById(R.id.apply_number_textview)).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        findViewById(R.id.middle_line).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_shallow_color));
        findViewById(R.id.view_bottom_divider).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        findViewById(R.id.stock_price_info_layout).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_list_item_bg));
        arrowImageView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));
        subPriceView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_apply_num_del));
        addPriceView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.ic_apply_num_add));
        findViewById(R.id.content_price).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_stock_apply_num_edit));
        priceEditText.setTextColor(textDarkColor);
        priceEditText.setHintTextColor(textLightColor);
    }

    /**
     * Fills the row from the entity and chooses the starting quantity and state. It covers four
     * cases: a prior success, a positive allowance, a negative allowance and a zero allowance.
     */
    private void showStockInfo() {
        stockNameView.setText(ListUtils.formatName(applyStockEntity.stockName));
        stockNameView.setTextSize(0, DimenUtil.INSTANCE.getDimen(R.dimen.weituo_font_size_large));
        stockCodeView.setText(applyStockEntity.stockCode);
        // The label icon needs both the global switch in ListUtils and the entity's own
        // needShowLabel to be true; otherwise it is removed from layout.
        if (ListUtils.isLabelEnabled() && applyStockEntity.needShowLabel()) {
            labelImageView.setVisibility(VISIBLE);
            labelImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.label_kr));
        } else {
            labelImageView.setVisibility(GONE);
        }
        String applyText = String.format(getResources().getString(R.string.stock_apply_price),
                getFormatApplyPrice());
        // Only the part of the formatted price text from index 4 to its end is recolored; the
        // leading characters keep the view's default color.
        applyStockPriceView.
                setText(SpanUtils.getColorText(getContext(), applyText,
                        4, applyText.length(), R.color.gray_323232));
        // Already-won stocks show the won count in red, get prefilled with maxNumber and are left
        // unchecked, so by default they are not applied for again.
        if (applyStockEntity.successNumber > 0) {
            applyNumberValueView.setVisibility(VISIBLE);
            String sucApplyNum = getResources().getString(R.string.stock_apply_one_key_has_success);
            sucApplyNum = String.format(sucApplyNum, applyStockEntity.successNumber + "");
            applyNumberValueView.setText(sucApplyNum);
            applyNumberValueView.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
            if (applyStockEntity.maxNumber > 0) {
                priceEditText.setText(String.valueOf(applyStockEntity.maxNumber));
            }
            setUnSelectApplyStock();
        } else if (applyStockEntity.maxNumber > 0) {
            applyNumberValueView.setVisibility(VISIBLE);
            String priceText = getResources().getString(R.string.stock_apply_can_stock_number);
            priceText = String.format(priceText, applyStockEntity.maxNumber + "");
            applyNumberValueView.
                    setText(SpanUtils.getColorText(getContext(), priceText,
                            3, priceText.length() - 1, R.color.red_E93030));
            priceEditText.setText(String.valueOf(applyStockEntity.maxNumber));
            setSelectApplyStock();

        } else if (applyStockEntity.maxNumber < 0) {
            applyNumberValueView.setVisibility(GONE);
            setUnSelectApplyStock();
        } else {
            applyNumberValueView.setVisibility(VISIBLE);
            String priceText = getResources().getString(R.string.stock_apply_can_stock_number);
            priceText = String.format(priceText, applyStockEntity.maxNumber + "");
            applyNumberValueView.
                    setText(SpanUtils.getColorText(getContext(), priceText, 3, priceText.length() - 1, R.color.red_E93030));
            setUnSelectApplyStock();
        }
    }

    /**
     * Numeric prices are shown with three decimals through DecimalFormat's default HALF_EVEN
     * rounding, so "12.5" becomes "12.500". Non-numeric text is returned unchanged.
     */
    private String getFormatApplyPrice() {
        String price = applyStockEntity.price;
        if (StringUtils2.isNumber(price)) {
            double priceValue = Double.parseDouble(price);
            DecimalFormat mDecimalFormat = new DecimalFormat("#0.000");
            price = mDecimalFormat.format(priceValue);
        }
        return price;
    }

    /**
     * Remembers the offset scrolled on show so hide can undo exactly that amount. If no listener
     * was set at show time, the previously stored value is reused on hide.
     */
    private KeyboardEvents.KeyboardActionListener keyboardListener =
            new KeyboardEvents.KeyboardActionListener() {
                int keyboardScrollHeight = 0;

                @Override
                public void onKeyboardHide(int primaryCode, View v) {

                    if (eventListener != null) {
                        eventListener.scrollView(- keyboardScrollHeight);
                    }
                }

                @Override
                public void onKeyboardShow(int primaryCode, View v) {

                    if (eventListener != null) {
                        eventListener.changeKeyBoard(keyboard);
                        // Measured at show time because the row's screen position changes as the
                        // list scrolls.
                        keyboardScrollHeight = getScrollHeightWhenShowKeyboard();
                        eventListener.scrollView(keyboardScrollHeight);
                    }
                    //打点
                    StatisticsUtil.sendEvent(1, String.format("%s.input", position), null);
                    CommonStockApplyView.isChangeApplyData = true;
                }
            };

    /**
     * Builds the detail URL by formatting the stock code into a resource template. It then wraps
     * that URL and a title in a browser entity and dispatches it as an ActionRequest through
     * MiddlewareProxy.
     */
    private void openDetailPage(String stockCode) {
        String urlFormat = ResourceManager.getInstance().getString(R.string.wt_stock_apply_detail_url);
        String url = String.format(urlFormat, stockCode);
        String title = getResources().getString(R.string.weituo_firstpage_xgsg_text);
        EQParam param = new EQParam(19,
                CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
        int actionId = 1;
        int frameId = 2804;
        ActionRequest actionRequest = new ActionRequest(actionId, frameId);
        actionRequest.setParam(param);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Single path for user-driven selection changes: update the icon, fill an empty field when
     * checked, re-validate and then notify the host.
     */
    private void refreshSelectState() {
        if (selectApply == true) {
            selectImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.ic_account_selected));
            fillDefaultPrice();
        } else {
            selectImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.ic_account_unselected));
        }
        checkApplyNumber(priceEditText.getText().toString());
        if (eventListener != null) {
            eventListener.itemSelectEvent();
        }
    }

    // type：2 减少，1 增加
    private void changeNumber(int type) {
        String numberEdit = priceEditText.getText().toString();
        int lowestStockNumber = 0;
        // A non-integer minUnit leaves the step at 0, so neither button changes the value; the
        // field is only rewritten.
        if (StringUtils2.isInteger(applyStockEntity.minUnit)) {
            lowestStockNumber = Integer.valueOf(applyStockEntity.minUnit);
        }
        int number = 0;
        if (isIntNumber(numberEdit)) {
            number = Integer.valueOf(numberEdit);
        }
        if (type == 2) {
            number -= lowestStockNumber;
        } else if (type == 1) {
            number += lowestStockNumber;
        }
        if (number < 0) {
            number = 0;
        } else if (lowestStockNumber != 0) {
            number = (number / lowestStockNumber) * lowestStockNumber;
        }
        // setText fires the watcher, so the new value also updates selection, the warning and the
        // host.
        priceEditText.setText(String.valueOf(number));
        // setText leaves the cursor at the start, so it is moved to the end for further typing.
        setSelection(priceEditText.getEditText());
    }

    /**
     * Validates in a fixed order and stops at the first failure: the limitNumber cap, then
     * maxNumber, then the multiple of minUnit. With a limit of 10000, a max of 5000 and minUnit
     * 500, "5200" gets the max warning and "4700" the multiple warning.
     */
    private void checkApplyNumber(String numberEdit) {

        if (isIntNumber(numberEdit)
                && applyStockEntity != null) {
            int number = Integer.valueOf(numberEdit);
            // 申购上限判断
            if (StringUtils2.isInteger(applyStockEntity.limitNumber)
                    && number > Integer.valueOf(applyStockEntity.limitNumber)) {
                showWarning(String.format(getResources().
                        getString(R.string.stock_apply_over_limit), applyStockEntity.limitNumber));
                return;
            }
            // 最大申购数量判断
            if (applyStockEntity.maxNumber != -1
                    && number > applyStockEntity.maxNumber) {
                showWarning(String.format(getResources().
                        getString(R.string.stock_apply_over_max_number),
                        String.valueOf(applyStockEntity.maxNumber)));
                return;
            }
            // 最小申购数量判断
            if (StringUtils2.isInteger(applyStockEntity.minUnit)) {
                int lowestNumber = Integer.valueOf(applyStockEntity.minUnit);
                // A minUnit of 0 turns off the multiple check and avoids a modulo by zero.
                if (lowestNumber != 0 && number % lowestNumber != 0) {
                    String warning = "";
                    // The multiple message has two resource variants, chosen by SpanUtils.isKcb on
                    // the market name; only the non-Kcb one includes the market name.
                    if (SpanUtils.isKcb(applyStockEntity.marketName)) {
                        warning = String.format(getResources().
                                getString(R.string.stock_apply_number_error_min_number_kcb),
                                applyStockEntity.minUnit);
                    } else {
                        warning = String.format(getResources().
                                getString(R.string.stock_apply_number_error_min_number),
                                applyStockEntity.marketName, applyStockEntity.minUnit);
                    }
                    showWarning(warning);
                    return;
                }
            }
            hideWarning();
        } else if (!TextUtils.isEmpty(numberEdit)) {
            showWarning(getResources().getString(R.string.please_input_right_apply_number));
        } else {
            hideWarning();
        }
    }

    /** Only text that fits an int counts, so an overlong digit string is treated as non-integer. */
    private static boolean isIntNumber(String text) {
        if (!StringUtils2.isInteger(text)) {
            return false;
        }
        try {
            Integer.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Warnings show only while the row is checked; an unchecked row always hides the line whatever
     * the input.
     */
    private void showWarning(String warning) {
        if (selectApply == true) {
            warningView.setText(warning);
            warningView.setVisibility(VISIBLE);
        } else {
            hideWarning();
        }
    }

    private void hideWarning() {
        warningView.setVisibility(GONE);
    }

    private void setSelection(final EditText editView) {
        if (editView != null) {
            Editable etable = editView.getText();
            if (etable != null) {
                Selection.setSelection(etable, etable.toString().length());
            }
        }
    }

    /**
     * Returns how far the host must scroll so the row sits above a keyboard of four key_height
     * rows. With a 1920 px screen, the row top at 1500, a height of 200 and a key height of 120,
     * 220 px is free below the row against 480 needed, giving 260. The result is 0 when there is
     * already enough room.
     */
    private int getScrollHeightWhenShowKeyboard() {
        int scrollHeight = 0;
        int viewHeight = getHeight();
        final int location[] = new int[2];
        getLocationOnScreen(location);
        int screenHeight = ScreenUtils.getScreenHeight(HexinApplication.getInstance());
        int keyboardHeight = getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
        int keyboardVisibleHeight = screenHeight - location[1] - viewHeight;
        if (keyboardVisibleHeight < keyboardHeight) {
            scrollHeight = keyboardHeight - keyboardVisibleHeight;
        }
        return scrollHeight;
    }

}
