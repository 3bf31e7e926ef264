/*
 * Builds the body of the buy/sell-point share dialog as a view that a presenter drives. The
 * presenter is created with this view and gets the dialog model through setDialogModel. It then
 * fills in content by calling back initView, initNoLoginView, initCurveViewFenshi or
 * initCurveViewKline, and typeChange. onFinishInflate must run before any of these, because every
 * callback reads views that it looks up. Clicks go to the presenter, and share and next-time first
 * dismiss the KeyboardPopup given through setDialogPlus.
 */
package com.evtanix.android.component.curve.bspoints.bsshare.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.component.curve.BSShareCurveContainer
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.monitrade.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import unnamed.BSShareDialogModel
import unnamed.BSSharePresenter
import unnamed.BSSharePresenterImpl
import unnamed.BSShareView
import unnamed.KeyboardPopup
import unnamed.NicknameRepository
import unnamed.PhoneNumberStore
import unnamed.ThemeUtils
import unnamed.UiThreadHelper
import unnamed.UserManager

/**
 * 笔买卖点弹窗的view
 */
class DialogView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    View.OnClickListener, BSShareView {


    /**
     * These lateinit view references are only assigned in onFinishInflate, so reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mTopImage: ImageView
    private lateinit var mLlCaptureView: LinearLayout
    private lateinit var mIncreaseValueView: TextView
    private lateinit var mIncreaseValueBView: TextView
    private lateinit var mShareButton: Button
    private lateinit var mRlNoLoginView: RelativeLayout
    private lateinit var mLockImage: ImageView
    private lateinit var mCurveSurfaceView: LinearLayout
    private lateinit var mQuoteView: TextView
    private lateinit var mUserNameView: TextView

    /**
     * Must be set through setDialogPlus before isDialogShowing, dismissDialog, or a share or
     * next-time click. Otherwise the lateinit read throws.
     */
    private lateinit var mDialogPlus: KeyboardPopup
    /**
     * Created during construction with this view as its callback target. Every presenter call
     * below goes through this single instance.
     */
    private val mPresenter: BSSharePresenter = BSSharePresenterImpl(this) as BSSharePresenter

    /**
     * Holds the nickname-event subscription. It is disposed on detach and replaced by each
     * non-forced loadUserName. Whether it is disposed decides if attaching reloads the name.
     */
    private var mNicknameDisposable: Disposable? = null

    /**
     * Only events of this type cause onNicknameEvent to force a name reload. Other types are
     * ignored.
     */
    internal val TYPE_LOAD_NICKNAME = "loadnick"
    override fun onFinishInflate() {
        super.onFinishInflate()
        mTopImage = findViewById(R.id.iv_top)
        mLlCaptureView = findViewById(R.id.ll_capture)
        mIncreaseValueView = findViewById(R.id.tv_increase_value)
        mIncreaseValueBView = findViewById(R.id.tv_increase_value_b)
        mShareButton = findViewById(R.id.bt_share)
        mRlNoLoginView = findViewById(R.id.rl_no_login)
        mLockImage = findViewById(R.id.iv_lock)
        mCurveSurfaceView = findViewById(R.id.curve_view)
        mQuoteView = findViewById(R.id.tv_quote)
        mUserNameView = findViewById(R.id.tv_username)
    }

    fun setDialogPlus(dialogPlus: KeyboardPopup) {
        mDialogPlus = dialogPlus
    }

    /**
     * Only forwards the model to the presenter. The view keeps no reference of its own.
     */
    fun setDialogModel(dialogModel: BSShareDialogModel) {
        mPresenter.bindDialogModel(dialogModel)
    }

