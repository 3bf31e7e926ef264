/*
 * A US/UK stock page built on HkUsAdFenshiPage that adds two banners, a login or pro-user tip and
 * a Nasdaq questionnaire entry. Each banner is inflated from its ViewStub the first time it is
 * needed and is afterwards only switched between visible and gone. Banners are refreshed each time
 * the container comes to the foreground and once more after an auth result arrives. The auth
 * observer is registered at inflation and removed after the first result or when the container is
 * removed. Tapping the questionnaire entry sends temporary users to login and shows everyone else
 * a consent dialog that opens the questionnaire URL.
 */
package com.evtanix.android.component.v14

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.evtanix.android.component.hangqing.hkus.view.HkUsAdFenshiPage
import com.evtanix.android.theme.ThemeManager
import com.evtanix.busannocore.BusAnno
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.plat.android.CommunicationService
import com.evtanix.plat.monitrade.R
import com.evtanix.thslogin_export.bus.generated.anno.EventsDefineAsAuthEvents
import unnamed.AuthEvents
import unnamed.DialogFactory2
import unnamed.Logger2
import unnamed.MarketUtils
import unnamed.NasdaqQuestionnaireHelper
import unnamed.ResourceManager
import unnamed.ThemeUtils
import unnamed.UrlUtils
import unnamed.UserManager

class UsUkGeGuPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : HkUsAdFenshiPage(context, attrs), View.OnClickListener {

