/*
 * Lets the user enter a card ID and a phone number, checks both, and then either opens an external
 * app link with them or saves them through a trade request and opens a download. onForeground
 * drives setup: applyTheme styles the views, assigns confirmBtn and attaches input formatting,
 * then setupKeyboard wires a custom keyboard whose key events route back into clickEvent.
 * Confirming runs clickEvent, then checkInput, then the static listener, then openBindPage. Flags
 * set by parseRuntimeParam and bindSuccess decide, in onRemove, whether a complete card ID is
 * handed on as unbound or as bound.
 */
package com.evtanix.android.weituo.csdc.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.loader.R as LoaderR
import com.evtanix.android.weituo.csdc.CSDCClient
import com.evtanix.app.event.param.EQParam
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import unnamed.CollectionUtils
import unnamed.CSDCUtils
import unnamed.PageEventListener
import unnamed.PageLifecycle
import unnamed.PageManager
import unnamed.RequestParams2
import unnamed.RuntimeParamListener
import unnamed.StockDataBean
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.ToastUtil2
import unnamed.TradeRequester
import unnamed.NetworkUtils2
import unnamed.HexinKeyboard

class AddCSDCPage(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), PageLifecycle,
        RuntimeParamListener, PageEventListener {

    /**
     * Set true only by bindSuccess and read only in onRemove.
     */
    private var isBound = false // 是否执行绑定股东账号
    private var hasRuntimeParam = false // 是否有运行参数
    private lateinit var confirmBtn: TextView
    private var keyboard: HexinKeyboard? = null
    /**
     * Holds the card ID passed in by parseRuntimeParam; it stays empty when the page was opened
     * without one.
     */
    private var cardIdValue = ""
    /**
     * Looked up lazily on first access, so it must not be touched before the layout is inflated.
     */
    val cardIdEt: EditText by lazy { findViewById<EditText>(R.id.et_id) }
    val phoneNumEt: EditText by lazy { findViewById<EditText>(R.id.et_phone) }
    private val tradeRequester = TradeRequester(this)

    override fun onPageFinishInflate() {
        PageManager.a().a(this);
    }

    override fun onBackground() {
    }

    /**
     * applyTheme must run before setupKeyboard, because the keyboard's key handler uses
     * confirmBtn, which is a lateinit field assigned in applyTheme.
     */
    override fun onForeground() {
        applyTheme()
        setupKeyboard()
    }

    private fun setupKeyboard() {
        // A new keyboard is built when there is none or when its e() check returns false;
        // otherwise the existing one is kept and nothing is re-registered.
        if (keyboard == null || !keyboard!!.e()) {
            keyboard = HexinKeyboard(context)
            val keyboardListener = object : HexinKeyboard.KeyboardEventListener() {
                override fun onKeyTyped(i: Int, etStockId: View) {
                    handleOnImeActionEvent(i, etStockId)
                }

                override fun onFieldFocusChange(etStockId: View, z: Boolean) {

                }
            }
            keyboard!!.a(keyboardListener)
            // Both fields get the same config type and value, so they behave alike on the custom
            // keyboard.
            var config = HexinKeyboard.KeyboardConfig(cardIdEt, 7)
            config.a(true)
            keyboard!!.a(config)
            phoneNumEt.setImeActionLabel(resources.getString(R.string.label_ok_key),
                    EditorInfo.IME_ACTION_DONE)
            config = HexinKeyboard.KeyboardConfig(phoneNumEt, 7)
            config.a(true)
            keyboard!!.a(config)
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard)
        }

    }

    fun handleOnImeActionEvent(i: Int, etStockId: View) {
        // Only key code -101 is handled. From the phone field it acts like pressing confirm; from
        // the card field it moves focus to the phone field.
        if (i == -101) {
            if (etStockId === phoneNumEt) {
                clickEvent(confirmBtn)
            } else if (etStockId === cardIdEt) {
                phoneNumEt.requestFocus()
            }
        }
    }

    companion object {
        const val BLANK_CHAR = ' '
        const val CARD_ET_MAX_LENGTH = 21
        const val PHONENUM_FIRST_NUM = "1"
        const val PHONE_ET_MAX_LENGTH = 13
        /**
         * Kept in the companion object, so it is shared by every instance of this page and stays
         * set until setListener is called again.
         */
        private var listener: OnConfirmClickListener? = null

        fun setListener(listener: OnConfirmClickListener?) {
            Companion.listener = listener
        }

        /**
         * Does the same thing as setListener.
         */
        fun registerListener(listener: OnConfirmClickListener?) {
            setListener(listener)
        }
    }

    interface OnConfirmClickListener {
        /**
         * 点击确认按钮
         */
        fun clickConfirmBtn()
    }

    override fun bindSuccess() {
        isBound = true
    }

    // 退出添加页面事件
    override fun onRemove() {
        keyboard = null
        val cardIdLength = cardIdEt.getText().length
        if (cardIdLength > 0) {// 用户曾输入数据
            // Length counts every character in the field. With the formatting below, only input
            // that reaches the full 21 characters goes on.
            if (cardIdEt.getText().length >= CARD_ET_MAX_LENGTH) {// 输入数据完整
                // Typed text with no bind done and no value passed in from another page goes to
                // CSDCUtils.addUnboundCard; a bound value that came from another page goes to CSDCUtils.onCardBound
                // instead.
                if (!isBound && !hasRuntimeParam) {// 未绑定，并且未跳转
                    CSDCUtils.addUnboundCard(cardIdEt.getText().toString())
                }
                // If isBound is true but no runtime param arrived, or the reverse, neither branch
                // runs and the card ID is not passed on.
                if (isBound && hasRuntimeParam && !cardIdValue.isNullOrEmpty() && !cardIdValue.isBlank()) {// 跳转执行绑定股东账号操作
                    CSDCUtils.onCardBound(cardIdValue)
                }
            }
        }

        // Passes null where onPageFinishInflate passed this page.
        PageManager.a().a(null)
    }

    override fun onActivity() {

    }

    override fun lock() {

    }

    override fun unlock() {

    }

    // 执行其他页跳转过来的运行参数
    override fun parseRuntimeParam(info: EQParam?) {
        // hasRuntimeParam becomes true for any non-null param whose valueType is 0, even when the
        // value is not a String or is empty. In those cases cardIdValue stays empty.
        if (info != null && info.valueType == 0) {
            hasRuntimeParam = true
            val obj = info.value
            if (obj is String) {
                if (obj.isNotEmpty()) {
                    cardIdEt.setText(obj.toString())
                    cardIdValue = obj.toString()
                }
            }
        }
    }

    override fun receiveSaveOrDeleteSucc() {

    }

    override fun receiveStockListData(dataBean: List<StockDataBean>) {

    }

    override fun receiveBindStatus(status: String) {

    }

    fun clickEvent(v: View) {
        if (keyboard != null) {
            keyboard!!.hide()
        }
        // The keyboard is hidden for any view passed in, but only the confirm button goes on to
        // validation.
        if (v.id == R.id.btn_confirm) {
            // 空点击处理
            if (cardIdEt.text.isNullOrEmpty()) {
                // The empty statistic is recorded once if either field is empty. Processing still
                // continues when the other field has text.
                StatisticsUtil.b(1, "ok.empty", null, true)
            } else if (phoneNumEt.text.isNullOrEmpty()) {
                // 空点击处理
                StatisticsUtil.b(1, "ok.empty", null, true)
            }

            // When both fields are empty, nothing more happens after the statistic. When only one
            // is filled, checkInput runs and shows the matching error toast.
            if (cardIdEt.length() != 0 || phoneNumEt.length() != 0) {
                if (checkInput()) {
                    StatisticsUtil.b(1, "ok",null, true)
                    // The listener is notified before openBindPage, and only when checkInput
                    // passes.
                    if (listener != null) {
                        listener!!.clickConfirmBtn()
                    }
                    openBindPage()
                }
            }
        }
    }


    private fun applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.global_bg))
        findViewById<View>(R.id.layout_info).setBackgroundColor(ThemeUtils.getColor(context,
                R.color.white_FFFFFF))
        val drawableID: Int
        val textC2 = ThemeUtils.getColor(context, R.color.gray_323232)
        findViewById<TextView>(R.id.tv_hint_id).setTextColor(textC2)
        findViewById<TextView>(R.id.tv_hint_phone).setTextColor(textC2)
        confirmBtn = findViewById(R.id.btn_confirm)
        // The button style reflects whether both fields are empty at the moment the theme is
        // applied. Example: any text in either field selects the has-text background.
        if (cardIdEt.length() == 0 && phoneNumEt.length() == 0) {
            drawableID = R.drawable.csdc_bind_stock_btn_bg
            confirmBtn.setBackgroundResource(ThemeUtils.getResId(context, drawableID))
            confirmBtn.setTextColor(ThemeUtils.getColor(context,
                    R.color.modify_pwd_confirm_btn_unclickable_color))
        } else {
            confirmBtn.setBackgroundResource(
                    ThemeUtils.getResId(context, R.drawable.csdc_bind_stock_has_text_btn_bg))
            confirmBtn.setTextColor(resources.getColor(R.color.bg_ffffff_252528))
        }
        // The click handler is set again on each foreground, and it replaces the previous one.
        confirmBtn.setOnClickListener { v -> clickEvent(v) }

        cardIdEt.setTextColor(textC2)
        // Each call names the confirm button and the other field alongside the target field. The
        // card field uses break positions 6, 11 and 16 with a maximum of 21; the phone field uses
        // 3 and 8 with a maximum of 13.
        CSDCUtils.bindInputFormat(cardIdEt, confirmBtn, phoneNumEt, cardIdEt,
                CARD_ET_MAX_LENGTH,
                CollectionUtils.asList(arrayOf(6, 11, 16)))
        phoneNumEt.setTextColor(textC2)
        CSDCUtils.bindInputFormat(phoneNumEt, confirmBtn, cardIdEt, phoneNumEt,
                PHONE_ET_MAX_LENGTH,
                CollectionUtils.asList(arrayOf(3, 8)))
        val textC3 = ThemeUtils.getColor(context, R.color.gray_CCCCCC)
        findViewById<EditText>(R.id.et_id).setHintTextColor(textC3)
        findViewById<EditText>(R.id.et_phone).setHintTextColor(textC3)

        findViewById<TextView>(R.id.tv_hint).setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
        findViewById<View>(LoaderR.id.line1).setBackgroundColor(ThemeUtils.getColor(context, R.color.gray_EEEEEE))
        findViewById<ImageTip>(R.id.image_tip).initTheme()
    }

    /**
     * 检测用户输入是否合规
     */
    private fun checkInput(): Boolean {
        // id检测
        if (cardIdEt.text.isNotEmpty()) {
            // The length check runs on the text as shown, blanks included. Example: 20 characters
            // fails and shows the ID error toast.
            if (cardIdEt.text.toString().length < CARD_ET_MAX_LENGTH) {
                ToastUtil2.makeText(context,
                        resources.getString(R.string.csdc_id_wrong),
                        Toast.LENGTH_SHORT).show()
                return false
            }
        } else {
            ToastUtil2.makeText(context,
                    resources.getString(R.string.csdc_id_wrong),
                    Toast.LENGTH_SHORT).show()
            return false
        }
        // phone检测
        if (phoneNumEt.text.isNotEmpty()) {
            // The phone must be exactly the 13-character maximum and start with "1". Example: "138
            // 1234 5678" passes, while a 12-character text or one starting with "2" shows the
            // phone error toast.
            if (phoneNumEt.text.toString().length < PHONE_ET_MAX_LENGTH ||
                    phoneNumEt.text.isNotEmpty() && phoneNumEt.text.toString().substring(0, 1) != PHONENUM_FIRST_NUM) {
                ToastUtil2.makeText(context,
                        resources.getString(R.string.csdc_phone_wrong),
                        Toast.LENGTH_SHORT).show()
                return false
            }
        } else {
            ToastUtil2.makeText(context,
                    resources.getString(R.string.csdc_phone_wrong),
                    Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * 打开绑定股东账号页
     */
    private fun openBindPage() {
        // The bind link goes out only if NetworkUtils2.a returns true for this package name.
        // Otherwise the entered data is saved through CSDC_SAVE and CSDCUtils.openAccountAppDownload(context) is
        // called.
        if (NetworkUtils2.isInstalled(context, "com.evtanix.zhanghu")) {
            // Blanks are stripped before each value goes through formatForSend, so the displayed
            // grouping never reaches the link.
            val str = String.format("tzzbdk://zdBind?userid=%s&identity=%s&phone=%s",
                    MiddlewareProxy.getUserId(),
                    CSDCUtils.formatForSend(cardIdEt.getText().toString().replace(" ", "")),
                    CSDCUtils.formatForSend(phoneNumEt.getText().toString().replace(" ", "")));
            CSDCUtils.openAccountAppLink(context, str)
        } else {
            // On this branch the entered values are sent with the CSDC_SAVE request before the
            // download is opened, and the user ID is not added.
            StatisticsUtil.b(0, "xiazai", null, true);
            val params2 =  RequestParams2()
            params2.setCardId(CSDCUtils.formatForSend(cardIdEt.getText().toString().replace(" ", "")))
            params2.setPhone(CSDCUtils.formatForSend(phoneNumEt.getText().toString().replace(" ", "")))
            tradeRequester.request(CSDCClient.CSDC_SAVE,params2)
            CSDCUtils.openAccountAppDownload(context)
        }
    }

    /**
     * Returns 0 for any argument, null included.
     */
    fun OnNotifyProcess(v : String?): Int {
        return 0
    }
}
