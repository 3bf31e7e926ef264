/*
 * Error panel with an icon, a message and a retry button that swaps to a progress bar. The
 * background, icon and button drawable ids are kept as fields, so changeTheme can re-resolve their
 * themed variants after a theme switch. A retry click hides the button and shows the progress bar
 * before calling the caller's listener. setText restores the button and hides the progress bar.
 * enableBigMode enlarges the icon and button, swaps the button icon and drops the background.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.evtanix.plat.monitrade.R
import unnamed.ThemeUtils

class FirstPageMoniErrorView @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null
) : FrameLayout(context, attributes) {

    private val rootView: View
    private val iconView: ImageView
    private val messageView: TextView
    private var retryButton: ImageView
    private var progressBar: ProgressBar
    /**
     * Kept so changeTheme can reapply the background; a value of zero or less means no background.
     */
    @DrawableRes
    private var bgResId = R.drawable.bg_moni_node
    @DrawableRes
    private var iconResId = R.drawable.ic_no_network
    @DrawableRes
    private var buttonIconResId = R.drawable.btn_refresh

    init {
        // Inflating with this view as root attaches the layout and returns this FrameLayout, so
        // rootView is the view itself.
        rootView = inflate(context, R.layout.firstpage_moni_error_view, this)
        iconView = findViewById(R.id.iv_no_data)
        messageView = findViewById(R.id.tv_no_data)
        retryButton = findViewById(R.id.btn_no_data)
        progressBar = findViewById(R.id.progress_loading)

        changeTheme()
    }

    fun changeTheme() {
        // removeBackground sets -1, so later theme changes do not bring the background back.
        if (bgResId > 0) {
            rootView.setBackgroundResource(ThemeUtils.getThemeResId(context, bgResId))
        }
        iconView.setImageResource(ThemeUtils.getThemeResId(context, iconResId))
        messageView.setTextColor(ThemeUtils.getThemeColor(context, R.color.first_page_main_text_color))
        retryButton.setImageResource(ThemeUtils.getThemeResId(context, buttonIconResId))
    }

    fun setIcon(@DrawableRes resId: Int) {
        // Stored so a later changeTheme reapplies this icon rather than the default one.
        iconResId = resId
        iconView.setImageResource(ThemeUtils.getThemeResId(context, resId))
    }

    /**
     * Besides the message, this returns the panel from the loading state that a retry click starts
     * to the retry state.
     */
    fun setText(text: String) {
        retryButton.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        messageView.text = text
    }

    fun setIconSize(width: Int) {
        iconView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.width = width
            height = width
        }
    }

    fun setButtonIcon(@DrawableRes resId: Int) {
        buttonIconResId = resId
        retryButton.setImageResource(ThemeUtils.getThemeResId(context, resId))
    }

    fun setButtonSize(width: Int, height: Int) {
        retryButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.width = width
            this.height = height
        }
    }

    /**
     * The -1 marker keeps changeTheme from reapplying any background after this call.
     */
    fun removeBackground() {
        bgResId = -1
        rootView.background = null
    }

    fun enableBigMode() {

        setIconSize(resources.getDimensionPixelSize(R.dimen.default_360dp_of_100))

        setButtonSize(
                resources.getDimensionPixelSize(R.dimen.dp_120),
                resources.getDimensionPixelSize(R.dimen.dp_40)
        )
        setButtonIcon(R.drawable.btn_refresh_once)

        removeBackground()
    }

    /**
     * Each call replaces the previous click listener. The wrapper switches to the loading state
     * before the caller's code runs.
     */
    fun setOnRetryListener(listener: View.OnClickListener) {
        retryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                retryButton.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                listener.onClick(v)
            }
        })
    }
}
