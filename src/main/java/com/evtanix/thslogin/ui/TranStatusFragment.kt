/*
 * Abstract fragment base that applies its statusBarType on every resume, but only when the host is
 * a TranStatusActivity; other hosts are left unchanged. View lookups by id are cached from the
 * root view and cleared in onDestroyView, as in TranSComponentFragment, but this base does no
 * toolbar handling.
 */
package com.evtanix.thslogin.ui

import android.view.View
import com.evtanix.commonservice.provider.interfaces.IStatusBarService
import com.evtanix.uicomponents.base.BaseFragment
import com.landevex.base.TranStatusActivity
import java.util.HashMap
import unnamed.StatusBarHelper

/**
 * 描述：可以修改状态栏图标策略的BaseFragment
 */
abstract class TranStatusFragment : BaseFragment() {
    /**
     * Defaults to LOGIN. Subclasses can set it before onResume applies it.
     */
    var statusBarType = IStatusBarService.StatusBarType.LOGIN


    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is TranStatusActivity) {
            StatusBarHelper.applyStatusBarType(activity, statusBarType)
        }
    }

    private var viewCache7: HashMap<Int, View?>? = null

    override fun findCachedView(viewId: Int): View? {
        if (viewCache7 == null) {
            viewCache7 = HashMap()
        }
        // A stored null is treated as a miss and looked up again.
        var view = viewCache7!![viewId]
        if (view == null) {
            // With no root view this returns null without touching the cache.
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            viewCache7!![viewId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache7?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
