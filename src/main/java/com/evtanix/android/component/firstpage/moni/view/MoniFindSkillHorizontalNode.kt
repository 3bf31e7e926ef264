/*
 * A first-page node that shows a header above a horizontally scrolling row of skill items, with a
 * tinted overlay on top. Its views are looked up once after inflation, except in the layout
 * editor. setEntity then pushes the entity's items into the adapter and its title and link into
 * the header. A theme change refreshes the adapter, the header and the overlay colour. The load,
 * arrival and prepare callbacks are empty, so content reaches this node only through setEntity.
 */
package com.evtanix.android.component.firstpage.moni.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.firstpage.AbsFirstpageNode
import com.evtanix.plat.monitrade.R
import unnamed.FirstpageNodeModel
import unnamed.FirstpageEntityNode
import unnamed.NodeDataCallback
import unnamed.NodeEntity
import unnamed.StatisticsUtil
import unnamed.ThemeUtils
import unnamed.UrlUtils

class MoniFindSkillHorizontalNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    AbsFirstpageNode(context, attrs), FirstpageEntityNode {

    /**
     * The adapter is created on first access, which happens in initViews when it is attached to
     * the RecyclerView; setEntity and notifyThemeChanged use that same instance.
     */
    private val adapter by lazy { SkillAdapter() }
    private lateinit var head: FirstPageMoniNodeHeadView
    private lateinit var rvContainer: RecyclerView
    private lateinit var flContainer: FrameLayout

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In edit mode the lateinit views stay unset, so setEntity and notifyThemeChanged must run
        // only outside the layout editor.
        if (!isInEditMode) {
            initViews()
        }
    }

    private fun initViews() {
        interceptEnabled = true
        head = findViewById(R.id.head)
        flContainer = findViewById(R.id.fl_container)
        rvContainer = findViewById(R.id.rv_container)
        //蒙层
        flContainer.foreground =
            ColorDrawable(ThemeUtils.getColor(context, R.color.firstpage_node_fg))
        // The list is horizontal and not reversed, so items run left to right in a single row.
        rvContainer.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvContainer.adapter = adapter
        rvContainer.addItemDecoration(SkillItemDecoration(context))
    }

    override fun onLoadContent(entity: NodeEntity?, callback: NodeDataCallback?) {
    }


    override fun onDataArrived(result: Any?) {
    }

    override fun onPrepareContent(entity: NodeEntity?, callback: NodeDataCallback?) {

    }

    override fun notifyThemeChanged() {
        adapter.notifyDataSetChanged()
        head?.changeTheme()
        // This repeats the colour lookup from initViews so that the overlay follows the new theme.
        flContainer.foreground =
            ColorDrawable(ThemeUtils.getColor(context, R.color.firstpage_node_fg))
    }

    /**
     * Holding the entity lets a click send a statistic keyed by the entity's statKey plus ".more"
     * and then open the entity's url.
     */
    private class MoreClickListener(private val entity: FirstpageNodeModel.Entity) : View.OnClickListener {
        override fun onClick(v: View?) {
            StatisticsUtil.sendStatistics("${entity.statKey}.more", true)
            UrlUtils.openUrl(entity.url, "", 2804, false)
        }
    }

    override fun setEntity(entity: FirstpageNodeModel.Entity) {
        // A null item list leaves the adapter's current items in place instead of clearing them.
        entity.items?.let { adapter.setItems(it) }
        head.setData(entity.title, entity.url, MoreClickListener(entity))
    }
}
