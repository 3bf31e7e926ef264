/*
 * Shows a themed network-error panel: the constructor inflates an icon and a label into this view,
 * then styles them, and notifyThemeChanged repeats that styling after theme switches.
 */
package com.evtanix.android.component.community.ui.community

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.plat.monitrade.R
import unnamed.ThemeChangeListener
import unnamed.ThemeUtils

class CommunityNetworkErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ThemeChangeListener {

    /**
     * Found lazily on first use, which comes only after init has inflated the layout.
     */
    private val ivNetworkError: ImageView by lazy {
        findViewById(R.id.iv_network_error)
    }

    private val tvNetworkError: TextView by lazy {
        findViewById(R.id.tv_network_error)
    }

    init {
        // Inflation must come before updateViews, or the lazy lookups would find no children.
        LayoutInflater.from(context).inflate(R.layout.community_page_network_error,this,true)
        updateViews()
    }

    /**
     * Repaints background, icon and text color together for the current theme.
     */
    override fun notifyThemeChanged() {
        updateViews()
    }

    private fun updateViews() {
        setBackgroundColor(ThemeUtils.getColor(context, R.color.moni_community_page_network_error_text))
        ivNetworkError.setImageResource(ThemeUtils.getDrawableRes(ivNetworkError.context, R.drawable.ic_no_network))
        tvNetworkError.setTextColor(ThemeUtils.getColor(tvNetworkError.context,R.color.moni_node_my_holdings_list_err_tip_text));
    }
}
