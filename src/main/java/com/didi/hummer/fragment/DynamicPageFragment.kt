/*
 * Hosts a dynamic page inside a fragment. onCreate reads the business name and relative script
 * path from the arguments. onCreateView inflates a container, builds a WebViewBridge around its
 * HummerLayout and then starts loading content. A bundle URL takes priority over a bundle file
 * name, and a bundle file name takes priority over the relative path. Subclasses can set bundleUrl
 * or bundleFileName before the view is created, and can override onRenderCreated to work with the
 * new bridge before loading begins.
 */
package com.didi.hummer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.hummer.render.style.HummerLayout
import unnamed.HummerIds
import unnamed.HummerLayouts
import unnamed.HummerLogger
import unnamed.WebViewBridge

open class DynamicPageFragment : Fragment() {
    var businessName: String? = null
    var jsRelativePath: String? = null
    var bundleUrl: String? = null
    var bundleFileName: String? = null
    /**
     * Declared lateinit because it is only assigned in onCreateView when both arguments are
     * non-null, so reading it in any other case throws.
     */
    lateinit var hummerLayoutRender: WebViewBridge

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        businessName = arguments?.getString("businessName")
        jsRelativePath = arguments?.getString("jsRelativePath")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(HummerLayouts.hummer_container, container, false)?.also {
                // The properties are copied to locals because the var properties cannot be
                // smart-cast after the null checks below.
                val name = businessName
                val rPath = jsRelativePath

                if (name != null && rPath != null) {
                    val hummerLayout = it.findViewById<View>(HummerIds.hummer_layout) as HummerLayout
                    hummerLayoutRender = WebViewBridge.Builder()
                        .businessName(name)
                        .context(requireContext())
                        .container(hummerLayout)
                        .fragment(this)
                        .build()
                    // Called after the bridge is assigned and before any load, so an override can
                    // already use hummerLayoutRender.
                    onRenderCreated()
                    val url = bundleUrl
                    val fileName = bundleFileName
                    // For example, if both bundleUrl and bundleFileName are set, only loadUrl runs
                    // and the file name and relative path are ignored.
                    if (url != null)
                        hummerLayoutRender.getRenderer().loadUrl(url)
                    else if (fileName != null)
                        hummerLayoutRender.getRenderer().loadFile(fileName)
                    else
                        hummerLayoutRender.render(rPath)
                } else
                    HummerLogger.error("DynamicPageFragment","businessName or jsRelativePath be null,business={$name},jsRelativePath={$jsRelativePath}")
            }

    protected open fun onRenderCreated() {}

    /**
     * hummerLayoutRender is only assigned when both arguments were present; otherwise this and the
     * other lifecycle hooks skip it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onResume()
    }

    override fun onStart() {
        super.onStart()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (::hummerLayoutRender.isInitialized) hummerLayoutRender.onStop()
    }

    companion object
}
