/*
 * Shows a list of warning conditions for a stock and lets the user tick conditions, type a
 * threshold for each with a custom keyboard, and submit them. The RecyclerView is bound to the
 * shared list from StockWarningDataHolder.getConfigs(), and row checkboxes and inputs write
 * straight into those beans. That same list feeds the selected count on the add button, the
 * presenter's submit call and the save when the page is removed. Typed text is checked on every
 * change and the result appears in a floating tip. The presenter lives from onFinishInflate until
 * container removal and reports back through refreshList, jumpToWarningCheckPage and
 * showAddSucToast.
 */
package com.evtanix.android.stockwarning.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder
import com.evtanix.app.event.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R

import unnamed.ActionRequest
import unnamed.HexinKeyboard
import unnamed.InputUtils
import unnamed.KeyboardHelper
import unnamed.SharedPrefsHelper
import unnamed.StockWarningConfigBean
import unnamed.StockWarningContract
import unnamed.StockWarningDataHolder
import unnamed.StockWarningPresenter
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ToastUtil2
import unnamed.TradeLoginDialog

/**
 * 设置预警的页面
 */
class StockWarningConfigPage(context: Context, attributeSet: AttributeSet?) :
    AbsStockWarningPage(context, attributeSet),
    View.OnClickListener, StockWarningContract.View, TradeLoginDialog.Listener {

    // 软键盘
    private var mSoftKeyboard: HexinKeyboard? = null

    // 当前用户选中的CheckBox
    private var curCheckBox: CheckBox? = null

    // 当前编辑中的输入框中的内容是否无效
    private var mCurInputInvalid = false

    // 当前的配置列表
    private val configList = StockWarningDataHolder.getConfigs()

    /**
     * Set in onFinishInflate and cleared on container removal; every call goes through ?. so
     * clicks after removal do nothing.
     */
    private var presenter: StockWarningPresenter? = null

    /**
     * The keyboard is built before the list so that bindItem finds a non-null mSoftKeyboard to
     * attach each input to. The add button stays unclickable until updateAddButton sees a count
     * above zero.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initSoftKeyboard()
        presenter = StockWarningPresenter(this)
        initRecyclerView()
        val tvStockWarningAdd = findViewById<TextView>(R.id.tvStockWarningAdd)
        tvStockWarningAdd.isClickable = false
    }

    /**
     * Re-reads the SMS preference each time the page comes back to the front, so the label follows
     * changes made while it was hidden.
     */
    override fun onComponentContainerForeground() {
        super.onComponentContainerForeground()
        showNotifyType()
    }

    override fun onComponentContainerRemove() {
        super.onComponentContainerRemove()
        presenter?.release()
        presenter = null
    }

    private fun initRecyclerView() {
        val rvStockWarningConfig = findViewById<RecyclerView>(R.id.rvStockWarningConfig)
        rvStockWarningConfig.layoutManager = LinearLayoutManager(rvStockWarningConfig.context)
        val line1px = rvStockWarningConfig.resources.getDimensionPixelSize(R.dimen.line_height_1px)
        val lineColor = ThemeUtils.getColor(rvStockWarningConfig.context, R.color.gray_EEEEEE)
        val size15px = rvStockWarningConfig.resources.getDimensionPixelSize(R.dimen.dp_15)
        val divider = CommonDivider(
            RecyclerView.VERTICAL,
            line1px, lineColor, size15px
        )
        divider.setDrawLast(false)
        rvStockWarningConfig.addItemDecoration(divider)
        rvStockWarningConfig.setBackgroundColor(
            ThemeUtils.getColor(
                rvStockWarningConfig.context,
                R.color.white_FFFFFF
            )
        )
        // The adapter holds configList itself, so bindItem's changes to a bean are the same
        // objects that getSelectedSize and the presenter later read.
        val mAdapter = object : CommonAdapter<StockWarningConfigBean>(
            rvStockWarningConfig.context,
            configList, R.layout.view_stock_warning_config_item
        ) {
            override fun convert(holder: CommonViewHolder?, item: StockWarningConfigBean?) {
                bindItem(holder, item)
            }
        }
        rvStockWarningConfig.adapter = mAdapter
    }

    /**
     * The add button starts with the same gray background that updateAddButton(0) uses for the
     * disabled state. Click listeners for settings and add are wired here, not in onFinishInflate.
     */
    override fun initTheme() {
        findViewById<View>(R.id.stockWarningHead)
            .setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF))
        setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_F5F5F5))

        val iconDrawableId =
            ThemeUtils.getDrawableRes(context, R.drawable.icon_settings_default)
        val tvStockWarningSetting = findViewById<TextView>(R.id.tvStockWarningSetting)
        val textColorId =
            ThemeUtils.getColor(context, R.color.gray_323232)
        tvStockWarningSetting.setTextColor(textColorId)
        tvStockWarningSetting.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(iconDrawableId),
            null, null, null
        )
        tvStockWarningSetting.setOnClickListener(this)

        findViewById<View>(R.id.buttonDivideView)
            .setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_DDDDDD))
        findViewById<TextView>(R.id.tvStockWarningAdd)
            .setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_CCCCCC))

        val tvStockWarningAdd = findViewById<TextView>(R.id.tvStockWarningAdd)
        tvStockWarningAdd.text =
            resources.getString(R.string.price_warning_title_menu_add)
        tvStockWarningAdd.setOnClickListener(this)

        findViewById<TextView>(R.id.tvWarningNotifyType).setTextColor(
            ThemeUtils.getColor(context, R.color.gray_666666)
        )
    }

    /**
     * 绑定列表中的一项配置
     */
    private fun bindItem(holder: CommonViewHolder?, config: StockWarningConfigBean?) {
        val tvAlarmConfig = holder?.findView<TextView>(R.id.tvConfigText)
        val etItemValue = holder?.findView<EditText>(R.id.etItemValue)
        val cbWarningConfig = holder?.findView<CheckBox>(R.id.cbWarningConfig)
        val tvUnit = holder?.findView<TextView>(R.id.tvUnit)
        // Tapping anywhere in the row checks it, remembers it as curCheckBox so the keyboard's
        // key-up can uncheck it, and focuses its input, which brings up the attached keyboard.
        holder?.findView<RelativeLayout>(R.id.rlConfigItem)?.setOnClickListener(object :
            OnClickListener {
            override fun onClick(v: View?) {
                cbWarningConfig?.isChecked = true
                curCheckBox = cbWarningConfig
                etItemValue?.requestFocus()
            }
        })
        tvAlarmConfig?.text = config?.title()
        tvAlarmConfig?.setTextColor(
            ThemeUtils.getColor(context, R.color.gray_323232)
        )

        // bindCheckBox runs first so that the checkbox the edit field's touch listener will tick
        // already has this row's listeners.
        bindCheckBox(cbWarningConfig, config, etItemValue)

        // 给输入框绑定键盘
        val keyboardConfig = HexinKeyboard.KeyboardConfig(etItemValue, 11)
        // Attach runs on every bind, including for recycled views, so each visible input is served
        // by the same keyboard.
        mSoftKeyboard?.attach(keyboardConfig)

        bindEditText(etItemValue, config, cbWarningConfig)

        // The unit label depends on both the config's unit and the stock's market.
        tvUnit?.text = StockWarningDataHolder.buildUnitText(config?.unit(), stockInfo?.mMarket)
        tvUnit?.setTextColor(
            ThemeUtils.getColor(context, R.color.gray_323232)
        )
    }

    /**
     * 指定默认的check状态，并绑定点击事件
     */
    private fun bindCheckBox(
        cbWarningConfig: CheckBox?,
        config: StockWarningConfigBean?,
        etItemValue: EditText?
    ) {
        // The old listener is dropped before the checked state is restored, so that binding a
        // recycled view does not write this row's state into the bean of the row it showed before.
        cbWarningConfig?.setOnCheckedChangeListener(null)
        cbWarningConfig?.isChecked = config?.isChecked() ?: false
        // The click callback sees the state after the toggle. On uncheck it recounts the selection
        // and clears the text, which, through the watcher, stores an empty value in the bean and
        // hides the tip. On check the count is not refreshed here; that happens on keyboard
        // key-up.
        cbWarningConfig?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (cbWarningConfig.isChecked) {
                    curCheckBox = cbWarningConfig
                    etItemValue?.requestFocus()
                } else {
                    val selectedSize = getSelectedSize()
                    updateAddButton(selectedSize)
                    etItemValue?.clearFocus()
                    etItemValue?.setText("")
                }
            }
        })
        // Keeps the bean's flag in step with every change, including ones made by code from the
        // row click, the input touch and the keyboard key-up.
        cbWarningConfig?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                config?.setChecked(isChecked)
            }
        })
    }

    /**
     * 给EditText绑定输入监听
     */
    @Suppress("DEPRECATION")
    private fun bindEditText(
        etItemValue: EditText?,
        config: StockWarningConfigBean?,
        cbWarningConfig: CheckBox?
    ) {
        (etItemValue?.tag as? TextWatcher)?.let { etItemValue?.removeTextChangedListener(it) }
        // The text is cleared only after the previous watcher is removed, so the bean this view
        // showed before keeps its stored input.
        etItemValue?.setText("")
        etItemValue?.setImeActionLabel(
            etItemValue.resources.getString(R.string.confirm_button),
            EditorInfo.IME_ACTION_DONE
        )
        etItemValue?.hint = config?.hint()
        etItemValue?.setHintTextColor(
            ThemeUtils.getColor(etItemValue.context, R.color.gray_999999)
        )
        etItemValue?.setTextColor(
            ThemeUtils.getColor(etItemValue.context, R.color.gray_323232)
        )
        // Without focus in touch mode a tap would not give the field focus, and the keyboard would
        // have no target.
        etItemValue?.isFocusableInTouchMode = true
        // Touching the input also ticks its row and makes it current. Returning false lets the
        // EditText still handle the touch for focus and cursor placement.
        etItemValue?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                cbWarningConfig?.isChecked = true
                curCheckBox = cbWarningConfig
                return false
            }
        })
        // The tag holds the watcher from the last bind of this view. The lookup is repeated here
        // after the one at the top of the method.
        val oldTextWatcher = etItemValue?.tag
        if (oldTextWatcher is TextWatcher) {
            etItemValue?.removeTextChangedListener(oldTextWatcher)
        }
        val mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every change stores the raw text in the bean. Empty text only hides the tip. Any
            // other text goes through validateInput.
            override fun afterTextChanged(s: Editable?) {
                config?.setInputValue(s?.toString())
                if (s == null || s.isEmpty()) {
                    StockWarningDataHolder.hideErrorTip()
                } else {
                    validateInput(etItemValue, s, config)
                }
            }
        }
        etItemValue?.addTextChangedListener(mTextWatcher)
        // Storing the watcher in the tag is what lets the next bind of this recycled view find and
        // remove it.
        etItemValue?.tag = mTextWatcher
    }

    private fun validateInput(
        etItemValue: EditText?,
        s: Editable,
        config: StockWarningConfigBean?
    ) {
        // Reuses the popup while it is showing. Otherwise a new one is anchored to this input, and
        // dismissing it also hides the keyboard.
        var popupWindow = StockWarningDataHolder.currentPopup()
        if (popupWindow == null || !popupWindow.isShowing) {
            popupWindow = StockWarningDataHolder.showTipPopup(
                context, etItemValue,
                callback = object : StockWarningDataHolder.Callback {
                    override fun onDismiss() {
                        mSoftKeyboard?.hide()
                    }
                }
            )
        }
        val tvPriceWarningTip = popupWindow.contentView?.findViewById<TextView>(R.id.tv_float_tips)
        InputUtils.setText(etItemValue, s.toString(), 7)
        val defaultValue = config?.defaultValue()
        // The tip text comes from the typed value, the config's default value and the value data
        // of the page head.
        val tipStr = StockWarningDataHolder.checkInput(
            etItemValue?.text.toString(),
            defaultValue,
            getMStockWarningHead().getValueData()
        )
        // The flag takes isValid's result as it is. When it is true, the tip is shown in red and
        // the keyboard's key-up clears the field and unchecks the row.
        mCurInputInvalid = StockWarningDataHolder.isValid(tipStr)
        // A "parse_error" result hides the tip instead of displaying that text.
        if ("parse_error" == tipStr) {
            StockWarningDataHolder.hideErrorTip()
        } else {
            tvPriceWarningTip?.text = tipStr
            tvPriceWarningTip?.setTextColor(
                ThemeUtils.getColor(
                    context,
                    if (mCurInputInvalid) {
                        R.color.red_E93030
                    } else {
                        R.color.gray_323232
                    }
                )
            )
        }
    }

    /**
     * Both buttons first send a temporary user to login. For the settings button, a logged-in user
     * gets a TradeLoginDialog with this page as its listener, and afterDialogDismiss then
     * refreshes the notify label.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStockWarningSetting -> {
                StatisticsUtil.recordClick("set", true)
                if (MiddlewareProxy.isUserInfoTemp()) {
                    MiddlewareProxy.gotoLoginActivity()
                } else {
                    val tradeLoginDialog = TradeLoginDialog(context, this@StockWarningConfigPage)
                    tradeLoginDialog.show()
                }
            }

            R.id.tvStockWarningAdd -> {
                if (MiddlewareProxy.isUserInfoTemp()) {
                    MiddlewareProxy.gotoLoginActivity()
                } else {
                    // The submit set is built from the live configList plus the channel string.
                    // addWarnings also gets the query-style notify parameters.
                    val submitConfigs = presenter?.submitConfigs(configList, getWarningNotifyCBAS())
                    presenter?.addWarnings(stockInfo, getWarningNotifyParams(), submitConfigs)
                }
            }
        }
    }

    override fun afterDialogDismiss() {
        showNotifyType()
    }

    /**
     * The preference key is suffixed with the user id, so each account keeps its own SMS setting.
     * The label is changed only when that setting is true.
     */
    private fun showNotifyType() {
        val isOpen = SharedPrefsHelper.getBoolean(
            "sp_name_stock_warning_state",
            "sp_key_stock_warning_msg" +
                    MiddlewareProxy.getUserId(), false
        )
        if (isOpen) {
            findViewById<TextView>(R.id.tvWarningNotifyType).text = " (短信)"
        }
    }

    /**
     * While the keyboard is up, any touch on the page only hides it and is consumed, so the first
     * tap outside never reaches child views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (mSoftKeyboard?.isShowing() == true) {
            mSoftKeyboard?.hide()
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * After an add, the configs are saved and the add button goes back to its disabled look before
     * the page action is sent with the current stock.
     */
    override fun jumpToWarningCheckPage(addSuc: Boolean) {
        presenter?.updateConfigs(configList)
        updateAddButton(0)

        val mGotoParam = EQGotoParam(
            1, stockInfo
        )
        val action = ActionRequest(1, 3912)
        action.setParam(mGotoParam)
        action.setShowLoading(true)
        action.setCancelable(true)
        MiddlewareProxy.executorAction(action)
    }

    /**
     * The cast relies on the adapter installed in initRecyclerView. The same list instance is
     * passed back so the rows redraw from the updated beans.
     */
    @Suppress("UNCHECKED_CAST")
    override fun refreshList() {
        val rvStockWarningConfig = findViewById<RecyclerView>(R.id.rvStockWarningConfig)
        val adapter = rvStockWarningConfig.adapter
        (adapter as CommonAdapter<StockWarningConfigBean>).setData(configList)
    }

    /**
     * With addCount 2 the toast reads "已添加2个预警".
     */
    override fun showAddSucToast(addCount: Int) {
        ToastUtil2.show("已添加$addCount" + "个预警")
    }

    /**
     * A new keyboard is built only when there is none or the existing one reports it is not
     * initialized, so repeated calls keep one working instance.
     */
    private fun initSoftKeyboard() {
        if (mSoftKeyboard == null || !(mSoftKeyboard as HexinKeyboard).isInitialized()) {
            mSoftKeyboard = HexinKeyboard(context)
            val listener = object : KeyboardHelper.KeyboardActionListener {
                override fun onKeyDown(type: Int, view: View) {

                }

                // Runs when the keyboard finishes with an input. Invalid or empty text unchecks
                // the current row, which clears its bean flag, and empties the field; otherwise
                // the input is re-attached. In either case focus and tip are cleared and the count
                // is refreshed. For example, with two rows ticked and one holding invalid text,
                // the count becomes 1.
                override fun onKeyUp(type: Int, view: View) {
                    view as EditText
                    if (mCurInputInvalid || view.text.toString().isEmpty()) {
                        curCheckBox?.isChecked = false
                        view.setText("")
                    } else {
                        InputUtils.attach(view, mSoftKeyboard)
                    }
                    view.clearFocus()
                    StockWarningDataHolder.hideErrorTip()
                    val selectedSize = getSelectedSize()
                    updateAddButton(selectedSize)
                }
            }
            mSoftKeyboard?.setActionListener(listener)
            mSoftKeyboard?.setEventListener(object : HexinKeyboard.SimpleEventListener {
                override fun onEvent(eventCode: Int, v: View) {
                    // Event -101 only hides the keyboard; other events are ignored.
                    if (eventCode == -101) {
                        mSoftKeyboard?.hide()
                    }
                }
            })
            mSoftKeyboard?.setColorProvider(object : HexinKeyboard.KeyboardColorProvider {
                // Key 100001 gets the themed text color and the red button background; every other
                // key gets -1 from both methods.
                override fun textColor(keyEvent: Int): Int {
                    return if (keyEvent == 100001) {
                        ThemeUtils.getColor(
                            context,
                            R.color.lingzhanggu_select_textcolor
                        )
                    } else {
                        -1
                    }
                }

                override fun background(event: Int): Int {
                    return if (event == 100001) {
                        ThemeUtils.getDrawableRes(
                            context,
                            R.drawable.wt_red_button_background
                        )
                    } else {
                        -1
                    }
                }

            })
        }
    }

    /**
     * Counts checked beans in configList, not checkboxes, so rows scrolled off screen still count.
     * An empty list gives 0.
     */
    private fun getSelectedSize(): Int {
        var count = 0
        for (config in configList) {
            if (config.isChecked()) {
                count++
            }
        }
        return count
    }

    @SuppressLint("SetTextI18n")
    private fun updateAddButton(count: Int) {
        val mStockWarningAddDefaultText =
            resources.getString(R.string.price_warning_title_menu_add)
        if (count > 0) {
            findViewById<TextView>(R.id.tvStockWarningAdd).isClickable = true
            findViewById<TextView>(R.id.tvStockWarningAdd).text =
                "$mStockWarningAddDefaultText ($count)"
            findViewById<TextView>(R.id.tvStockWarningAdd)
                .setBackgroundColor(ThemeUtils.getColor(context, R.color.red_E93030))
        } else {
            findViewById<TextView>(R.id.tvStockWarningAdd).isClickable = false
            findViewById<TextView>(R.id.tvStockWarningAdd).text = mStockWarningAddDefaultText
            findViewById<TextView>(R.id.tvStockWarningAdd)
                .setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_CCCCCC))
        }
    }

    /**
     * Hides the keyboard so it is not left showing over another page.
     */
    override fun onBackground() {
        super.onBackground()
        mSoftKeyboard?.hide()
    }

    /**
     * Saves the current selections and inputs through the presenter when the page is removed.
     */
    override fun onRemove() {
        super.onRemove()
        presenter?.updateConfigs(configList)
    }

    /**
     * Push is always on and WeChat always off; only SMS follows the per-user preference. With SMS
     * on, the result is "&pushwarning=1&wechatwarning=0&smswarning=1".
     */
    private fun getWarningNotifyParams(): String {
        val isShortMsg = SharedPrefsHelper.getBoolean(
            "sp_name_stock_warning_state",
            "sp_key_stock_warning_msg" +
                    MiddlewareProxy.getUserId(), false
        )
        val sb = StringBuilder()
        sb.append("&pushwarning=1")
        sb.append("&wechatwarning=0")
        if (isShortMsg) {
            sb.append("&smswarning=1")
        } else {
            sb.append("&smswarning=0")
        }
        return sb.toString()
    }

    /**
     * Uses the same preference as getWarningNotifyParams and gives "^push", or "^push^duanxin"
     * when SMS is on.
     */
    private fun getWarningNotifyCBAS(): String {
        val isShortMsg = SharedPrefsHelper.getBoolean(
            "sp_name_stock_warning_state",
            "sp_key_stock_warning_msg" +
                    MiddlewareProxy.getUserId(), false
        )
        val sb = StringBuilder()
        sb.append("^push")
        if (isShortMsg) {
            sb.append("^duanxin")
        }
        return sb.toString()
    }
}
