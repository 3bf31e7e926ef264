/*
 * Abstract fragment base that applies its statusBarType to the host activity on every resume, and
 * colors and shows the toolbar once the activity is created. The toolbar color depends on the
 * user's VIP status and the current theme mode. View lookups by id are cached lazily from the
 * fragment's root view, and the cache is emptied in onDestroyView so no views outlive their
 * hierarchy.
 */
package com.evtanix.thslogin.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.evtanix.commonservice.provider.interfaces.IStatusBarService
import com.evtanix.uicomponents.base.ComponentFragment
import com.evtanix.util.HexinUtils
import java.util.HashMap
import unnamed.StatusBarHelper
import unnamed.ThemeUtils
import unnamed.ToolbarColorHelper

abstract class TranSComponentFragment : ComponentFragment() {

    /**
     * Subclasses can change this before onResume. It is applied on every resume, so later changes
     * take effect on the next resume.
     */
    var statusBarType = IStatusBarService.StatusBarType.HEXIN


    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is Activity) {
            StatusBarHelper.applyStatusBarType(activity, statusBarType)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = context
        if(context != null){
            val toolbar = getToolBar()
            toolbar.setBackgroundColor(ToolbarColorHelper.getToolbarColor(context, HexinUtils.isUserVIP(), ThemeUtils.getThemeMode()))
        }
        // The toolbar is shown even when context is null and the color was skipped.
        getToolBar().visibility = View.VISIBLE
    }

    private var viewCache6: HashMap<Int, View?>? = null

    override fun findCachedView(viewId: Int): View? {
        if (viewCache6 == null) {
            viewCache6 = HashMap()
        }
        // A cached null counts as a miss, so ids that found nothing are looked up again each time.
        var view = viewCache6!![viewId]
        if (view == null) {
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            viewCache6!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache6?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