    /**
     * Fills every section from the model. Missing profit, stock or quote info at any level of the
     * ?. chains shows "--". The first loadUserName(false) also starts the nickname subscription
     * when no nickname is stored yet.
     */
    override fun initView(dialogModel: BSShareDialogModel) {
        setTopImageByType(mPresenter.convertShareType(dialogModel.shareType()))
        val bgColor = ThemeUtils.getColor(context, R.color.white_FFFFFF_DG)
        mUserNameView.setTextColor(ThemeUtils.getColor(context, R.color.bs_share_dialog_name))
        mUserNameView.setBackgroundColor(bgColor)
        loadUserName(false)
        //背景
        findViewById<RelativeLayout>(R.id.rl_bg).setBackgroundColor(bgColor)
        //边框
        findViewById<ImageView>(R.id.iv_background).setImageResource(
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.bsshare_dialog_border
            )
        )
        //涨幅
        val increaseView = findViewById<TextView>(R.id.tv_increase)
        increaseView.text = dialogModel.profitInfo()?.increaseInfo()?.title() ?: "--"
        mIncreaseValueView.text = dialogModel.profitInfo()?.increaseInfo()?.value() ?: "--"
        increaseView.setTextColor(ThemeUtils.getColor(context, R.color.gray_999999))
        // Must follow the text assignment above, because the color is chosen by parsing the value
        // just shown.
        updateIncreaseColor()
        //股票名称
        val stockNameView = findViewById<TextView>(R.id.tv_stock_name)
        stockNameView.text = dialogModel.stockInfo()?.mStockName ?: "--"
        stockNameView.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))
        stockNameView.setBackgroundResource(
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.bs_share_stock_name_bg
            )
        )
        //切换
        val changeView = findViewById<TextView>(R.id.tv_change_mode)
        val changeImage = findViewById<ImageView>(R.id.iv_change_mode)
        // The switch listener is only registered when mode changes are allowed. Otherwise both
        // switch controls are GONE and never receive clicks.
        if (dialogModel.canChangeMode()) {
            changeView.visibility = View.VISIBLE
            changeImage.visibility = View.VISIBLE
            changeView.setTextColor(ThemeUtils.getColor(context, R.color.blue_4691EE))
            changeImage.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.refresh_blue))
            changeView.setOnClickListener(this)
        } else {
            changeView.visibility = View.GONE
            changeImage.visibility = View.GONE
        }

        //报价
        val quoteNameView = findViewById<TextView>(R.id.tv_quote_name)
        mQuoteView.text = dialogModel.quoteInfo()?.quote() ?: "--"
        quoteNameView.text = dialogModel.quoteInfo()?.quoteName() ?: "--"
        mQuoteView.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
        quoteNameView.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
        //底部按钮
        findViewById<LinearLayout>(R.id.ll_share).setBackgroundResource(
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.bs_share_bottom_bg
            )
        )
        // initNoLoginView later replaces this label with the not-logged-in text.
        mShareButton.text = resources.getText(R.string.bs_share_nice)
        mShareButton.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bs_share_bt_bg))
        mShareButton.setOnClickListener(this)
        val nextTimeView = findViewById<TextView>(R.id.tv_next_time)
        nextTimeView.setTextColor(ThemeUtils.getColor(context, R.color.white_FFFFFE))
        // Switch, share, no-login overlay and next-time clicks all come to onClick through this
        // one listener.
        nextTimeView.setOnClickListener(this)
        //免责
        findViewById<TextView>(R.id.tv_disclaimer).setTextColor(ThemeUtils.getColor(context, R.color.gray_666666))
    }

    /**
     * Colors both increase fields from the parsed value of mIncreaseValueView. For example, "-1.5"
     * parses to -1.5 and turns both green. "2.3" and "0" are not negative, and "--" parses to
     * null, so all of these turn red.
     */
    private fun updateIncreaseColor() {
        val t = mIncreaseValueView.text.toString().toFloatOrNull()
        if (t != null && t < 0) {
            //绿
            mIncreaseValueView.setTextColor(ThemeUtils.getColor(context, R.color.green_009900))
            mIncreaseValueBView.setTextColor(ThemeUtils.getColor(context, R.color.green_009900))
        } else {
            //红
            mIncreaseValueView.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))
            mIncreaseValueBView.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030))
        }
    }

    /**
     * Dispatches by view id. rl_no_login takes the same path as the share button, and a null view
     * or unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_change_mode -> {
                mPresenter.changeMode()
            }
            R.id.bt_share, R.id.rl_no_login -> {
                onShareClick()
            }
            R.id.tv_next_time -> {
                onNextTimeClick()
            }
        }
    }

    /**
     * Dismisses the popup first and only then tells the presenter.
     */
    private fun onNextTimeClick() {
        dismissDialog()
        mPresenter.onNextTime()
    }

    /**
     * Dismisses the popup, then passes the context and the capture container to the presenter's
     * share call.
     */
    private fun onShareClick() {
        dismissDialog()
        mPresenter.share(context, mLlCaptureView)
    }

    /**
     * Switches to the logged-out layout. The second increase field is hidden and the value is
     * reset. The lock overlay is shown in place of the curve and also acts as a share trigger.
     */
    override fun initNoLoginView() {
        resetIncreaseViews()
        showNoLoginView()
        mRlNoLoginView.setOnClickListener(this)
        //涨跌背景皮肤
        findViewById<ImageView>(R.id.iv_bg).setImageResource(
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.bsshare_dialog_gaosi
            )
        )
        findViewById<ImageView>(R.id.iv_lock).setImageResource(
            ThemeUtils.getDrawableRes(
                context,
                R.drawable.bsshare_dialog_lock
            )
        )
        //底部按钮
        mShareButton.text = resources.getText(R.string.bs_share_nice_no_login)
    }

    /**
     * Recolors after putting in the default string, so the color follows whatever that string
     * parses to.
     */
    private fun resetIncreaseViews() {
        mIncreaseValueBView.visibility = View.GONE
        mIncreaseValueView.text = resources.getText(R.string.default_str)
        updateIncreaseColor()
    }

    /**
     * Expects a type already passed through convertShareType. 0 selects the first top image, and
     * any other value selects the second.
     */
    private fun setTopImageByType(type: Int) {
        if (type == 0) {
            mTopImage.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bsshare_dialog_niu))
        } else {
            mTopImage.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.bsshare_dialog_jb))
        }
    }

    /**
     * Clears any earlier curve and adds a fresh intraday container. Only this first child is later
     * updated by updateCurveShareType.
     */
    override fun initCurveViewFenshi(
        type: Int,
        baseStockInfo: EQBasicStockInfo,
        stockInfos: List<EQBasicStockInfo>
    ) {
        mCurveSurfaceView.removeAllViews()
        val view = inflate(context, R.layout.bs_share_fenshi_layout, null) as BSShareCurveContainer
        view.setmMainStock(baseStockInfo)
        view.addAdditionalStocks(stockInfos)
        view.setShareType(mPresenter.convertShareType(type))
        mCurveSurfaceView.addView(view)
    }

    /**
     * Same steps as the intraday path, but inflates the K-line layout instead.
     */
    override fun initCurveViewKline(
        type: Int,
        baseStockInfo: EQBasicStockInfo,
        stockInfos: List<EQBasicStockInfo>
    ) {
        mCurveSurfaceView.removeAllViews()
        val view = inflate(context, R.layout.bs_share_kline_layout, null) as BSShareCurveContainer
        view.setmMainStock(baseStockInfo)
        view.addAdditionalStocks(stockInfos)
        view.setShareType(mPresenter.convertShareType(type))
        mCurveSurfaceView.addView(view)
    }


    /**
     * The curve area is GONE here, so the quote is anchored below the lock overlay instead.
     */
    private fun showNoLoginView() {
        mRlNoLoginView.visibility = View.VISIBLE
        mCurveSurfaceView.visibility = View.GONE
        val lp = mQuoteView.layoutParams
        // Requires the quote's layout params to be RelativeLayout.LayoutParams, which lets addRule
        // be called on lp. The params are set back so the new rule is applied.
        lp as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.BELOW, R.id.rl_no_login)
        mQuoteView.layoutParams = lp
    }

    /**
     * When logged out, only the top image changes and the increase fields are reset. When logged
     * in, the existing curve gets the new converted type without being rebuilt.
     */
    override fun typeChange(type: Int, dialogModel: BSShareDialogModel) {
        setTopImageByType(mPresenter.convertShareType(type))
        if (!mPresenter.hasLogin()) {
            resetIncreaseViews()
        } else {
            // The raw type is converted here, as in the init paths.
            updateCurveShareType(mPresenter.convertShareType(type))
        }
    }

    /**
     * Does nothing if no curve has been added yet or if the first child is another kind of view.
     */
    private fun updateCurveShareType(type: Int) {
        if (mCurveSurfaceView.childCount > 0) {
            if (mCurveSurfaceView.getChildAt(0) is BSShareCurveContainer) {
                (mCurveSurfaceView.getChildAt(0) as BSShareCurveContainer).setShareType(type)
            }
        }
    }

    override fun isDialogShowing(): Boolean {
        return mDialogPlus.isShowing()
    }

    override fun dismissDialog() {
        mDialogPlus.dismiss()
    }

    /**
     * Resubscribes only when an earlier subscription was disposed, for example by a detach. If
     * none was ever made, the field is null and nothing happens.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mNicknameDisposable?.isDisposed == true) {
            loadUserName(false)
        }
    }

    /**
     * Disposing stops nickname events from reaching a detached view.
     */
    override fun onDetachedFromWindow() {
        mNicknameDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Events are observed on the io scheduler, so the reload is posted to the UI thread. result
     * and nickname are not used, and the name is read again from UserManager.
     */
    private fun onNicknameEvent(type: String, result: Int, nickname: String) {
        UiThreadHelper.runOnUiThread(Runnable {
            if (TextUtils.equals(type, TYPE_LOAD_NICKNAME)) {
                loadUserName(true)
            }
        })
    }

    /**
     * A stored nickname always wins. Without one, a non-forced call shows the middleware user name
     * and subscribes for events. A forced call leaves the text unchanged and does not resubscribe.
     */
    private fun loadUserName(force: Boolean) {
        val nickName = UserManager.instance.queryNickName()
        if (!TextUtils.isEmpty(nickName)) {
            mUserNameView.text = nickName
            return
        }
        if (!force) {
            mUserNameView.text = MiddlewareProxy.getUserName()
            // Each non-forced call replaces the previous subscription.
            mNicknameDisposable?.dispose()
            // If nicknameObservable() returns null, the safe-call chain yields null and no
            // subscription is kept. Stream errors go to ErrorConsumer.
            mNicknameDisposable = PhoneNumberStore.instance.nicknameObservable()
                ?.observeOn(Schedulers.io())
                ?.subscribeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer<NicknameRepository.Event> { value -> value?.let { onNicknameEvent(value.type(), value.result(), value.nickname()) } }, ErrorConsumer)
        }
    }

}