    /**
     * Each banner stays null until its stub is inflated and keeps the reference afterwards, so
     * each stub is inflated at most once.
     */
    private var hkTopTipView: View? = null
    private var questionnaireView: View? = null
    /**
     * Set by the close tap and never cleared here, so the tip stays hidden for the life of this
     * view.
     */
    private var userClosed = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        registerAuthObserver()
    }
    /**
     * This listener is attached only to the tip's close icon and to the questionnaire title.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.hk_top_close_icon -> {
                userClosed = true
                hkTopTipView?.visibility = View.GONE
            }
            R.id.tvQuestionnaire -> {
                // Temporary users are sent to login instead of seeing the dialog.
                if (MiddlewareProxy.isUserInfoTemp()) {
                    MiddlewareProxy.gotoLoginActivity()
                } else {
                    showQuestionnaireDialog()
                }
            }
        }
    }

    override fun onComponentContainerForeground() {
        bindRefreshView()
        super.onComponentContainerForeground()
    }
    override fun onComponentContainerRemove() {
        super.onComponentContainerRemove()
        // observeForever has no lifecycle owner, so the observer must be removed by hand or it
        // keeps this page referenced.
        unregisterAuthObserver()
    }

    private fun bindRefreshView() {
        // Banners are refreshed only when MarketUtils accepts the current stockInfo.
        if (MarketUtils.isValidStockInfo(stockInfo)) {
            updateTipView()
            updateQuestionnaireView()
        }
    }

    override fun setTheme() {
        super.setTheme()
        refreshThemeViews()
    }

    private fun refreshThemeViews() {
        applyTipViewTheme()
        applyQuestionnaireTheme()
    }

    private fun applyTipViewTheme() {
        val tipView = hkTopTipView
        // Hidden banners are skipped; they are themed again when updateTipView shows them.
        if (tipView == null || tipView.visibility != VISIBLE) return
        tipView.setBackgroundColor(ThemeUtils.getColor(context,R.color.weituo_noticeyunying_bg))
        // The children are looked up from the whole page, which works only after the stub has been
        // inflated.
        findViewById<ImageView>(R.id.hk_top_tip_icon).setImageResource(ThemeManager.getDrawableRes(context,R.drawable.tips_icon_notice))
        findViewById<TextView>(R.id.hk_top_tip_text).setTextColor(ThemeUtils.getColor(context,R.color.blue_4691EE))
        findViewById<ImageView>(R.id.hk_top_close_icon).setImageResource(ThemeUtils.getDrawableRes(context,R.drawable.tips_icon_close))
    }

    private fun applyQuestionnaireTheme() {
        val questionView = questionnaireView
        // The questionnaire children are looked up nullably, so a missing child is skipped instead
        // of crashing.
        if (questionView == null || questionView.visibility != VISIBLE) return
        questionView.setBackgroundColor(ThemeUtils.getColor(context,R.color.white_FFFFFF))
        val titleView = questionView.findViewById<TextView?>(R.id.tvQuestionnaire)
        val divider = questionView.findViewById<View?>(R.id.dividerView)
        val arrow = questionView.findViewById<ImageView?>(R.id.rightArrow)
        arrow?.setImageResource(ThemeUtils.getDrawableRes(context,R.drawable.arrow_right_condition))
        titleView?.setTextColor(ThemeUtils.getColor(context,R.color.gray_323232))
        divider?.setBackgroundColor(ThemeUtils.getColor(context,R.color.gray_EEEEEE))
    }

    private fun updateTipView() {
        // A user close or a completed questionnaire hides the tip before the request is checked.
        if (userClosed || NasdaqQuestionnaireHelper.isQuestionnaireDone()) {
            hkTopTipView?.visibility = GONE
            return
        }
        val service = CommunicationService.getInstance()
        val request = service?.currentRequest
        // Without a valid current request the tip is hidden, even when it was shown before.
        if (request == null || !request.isValid) {
            hkTopTipView?.visibility = View.GONE
            return
        }
        if (hkTopTipView == null) {
            // ViewStub.inflate replaces the stub, so a second lookup of the stub id would return
            // null; the null check on hkTopTipView keeps this to a single call. The close listener
            // is attached once, here.
            hkTopTipView = findViewById<ViewStub>(R.id.hk_top_tip_layout).inflate()
            findViewById<View>(R.id.hk_top_close_icon).setOnClickListener(this)
        } else {
            hkTopTipView?.visibility = View.VISIBLE
        }
        val tipTextView = findViewById<TextView>(R.id.hk_top_tip_text)
        // Login type "0" shows the HK login tip and "1" the US pro-user tip; any other value
        // leaves the text unchanged.
        when (UserManager.userInfo.loginType) {
            "0" -> tipTextView.setText(R.string.hk_login_dec_tip)
            "1" -> tipTextView.setText(R.string.us_pro_user_dec_tip)
            else -> {}
        }
        applyTipViewTheme()
    }

    private fun updateQuestionnaireView() {
        // A completed questionnaire hides the entry whether or not the helper reports it as
        // showable.
        if (NasdaqQuestionnaireHelper.isQuestionnaireDone()) {
            questionnaireView?.visibility = GONE
            return
        }
        if (NasdaqQuestionnaireHelper.instance.isShowable) {
            if (questionnaireView == null) {
                questionnaireView = findViewById<ViewStub>(R.id.us_nasdaq_questionnaire).inflate()
                findViewById<View>(R.id.tvQuestionnaire)?.setOnClickListener(this)
            } else {
                questionnaireView?.visibility = View.VISIBLE
            }
            applyQuestionnaireTheme()
        } else {
            questionnaireView?.visibility = GONE
        }
    }

    private fun showQuestionnaireDialog() {
        val content = resources.getString(R.string.nasdaq_dialog_content)
        val dialog = DialogFactory2.createCommonDialog(
            context,
            resources.getString(R.string.us_nasdaq_questionnaire_title),
            content,
            resources.getString(R.string.us_nasdaq_disagree),
            resources.getString(R.string.us_nasdaq_agree)
        )
        // When the factory returns null, no dialog is shown and the tap does nothing.
        if (dialog != null) {
            dialog.findViewById<TextView?>(R.id.cancel_btn)?.setOnClickListener { 
                dialog.dismiss()
            }
            // The dialog is dismissed before the questionnaire URL is opened.
            dialog.findViewById<TextView?>(R.id.ok_btn)?.setOnClickListener {
                dialog.dismiss()
                UrlUtils.openUrl(ResourceManager.getInstance().getString(R.string.nasdaq_questionnaire), "", 2804)
            }
            dialog.show()
        }
    }


    /**
     * The result value is ignored; the observer unregisters itself before refreshing, so one
     * registration triggers at most one refresh.
     */
    private val authObserver: Observer<AuthEvents.AuthResult> = object : Observer<AuthEvents.AuthResult> {
        override fun onChanged(value: AuthEvents.AuthResult) {
            Logger2.info("UsUkGeGuPage", "UsUkGeGuPage successObserver,AuthSuccess")
            unregisterAuthObserver()
            bindRefreshView()
        }
    }

    /**
     * Called from onFinishInflate; it must be balanced by unregisterAuthObserver, which runs on
     * the first auth result or on container removal.
     */
    private fun registerAuthObserver(){
        BusAnno.get().by(EventsDefineAsAuthEvents::class.java)
            .authResultEvent().observeForever(authObserver)
    }

    private fun unregisterAuthObserver(){
        BusAnno.get().by(EventsDefineAsAuthEvents::class.java)
            .authResultEvent().removeObserver(authObserver)
    }
}
