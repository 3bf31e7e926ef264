/*
 * Title bar with a back area and a search field that has two states: idle, showing a clickable
 * text, and searching, showing an edit field. toggleStatus sets isSearch and swaps the two views'
 * visibility together. Clicks go to the onBack and onSearchClick callbacks, which the owning
 * container assigns, and a click does nothing while its callback is null. initTheme applies themed
 * resources at inflation and again whenever the owner calls it.
 */
package com.evtanix.android.component.firstpage.entry.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.ThemeManager
import com.evtanix.plat.monitrade.R
import unnamed.ThemeUtils

class SearchTitleBar : RelativeLayout {

    /**
     * The second argument is isSearch at click time, which lets the owner tell leaving search
     * apart from a plain back.
     */
    var onBack: ((View, Boolean) -> Unit)? = null
    var onSearchClick: ((View) -> Unit)? = null
    /**
     * The owner reads this to decide page state and keyboard focus; toggleStatus keeps it in step
     * with the visibility of the two views.
     */
    var isSearch: Boolean = false
    private lateinit var backLayout: LinearLayout
    private lateinit var backImage: ImageView
    private lateinit var searchText: TextView
    private lateinit var searchEdit: EditText

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i)

    override fun onFinishInflate() {
        super.onFinishInflate()
        backLayout = findViewById<View>(R.id.back_layout) as LinearLayout
        backImage = findViewById<View>(R.id.search_back) as ImageView
        searchText = findViewById<View>(R.id.app_search_textview) as TextView
        searchEdit = findViewById<View>(R.id.app_search_editview) as EditText

        backLayout.setOnClickListener { onBack?.invoke(it, isSearch) }
        searchText.setOnClickListener { onSearchClick?.invoke(it) }
        initTheme()
    }

    fun initTheme() {
        backImage.setImageResource(ThemeUtils.getDrawableRes(context, R.drawable.titlebar_back_normal_img))
        // setCompoundDrawables draws with the drawable's existing bounds, so each icon is first
        // sized to its intrinsic dimensions.
        val leftDrawable = context.resources.getDrawable(ThemeManager.getDrawableRes(context, R.drawable.app_search))
        leftDrawable.setBounds(0, 0, leftDrawable.intrinsicWidth, leftDrawable.intrinsicHeight)

        backLayout.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.title_bar_leftview_textbg))

        searchText.setTextColor(ThemeManager.getColor(context, R.color.search_edittext_textcolor))
        searchText.setHintTextColor(ThemeManager.getColor(context, R.color.app_search_hint))
        searchText.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.app_search_bg))
        searchText.setCompoundDrawables(leftDrawable, null, null, null)

        // The edit field's icon and background come from fixed resources rather than the theme
        // lookups used above.
        val editleftDrawable = context.resources.getDrawable(R.drawable.search)
        editleftDrawable.setBounds(0, 0, editleftDrawable.intrinsicWidth, editleftDrawable.intrinsicHeight)

        searchEdit.setBackgroundResource(R.drawable.search_edittext_shape_new)
        searchEdit.setCompoundDrawables(editleftDrawable, null, null, null)
    }

    /**
     * true shows the edit field and hides the search text; false does the reverse.
     */
    fun toggleStatus(searching: Boolean) {
        isSearch = searching
        searchText.visibility = if (isSearch) View.GONE else View.VISIBLE
        searchEdit.visibility = if (isSearch) View.VISIBLE else View.GONE
    }
}
